package com.bravazo.skyfolio;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/** The upload keeps its notification in the foreground until it stops. */
@RunWith(RobolectricTestRunner.class)
public class UploadForegroundServiceTest {

    @Test
    public void startPostsTheNotificationAndStopEndsTheService() {
        Context context = ApplicationProvider.getApplicationContext();
        Notification notification = new Notification.Builder(context, "sync").setContentTitle("Uploading").build();
        UploadForegroundService.start(context, 7, notification);
        Intent started = Shadows.shadowOf((android.app.Application) context).getNextStartedService();

        ServiceController<UploadForegroundService> controller = Robolectric.buildService(UploadForegroundService.class, started).create().startCommand(0, 1);
        UploadForegroundService service = controller.get();
        assertSame(service, UploadForegroundService.instance);
        assertSame(notification, Shadows.shadowOf(service).getLastForegroundNotification());

        UploadForegroundService.stop();
        assertNull(UploadForegroundService.instance);
        org.junit.Assert.assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
