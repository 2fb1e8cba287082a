/*
 * Robolectric tests of offline sync, moving the download location and photo upload, run against a
 * local PhotoServiceServer whose drive folder gets fresh sample albums before each test. The setup
 * resets WorkManager and the static storage-root fields, starts the server and signs the test
 * account in against it. The teardown cancels WorkManager work, waits until none is running, then
 * stops the server and the shared executor. Tests run SyncWorker directly, or drive activities and
 * a bound SyncService through Robolectric. They then check the server's drive, the download
 * folder, preferences, views or notifications, and polled conditions go through await.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.bravazo.skyfolio.data.SnapImage;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import com.bravazo.sharedlibrary.FakeMediaStore;

import photoservice.PhotoServiceServer;
import unnamed.AppUtils2;
import unnamed.BackgroundWorkManager;
import unnamed.UploadQueue;
import unnamed.UploadStateStore;

/**
 * Offline sync and upload against the photo service's replacement server, whose drive holds the
 * albums Holiday (3 photos) and Garden (2 photos).
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {
    /**
     * JUnit creates a new temporary root for each test and deletes it afterwards, so the drive,
     * the old and new download locations and the shared photos never carry over between tests.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * One thread shared by the whole test: runWorker runs doWork on it and hands it to
     * WorkerParameters as the background executor. stop() shuts it down, so a test instance cannot
     * reuse it after teardown.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private Context context;
    private PhotoServiceServer server;
    private File drive;

    @Before
    public void signIn() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // Runs before anything here signs in or writes preferences, so the WorkManager this test
        // uses is set up before sign-in.
        SyncWorkerScheduleTest.freshWorkManager(context);
        // The download folder an earlier test's files directory left in the process-wide cache.
        SDKHelper.cachedStorageRoot = null;
        SDKHelper.defaultStorageRoot = null;
        // The drive is created and filled before the server starts over it. The server must be
        // running before signIn, because signIn stores server.getBaseUrl() in the preferences.
        drive = folder.newFolder("drive");
        PhotoServiceServer.writeSamples(drive);
        server = new PhotoServiceServer(drive, 0).start();
        signIn(context, server);
    }

    /** The test account signed in against the server, with the test's own purchase of the entitlement. */
    static void signIn(Context context, PhotoServiceServer server) throws Exception {
        // A phone on Wi-Fi (a device without a touchscreen counts as a TV, which keeps no offline copies).
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        // The active network is reported as a connected Wi-Fi network, type TYPE_WIFI, available
        // and connected.
        Shadows.shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // commit() writes synchronously, so the session fetch below already sees the server URL
        // and the entitlement flag.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("photoServiceUrl", server.getBaseUrl())
                .putBoolean("entitlement_standard", true).commit();
        Account account = new Account(PhotoServiceServer.TEST_CODE);
        // The test account is written as the only stored account, passed as a mutable ArrayList
        // rather than the immutable List.of.
        AppUtils2.writeAccounts(context, new ArrayList<>(List.of(account)));
        // The session is fetched off the main thread, as after the sign-in screen.
        Executors.newSingleThreadExecutor().submit(() -> account.getSession(context)).get();
    }

    /**
     * The order matters: work is cancelled first, then the test waits until none is RUNNING, and
     * only then is the server stopped. This keeps a worker still in flight from outliving its own
     * test.
     */
    @After
    public void stop() throws Exception {
        // Work that WorkManager still runs ends in this test, not in the next one.
        androidx.work.WorkManager.getInstance(context).cancelAllWork();
        await(() -> {
            try {
                // Queries the WorkInfos in state RUNNING and blocks on the returned future; an
                // empty list ends the wait.
                return androidx.work.WorkManager.getInstance(context).getWorkInfos(androidx.work.WorkQuery.Builder
                        .fromStates(List.of(androidx.work.WorkInfo.State.RUNNING)).build()).get().isEmpty();
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so failures of the future's
                // get() are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        server.stop();
        // shutdownNow also interrupts a doWork that may still be on the executor thread.
        background.shutdownNow();
    }

    /** Runs SyncWorker with the given tag on a worker thread, as WorkManager does. */
    ListenableWorker.Result runWorker(String tag) throws Exception {
        // Each call builds new parameters with a random id, no input data and the given tag
        // ("sync" or "auto" in these tests) as the only tag. The test's executor is passed as the
        // background executor.
        SyncWorker worker = new SyncWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(tag),
                new WorkerParameters.RuntimeExtras(), 0, background, null, null, null, null));
        // doWork runs off the test thread, as under WorkManager. get() blocks until it returns, so
        // callers can check files right after without waiting.
        return background.submit(worker::doWork).get();
    }

    /**
     * Walks the user files directory recursively and keeps .jpg files other than those ending in
     * "-Ti.jpg", mapping each path to its last-modified time. Two equal maps mean the same files
     * exist and none was rewritten. try-with-resources closes the directory stream.
     */
    private Map<String, Long> downloads() throws Exception {
        try (var files = Files.walk(SDKHelper.getUserFilesDirectory(context).toPath())) {
            return files.filter(p -> p.toString().endsWith(".jpg") && !p.toString().endsWith("-Ti.jpg"))
                    .collect(Collectors.toMap(Object::toString, p -> p.toFile().lastModified()));
        }
    }

    @Test
    public void syncDownloadsBothAlbumsOnceAndCountsThem() throws Exception {
        // Offline sync is switched on before the run, and commit() makes the worker see the
        // setting.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("synchronize", true).commit();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // 2GB free of 4GB
        assertEquals(ListenableWorker.Result.success(), runWorker("sync"));
        // Snapshot taken after the first run; five entries means one per sample photo of both
        // albums.
        Map<String, Long> first = downloads();
        assertEquals(5, first.size());
        // The -1 default tells an unset counter apart from a stored count; the worker must have
        // stored 5.
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(context).getInt("SyncPrints", -1));

        // The second run's result is not checked; only the unchanged snapshot below matters.
        runWorker("sync");
        assertEquals(first, downloads());
    }

    /** "Download now" on the offline status screen, confirmed, reaches the bound SyncService; waits until the run ends. */
    private SyncStatsActivity downloadNow(ServiceController<SyncService> service) throws Exception {
        // Opened in "offline" mode, and setup() takes the activity through create, start and
        // resume before the button is clicked.
        SyncStatsActivity activity = Robolectric.buildActivity(SyncStatsActivity.class,
                new Intent(context, SyncStatsActivity.class).putExtra("photoTransferSettingsMode", "offline")).setup().get();
        activity.findViewById(R.id.syncbtn).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirmation's message text is checked before it is accepted.
        assertEquals("Download the photos of the albums kept offline now?", ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains every service start the activity queued into the one bound controller, with flags
        // 0 and start id 1, so the run happens in the service the test holds.
        for (Intent started; (started = Shadows.shadowOf(activity).getNextStartedService()) != null; ) {
            service.withIntent(started).startCommand(0, 1);
        }
        // Both conditions must hold in the same check: the service's m_startTimer is null and
        // isLocked(3) is false.
        assertTrue(await(() -> service.get().m_startTimer == null && !unnamed.SyncLockHolder.INSTANCE.isLocked(3)));
        // Lets main-thread updates posted at the end of the run reach the views before the caller
        // reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void downloadNowKeepsTheChosenAlbumOfflineOnce() throws Exception {
        // Garden's sheet item took it out of offline sync.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("synchronize", true).putBoolean("syncR2FyZGVu", false).commit();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // 2GB free of 4GB
        // The same bound service serves both downloadNow calls, so the second run meets the state
        // the first one left.
        ServiceController<SyncService> service = SyncStatsActivityTest.boundSyncService(context);
        SyncStatsActivity screen = downloadNow(service);
        Map<String, Long> first = downloads();
        // Three files remain once the excluded album is skipped, and the next line checks they all
        // sit under the one album folder left in sync.
        assertEquals(3, first.size());
        assertTrue(first.keySet().stream().allMatch(path -> path.contains("/.SG9saWRheQ/")));
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.syncprints)).getText().toString().startsWith("3 ("));
        // The sync time label must no longer show the "never" string after a completed run.
        assertTrue(!context.getString(R.string.never).equals(((android.widget.TextView) screen.findViewById(R.id.synctime)).getText().toString()));
        // A second confirmed run must leave paths and modification times unchanged.
        downloadNow(service);
        assertEquals(first, downloads());
    }

    /** A new download location, confirmed, takes the offline photos kept at the old one along, then is saved. */
    @Test
    public void changingTheDownloadLocationMovesTheOfflinePhotos() throws Exception {
        File old = folder.newFolder("old"), chosen = folder.newFolder("new");
        // The photo sits under APP_FOLDER/files inside the old location, which is where the move
        // is expected to take it from.
        File photo = new File(old, DownloadLocationActivity.APP_FOLDER + "/files/a.jpg");
        photo.getParentFile().mkdirs();
        Files.copy(new File(drive, "Holiday/beach1.jpg").toPath(), photo.toPath());
        // The current location points at the old folder, so the photo above is what has to be
        // moved.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("storageLocation", old.getPath()).commit();
        DownloadLocationActivity screen = Robolectric.buildActivity(DownloadLocationActivity.class).setup().get();
        screen.spinner.setSelection(screen.options.size() - 1); // Custom
        // Lets the spinner's selection handling run on the main looper before the custom path is
        // typed into the field.
        ShadowLooper.idleMainLooper();
        ((android.widget.EditText) screen.findViewById(R.id.settings_targetfield)).setText(chosen.getPath());
        screen.findViewById(R.id.buttonSave).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving and confirming starts the move screen for a result, and the test starts it by
        // hand from that intent.
        Intent move = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        LocationMoveActivity moving = Robolectric.buildActivity(LocationMoveActivity.class, move).setup().get();
        // Waits until the move activity finishes by itself, and only then checks for the copy at
        // the new location.
        assertTrue(await(moving::isFinishing));
        assertTrue(new File(chosen, DownloadLocationActivity.APP_FOLDER + "/files/a.jpg").exists());
        // The preference is checked only after the move's RESULT_OK is delivered back to the
        // location screen.
        Shadows.shadowOf(screen).receiveResult(move, android.app.Activity.RESULT_OK, null);
        assertEquals(chosen.getPath(), PreferenceManager.getDefaultSharedPreferences(context).getString("storageLocation", null));
    }

    /** Shares two photos to the uploader, presses Upload, and lets SyncService take the queue. */
    private void shareTwoPhotosAndUpload() throws Exception {
        // The upload album id and title are stored before the uploader opens;
        // destinationLinkOpensTheAlbumChoice shows the same pair coming from the album choice.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("UploadGallery", "R2FyZGVu")
                .putString("UploadGalleryTitleId", "R2FyZGVu").putString("UploadGalleryTitle", "Garden").commit();
        ArrayList<Uri> photos = new ArrayList<>();
        // Two copies of one sample photo under different names, so the server gets two separate
        // files.
        for (String name : new String[] {"new1.jpg", "new2.jpg"}) {
            File photo = new File(folder.getRoot(), name);
            Files.copy(new File(drive, "Holiday/beach1.jpg").toPath(), photo.toPath());
            photos.add(Uri.fromFile(photo));
        }
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setClass(context, UploaderActivity.class)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, photos)
                .putExtra("account", new Account(PhotoServiceServer.TEST_CODE));
        // The service is bound before the activity starts, so the start the Upload button queues
        // can be handed to this controller.
        ServiceController<SyncService> service = SyncStatsActivityTest.boundSyncService(context);
        UploaderActivity activity = Robolectric.buildActivity(UploaderActivity.class, share).setup().get();
        activity.findViewById(R.id.glyphUpload).performClick();
        // Only the first started service is passed on. The upload then runs asynchronously, so
        // callers have to wait for its effects.
        service.withIntent(Shadows.shadowOf(activity).getNextStartedService()).startCommand(0, 1);
    }

    /** The "Upload to <album>" link of the shared photos opens the album choice, whose pick becomes the destination. */
    @Test
    public void destinationLinkOpensTheAlbumChoice() throws Exception {
        File photo = new File(folder.getRoot(), "new1.jpg");
        Files.copy(new File(drive, "Holiday/beach1.jpg").toPath(), photo.toPath());
        UploaderActivity activity = Robolectric.buildActivity(UploaderActivity.class, new Intent(Intent.ACTION_SEND).setClass(context, UploaderActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo)).putExtra("account", new Account(PhotoServiceServer.TEST_CODE))).setup().get();
        android.widget.TextView link = activity.findViewById(R.id.destinationLabel);
        // A click on the destination label must start AlbumSelector.
        link.performClick();
        Intent choice = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumSelector.class.getName(), choice.getComponent().getClassName());
        // The album choice's result carries "id" and "title", and the label is built from the
        // title.
        Shadows.shadowOf(activity).receiveResult(choice, android.app.Activity.RESULT_OK, new Intent().putExtra("id", "R2FyZGVu").putExtra("title", "Garden"));
        assertEquals("Upload to Garden", link.getText().toString());
    }

    /**
     * Passes the condition to waitFor, then evaluates it once more and returns that value. Callers
     * can assert on the state after the wait whatever waitFor did.
     */
    private static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        ThumbnailActivityTest.waitFor(done);
        return done.getAsBoolean();
    }

    @Test
    public void uploadPutsTwoLocalPhotosInTheChosenAlbum() throws Exception {
        shareTwoPhotosAndUpload();
        File garden = new File(drive, "Garden");
        // Uploads land as files in the server's drive, so the test waits on the file system of the
        // Garden folder.
        assertTrue(await(() -> new File(garden, "new1.jpg").exists() && new File(garden, "new2.jpg").exists()));
    }

    @Test
    public void uploadQueueTabShowsEachQueuedPhotoWithItsThumbnail() throws Exception {
        File photo = new File(folder.getRoot(), "queued.jpg");
        Files.copy(new File(drive, "Holiday/beach1.jpg").toPath(), photo.toPath());
        com.bravazo.skyfolio.data.UploadData upload = new com.bravazo.skyfolio.data.UploadData();
        // The queue entry points at a local file by its file URI, which is where the row's
        // thumbnail comes from.
        upload.m_url = Uri.fromFile(photo).toString();
        // The entry is put straight into the bound service's upload list, with no upload actually
        // run.
        SyncStatsActivityTest.boundSyncService(context).get().m_uploads = new ArrayList<>(List.of(upload));
        UploaderActivity activity = Robolectric.buildActivity(UploaderActivity.class,
                new Intent(context, UploaderActivity.class).putExtra("TAB", 1)).setup().get();
        ShadowLooper.idleMainLooper();
        // The fragment in uploaderContainer holds the list that shows the queue.
        android.widget.ListView list = ((UploadingActivity) activity.getSupportFragmentManager().findFragmentById(R.id.uploaderContainer)).list;
        assertTrue(list.getAdapter() instanceof com.bravazo.skyfolio.adapters.UploadDataListAdapter);
        assertEquals(1, list.getAdapter().getCount());
        // The row is built with a null convertView, so the adapter has to inflate it and set the
        // thumbnail itself.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(((android.widget.ImageView) row.findViewById(R.id.thumbnail)).getDrawable() != null);
    }

    @Test
    public void failedUploadsPostANoticeThatOpensTheUploadQueue() throws Exception {
        // Stopping the server first makes both uploads fail.
        server.stop();
        shareTwoPhotosAndUpload();
        NotificationManager notices = context.getSystemService(NotificationManager.class);
        assertTrue(await(() -> Shadows.shadowOf(notices).getNotification(655) != null));
        // The notice's content PendingIntent is unwrapped to the Intent it was made from.
        Intent opens = Shadows.shadowOf(Shadows.shadowOf(notices).getNotification(655).contentIntent).getSavedIntent();
        assertEquals(UploaderActivity.class.getName(), opens.getComponent().getClassName());
        // The default 0 makes the test fail if the TAB extra is missing.
        assertEquals(1, opens.getIntExtra("TAB", 0));
    }

    @Test
    public void autoUploadPicksUpANewPhotoInMediaStore() throws Exception {
        // Auto upload is switched on with its target album id and title before the worker runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("autoupload", true)
                .putString("autouploadalbum", "R2FyZGVu").putString("autouploadalbumTitle", "Garden").commit();
        FakeMediaStore.install();
        File photo = new File(folder.newFolder("DCIM", "Camera"), "camera1.jpg");
        Files.copy(new File(drive, "Holiday/beach2.jpg").toPath(), photo.toPath());
        // Taken a minute ago: a file written within the last 10 s may still be growing.
        FakeMediaStore.addPhoto(context.getContentResolver(), photo.getPath(), System.currentTimeMillis() / 1000 - 60);
        // runWorker blocks until doWork returns, so the drive can be checked at once without
        // await.
        runWorker("auto");
        assertTrue(new File(drive, "Garden/camera1.jpg").exists());
    }

    /** Auto upload switched on in Settings > Upload, into the album chosen there: the system's MediaStore trigger for a new photo uploads it. */
    @Test
    public void instantUploadSendsANewMediaStorePhotoToTheChosenAlbum() throws Exception {
        FakeMediaStore.install();
        Shadows.shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
        // The Application's start of its background work (an earlier test's Application may hold it).
        BackgroundWorkManager.application = null;
        // The test's application context is cast to the app's Application class, so the test has
        // to run under it.
        BackgroundWorkManager.init((com.bravazo.skyfolio.Application) context, new UploadStateStore(context), new UploadQueue(context));
        SettingsDownloadActivity settings = Robolectric.buildActivity(SettingsDownloadActivity.class, new Intent(context, SettingsDownloadActivity.class)
                .putExtra("photoTransferSettingsMode", "upload").putExtra("account", new Account(PhotoServiceServer.TEST_CODE))).setup().get();
        settings.launchAutoUploadSetup(); // the auto upload switch's warning, confirmed with photo access
        // The album choice opened from the settings is started by hand from the intent the
        // settings queued.
        UploadLocationActivity albumChoice = Robolectric.buildActivity(UploadLocationActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        Spinner albums = albumChoice.findViewById(R.id.spinner1);
        for (int i = 0; i < albums.getCount(); i++) {
            // Picks the spinner item whose data title is Garden.
            if ("Garden".equals(((SnapImage) albums.getItemAtPosition(i)).m_data.get("title"))) albums.setSelection(i);
        }
        albumChoice.findViewById(R.id.buttonSave).performClick();
        ((android.preference.CheckBoxPreference) settings.findPreference("autouploadInstantly")).setChecked(true);
        // Turning on instant upload has to schedule a JobScheduler job with content trigger URIs,
        // and the test waits until it is pending.
        JobScheduler jobs = context.getSystemService(JobScheduler.class);
        assertTrue(await(() -> jobs.getAllPendingJobs().stream().anyMatch(job -> job.getTriggerContentUris() != null)));

        File photo = new File(folder.newFolder("DCIM", "Camera"), "camera1.jpg");
        Files.copy(new File(drive, "Holiday/beach2.jpg").toPath(), photo.toPath());
        // Dated a minute back, as in autoUploadPicksUpANewPhotoInMediaStore.
        Uri added = FakeMediaStore.addPhoto(context.getContentResolver(), photo.getPath(), System.currentTimeMillis() / 1000 - 60);
        // The system runs the job whose content trigger the new photo meets.
        JobInfo observer = jobs.getAllPendingJobs().stream().filter(job -> job.getTriggerContentUris() != null).findFirst().get();
        // Runtime extras carry the new photo's URI as the triggered content, as a
        // content-triggered job run would report it.
        WorkerParameters.RuntimeExtras trigger = new WorkerParameters.RuntimeExtras();
        trigger.triggeredContentUris = List.of(added);
        // The job's extras hold the WorkManager work spec id under "EXTRA_WORK_SPEC_ID", and
        // startWork runs that work with the trigger above.
        WorkManagerImpl.getInstance(context).startWork(observer.getExtras().getString("EXTRA_WORK_SPEC_ID"), trigger);
        assertTrue(await(() -> new File(drive, "Garden/camera1.jpg").exists()));
    }

    @Test
    public void autoUploadSettingsSaveTheChosenAlbum() throws Exception {
        UploadLocationActivity activity = Robolectric.buildActivity(UploadLocationActivity.class,
                new Intent(context, UploadLocationActivity.class).putExtra("account", new Account(PhotoServiceServer.TEST_CODE))).setup().get();
        Spinner albums = activity.findViewById(R.id.spinner1);
        for (int i = 0; i < albums.getCount(); i++) {
            // Picks the item whose data title is Holiday.
            if ("Holiday".equals(((SnapImage) albums.getItemAtPosition(i)).m_data.get("title"))) albums.setSelection(i);
        }
        activity.findViewById(R.id.buttonSave).performClick();
        // Saving must store the selected album's id as the auto upload album and then finish the
        // activity.
        assertEquals("SG9saWRheQ", PreferenceManager.getDefaultSharedPreferences(context).getString("autouploadalbum", null));
        assertTrue(activity.isFinishing());
    }
}
