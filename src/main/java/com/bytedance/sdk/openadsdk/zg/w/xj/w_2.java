/*
 * Six methods each build a fresh SparseArray, store their arguments at keys 0 upward in parameter
 * order, add the same two fixed entries, and pass the array to the one function held since
 * construction. The methods differ only in argument shape and in the int stored at key -99999987,
 * which is different for each method. That int is the only thing that distinguishes hf, w and the
 * four-argument xj. The function's return value is always dropped, and the class keeps no other
 * state, so calls can come in any order.
 */
package com.bytedance.sdk.openadsdk.zg.w.xj;

import android.util.SparseArray;

import j.c;

import java.util.function.Function;

public class w_2
{
    private final Function<SparseArray<Object>,Object> handler;

    public w_2(Function<SparseArray<Object>,Object> handler) {
        // A null argument makes the field c.d; otherwise the given function is kept.
        this.handler = handler == null ? c.d : handler;
    }

    public void hf(long firstValue, long secondValue, String firstText, String secondText) {
        // Capacity 6 covers the four arguments plus the two fixed keys.
        SparseArray<Object> params = new SparseArray<Object>(6);
        params.put(0, firstValue);
        params.put(1, secondValue);
        params.put(2, firstText);
        params.put(3, secondText);
        params.put(-99999987, 221103);
        params.put(-99999985, Void.class);
        handler.apply(params);
    }

    public void w(long firstValue, long secondValue, String firstText, String secondText) {
        SparseArray<Object> params = new SparseArray<Object>(6);
        params.put(0, firstValue);
        params.put(1, secondValue);
        params.put(2, firstText);
        params.put(3, secondText);
        params.put(-99999987, 221104);
        params.put(-99999985, Void.class);
        handler.apply(params);
    }

    public void xj() {
        // With no arguments only the two fixed entries are stored, so capacity 2 is enough.
        SparseArray<Object> params = new SparseArray<Object>(2);
        params.put(-99999987, 221101);
        params.put(-99999985, Void.class);
        handler.apply(params);
    }

    public void xj(long firstValue, long secondValue, String firstText, String secondText) {
        SparseArray<Object> params = new SparseArray<Object>(6);
        params.put(0, firstValue);
        params.put(1, secondValue);
        params.put(2, firstText);
        params.put(3, secondText);
        params.put(-99999987, 221102);
        params.put(-99999985, Void.class);
        handler.apply(params);
    }

    public void xj(long value, String firstText, String secondText) {
        SparseArray<Object> params = new SparseArray<Object>(5);
        params.put(0, value);
        params.put(1, firstText);
        params.put(2, secondText);
        params.put(-99999987, 221105);
        params.put(-99999985, Void.class);
        handler.apply(params);
    }

    public void xj(String firstText, String secondText) {
        SparseArray<Object> params = new SparseArray<Object>(4);
        params.put(0, firstText);
        params.put(1, secondText);
        params.put(-99999987, 221106);
        params.put(-99999985, Void.class);
        handler.apply(params);
    }
}
