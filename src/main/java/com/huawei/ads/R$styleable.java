/*
 * Groups int arrays as public static fields: three are set in their declarations and four in the
 * static block below. Java runs both in textual order when the class first initializes, so all
 * seven arrays are filled before any outside read.
 */
package com.huawei.ads;

public final class R$styleable {
    public static int[] threeFrameworkTwoAppAttrs = {16843173, 16843551, 16844359, 2130903081, 2130903202};
    public static int[] twoAppAttrs = {2130903201, 2130903278};
    public static int[] oneFrameworkSixAppAttrs;
    public static int[] sevenAppAttrs;
    public static int[] fiveFrameworkFiveAppAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903174, 2130903183, 2130903184, 2130903185, 2130903343};
    public static int[] twelveFrameworkAttrs;
    public static int[] twoFrameworkAttrs;

    static {
        oneFrameworkSixAppAttrs = new int[]{16842931, 2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210};
        sevenAppAttrs = new int[]{2130903176, 2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182};
        twelveFrameworkAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        // Its first value is also the first entry of threeFrameworkTwoAppAttrs.
        twoFrameworkAttrs = new int[]{16843173, 16844052};
    }
}
