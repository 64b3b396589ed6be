/*
 * Starts the app from a test method and prints each activity it starts. When -Dscript names a
 * file, it then replays that file one request at a time.
 */
package com.cocos.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start runner: starts the app, then, with -Dscript=FILE, sends each non-empty line of FILE as
 * a script request and prints what the app sent to script.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        AppStart.start(System.out::println);
        String script = System.getProperty("script", "");
        if (script.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(script))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            AppStart.send(line.trim());
            // Replies are produced on the main looper. Without idle they would still be queued,
            // and this line would print nothing.
            AppStart.idle();
            AppStart.sent.forEach(System.out::println);
            // Clearing after printing limits each printout to the replies caused by this line
            // alone.
            AppStart.sent.clear();
        }
    }
}
