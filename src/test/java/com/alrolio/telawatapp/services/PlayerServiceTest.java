/*
 * Checks the service's side of playback: song ends under each repeat mode, shuffle, staying alive
 * after the activity closes, the notification's buttons, the headset key and audio focus changes.
 * Each test gets its own AppLaunch, with a running service and an open activity. The helpers read
 * the posted notification and inflate its view as the system would. They also replay a tapped
 * button's intent into the service, since Robolectric starts no service by itself.
 */
package com.alrolio.telawatapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrolio.telawatapp.AppLaunch;
import com.alrolio.telawatapp.MainActivity;
import com.alrolio.telawatapp.PlayerMediaController;
import com.alrolio.telawatapp.R;
import com.alrolio.telawatapp.storage.PlayerStatusStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    private final AppLaunch app = new AppLaunch();
    private final Context context = RuntimeEnvironment.getApplication();

    private Notification notification() {
        // 847 is the id under which the service posts its foreground notification.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(847);
    }

    /** The notification's own view, as the system shows it. */
    private View notificationView() {
        // The notification holds RemoteViews; applying them builds real views whose texts and
        // icons can be read.
        return notification().contentView.apply(context, new FrameLayout(context));
    }

    /** Taps a notification button; the system then starts the service with its intent. */
    private void press(int button) {
        notificationView().findViewById(button).performClick();
        // Start id 2 follows the 1 that AppLaunch used.
        app.serviceController.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        AppLaunch.idle(0);
    }

    private boolean headsetKey(int action) {
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK));
        // Calls the media session callback directly; the boolean says whether the event was
        // handled.
        return app.service.mCallback.onMediaButtonEvent(button);
    }

    @Test
    public void songEndFollowsRepeatNoneAllAndOne() {
        // Song 2 is the last, so with repeat none its end moves to song 0 and stops, with the play
        // icon shown in both the activity and the notification.
        app.activity.onRecyclerClicked(2);
        AppLaunch.idle(AppLaunch.SONG_MS + 100);
        assertFalse(PlayerMediaController.player.isPlaying());
        AppLaunch.assertShowsSong(app.activity, 0);
        assertEquals(R.drawable.ic_play_white, AppLaunch.drawableOf(app.activity.findViewById(R.id.iv_play)));
        View shown = notificationView();
        assertEquals("Tone A", ((TextView) shown.findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals(R.drawable.ic_play, AppLaunch.drawableOf(shown.findViewById(R.id.iv_nf_play)));

        // One tap sets repeat all, so the end of song 2 wraps to song_a, which plays on.
        app.click(R.id.iv_repeat);
        app.activity.onRecyclerClicked(2);
        AppLaunch.idle(AppLaunch.SONG_MS + 100);
        assertEquals(R.raw.song_a, AppLaunch.loadedSong());
        assertTrue(PlayerMediaController.player.isPlaying());

        // Another tap sets repeat one. song_a has already played 100 ms, so SONG_MS more passes
        // its end, and song_a is loaded and playing again.
        app.click(R.id.iv_repeat);
        AppLaunch.idle(AppLaunch.SONG_MS);
        assertEquals(R.raw.song_a, AppLaunch.loadedSong());
        assertTrue(PlayerMediaController.player.isPlaying());
    }

    @Test
    public void shuffleIsStoredAndNextAndPreviousPickAnySongAtRandom() {
        app.click(R.id.iv_shuffle);
        assertEquals(R.drawable.ic_shuffle_ok, AppLaunch.drawableOf(app.activity.findViewById(R.id.iv_shuffle)));
        assertTrue(PlayerStatusStorage.getBoolean("is_shuffle"));
        Set<Integer> byNext = new HashSet<>();
        int inOrder = 0;
        // Sixty random picks among three songs reach each song, and break the plain order at least
        // once, with near certainty.
        for (int i = 0; i < 60; i++) {
            int before = app.service.currentSong;
            app.click(R.id.iv_next);
            // Counts the steps that match plain next; fewer than 60 shows the picks did not simply
            // follow the order.
            inOrder += app.service.currentSong == (before + 1) % 3 ? 1 : 0;
            byNext.add(AppLaunch.loadedSong());
        }
        // Starting previous at song 0 matters: without shuffle it would stay there, so reaching
        // all three songs shows that shuffle applies to previous too.
        app.activity.onRecyclerClicked(0);
        Set<Integer> byPrevious = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            app.click(R.id.iv_previous);
            byPrevious.add(AppLaunch.loadedSong());
        }
        assertEquals(3, byNext.size());
        assertTrue(inOrder < 60);
        assertEquals(3, byPrevious.size());
    }

    @Test
    public void closingTheAppKeepsThePlayingServiceAndStopsAnIdleOne() {
        app.activityController.pause().stop().destroy();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertTrue(PlayerMediaController.player.isPlaying());

        // A reopened activity that pauses playback and then closes asks for the service to stop.
        ActivityController<MainActivity> reopened = Robolectric.buildActivity(MainActivity.class).setup();
        AppLaunch.idle(0);
        reopened.get().findViewById(R.id.iv_play).performClick();
        AppLaunch.idle(0);
        reopened.pause().stop().destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(PlayerService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void notificationButtonsDriveTheServiceAndFollowTheSong() {
        // Next from song 0 loads song_c, and the notification follows with its name, image and
        // pause icon.
        press(R.id.iv_nf_next);
        assertEquals(R.raw.song_c, AppLaunch.loadedSong());
        View shown = notificationView();
        assertEquals("Tone C", ((TextView) shown.findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals(R.drawable.song_c, AppLaunch.drawableOf(shown.findViewById(R.id.iv_nf_image)));
        assertEquals(R.drawable.ic_pause, AppLaunch.drawableOf(shown.findViewById(R.id.iv_nf_play)));

        press(R.id.iv_nf_play);
        assertFalse(PlayerMediaController.player.isPlaying());
        assertEquals(R.drawable.ic_play, AppLaunch.drawableOf(notificationView().findViewById(R.id.iv_nf_play)));

        // Previous from song_c returns to song_a and resumes playing, although the player was
        // paused.
        press(R.id.iv_nf_previous);
        assertEquals(R.raw.song_a, AppLaunch.loadedSong());
        assertTrue(PlayerMediaController.player.isPlaying());

        // Tapping the notification's body opens MainActivity.
        Intent tap = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void headsetKeyTogglesOncePerPress() {
        // The down key is reported as handled. Only a full press, down then up, toggles playback
        // once, so two presses pause and then resume.
        assertTrue(headsetKey(KeyEvent.ACTION_DOWN));
        headsetKey(KeyEvent.ACTION_UP);
        assertFalse(PlayerMediaController.player.isPlaying());
        headsetKey(KeyEvent.ACTION_DOWN);
        headsetKey(KeyEvent.ACTION_UP);
        assertTrue(PlayerMediaController.player.isPlaying());
    }

    @Test
    public void focusLossPausesAndLeavesForegroundWhenClosedAndTransientLossPausesToo() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The listener is the one the service registered with its last audio focus request.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        AppLaunch.idle(0);
        assertFalse(PlayerMediaController.player.isPlaying());
        assertEquals(R.drawable.ic_play_white, AppLaunch.drawableOf(app.activity.findViewById(R.id.iv_play)));
        // While the activity is open, a loss pauses playback but keeps the service in the
        // foreground.
        assertFalse(shadowOf(app.service).isForegroundStopped());

        app.click(R.id.iv_play);
        app.activityController.pause().stop().destroy();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(PlayerMediaController.player.isPlaying());
        // With the activity closed, a loss also takes the service out of the foreground, yet the
        // notification stays posted.
        assertTrue(shadowOf(app.service).isForegroundStopped());
        assertFalse(shadowOf(app.service).getNotificationShouldRemoved());
        assertNotNull(notification());

        app.service.play();
        // A transient loss pauses as well, without the service stopping itself.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(PlayerMediaController.player.isPlaying());
        assertFalse(shadowOf(app.service).isStoppedBySelf());
    }
}
