/*
 * Runs the player screen: a song list, plus a bottom sheet with a pager, seek bar and buttons, all
 * steering PlayerService through local broadcasts. onCreate starts the service if
 * PlayerMediaController reports it is not running, then registers a receiver for the service's
 * updates. Each button sends a string order on the service's broadcast action. The service answers
 * with play-state, position and song-index messages that refresh the icons, titles, list and
 * pager. currentSong and isPlaying are the activity's copy of that state, changed by taps at once
 * and again by those replies; repeat and shuffle choices persist through PlayerStatusStorage.
 */
package com.alrolio.telawatapp;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrolio.telawatapp.Model.Song;
import com.alrolio.telawatapp.adapter.RvAdapter;
import com.alrolio.telawatapp.adapter.ViewPagerAdapter;
import com.alrolio.telawatapp.services.PlayerService;
import com.alrolio.telawatapp.storage.PlayerStatusStorage;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements RvAdapter.OnRecyclerClicked
        , SeekBar.OnSeekBarChangeListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "MainActivity";
    View sheetView;
    BottomSheetBehavior mSheetBehavior;
    LinearLayout appBar;
    /**
     * Set by ivPlayFunc before the service answers, then overwritten by the service's
     * "senttoactivityisplay" and "senttoactivitycurrentsong" messages, which carry its real state.
     */
    boolean isPlaying = false;
    ImageView ivNext, ivPrevious
            , ivPlay, ivNextMain, ivPlayMain, ivPreviousMain, ivRepeat
            , ivShuffle, ivPlayList;
    SeekBar mProgressBar;
    /**
     * Holds the last progress the seek bar reported, whether it came from a drag, the
     * once-a-second poll or a broadcast. onStopTrackingTouch seeks the player to this value.
     */
    int seekBarPosition;
    TextView tvTitle, tvRemain, tvLength, tvTitleMain;
    RecyclerView rv;
    TemplateView ads;
    RvAdapter rvAdapter;
    /**
     * This empty list is only a placeholder. onCreate replaces it with the full song list before
     * any view reads it.
     */
    List<Song> mSongs = new ArrayList<>();
    CircleImageView ivMainImage;
    LinearLayout linearMainTitle, linearExpandTitle;
    ViewPager mPager;
    ConstraintLayout container;
    /**
     * Index into mSongs of the song flagged as playing. The receiver, onRecyclerClicked and
     * playForViewPager each clear the old song's flag before moving this index and setting the new
     * one's.
     */
    int currentSong = 0;
    /**
     * Repeat mode as a number: 0 is none, 1 is all and 2 is one. ivRepeatFunc steps it 0, 1, 2, 0,
     * and initIcon restores it from storage.
     */
    int repeatCount = 0;
    boolean isShuffle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Log.d(TAG, "onCreate: service stat  " + PlayerMediaController.isServiceRunning);

        //register the broadcast receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("dev.nouh.main.activity.broadcast"));

        // The service is started only when the shared flag says it is not already running. A
        // reopened activity therefore attaches to the existing player instead of starting a second
        // one.
        if (!PlayerMediaController.isServiceRunning) {
            Intent intent = new Intent(this, PlayerService.class);
            intent.putExtra("pass", "custom_play");


            // From Android O a background start needs startForegroundService, and the service must
            // then promote itself to the foreground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        Log.d(TAG, "onCreate: service stat  " + PlayerMediaController.isServiceRunning);


        sheetView = findViewById(R.id.bottom_sheet);
        mSheetBehavior = BottomSheetBehavior.from(sheetView);
        // Converts the peek height from dp to pixels. At density 2.75, for example, 100 dp becomes
        // (int)(2.75 * 100) = 275 px.
        float dps = 100;
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int)(scale * dps);
        mSheetBehavior.setPeekHeight(pixels);//100dp

        appBar = findViewById(R.id.app_title);
        // The list must hold at least one song, since index 0 is flagged as playing and used for
        // the first image.
        mSongs = new Song().getAllSong();

        //current song is playing
        mSongs.get(0).setSongPlay(true);


        //recycler init
        rv = findViewById(R.id.main_rv);
        // The adapter is given this activity as its click listener, so a tapped row arrives in
        // onRecyclerClicked.
        rvAdapter = new RvAdapter(MainActivity.this);
        rvAdapter.setAllSong(mSongs);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);


        //viewpager init
        mPager = sheetView.findViewById(R.id.pager);
        // This cast needs getAllSong to return an ArrayList, or it throws here.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter((ArrayList<Song>) mSongs);
        mPager.setAdapter(viewPagerAdapter);
        // The listener is attached before setCurrentItem(0). Any selection that reports is
        // ignored, because position 0 equals currentSong and the sheet is not yet expanded.
        mPager.addOnPageChangeListener(this);
        mPager.setCurrentItem(0);


        //view hooks
        container = findViewById(R.id.main_constrain_container);
        linearMainTitle = sheetView.findViewById(R.id.linear_main_player);
        linearExpandTitle = sheetView.findViewById(R.id.linear_title_expand);
        tvLength = sheetView.findViewById(R.id.tv_length);
        tvRemain = sheetView.findViewById(R.id.tv_remain);
        ivMainImage = sheetView.findViewById(R.id.iv_image);
        ivMainImage.setImageResource(mSongs.get(0).getImageId());
        tvTitle = sheetView.findViewById(R.id.tv_title);
        tvTitle.setText(mSongs.get(currentSong).getName());
        tvTitleMain = sheetView.findViewById(R.id.bottom_iv_main_tv_name);
        tvTitleMain.setText(mSongs.get(currentSong).getName());
        ivPrevious = sheetView.findViewById(R.id.iv_previous);
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPreviousFunc();
            }
        });
        ivPlay = sheetView.findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPlayFunc();
            }
        });
        ivNext = sheetView.findViewById(R.id.iv_next);
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNextFunc();
            }
        });


        //bottom main
        ivNextMain = sheetView.findViewById(R.id.bottom_iv_main_next);
        // The collapsed row's buttons call the same methods as the expanded ones, so both rows
        // keep the same play state.
        ivNextMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNextFunc();
            }
        });

        ivPlayMain = sheetView.findViewById(R.id.bottom_iv_main_play);
        ivPlayMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPlayFunc();
            }
        });

        ivPreviousMain = sheetView.findViewById(R.id.bottom_iv_main_prvious);
        ivPreviousMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPreviousFunc();
            }
        });

        ivPlayList = sheetView.findViewById(R.id.bottom_iv_main_playlist);
        ivPlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPlayList();
            }
        });

        ivShuffle = sheetView.findViewById(R.id.iv_shuffle);
        ivShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivShuffleFunc();
            }
        });

        ivRepeat = sheetView.findViewById(R.id.iv_repeat);
        ivRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivRepeatFunc();
            }
        });

        // Must run after ivRepeat and ivShuffle are looked up, because it sets their images.
        initIcon();

        //handler to handle thread to update seekbar
        mSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // Created on the main thread, so its runnables run there and may update views
            // directly.
            Handler mHandler = new Handler();
            Runnable mRunnable;

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // While the sheet is expanded, the seek bar and elapsed time are polled from the
                // shared player once a second. The runnable reschedules itself only while the
                // player exists and the sheet is in a window, so it ends with the activity.
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    // A sheet that settles back to expanded replaces the running poll, not adds one.
                    mHandler.removeCallbacks(mRunnable);
                    //initialize the runnable
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (PlayerMediaController.player != null && ViewCompat.isAttachedToWindow(sheetView)) {
                                int mCurrentPosition = PlayerMediaController.player.getCurrentPosition();
                                mProgressBar.setProgress(mCurrentPosition);
                                tvRemain.setText(timeFormat(mCurrentPosition));
                                mHandler.postDelayed(this, 1000);
                            }
                        }
                    };
                    mHandler.postDelayed(mRunnable, 1000);
                    // Unlike the poll, these two calls read the player without a null check. The
                    // service's player must exist by the time the sheet first expands.
                    mProgressBar.setMax(PlayerMediaController.player.getDuration());
                    tvLength.setText(timeFormat(PlayerMediaController.player.getDuration()));

                } else if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    // Only collapsing stops the poll. Dragging and settling states leave it
                    // running.
                    mHandler.removeCallbacks(mRunnable);
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Past halfway the expanded title shows and the collapsed one hides. At offset 0.8
                // the expanded title has alpha 0.8 and the list container 0.2. Below halfway, at
                // offset 0.3, the collapsed title has alpha 0.7.
                if (slideOffset > 0.5) {
                    linearMainTitle.setAlpha(0);
                    linearExpandTitle.setAlpha(slideOffset);
                    container.setAlpha(1 - slideOffset);
                    // When mostly expanded, the collapsed row's next button stops taking taps and
                    // the playlist button starts. Below halfway this is reversed.
                    ivNextMain.setClickable(false);
                    ivPlayList.setClickable(true);
                } else {
                    linearMainTitle.setAlpha(1 - slideOffset);
                    linearExpandTitle.setAlpha(0);
                    ivNextMain.setClickable(true);
                    ivPlayList.setClickable(false);
                    container.setAlpha(1 - slideOffset);

                }

            }
        });

        // Assigned after the sheet callback is registered. That order holds because the callback
        // only reads it once the sheet changes state.
        mProgressBar = sheetView.findViewById(R.id.progressBar);
        mProgressBar.setOnSeekBarChangeListener(this);

        ads=sheetView.findViewById(R.id.my_template);
        showAd(ads);

        // Cleared again in onDestroy, so the flag tracks whether this screen exists.
        PlayerMediaController.isActivityOpen=true;


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    //share app
    public void shareIcon(View view) {
        // The share link is built from the installed package name, so it follows whatever package
        // the app is installed under.
        String shareLink = "https://play.google.com/store/apps/details?id="+getPackageName();


        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
        // The chooser lets the user pick the target app each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(sendIntent, "share via"));
    }

    public void infoIcon(final View view) {
        // The dialog has only a message and no buttons, so it closes by back or a tap outside it.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(R.string.alert_txt);
        alertDialogBuilder.show();
    }

    /**
     * Reads the stored repeat text, maps it to a mode number, then sets repeatCount and the icon.
     * Text matching no case leaves count at -1; no branch runs, so repeatCount keeps its value and
     * the icon stays as laid out.
     */
    public void initIcon() {

        //method to get repeat state stored in prvious state
        int count = -1;
        switch (PlayerStatusStorage.getString("repeat_time")) {
            case "repeat_all":
                count = 1;
                break;
            case "repeat_none":
                count = 0;
                break;
            case "repeat_one":
                count = 2;
                break;
        }

        switch (count) {
            case 0:
                repeatCount = 0;
                ivRepeat.setImageResource(R.drawable.ic_repeat_none);
                break;
            case 1:
                repeatCount = 1;
                ivRepeat.setImageResource(R.drawable.ic_repeat_all);
                break;
            case 2:
                repeatCount = 2;
                ivRepeat.setImageResource(R.drawable.ic_repeat_one);
                break;

        }

        // Shuffle is read from storage and shown. The icon is the only thing this screen does with
        // it.
        isShuffle = PlayerStatusStorage.getBoolean("is_shuffle");

        ivShuffle.setImageResource(isShuffle ? R.drawable.ic_shuffle_ok : R.drawable.ic_shuffle_no);
    }

    //tell the service that the activity is back in front
    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the "sendtoservicestop" message that onDestroy sends.
        Intent intent = new Intent("dev.nouh.service.broadcast");
        intent.putExtra("sendtoservice", "sendtoservicestart");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Shuffle is toggled, shown and stored only. No order is sent to the service from here.
     */
    private void ivShuffleFunc() {
        isShuffle = !isShuffle;
        ivShuffle.setImageResource(isShuffle ? R.drawable.ic_shuffle_ok : R.drawable.ic_shuffle_no);
        PlayerStatusStorage.storeBoolean("is_shuffle", isShuffle);
    }

    private void ivPreviousFunc() {
        sendToServiceOrder("send_to_service_previous");
    }

    /**
     * Each tap moves to the next mode. From one, for example, repeatCount 2 becomes 3, which
     * stores "repeat_none" and wraps to 0. The stored texts are the same ones initIcon reads.
     */
    private void ivRepeatFunc() {
        repeatCount++;


        switch (repeatCount) {
            case 1:
                ivRepeat.setImageResource(R.drawable.ic_repeat_all);
                PlayerStatusStorage.storeString("repeat_time", "repeat_all");
                break;
            case 2:
                ivRepeat.setImageResource(R.drawable.ic_repeat_one);
                PlayerStatusStorage.storeString("repeat_time", "repeat_one");
                break;
            case 3:
                ivRepeat.setImageResource(R.drawable.ic_repeat_none);
                PlayerStatusStorage.storeString("repeat_time", "repeat_none");
                repeatCount = 0;
                break;
        }
    }

    public void ivNextFunc() {
        sendToServiceOrder("send_to_service_next");
    }

    /**
     * Collapsing the sheet uncovers the song list beneath it.
     */
    public void ivPlayList() {
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records every change, including those set by the poll and broadcasts, not only drags.
        seekBarPosition = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Values are in milliseconds, since the bar's max is set from the player's duration.
        PlayerMediaController.player.seekTo(seekBarPosition);


    }

    @Override
    public void onPageSelected(int position) {
        // Only a page change made while the sheet is expanded starts a song. Page changes while
        // collapsed, and the pager following the service to the current song, send nothing.
        if (mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && position != currentSong) {
            // The index changes here first, so the broadcast that follows reports a song equal to
            // currentSong.
            playForViewPager(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //create broadcast listener
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: start receive  from service");
            if (intent != null) {
                // The extra names the kind of message. A missing kind makes the switch throw; the
                // outer catch logs it and drops the message.
                String kind = intent.getStringExtra("senttoactivitysong");
                try {


                    switch (kind) {
                        case "senttoactivitycurrentpos":
                            // Position in milliseconds, formatted the same way as the poll's
                            // updates.
                            int current_pos = intent.getIntExtra("current_pos", 0);
                            mProgressBar.setProgress(current_pos);
                            tvRemain.setText(timeFormat(current_pos));
                            break;

                        case "senttoactivityisplay":
                            boolean isPlay = intent.getBooleanExtra("is_play", false);
                            // Both play buttons take the service's state, undoing any change
                            // ivPlayFunc made that the service did not follow.
                            ivPlay.setImageResource(isPlay ? R.drawable.ic_pause_white : R.drawable.ic_play_white);
                            ivPlayMain.setImageResource(isPlay ? R.drawable.ic_pause_white : R.drawable.ic_play_white);
                            isPlaying = isPlay;

                            break;

                        // Sent when the service changes song. The boolean under "is_play" is the
                        // playing state, and "song_index" becomes the new current song for the
                        // pager, list, titles and image.
                        case "senttoactivitycurrentsong":
                            try {
                                boolean isSongPlaying = intent.getBooleanExtra("is_play", false);
                                ivPlay.setImageResource(isSongPlaying ? R.drawable.ic_pause_white : R.drawable.ic_play_white);
                                ivPlayMain.setImageResource(isSongPlaying ? R.drawable.ic_pause_white : R.drawable.ic_play_white);
                                isPlaying = isSongPlaying;
                                // The old flag must be cleared before currentSong is overwritten,
                                // or the previous song stays marked as playing.
                                mSongs.get(currentSong).setSongPlay(false);
                                currentSong = intent.getIntExtra("song_index", 0);
                                Log.d(TAG, "onReceive: receve song from service : " + currentSong);
                                // currentSong is already updated, so onPageSelected sees no change
                                // and sends nothing back to the service.
                                mPager.setCurrentItem(currentSong);
                                mSongs.get(currentSong).setSongPlay(true);
                                // The whole list rebinds, so both the old and the new song's rows
                                // redraw their flags.
                                rvAdapter.notifyDataSetChanged();
                                rv.scrollToPosition(currentSong);
                                tvTitle.setText(mSongs.get(currentSong).getName());
                                tvTitleMain.setText(mSongs.get(currentSong).getName());
                                
                                ivMainImage.setImageResource(mSongs.get(currentSong).getImageId());

                            } catch (Exception e) {
                                // Failures here, such as an index outside the list, are logged
                                // inside this case. The screen may be left partly updated.
                                Log.i(TAG, "onReceive: error " + e.getMessage());
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onReceive: error -> " + e.getMessage());
                    Log.e(TAG, "onReceive: error at song number -> " + currentSong);

                }

            }

        }


    };

    /**
     * Wraps one order string under "sendtoservice" on the service's action. Delivery is
     * asynchronous, so the service acts on it after this returns.
     */
    public void sendToServiceOrder(String order) {
        Intent intent = new Intent("dev.nouh.service.broadcast");
        intent.putExtra("sendtoservice", order);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Icons flip at once without waiting for the service. Its later "senttoactivityisplay" message
     * corrects them if they differ.
     */
    public void ivPlayFunc() {
        if (isPlaying) {
            sendToServiceOrder("send_to_service_pause");
            isPlaying = false;
        } else {
            sendToServiceOrder("send_to_service_play");
            isPlaying = true;
        }
        ivPlayMain.setImageResource(isPlaying ? R.drawable.ic_pause_white : R.drawable.ic_play_white);
        ivPlay.setImageResource(isPlaying ? R.drawable.ic_pause_white : R.drawable.ic_play_white);
    }

    public String timeFormat(int time) {

        // Milliseconds as minutes and seconds, e.g. 75000 gives "01:15", whatever the time zone.
        // Any hour part is not shown.
        return String.format("%02d:%02d", time / 60000 % 60, time / 1000 % 60);
    }

    @Override
    public void onBackPressed() {

        // Back first collapses an expanded sheet and only closes the screen when the sheet is not
        // expanded.
        if (mSheetBehavior != null && mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // this is the hardware back button, handle it here
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering comes first, so no reply from the service reaches views being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        Intent intent = new Intent("dev.nouh.service.broadcast");
        intent.putExtra("sendtoservice", "sendtoservicestop");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        PlayerMediaController.isActivityOpen=false;

        // The service is stopped only when nothing is playing. A playing song therefore keeps
        // going after the screen closes.
        if (!PlayerMediaController.player.isPlaying()){
            stopService(new Intent(this, PlayerService.class));
        }

    }

    /**
     * Marks the tapped song, shows pause at once and asks the service to play that index.
     */
    @Override
    public void onRecyclerClicked(int index) {

        try {
            mSongs.get(currentSong).setSongPlay(false);

            //get new index
            currentSong = index;

            //set new index to start play
            mSongs.get(currentSong).setSongPlay(true);
            isPlaying = true;

            //change play icon to pause icon
            ivPlay.setImageResource(R.drawable.ic_pause_white);
            ivPlayMain.setImageResource(R.drawable.ic_pause_white);

            //send the song index to play
            Intent intent = new Intent("dev.nouh.service.broadcast");
            intent.putExtra("sendtoservice", "send_song_");
            intent.putExtra("song_index", currentSong);

            // This send is asynchronous, unlike playForViewPager's, because nothing here reads the
            // new player's length afterwards.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            ivMainImage.setImageResource(mSongs.get(currentSong).getImageId());
            rvAdapter.notifyDataSetChanged();

            //set change the item on viewpager
            mPager.setCurrentItem(currentSong);
            
        } catch (Exception e) {
            // A failure, such as an index outside mSongs, shows a short message instead of closing
            // the screen.
            Toast.makeText(this, "error occur ", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "onRecyclerClicked: error to press recycler index " + index + "\n exception mesg : " + e.getMessage());
            Log.i(TAG, "onRecyclerClicked: error to press recycler index " + index + "\n exception mesg : " + e.getMessage());
        }


    }

    public void playForViewPager(int position) {
        // Follows the same flag handoff as onRecyclerClicked. It also refreshes the seek bar's max
        // and the length label from the new player.
        mSongs.get(currentSong).setSongPlay(false);
        currentSong = position;
        mSongs.get(position).setSongPlay(true);
        ivPlay.setImageResource(R.drawable.ic_pause_white);
        ivPlayMain.setImageResource(R.drawable.ic_pause_white);

        //send the song index to play
        Intent intent = new Intent("dev.nouh.service.broadcast");
        intent.putExtra("sendtoservice", "send_song_");
        intent.putExtra("song_index", currentSong);
        // Sent synchronously, so the service has made the new player before its length is read.
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);

        ivMainImage.setImageResource(mSongs.get(currentSong).getImageId());
        rvAdapter.notifyDataSetChanged();

        //update values in bottom sheet
        if (PlayerMediaController.player != null) {
            mProgressBar.setMax(PlayerMediaController.player.getDuration());
            tvLength.setText(timeFormat(PlayerMediaController.player.getDuration()));
        }

    }

    /**
     * Starts the Mobile Ads library, then requests one native ad for the given template view.
     */
    public void showAd(TemplateView ads){

        MobileAds.initialize(this,"ca-app-pub-3940256099942544~3347511713");
        AdLoader adLoader =new AdLoader.Builder(ads.getContext(),"ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // A default style is applied before the ad is attached, so the template
                        // draws with it as soon as the ad arrives.
                        NativeTemplateStyle style=new NativeTemplateStyle.Builder().build();
                        Log.d(TAG, "onUnifiedNativeAdLoaded: downloaded");
                        ads.setStyles(style);
                        ads.setNativeAd(unifiedNativeAd);

                    }
                }).build();

        // Loading runs asynchronously. Only a successful load changes the template, since no
        // failure listener is set.
        adLoader.loadAd(new AdRequest.Builder().build());


    }

}
