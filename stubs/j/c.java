// Stand-in for the ByteDance SDK's default call handler under its obfuscated name (an ad
// service); not rebuilt. It takes the call and returns null.
package j;

import android.util.SparseArray;

import java.util.function.Function;

public class c {
    public static final Function<SparseArray<Object>, Object> d = params -> null;
}
