/*
 * Runs music playback as a started Android service that owns the one MediaPlayer stored statically
 * in PlayerMediaController and mirrors its state in a custom notification. Commands arrive three
 * ways: start intents with a "pass" extra from the notification buttons, local broadcasts from the
 * activity with a "sendtoservice" extra, and headphone button presses through a media session. All
 * of them are routed into play, next, previous and customPlay. Those methods move currentSong
 * within mSongs, replace the player, update mRemoteViews, re-post the notification from mBuilder
 * and report back to the activity by local broadcast. onCreate must run first because it builds
 * mBuilder, which onStartCommand uses straight away.
 */
package com.alrolio.telawatapp.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrolio.telawatapp.MainActivity;
import com.alrolio.telawatapp.Model.Song;
import com.alrolio.telawatapp.PlayerMediaController;
import com.alrolio.telawatapp.R;
import com.alrolio.telawatapp.storage.PlayerStatusStorage;

import java.util.List;
import java.util.Random;

/**
 * Pausing always goes through the audio focus listener. The repeat and shuffle settings are read
 * from PlayerStatusStorage at the moment a song ends or is skipped, so a change takes effect on
 * the next skip or completion.
 */
public class PlayerService extends Service {
    private static final String TAG = "PlayerService";
    /**
     * The same id is passed to startForeground and to every notify call, so each refresh replaces
     * the one player notification instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 847;
    Handler mHandler;

    List<Song> mSongs;
    AudioManager mAudioManager;
    NotificationManager nfm;

    RemoteViews mRemoteViews;
    NotificationCompat.Builder mBuilder;

    MediaSessionCompat ms;//handles headphone media buttons

    /**
     * Index into mSongs. next and previous wrap it back into 0 to size - 1, but customPlay assigns
     * whatever pos it receives before reading the list.
     */
    int currentSong = 0; //index ma yzble fe list

    public PlayerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate: start service from on create ");
        super.onCreate();

        // Static flag shared through PlayerMediaController. onDestroy clears it, and so does a
        // full focus loss while no activity is open.
        PlayerMediaController.isServiceRunning = true;

        try {
            // The session is created inside try, so a failure here only costs headphone button
            // support and the rest of onCreate still runs.
            ms =new MediaSessionCompat(this,getPackageName());//this for headphone click
            ms.setActive(true);
            ms.setCallback(mCallback);
        }catch (Exception e){
            Log.e(TAG, "onCreate: errorfrom media session  "+e.getMessage() );
        }

        // The song list must be loaded before the player, because the first player is built from
        // the entry at currentSong, which is 0 here.
        mSongs = new Song().getAllSong();
        nfm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mHandler = new Handler();
        // Both receivers are unregistered in onDestroy. The activity's orders arrive only if it
        // broadcasts with exactly this action string.
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(mReceiver,new IntentFilter("dev.nouh.service.broadcast"));
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(headSetReceiver,new IntentFilter(Intent.ACTION_MEDIA_BUTTON));

        Log.d(TAG, "onCreate: player is ->"+PlayerMediaController.player);
        // Any player left over from an earlier instance is released before the static reference is
        // replaced, so two tracks never play at once.
        if (PlayerMediaController.player!=null)
            PlayerMediaController.player.release();

        // MediaPlayer.create returns a prepared but stopped player, or null if creation fails.
        // Nothing plays until a "play" command calls start().
        PlayerMediaController.player=MediaPlayer.create(
                getBaseContext(),
                mSongs.get(currentSong).getSongId());
        // This builds mBuilder and mRemoteViews. onStartCommand calls mBuilder.build()
        // immediately, and the other methods edit mRemoteViews, so both must exist before any
        // command is handled.
        showNotification();
        Log.d(TAG, "onCreate: player is ->"+PlayerMediaController.player);
        Log.d(TAG, "onCreate: end ");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: start service ");
        // Promotes the service to the foreground on every start command, before the command itself
        // is handled.
        startForeground(NOTIFICATION_ID,mBuilder.build());
        if (intent!=null){
            String flag = intent.getStringExtra("pass");
            Log.d(TAG, "onStartCommand: flag is "+flag );
            // The values match the extras put on the notification's PendingIntents. Any other
            // string matches no case and does nothing.
            switch (flag){
                case "play":
                    play();
                    nfm.notify(NOTIFICATION_ID,mBuilder.build());
                    break;
                case "pause":
                    pause();
                    break;
                case "next":
                    next();
                    break;
                case "previous":
                    previous();
                    break;
                case "custom_play":
                    // custom_play always starts the first song, whatever currentSong was before.
                    customPlay(0);
                    nfm.notify(NOTIFICATION_ID,mBuilder.build());
                    break;

            }
        }

        // Focus is requested after the command has already run, and the result is only logged, so
        // playback goes ahead even when focus is refused.
        int result= mAudioManager.requestAudioFocus(audioCallBacksFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result==AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
            //has focus
            Log.d(TAG, "onCreate: play sound ");
        }else {
            //not has focus
            Log.d(TAG, "onCreate: other is playing");
        }
        return START_NOT_STICKY; //not recreated if the os kills it
    }

    public void showNotification(){

        // A new RemoteViews is built on every call, showing the title and image of mSongs at
        // currentSong and the play icon, since nothing is playing yet at this point.
        mRemoteViews = new RemoteViews(getPackageName(),R.layout.remote_view_notification);

        mRemoteViews.setTextViewText(R.id.tv_song_name,getBaseContext().getText(mSongs.get(currentSong).getName()));
        mRemoteViews.setImageViewResource(R.id.iv_nf_image,mSongs.get(currentSong).getImageId());

        // API 20 (KITKAT_WATCH) and later get the ic_ drawables; older platforms get the separate
        // image drawables. play, customPlay and the focus listener repeat the same split when they
        // swap the play/pause icon.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH){
            mRemoteViews.setImageViewResource(R.id.iv_nf_previous,R.drawable.ic_previous);
            mRemoteViews.setImageViewResource(R.id.iv_nf_play,R.drawable.ic_play);
            mRemoteViews.setImageViewResource(R.id.iv_nf_next,R.drawable.ic_next);
        }else{
            mRemoteViews.setImageViewResource(R.id.iv_nf_previous,R.drawable.previous_image);
            mRemoteViews.setImageViewResource(R.id.iv_nf_play,R.drawable.play_image);
            mRemoteViews.setImageViewResource(R.id.iv_nf_next,R.drawable.next_image);
        }
        Intent previousIntent =  new Intent(getApplicationContext(),PlayerService.class);
        previousIntent.putExtra("pass","previous");
        // PendingIntents that differ only in their extras count as the same, so the distinct
        // request codes keep the previous, play and next buttons apart. FLAG_UPDATE_CURRENT
        // refreshes the extras on an existing one.
        PendingIntent previousPendingIntent =PendingIntent.getService(getBaseContext(),333,previousIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_nf_previous,previousPendingIntent);

        Intent playIntent =  new Intent(getApplicationContext(),PlayerService.class);
        playIntent.putExtra("pass","play");
        PendingIntent playPendingIntent =PendingIntent.getService(getBaseContext(),222,playIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_nf_play,playPendingIntent);

        Intent nextIntent =  new Intent(getApplicationContext(),PlayerService.class);
        nextIntent.putExtra("pass","next");
        PendingIntent nextPendingIntent =PendingIntent.getService(getBaseContext(),111,nextIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_nf_next,nextPendingIntent);


        Intent activity = new Intent(getBaseContext(), MainActivity.class);
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification body opens MainActivity. FLAG_ACTIVITY_NEW_TASK is needed
        // because the launch does not start from an activity.
        PendingIntent activityPendingIntent = PendingIntent.getActivity(getBaseContext(),10012,activity,PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH){
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), "player")
                    .setCustomContentView(mRemoteViews)
                    .setContentIntent(activityPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.ic_music);
        }else{
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), "player")
                    .setCustomContentView(mRemoteViews)
                    .setContentIntent(activityPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.play_notification_less20);
        }

    }


    /**
     * Toggles playback based on the player's current state. For example, a tap on the
     * notification's play button while a song is playing pauses it through the focus listener,
     * sets the ic_play icon and tells the activity false. The completion listener is set again on
     * each call and the notification is re-posted. Nothing happens if the player is null.
     */
    public void play(){
        Log.d(TAG, "play: start");
        if (PlayerMediaController.player!=null){
            if (PlayerMediaController.player.isPlaying()){
                pause();
                // Sent whether or not the activity is open, in addition to anything the focus
                // listener sends during pause().
                sendPlayerStateToActivity(false);
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH){
                    mRemoteViews.setImageViewResource(R.id.iv_nf_play,R.drawable.ic_play);
                }else{
                    mRemoteViews.setImageViewResource(R.id.iv_nf_play,R.drawable.play_image);
                }
                Log.d(TAG, "play: pause song ");
            }else {
                PlayerMediaController.player.start();
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH){
                    mRemoteViews.setImageViewResource(R.id.iv_nf_play,R.drawable.ic_pause);
                }else{
                    mRemoteViews.setImageViewResource(R.id.iv_nf_play,R.drawable.pause_image);
                }
                sendPlayerStateToActivity(true);
                Log.d(TAG, "play: start playing song");
            }
            PlayerMediaController.player.setOnCompletionListener(mCompletionListener);
            nfm.notify(NOTIFICATION_ID,mBuilder.build());
        }
        Log.d(TAG, "play: end");
    }

    /**
     * Simulates a full focus loss, so pausing, the icon swap and the foreground handling live only
     * in the listener. It has no effect when nothing is playing.
     */
    public void pause(){
        audioCallBacksFocus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    }

    /**
     * In shuffle mode a random index is picked, which can be the current one. Otherwise the index
     * wraps: with 5 songs, currentSong 4 becomes 5, which equals the size, so it is reset to 0.
     * Any exception is shown as a toast.
     */
    public void next(){//this forword next song
        try {
            if (isShuffle()){
                customPlay(getRandomSong());
            }else {
                currentSong++;
                if (currentSong==mSongs.size()){
                    currentSong=0;
                    customPlay(0);
                }else {
                    customPlay(currentSong);
                }
            }
            // The notification is refreshed again from currentSong, which customPlay or
            // getRandomSong has already set.
            Song song = mSongs.get(currentSong);
            //refresh the notification
            mRemoteViews.setTextViewText(R.id.tv_song_name,getBaseContext().getText(song.getName()));
            mRemoteViews.setImageViewResource(R.id.iv_nf_image,song.getImageId());
            nfm.notify(NOTIFICATION_ID,mBuilder.build());
        }catch (Exception e){
            Toast.makeText(getBaseContext(), "ERR : "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike next, this does not wrap to the last song: from index 0, currentSong becomes -1 and
     * is reset to 0, so the first song restarts.
     */
    public void previous(){
        try {
            Log.d(TAG, "previous: start");
            if (isShuffle()){
                customPlay(getRandomSong());
                Log.d(TAG, "previous: is shuffle yes");
            }else {
                Log.d(TAG, "previous: is shuffle yes");
                currentSong--;
                if (currentSong==-1){
                    currentSong=0;
                    customPlay(0);
                }else {
                    customPlay(currentSong);
                }
            }
            Song song = mSongs.get(currentSong);
            //refresh the notification
            mRemoteViews.setTextViewText(R.id.tv_song_name,getBaseContext().getText(song.getName()));
            mRemoteViews.setImageViewResource(R.id.iv_nf_image,song.getImageId());
            nfm.notify(NOTIFICATION_ID,mBuilder.build());
        }catch (Exception e){
            Toast.makeText(getBaseContext(), "ERR : "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes pos the current song. It releases the shared player, creates and starts a new one for
     * that song, switches the notification to the pause icon and title, then broadcasts the index
     * and playing state to the activity. Every exception, including an out-of-range pos, ends in a
     * toast.
     */
    public void customPlay(int pos){//this function is responsible oy change the player from whit mediacontroller
        try {
            currentSong=pos;
            Song song = mSongs.get(currentSong);
            // Covers a null entry in the list. An index outside the list throws instead and is
            // caught below.
            if (song==null)return;

            // Both branches release the shared player and replace it with a fresh
            // MediaPlayer.create(), which returns a prepared player, so start() can follow
            // directly.
            if (PlayerMediaController.player!=null && !PlayerMediaController.player.isPlaying()){
                PlayerMediaController.player.release();
                PlayerMediaController.player = MediaPlayer.create(getApplicationContext(),song.getSongId());
                PlayerMediaController.player.start();
            }else {
                PlayerMediaController.player.release();
                PlayerMediaController.player = MediaPlayer.create(getBaseContext(),mSongs.get(currentSong).getSongId());
                PlayerMediaController.player.start();
            }
            // The listener has to be set on the new instance, because the one set on the released
            // player does not carry over.
            if (PlayerMediaController.player!=null)
            PlayerMediaController.player.setOnCompletionListener(mCompletionListener);
            //set pause icon
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH){
                mRemoteViews.setImageViewResource(R.id.iv_nf_play,R.drawable.ic_pause);
            }else{
                mRemoteViews.setImageViewResource(R.id.iv_nf_play,R.drawable.pause_image);
            }
            //set title and image
            mRemoteViews.setTextViewText(R.id.tv_song_name,getBaseContext().getText(song.getName()));
            mRemoteViews.setImageViewResource(R.id.iv_nf_image,mSongs.get(currentSong).getImageId());
            //notify change
            nfm.notify(NOTIFICATION_ID,mBuilder.build());

            // Playing state is read after start(), so it is normally true here.
            sendCurrentSongToActivity(currentSong,PlayerMediaController.player!=null && PlayerMediaController.player.isPlaying());
        }catch (Exception e){
            Toast.makeText(getBaseContext(), "ERR : "+e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }


    //inner classes
    //----------------------------------------------
    AudioManager.OnAudioFocusChangeListener audioCallBacksFocus = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
                // A transient focus loss pauses, the same way as a full loss.
                pause();
                Log.d(TAG, "onAudioFocusChange: pause");

            }else if (focusChange==AudioManager.AUDIOFOCUS_GAIN){
                // Regaining focus only logs; playback does not resume on its own.
                Log.d(TAG, "onAudioFocusChange: resum");
            }else if (focusChange==AudioManager.AUDIOFOCUS_LOSS){
                //pause the music
                Log.d(TAG, "onAudioFocusChange: do what u want");
                // Acts only while playing, so repeated pause requests do nothing after the first.
                if (PlayerMediaController.player!=null && PlayerMediaController.player.isPlaying()){
                    PlayerMediaController.player.pause();
                    // With the activity open, only its UI is told. Otherwise stopForeground(false)
                    // drops foreground status but leaves the notification showing, and the running
                    // flag is cleared.
                    if (PlayerMediaController.isActivityOpen){
                        sendPlayerStateToActivity(false);
                    }else {
                        PlayerService.this.stopForeground(false);
                        PlayerMediaController.isServiceRunning=false;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        mRemoteViews.setImageViewResource(R.id.iv_nf_play,R.drawable.ic_play);
                    }else{
                        mRemoteViews.setImageViewResource(R.id.iv_nf_play,R.drawable.play_image);
                    }
                    nfm.notify(NOTIFICATION_ID,mBuilder.build());
                }
            }
        }
    };

    /**
     * Chooses what follows a finished song from repeat(): 0 is none, 1 is all, 2 is one.
     */
    MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (PlayerMediaController.player==null)return;

            Log.d(TAG, "onCompletion: song is finished");
            Log.d(TAG, "onCompletion: repeat : "+repeat());
            //here check the repeat

            switch (repeat()){
                case 0:
                    Log.d(TAG, "onCompletion: repeat none");
                    // With repeat none, finishing the last song (for example index 4 of 5) goes
                    // back to index 0 without playing. Any earlier song advances through next(),
                    // which also honours shuffle.
                    if (currentSong==mSongs.size()-1){
                        currentSong=0;
                        PlayerMediaController.player.release();
                        PlayerMediaController.player = MediaPlayer.create(getBaseContext(),mSongs.get(currentSong).getSongId());
                        // The first song is loaded but not started: the activity and a fresh
                        // notification show it with the play icon.
                        sendCurrentSongToActivity(currentSong,false);
                        showNotification();
                        nfm.notify(NOTIFICATION_ID,mBuilder.build());
                    }else {
                        next();
                    }
                    break;
                case 1:
                    Log.d(TAG, "onCompletion: repeate all");
                    // Repeat all relies on next() wrapping from the last song to index 0, or on a
                    // random pick when shuffle is on.
                    next();
                    break;
                case 2:
                    Log.d(TAG, "onCompletion: repeate one");
                    // Calling start() on a player that has completed plays the same song again
                    // from the beginning.
                    mp.start();
                    break;
            }
        }
    };
    
    
    //for communicate betwwn service and activity
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Handles orders from the activity, selected by the "sendtoservice" extra. A broadcast
        // without that extra is ignored.
        @Override
        public void onReceive(Context c, Intent intent) {
            Log.d(TAG, "onReceive: income order from activity");
            if (intent!=null){
                String order = intent.getStringExtra("sendtoservice");
                if (order==null)return;
                switch (order){
                    // Both the pause and play orders call play(), which decides by the player's
                    // actual state, so either order flips playback.
                    case "send_to_service_pause":
                        Log.d(TAG, "onReceive: pause");
                        play();
                        break;
                    case "send_to_service_play":
                        Log.d(TAG, "onReceive: play");
                        play();
                        break;
                    case "send_to_service_previous":
                        previous();
                        Log.d(TAG, "onReceive:previous");
                        break;
                    case "send_to_service_next":
                        Log.d(TAG, "onReceive: next");
                        next();
                        break;
                    // Lets a newly launched activity catch up with the service: it receives the
                    // current index and whether the player is playing.
                    case "sendtoservicestart":
                        //send the currentSong and isPlaying
                        Log.d(TAG, "onReceive: activity launched and start successfully");
                       sendCurrentSongToActivity(currentSong,PlayerMediaController.player!=null && PlayerMediaController.player.isPlaying());
                       sendPlayerStateToActivity(PlayerMediaController.player!=null && PlayerMediaController.player.isPlaying());
                        break;
                    case "send_song_":
                        Log.d(TAG, "onReceive: song object coming from activity");
                        // A missing index defaults to 0, the first song.
                        int index = intent.getIntExtra("song_index",0);
                        customPlay(index);
                        break;
                }
            }
        }
    };


    /**
     * Only logs. Because it is registered with LocalBroadcastManager, it sees only media button
     * intents broadcast inside this app.
     */
    BroadcastReceiver headSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null)
            Log.d(TAG, "onReceive: from headSet Action : "+intent.getAction());
        }
    };
//user the media session to supprt headphone
MediaSessionCompat.Callback mCallback = new MediaSessionCompat.Callback() {
    // Acts only on ACTION_DOWN, so one press-and-release toggles playback once. Release events and
    // other intents fall through to the default handling. Returning true marks the press as
    // handled.
    @Override
    public boolean onMediaButtonEvent(Intent intent) {
        Log.d(TAG, "onMediaButtonEvent: demooo");
        String intentAction = intent.getAction();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return super.onMediaButtonEvent(intent);
        }

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return super.onMediaButtonEvent(intent);
        }

        int action = event.getAction();
        if (action==KeyEvent.ACTION_DOWN) {
            if (PlayerMediaController.player.isPlaying()){
                pause();
            }else {
                // Focus is requested before resuming because this path does not pass through
                // onStartCommand, where focus is normally requested.
                mAudioManager.requestAudioFocus(audioCallBacksFocus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                play();
            }
            return true;
        }
        return super.onMediaButtonEvent(intent);
    }
};

    //for repeat shuffel

    public int getRandomSong(){
        // With a single song, nextInt(1) always returns 0, so shuffle keeps replaying it.
        Random random = new Random();
        // nextInt(size) gives 0 to size - 1, so every song can be picked. It also writes
        // currentSong as a side effect.
        currentSong = random.nextInt(mSongs.size());
        return currentSong;
    }


    /**
     * Converts the stored "repeat_time" string to the code that the completion listener switches
     * on. Any unrecognised string leaves 0, which means repeat none.
     */
    public int repeat(){
    int repeat = 0;
     switch (PlayerStatusStorage.getString("repeat_time")){
         case "repeat_none":
             repeat =0;
             break;
         case "repeat_all":
             repeat =1;
             break;
         case "repeat_one":
             repeat =2;
             break;
     }
     return repeat;
    }
    /**
     * Read again on every next or previous call.
     */
    public boolean isShuffle(){
        return PlayerStatusStorage.getBoolean("is_shuffle");
    }


    ///////send data to all frontend
    public void sendCurrentSongToActivity(int song,boolean isPlaying){
        // Reaches the activity only if its receiver is registered for this action. The
        // "song_index" value is an index into the same list order as mSongs.
        Intent intent = new Intent("dev.nouh.main.activity.broadcast");
        // "senttoactivitysong" tells the activity's receiver which kind of message this is.
        intent.putExtra("senttoactivitysong","senttoactivitycurrentsong");
        intent.putExtra("is_play",isPlaying);
        intent.putExtra("song_index",song);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }
    /**
     * Carries only the playing state, with no song index.
     */
    public void sendPlayerStateToActivity(boolean isPlaying){
        Intent intent = new Intent("dev.nouh.main.activity.broadcast");
        intent.putExtra("senttoactivitysong","senttoactivityisplay");
        intent.putExtra("is_play",isPlaying);
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    //for destroy
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: start stop service");
        if(PlayerMediaController.player!=null){
            // Playback stops before the receivers go away, so a closed service leaves no sound
            // running.
            PlayerMediaController.player.stop();
        }

        // Matches the two registrations in onCreate.
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(headSetReceiver);
        PlayerMediaController.isServiceRunning=false;
        // Gives up audio focus so other apps stop receiving focus callbacks tied to this listener.
        mAudioManager.abandonAudioFocus(audioCallBacksFocus);
        if (ms!=null)
            ms.release();
        System.gc();
        Log.d(TAG, "onDestroy:  service stopeed");
    }
}
