package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.bravazo.skyfolio.storage.Account;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import photoservice.PhotoServiceServer;
import unnamed.AppUtils2;

/**
 * Offline sync as WorkManager runs it: the "sync" worker downloads the drive's albums (the
 * replacement server's Holiday with 3 photos and Garden with 2) into the download location.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private Context context;
    private PhotoServiceServer server;

    @Before
    public void signIn() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        SyncWorkerScheduleTest.freshWorkManager(context);
        File drive = folder.newFolder("drive");
        PhotoServiceServer.writeSamples(drive);
        server = new PhotoServiceServer(drive, 0).start();
        signIn(context, server);
    }

    /** The test account signed in against the server, with the test's own purchase of the entitlement. */
    static void signIn(Context context, PhotoServiceServer server) throws Exception {
        // A phone on Wi-Fi (a device without a touchscreen counts as a TV, which keeps no offline copies).
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("photoServiceUrl", server.getBaseUrl())
                .putBoolean("entitlement_standard", true).commit();
        AppUtils2.writeAccounts(context, new ArrayList<>(List.of(new Account(PhotoServiceServer.TEST_CODE))));
    }

    @After
    public void stop() {
        server.stop();
        background.shutdownNow();
    }

    /** Runs SyncWorker with the given tag on a worker thread, as WorkManager does. */
    ListenableWorker.Result runWorker(String tag) throws Exception {
        SyncWorker worker = new SyncWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(tag),
                new WorkerParameters.RuntimeExtras(), 0, background, null, null, null, null));
        return background.submit(worker::doWork).get();
    }

    private Map<String, Long> downloads() throws Exception {
        try (var files = Files.walk(SDKHelper.getUserFilesDirectory(context).toPath())) {
            return files.filter(p -> p.toString().endsWith(".jpg") && !p.toString().endsWith("-Ti.jpg"))
                    .collect(Collectors.toMap(Object::toString, p -> p.toFile().lastModified()));
        }
    }

    @Test
    public void syncDownloadsBothAlbumsOnceAndCountsThem() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("synchronize", true).commit();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // 2GB free of 4GB
        assertEquals(ListenableWorker.Result.success(), runWorker("sync"));
        Map<String, Long> first = downloads();
        assertEquals(5, first.size());
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(context).getInt("SyncPrints", -1));

        runWorker("sync");
        assertEquals(first, downloads());
    }
}
