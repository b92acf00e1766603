/*
 * Checks what a fresh launch sets up, and what the activity restores from storage and from a
 * service that is already running. Each test builds an AppLaunch, which starts the activity and
 * the service. The last test closes the activity and opens another while the service keeps its
 * state.
 */
package com.alrolio.telawatapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.alrolio.telawatapp.storage.PlayerStatusStorage;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsFirstSongAndServicePlaysItWithItsNotification() {
        AppLaunch app = new AppLaunch();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, app.activity.mSheetBehavior.getState());
        AppLaunch.assertShowsSong(app.activity, 0);
        assertTrue(PlayerMediaController.player.isPlaying());
        assertEquals(R.drawable.ic_pause_white, AppLaunch.drawableOf(app.activity.findViewById(R.id.iv_play)));
        // The service runs in the foreground with id 847, the same id its notification is read
        // back under.
        assertEquals(847, shadowOf(app.service).getLastForegroundNotificationId());
        NotificationManager notifications = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("player"));
    }

    @Test
    public void storedRepeatAndShuffleComeBackAndUnknownRepeatIsNone() {
        // Values stored before the launch stand for a previous session; the activity reads them
        // when it is created.
        PlayerStatusStorage.storeString("repeat_time", "repeat_one");
        PlayerStatusStorage.storeBoolean("is_shuffle", true);
        AppLaunch app = new AppLaunch();
        // A stored repeat_one becomes a count of 2.
        assertEquals(2, app.activity.repeatCount);
        assertEquals(R.drawable.ic_repeat_one, AppLaunch.drawableOf(app.activity.findViewById(R.id.iv_repeat)));
        assertEquals(R.drawable.ic_shuffle_ok, AppLaunch.drawableOf(app.activity.findViewById(R.id.iv_shuffle)));

        // An unrecognized stored value falls back to no repeat, with count 0, once the activity is
        // created again.
        PlayerStatusStorage.storeString("repeat_time", "repeat_twice");
        MainActivity relaunched = app.activityController.recreate().get();
        assertEquals(0, relaunched.repeatCount);
        assertEquals(R.drawable.ic_repeat_none, AppLaunch.drawableOf(relaunched.findViewById(R.id.iv_repeat)));
    }

    @Test
    public void reopeningShowsTheServicesSongAndState() {
        AppLaunch app = new AppLaunch();
        app.click(R.id.iv_next);
        app.activityController.pause().stop().destroy();

        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLaunch.idle(0);
        // The reopened activity asks for no service start. It still shows song 1, which was picked
        // before closing, and the pause icon, because that song still plays.
        assertNull(shadowOf(reopened).getNextStartedService());
        AppLaunch.assertShowsSong(reopened, 1);
        assertEquals(R.drawable.ic_pause_white, AppLaunch.drawableOf(reopened.findViewById(R.id.bottom_iv_main_play)));
    }
}
