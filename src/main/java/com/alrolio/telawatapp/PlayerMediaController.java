/*
 * Static holder for the shared media player and service and activity flags.
 */
package com.alrolio.telawatapp;

import android.media.MediaPlayer;

public class PlayerMediaController {
    public static MediaPlayer player;
    public static boolean isServiceRunning=false;
    public static boolean isActivityOpen=false;
}
