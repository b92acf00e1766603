package com.alrolio.telawatapp;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.alrolio.telawatapp.storage.PlayerStatusStorage;

/**
 * Readies what MainActivity and PlayerService take for granted: the storage, and on API 26+ the
 * "player" channel that PlayerService's notification is posted on.
 */
public class PlayerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PlayerStatusStorage.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("player", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
