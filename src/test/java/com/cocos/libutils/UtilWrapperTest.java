/*
 * Checks cmd 7: subcmd 1 puts its data string on the clipboard as the first item of the primary
 * clip, any other subcmd is only logged, and neither sends a reply.
 */
package com.cocos.libutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.cocos.game.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilWrapperTest {

    @Test
    public void copyPutsTheTextOnTheClipboardAndUnknownSubcmdOnlyLogs() throws Exception {
        Activity activity = AppStart.start();
        AppStart.request(1, 7, "{\"subcmd\":1,\"data\":\"hello\"}");
        // Subcmd 2 runs after the copy, so the clipboard must still hold the first text.
        AppStart.request(2, 7, "{\"subcmd\":2,\"data\":\"other\"}");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppStart.logged("UtilWrapper", "HandleRequest: subcmd 2 not supported"));
        assertEquals(0, AppStart.sent.size());
    }
}
