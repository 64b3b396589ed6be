/*
 * Passes the function given at construction a SparseArray of just two fixed entries, ignoring the
 * result.
 */
package com.bytedance.sdk.openadsdk.zg.w.xj;

import android.util.SparseArray;

import j.c;

import java.util.function.Function;

public class xj
{
    private final Function<SparseArray<Object>,Object> handler;

    public xj(Object handler) {
        // The cast to Function is checked at runtime, so a non-function argument throws
        // ClassCastException here; null selects c.d.
        this.handler = handler!=null? (Function<SparseArray<Object>,Object>)handler: c.d;
    }

    public void xj() {
        SparseArray<Object> params = new SparseArray<Object>(2);
        params.put(-99999987, 223101);
        params.put(-99999985, Void.class);
        handler.apply(params);
    }
}
