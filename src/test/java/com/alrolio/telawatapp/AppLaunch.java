package com.alrolio.telawatapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alrolio.telawatapp.services.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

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
        // The shared state outlives a test in Robolectric's sandbox; a new process starts without it.
        PlayerMediaController.player = null;
        PlayerMediaController.isServiceRunning = false;
        PlayerMediaController.isActivityOpen = false;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activityController = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = activityController.get();
        serviceController = Robolectric.buildService(PlayerService.class,
                shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        service = serviceController.get();
        idle(0);
    }

    /** The raw resource of the song that the shared player was made for. */
    public static int loadedSong() {
        return shadowOf(PlayerMediaController.player).getSourceResId();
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
