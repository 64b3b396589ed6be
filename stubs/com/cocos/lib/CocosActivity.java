// Stand-in for the Cocos engine's activity (com.cocos.lib): a plain Activity, the engine's
// surface and renderer are not rebuilt.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
