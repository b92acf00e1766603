package com.alrolio.telawatapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alrolio.telawatapp.AppLaunch;
import com.alrolio.telawatapp.PlayerMediaController;
import com.alrolio.telawatapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    @Test
    public void repeatNoneStopsOnFirstSongAfterLastSong() {
        AppLaunch app = new AppLaunch();
        app.activity.onRecyclerClicked(2);
        AppLaunch.idle(AppLaunch.SONG_MS + 100);
        assertEquals(R.raw.song_a, AppLaunch.loadedSong());
        assertFalse(PlayerMediaController.player.isPlaying());
    }

    @Test
    public void shuffleReachesEverySong() {
        AppLaunch app = new AppLaunch();
        app.activity.findViewById(R.id.iv_shuffle).performClick();
        Set<Integer> played = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            app.activity.findViewById(R.id.iv_next).performClick();
            AppLaunch.idle(0);
            played.add(AppLaunch.loadedSong());
        }
        assertEquals(3, played.size());
    }
}
