package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AppUtils2;

/**
 * The status screen
 * shows the totals the last sync saved (SyncService.saveSyncStats).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncStatsActivityTest {

    @Test
    public void statusScreenShowsTheSavedCounts() {
        Context context = ApplicationProvider.getApplicationContext();
        SyncService.saveSyncStats(context, 2, 5, 4, 3L << 20, 7L << 20, true);
        SDKHelper.getUserFilesDirectory(context).mkdirs(); // the screen counts only an existing download folder
        boundSyncService(context);
        SyncStatsActivity activity = Robolectric.buildActivity(SyncStatsActivity.class,
                new Intent(context, SyncStatsActivity.class)).setup().get();
        assertEquals("2", ((TextView) activity.findViewById(R.id.syncfolders)).getText().toString());
        assertEquals("5 (3MB)", ((TextView) activity.findViewById(R.id.syncphotos)).getText().toString());
        assertEquals("4 (7MB)", ((TextView) activity.findViewById(R.id.syncprints)).getText().toString());
    }

    /** Before any sync (no download folder yet) the screen says the last sync was never and shows no empty totals. */
    @Test
    public void beforeAnySyncTheStatusScreenSaysNever() {
        Context context = ApplicationProvider.getApplicationContext();
        boundSyncService(context);
        SyncStatsActivity activity = Robolectric.buildActivity(SyncStatsActivity.class, new Intent(context, SyncStatsActivity.class)).setup().get();
        assertEquals(activity.getString(R.string.never), ((TextView) activity.findViewById(R.id.synctime)).getText().toString());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.syncstatscontainer).getVisibility());
    }

    @Test
    public void aSyncWithoutNetworkIsReportedOnTheStatusScreen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AppUtils2.writeAccounts(context, new ArrayList<>(List.of(new Account("test-code"))));
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // space enough: no low-space warning
        ServiceController<SyncService> service = boundSyncService(context);
        SyncStatsActivity activity = Robolectric.buildActivity(SyncStatsActivity.class,
                new Intent(context, SyncStatsActivity.class)).setup().get();
        // The charger goes in: the service is told "poweron".
        service.withIntent(new Intent(context, SyncService.class).putExtra("poweron", true)).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Auto offline didn't start since connection is not WIFI",
                ((TextView) activity.findViewById(R.id.synclabel)).getText().toString());
    }

    /** Opened for auto upload (Settings > Upload), the screen offers "Upload now" while its offline totals and buttons stay hidden. */
    @Test
    public void uploadModeOffersUploadNow() {
        Context context = ApplicationProvider.getApplicationContext();
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("autoupload", true).commit();
        boundSyncService(context);
        SyncStatsActivity activity = Robolectric.buildActivity(SyncStatsActivity.class,
                new Intent(context, SyncStatsActivity.class).putExtra("photoTransferSettingsMode", "upload")).setup().get();
        TextView button = activity.findViewById(R.id.syncbtn);
        org.junit.Assert.assertTrue(button.isShown());
        assertEquals("Upload now", button.getText().toString());
    }

    /** The created SyncService, whose binder the screens get when they bind to it. */
    static ServiceController<SyncService> boundSyncService(Context context) {
        ServiceController<SyncService> service = Robolectric.buildService(SyncService.class).create();
        // Robolectric hands a bound connection only the binder registered for the component.
        Shadows.shadowOf((Application) context).setComponentNameAndServiceForBindService(
                new ComponentName(context, SyncService.class), service.get().onBind(null));
        return service;
    }
}
