/*
 * Drives the main screen's controls and bottom sheet, and checks the player, the icons and the
 * stored settings they change. Each test gets its own AppLaunch, so it starts on song 0, playing,
 * with the sheet collapsed. The helpers expand the sheet, read icons and texts, and test whether
 * the elapsed-time poll still runs. Clicks go through AppLaunch.click, which idles the looper so
 * that broadcasts between the activity and the service arrive before the checks.
 */
package com.alrolio.telawatapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrolio.telawatapp.storage.PlayerStatusStorage;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SheetTest {
    /**
     * JUnit makes a new instance for each test, so this launch is never shared between tests.
     */
    private final AppLaunch app = new AppLaunch();

    private int icon(int id) {
        return AppLaunch.drawableOf(app.activity.findViewById(id));
    }

    private void expand() {
        app.activity.mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Half a second lets the sheet settle and its callbacks run before the checks.
        AppLaunch.idle(500);
    }

    private String text(int id) {
        return ((TextView) app.activity.findViewById(id)).getText().toString();
    }

    /** Whether the elapsed-time poll still runs: it would overwrite a zeroed seek bar within a second. */
    private boolean polling() {
        app.activity.mProgressBar.setProgress(0);
        // A running poll writes the playing song's position back within that second, so the bar
        // leaves zero.
        AppLaunch.idle(1000);
        return app.activity.mProgressBar.getProgress() != 0;
    }

    @Test
    public void bothPlayButtonsToggleThePlayer() {
        app.click(R.id.iv_play);
        assertFalse(PlayerMediaController.player.isPlaying());
        assertEquals(R.drawable.ic_play_white, icon(R.id.iv_play));
        assertEquals(R.drawable.ic_play_white, icon(R.id.bottom_iv_main_play));
        app.click(R.id.bottom_iv_main_play);
        assertTrue(PlayerMediaController.player.isPlaying());
        assertEquals(R.drawable.ic_pause_white, icon(R.id.iv_play));
    }

    @Test
    public void nextWrapsAfterLastAndPreviousStaysOnFirstFromBothSets() {
        MediaPlayer first = PlayerMediaController.player;
        app.click(R.id.iv_next);
        AppLaunch.assertShowsSong(app.activity, 1);
        // Moving on releases the previous player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        app.click(R.id.bottom_iv_main_next);
        // Bottom next moves from 1 to 2, then main next wraps from the last song, 2, to 0.
        app.click(R.id.iv_next);
        AppLaunch.assertShowsSong(app.activity, 0);
        // At song 0, previous does not wrap to the end, from either set of buttons.
        app.click(R.id.bottom_iv_main_prvious);
        AppLaunch.assertShowsSong(app.activity, 0);
        app.click(R.id.iv_next);
        app.click(R.id.iv_previous);
        AppLaunch.assertShowsSong(app.activity, 0);
        assertTrue(PlayerMediaController.player.isPlaying());
    }

    @Test
    public void pickingASongPlaysItAndAPickOutsideTheListShowsAToast() {
        RecyclerView list = app.activity.findViewById(R.id.main_rv);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppLaunch.idle(0);
        AppLaunch.assertShowsSong(app.activity, 2);
        assertTrue(PlayerMediaController.player.isPlaying());

        // Index 7 lies past the three songs, so the pick ends in a toast with this text.
        app.activity.onRecyclerClicked(7);
        assertEquals("error occur ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipingThePagerWhileExpandedPlaysThatSong() {
        DataSource songE = DataSource.toDataSource("android.resource://com.alrolio.telawatapp/" + R.raw.song_e);
        // Giving song_e 5000 ms, unlike the 3000 ms of the others, shows that the length label and
        // the seek bar's maximum come from the song just loaded.
        ShadowMediaPlayer.addMediaInfo(songE, new ShadowMediaPlayer.MediaInfo(5000, 0));
        expand();
        app.activity.mPager.setCurrentItem(2);
        AppLaunch.idle(0);
        AppLaunch.assertShowsSong(app.activity, 2);
        assertEquals("00:05", text(R.id.tv_length));
        assertEquals(5000, app.activity.mProgressBar.getMax());
    }

    @Test
    public void sheetShowsTimesFadesAndCollapsesOnPlaylistAndBack() {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata's offset of five and a half hours would shift the labels if they were formatted
        // as clock times. The expected 00:03 and 00:01 show they do not depend on the zone, and
        // the zone is restored straight after.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        expand();
        assertEquals("00:03", text(R.id.tv_length));
        AppLaunch.idle(1000);
        assertEquals("00:01", text(R.id.tv_remain));
        TimeZone.setDefault(zone);
        // With the sheet expanded, the collapsed bar's title and the container are fully faded
        // out.
        assertEquals(0f, app.activity.linearMainTitle.getAlpha(), 0.01f);
        assertEquals(0f, app.activity.container.getAlpha(), 0.01f);

        // A drag that settles back to expanded, then the playlist button: no poll is left running.
        ReflectionHelpers.callInstanceMethod(app.activity.mSheetBehavior, "setStateInternal", ClassParameter.from(int.class, BottomSheetBehavior.STATE_SETTLING));
        ReflectionHelpers.callInstanceMethod(app.activity.mSheetBehavior, "setStateInternal", ClassParameter.from(int.class, BottomSheetBehavior.STATE_EXPANDED));
        app.click(R.id.bottom_iv_main_playlist);
        AppLaunch.idle(500);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, app.activity.mSheetBehavior.getState());
        // Collapsing brings the container back to full alpha.
        assertEquals(1f, app.activity.container.getAlpha(), 0.01f);
        assertFalse(polling());

        expand();
        // The first back press only collapses the expanded sheet; the second, with the sheet
        // collapsed, finishes the activity.
        app.activity.onBackPressed();
        AppLaunch.idle(500);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, app.activity.mSheetBehavior.getState());
        assertFalse(app.activity.isFinishing());
        app.activity.onBackPressed();
        assertTrue(app.activity.isFinishing());

        expand();
        // Destroying the activity while the sheet is expanded must also end the poll.
        app.activityController.pause().stop().destroy();
        assertFalse(polling());
    }

    @Test
    public void releasingTheSeekBarSeeksThere() {
        expand();
        app.activity.mProgressBar.setProgress(2000);
        // Calls the release handler as a finished drag would, so the player must then stand where
        // the bar was set.
        app.activity.onStopTrackingTouch(app.activity.mProgressBar);
        AppLaunch.idle(0);
        assertEquals(2000, PlayerMediaController.player.getCurrentPosition());
    }

    @Test
    public void repeatCyclesNoneAllOneNoneAndIsStored() {
        // Starting from none, each tap moves to the next mode and stores its name under
        // repeat_time.
        app.click(R.id.iv_repeat);
        assertEquals(R.drawable.ic_repeat_all, icon(R.id.iv_repeat));
        assertEquals("repeat_all", PlayerStatusStorage.getString("repeat_time"));
        app.click(R.id.iv_repeat);
        assertEquals(R.drawable.ic_repeat_one, icon(R.id.iv_repeat));
        assertEquals("repeat_one", PlayerStatusStorage.getString("repeat_time"));
        app.click(R.id.iv_repeat);
        assertEquals(R.drawable.ic_repeat_none, icon(R.id.iv_repeat));
        assertEquals("repeat_none", PlayerStatusStorage.getString("repeat_time"));
    }

    @Test
    public void shareOffersTheStoreLink() {
        ((ViewGroup) app.activity.findViewById(R.id.app_title)).getChildAt(1).performClick();
        // The share button, the second child of the title bar, opens a chooser wrapping a send
        // intent with the store link as its text.
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.alrolio.telawatapp", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsTheAlertText() {
        ((ViewGroup) app.activity.findViewById(R.id.app_title)).getChildAt(2).performClick();
        // The third child of the title bar opens an alert with the about text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.activity.getString(R.string.alert_txt), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void sheetShowsNativeAd() {
        // The ad loaded at launch has put its headline into the template view.
        assertFalse(((TextView) app.activity.findViewById(R.id.my_template)).getText().toString().isEmpty());
    }

    @Test
    public void broadcastsWithoutTheirKeyAreIgnored() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app.activity);
        // Both actions are sent without their extras; neither side may act on them, so song 0
        // stays and keeps playing.
        broadcasts.sendBroadcast(new Intent("dev.nouh.main.activity.broadcast"));
        broadcasts.sendBroadcast(new Intent("dev.nouh.service.broadcast"));
        AppLaunch.idle(0);
        AppLaunch.assertShowsSong(app.activity, 0);
        assertTrue(PlayerMediaController.player.isPlaying());
    }
}
