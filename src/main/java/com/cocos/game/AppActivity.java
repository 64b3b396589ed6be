/*
 * Hosts the game. After the base activity's own creation it hands itself to QuickWrapper, then
 * calls ensureRegistered on five wrapper singletons so their script commands get handlers. Every
 * later lifecycle callback runs the base behaviour first and then forwards the same event to
 * QuickWrapper. Most callbacks pass this activity; onNewIntent passes only the intent, and
 * onActivityResult passes the activity with all three result values.
 */
package com.cocos.game;

import android.content.Intent;
import android.os.Bundle;

import com.cocos.javascript.wrapper.BaseActivity;
import com.cocos.libbytedance.BDAppConvertWrapper;
import com.cocos.libgravity.GravityWrapper;
import com.cocos.libquick.QuickWrapper;
import com.cocos.libutils.UtilWrapper;
import com.velvovo.libtobid.ObidWrapper;

/**
 * The game's activity: the bridge callback is set by BaseActivity, the handlers are registered
 * here, and the lifecycle is forwarded to QuickWrapper.
 */
public class AppActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // QuickWrapper receives onCreate before any wrapper registers. AppStartTest expects
        // commands 1, 2, 4, 6 and 7 to have handlers once this method has run.
        QuickWrapper.shared().onCreate(this);
        ObidWrapper.shared().ensureRegistered(this);
        QuickWrapper.shared().ensureRegistered(this);
        GravityWrapper.shared().ensureRegistered(this);
        BDAppConvertWrapper.shared().ensureRegistered(this);
        UtilWrapper.shared().ensureRegistered(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuickWrapper.shared().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuickWrapper.shared().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QuickWrapper.shared().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuickWrapper.shared().onStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuickWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuickWrapper.shared().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QuickWrapper.shared().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are passed through unchanged, so QuickWrapper is the one
        // that decides which results concern it.
        QuickWrapper.shared().onActivityResult(this, requestCode, resultCode, data);
    }
}
