/*
 * Robolectric tests that the upload and sync foreground services post their notification when
 * started and stop themselves when asked. `start` only records an intent, so each test pulls that
 * intent and builds the service from it. The static `instance` field shows whether a service is
 * running. The first test calls `stop` on a running service. The second calls `stop` before the
 * service exists and expects the service to stop itself once it is built. The third drives a real
 * offline sync from `SyncStatsActivity` with `SDK_INT` forced to R.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppUtils2;

/** The upload, and on Android 7 to 11 the offline sync, keep their notification in the foreground until they stop. */
@RunWith(RobolectricTestRunner.class)
public class UploadForegroundServiceTest {

    @Test
    public void startPostsTheNotificationAndStopEndsTheService() {
        Context context = ApplicationProvider.getApplicationContext();
        Notification notification = new Notification.Builder(context, "sync").setContentTitle("Uploading").build();
        UploadForegroundService.start(context, 7, notification);
        // Under Robolectric, `start` runs no service; it only queues the intent, which is taken
        // here to build the service.
        Intent started = Shadows.shadowOf((android.app.Application) context).getNextStartedService();

        // `create` then `startCommand(0, 1)` runs the service's lifecycle with no flags and start
        // id 1, which is when it goes to the foreground.
        ServiceController<UploadForegroundService> controller = Robolectric.buildService(UploadForegroundService.class, started).create().startCommand(0, 1);
        UploadForegroundService service = controller.get();
        assertSame(service, UploadForegroundService.instance);
        assertSame(notification, Shadows.shadowOf(service).getLastForegroundNotification());

        // `stop` is static, so the caller needs no service reference; it must clear `instance` and
        // make the running service stop itself.
        UploadForegroundService.stop();
        assertNull(UploadForegroundService.instance);
        org.junit.Assert.assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    /** A sync or upload that ends before its foreground service has started still takes the notification away once it starts. */
    @Test
    public void stopBeforeTheServiceStartedEndsItWhenItStarts() {
        Context context = ApplicationProvider.getApplicationContext();
        Notification notification = new Notification.Builder(context, "sync").setContentTitle("Syncing").build();
        // `stop` comes before the intent is turned into a service, so nothing is running yet when
        // it is called.
        ForegroundService.start(context, 653, notification);
        ForegroundService.stop();
        // When the service is finally built and started, it must notice the earlier stop, stop
        // itself at once and leave `instance` null.
        ForegroundService sync = Robolectric.buildService(ForegroundService.class, Shadows.shadowOf((android.app.Application) context).getNextStartedService()).create().startCommand(0, 1).get();
        assertTrue(Shadows.shadowOf(sync).isStoppedBySelf());
        assertNull(ForegroundService.instance);

        // The upload service has its own static state and is checked the same way.
        UploadForegroundService.start(context, 7, notification);
        UploadForegroundService.stop();
        UploadForegroundService upload = Robolectric.buildService(UploadForegroundService.class, Shadows.shadowOf((android.app.Application) context).getNextStartedService()).create().startCommand(0, 1).get();
        assertTrue(Shadows.shadowOf(upload).isStoppedBySelf());
        assertNull(UploadForegroundService.instance);
    }

    /** On Android 7 to 11, "Download now" on the offline status screen holds the sync's notification in the foreground until the run ends (here without a network). */
    @Test
    public void offlineSyncHoldsItsNotificationUntilTheRunEnds() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // One stored account and no active network, so the sync starts but ends without a
        // transfer.
        AppUtils2.writeAccounts(context, new ArrayList<>(List.of(new Account("test-code"))));
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("entitlement_standard", true).commit();
        int sdk = Build.VERSION.SDK_INT;
        // `SDK_INT` is a static field shared by every later test in the JVM, so it is saved first
        // and restored in `finally`.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            // The sync service is bound before the screen is built, so the intents the screen
            // starts can go to that same controller.
            ServiceController<SyncService> sync = SyncStatsActivityTest.boundSyncService(context);
            SyncStatsActivity screen = Robolectric.buildActivity(SyncStatsActivity.class,
                    new Intent(context, SyncStatsActivity.class).putExtra("photoTransferSettingsMode", "offline")).setup().get();
            // The sync button opens a confirmation dialog, and its positive button starts the run.
            screen.findViewById(R.id.syncbtn).performClick();
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ServiceController<ForegroundService> foreground = null;
            // Drains every service intent the screen started. A `ForegroundService` intent builds
            // a new service; any other intent is delivered to the bound sync service.
            for (Intent started; (started = Shadows.shadowOf(screen).getNextStartedService()) != null; ) {
                if (started.getComponent().getClassName().equals(ForegroundService.class.getName())) {
                    foreground = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);
                } else {
                    sync.withIntent(started).startCommand(0, 1);
                }
            }
            assertSame(foreground.get(), ForegroundService.instance);
            // 653 is the id the sync's notification is posted under, the same one the second test
            // uses.
            assertEquals(653, Shadows.shadowOf(foreground.get()).getLastForegroundNotificationId());
            // `waitFor` polls until the run has ended and the foreground service has cleared
            // `instance`.
            ThumbnailActivityTest.waitFor(() -> ForegroundService.instance == null);
            assertTrue(Shadows.shadowOf(foreground.get()).isStoppedBySelf());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
