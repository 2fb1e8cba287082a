package com.bravazo.skyfolio;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import unnamed.Logger6;

/*
    This is an Android foreground service.

    It keeps the upload notification in the foreground until it is stopped.
 */
public class UploadForegroundService extends Service {

    public static UploadForegroundService instance;

    private static volatile boolean stopRequested;

    /**
     * Packs the notification into the start intent. From Android O onward it must go through
     * startForegroundService, which requires the service to call startForeground shortly after.
     */
    public static void start(Context context, int id, Notification notification) {
        Intent startIntent = new Intent(context, UploadForegroundService.class);
        startIntent.putExtra("notification.id", id);
        startIntent.putExtra("notification", notification);
        stopRequested = false;
        Logger6.logDebug("UploadForegroundService starting upload foreground service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }
    }


    /**
     * Acts on an instance recorded after startForeground ran; if the service has not started yet,
     * the request is kept and honoured in onStartCommand. Errors while stopping are
     * swallowed, and the reference is cleared either way.
     */
    public static void stop() {
        Logger6.logDebug("UploadForegroundService stopping foreground: " + instance);
        stopRequested = true;
        if (instance != null) {
            try {
                Logger6.logDebug("UploadForegroundService stopping foreground and service");
                instance.stopForeground(true);
                instance.stopSelf();
            } catch (Throwable e) {
            }
            instance = null;
        }
    }

    /**
     * Android Methods
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger6.logDebug("UploadForegroundService onDestroy");
        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        // With a null intent or no notification extra, startForeground is skipped, instance stays
        // unset and stop() does nothing. The id defaults to 1.
        if (intent != null) {
            int id = intent.getIntExtra("notification.id", 1);
            Notification notification = intent.getParcelableExtra("notification");

            if (notification != null) {
                startForeground(id, notification);
                instance = this;
            }
        }
        if (stopRequested) {
            instance = null;
            stopForeground(true);
            stopSelf();
        }
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

}
