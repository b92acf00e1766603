package com.alrolio.telawatapp;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric, Android's host here: mvn -q test -Dtest=AppRunner
 * It launches the app, streams its Log lines to the console and lets it play ten seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        AppLaunch app = new AppLaunch();
        System.out.println("sheet ad: " + ((TextView) app.activity.findViewById(R.id.my_template)).getText());
        for (int second = 1; second <= 10; second++) {
            AppLaunch.idle(1000);
            System.out.println("after " + second + " s: song " + ((TextView) app.activity.findViewById(R.id.tv_title)).getText()
                    + ", playing " + PlayerMediaController.player.isPlaying()
                    + " at " + PlayerMediaController.player.getCurrentPosition() + " ms");
        }
    }
}
