/*
 * Packs an int command and a map into a SparseArray under fixed integer keys and passes it to the
 * function given at construction, discarding the function's result.
 */
package com.bytedance.sdk.openadsdk.zg.w.xj;

import android.util.SparseArray;

import j.c;

import java.util.Map;
import java.util.function.Function;

public class hf
{
    private final Function<SparseArray<Object>,Object> handler;

    public hf(Function<SparseArray<Object>,Object> handler)
    {
        // A null argument makes the field c.d instead.
        this.handler = handler == null ? c.d : handler;
    }

    public void xj(int cmd, Map param) {
        SparseArray<Object> params = new SparseArray<Object>(4);
        params.put(0, cmd);
        params.put(1, param);
        params.put(-99999987, 100101);
        params.put(-99999985, Void.class);
        handler.apply(params);
    }
}
