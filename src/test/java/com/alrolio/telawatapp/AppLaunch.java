package com.alrolio.telawatapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrolio.telawatapp.Model.Song;
import com.alrolio.telawatapp.services.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a device would: MainActivity as the launcher starts it, then the system's part
 * that Robolectric leaves out. It starts the PlayerService that the activity asked for, and it
 * gives ShadowMediaPlayer a length of SONG_MS for every song, as a device's decoder would.
 */
public class AppLaunch {
    public static final int SONG_MS = 3000;

    public final ActivityController<MainActivity> activityController;
    public final MainActivity activity;
    public final ServiceController<PlayerService> serviceController;
    public final PlayerService service;

    public AppLaunch() {
        // Static state outlives a test in Robolectric's sandbox; a new process starts without it.
        PlayerMediaController.player = null;
        PlayerMediaController.isServiceRunning = false;
        PlayerMediaController.isActivityOpen = false;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activityController = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = activityController.get();
        serviceController = Robolectric.buildService(PlayerService.class,
                shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        service = serviceController.get();
        idle(0);
    }

    /** Taps the activity's view with that id and lets the broadcasts it causes arrive. */
    public void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** The raw resource of the song that the shared player was made for. */
    public static int loadedSong() {
        return shadowOf(PlayerMediaController.player).getSourceResId();
    }

    /** Asserts that the service holds the song at index and that the activity shows it everywhere. */
    public static void assertShowsSong(MainActivity activity, int index) {
        List<Song> songs = new Song().getAllSong();
        assertEquals(songs.get(index).getSongId(), loadedSong());
        String name = activity.getString(songs.get(index).getName());
        assertEquals(name, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(name, ((TextView) activity.findViewById(R.id.bottom_iv_main_tv_name)).getText().toString());
        assertEquals(songs.get(index).getImageId(), drawableOf(activity.findViewById(R.id.iv_image)));
        assertEquals(index, activity.mPager.getCurrentItem());
        for (int i = 0; i < activity.mSongs.size(); i++) {
            assertEquals(i == index, activity.mSongs.get(i).isSongPlay());
        }
    }

    /** The drawable resource that an ImageView shows. */
    public static int drawableOf(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** Lets the main looper run for the given time, delivering broadcasts and playing on. */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
