package com.alrolio.telawatapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsFirstSongAndServicePlaysItWithItsNotification() {
        AppLaunch app = new AppLaunch();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, app.activity.mSheetBehavior.getState());
        assertEquals("Tone A", ((TextView) app.activity.findViewById(R.id.bottom_iv_main_tv_name)).getText().toString());
        assertEquals(R.drawable.song_a, AppLaunch.drawableOf(app.activity.findViewById(R.id.iv_image)));
        assertEquals(R.raw.song_a, AppLaunch.loadedSong());
        assertTrue(PlayerMediaController.player.isPlaying());
        assertEquals(R.drawable.ic_pause_white, AppLaunch.drawableOf(app.activity.findViewById(R.id.iv_play)));
        assertEquals(847, shadowOf(app.service).getLastForegroundNotificationId());
    }
}
