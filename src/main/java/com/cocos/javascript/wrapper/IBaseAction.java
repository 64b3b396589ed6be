/*
 * Runnable type kept by BaseAction; its fields, being interface fields, are static final constants
 * shared by every implementer.
 */
package com.cocos.javascript.wrapper;

import androidx.annotation.Keep;

@Keep
public interface IBaseAction extends Runnable{

    String reqid = null;
    String cmd = null;
    String env = null;

    String data = null;

}
