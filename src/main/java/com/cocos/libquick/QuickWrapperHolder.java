/*
 * Holds the one shared QuickWrapper, created eagerly when this class loads.
 */
package com.cocos.libquick;

public abstract class QuickWrapperHolder {
    public static final QuickWrapper instance = new QuickWrapper();
}
