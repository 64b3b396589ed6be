/*
 * Holds two public, non-final int identifiers as static fields.
 */
package com.huawei.ads;

public final class R$string {
    public static int firstString = 2131623975;
    public static int secondString = 2131623976;
}
