/*
 * Runs under Robolectric and records, in call order, every SparseArray that reaches the handler
 * given to w_2, hf and xj. It then compares the recorded entries with the expected values. A
 * second test passes a null handler and only requires that the calls complete.
 */
package com.bytedance.sdk.openadsdk.zg.w.xj;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private final List<SparseArray<Object>> calls = new ArrayList<>();
    /**
     * Calls are recorded in order, so calls.get(0), get(1) and get(2) belong to the three
     * constructions in the test. The handler's only answer is null.
     */
    private final Function<SparseArray<Object>, Object> handler = params -> {
        calls.add(params);
        return null;
    };

    @Test
    public void argumentsAndCodeReachTheHandler() {
        new w_2(handler).hf(1L, 2L, "a", "b");
        new hf(handler).xj(5, Map.of("k", "v"));
        new xj(handler).xj();

        // Positional arguments are expected at keys 0 and up, and fixed values at the negative
        // keys shown. The third call is expected to carry exactly two entries.
        assertEquals(List.of(1L, 2L, "a", "b", 221103, Void.class), List.of(calls.get(0).get(0), calls.get(0).get(1),
                calls.get(0).get(2), calls.get(0).get(3), calls.get(0).get(-99999987), calls.get(0).get(-99999985)));
        assertEquals(List.of(5, Map.of("k", "v"), 100101), List.of(calls.get(1).get(0), calls.get(1).get(1),
                calls.get(1).get(-99999987)));
        assertEquals(2, calls.get(2).size());
        assertEquals(223101, calls.get(2).get(-99999987));
    }

    @Test
    public void withoutAHandlerTheDefaultHandlerTakesTheCall() {
        // There is no assertion here: the test passes as long as none of these calls throws.
        new w_2(null).xj("a", "b");
        new hf(null).xj(1, Map.of());
        new xj(null).xj();
    }
}
