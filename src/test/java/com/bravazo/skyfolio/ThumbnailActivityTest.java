/*
 * Tests the album thumbnail screen end to end against a local PhotoServiceServer that serves
 * sample folders from a temporary directory, so every action can be checked on the files
 * themselves. Setup writes the samples, starts the server and points the app's photoServiceUrl
 * preference at it. Teardown waits for the app's two task pools to drain before stopping the
 * server. Static helpers build the intent the album list sends (album, start), wait for thumbnails
 * (open), and drive the toolbar, overflow sheet and selection action bar. TestApplication reuses
 * waitFor and idle. The app's work runs on background pools and reports back on the main looper,
 * so waitFor idles that looper between polls.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.storage.Account;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import photoservice.PhotoServiceServer;
import unnamed.OneDriveUtils;

/** The thumbnail grid of an album on the photo service's replacement server, and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailActivityTest {
    /**
     * A new server is started for each test and stopped in stopServer; its base URL is the address
     * the app talks to.
     */
    private PhotoServiceServer server;
    /**
     * This temporary folder is what the server serves: each top-level folder is an album and each
     * file a photo, so assertions read the result straight from disk.
     */
    private File root;

    @Before
    public void startServer() throws Exception {
        // A phone: a touchscreen and mounted shared storage (Robolectric starts with neither).
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.touchscreen", true);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // writeSamples fills the root before the server starts. Port 0 is passed, and the URL
        // actually in use is read back through getBaseUrl.
        root = Files.createTempDirectory("drive").toFile();
        PhotoServiceServer.writeSamples(root);
        server = new PhotoServiceServer(root, 0).start();
        // commit rather than apply writes synchronously, so the test's first activity already
        // reads the server URL and the graphapi flag.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("photoServiceUrl", server.getBaseUrl()).putBoolean("graphapi", true).commit();
    }

    @After
    public void stopServer() throws InterruptedException {
        // The app's loads finish on this test's looper, not the next test's.
        waitFor(() -> idle(unnamed.BaseAsyncTask.executor) && idle(unnamed.BackgroundTask.executor));
        // The server stops only after both pools are idle or the 60 s wait has run out, so no
        // pending load is sent to a closed server.
        server.stop();
        // Each test is a new process: the repository singleton keeps the old application context.
        com.bravazo.skyfolio.operations.ImageRepository.resetInstance();
    }

    /**
     * A pool counts as idle when no worker is running and nothing is queued. The two reads are
     * separate, so the answer is a snapshot; callers poll it through waitFor.
     */
    static boolean idle(java.util.concurrent.ThreadPoolExecutor executor) {
        return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
    }

    /** Opens the album (start) and waits for its thumbnails. */
    static ThumbnailActivity open(String folder) throws Exception {
        ThumbnailActivity activity = start(folder);
        GridView grid = activity.findViewById(R.id.gridImages);
        // Waiting for a count above zero also skips an adapter that is set but still empty. A
        // failed or empty album never meets this condition, so the tests for those use start
        // instead of open.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return activity;
    }

    /** Opens the album as the album list does: its listing item as a SnapAlbum, with the account. */
    static ThumbnailActivity start(String folder) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, ThumbnailActivity.class);
        intent.putExtra("account", new Account(PhotoServiceServer.TEST_CODE));
        intent.putExtra("album", album(folder));
        // setup runs create, start and resume, so the album load is under way when this returns;
        // the caller awaits its outcome.
        return Robolectric.buildActivity(ThumbnailActivity.class, intent).setup().get();
    }

    /** The folder's listing item as a SnapAlbum, as the album list hands it on. */
    static SnapAlbum album(String folder) throws Exception {
        // The listing id is the folder path as UTF-8 in URL-safe Base64 without padding.
        // favoritesOfTheIndexAreMarkedInTheThumbnails encodes photo ids the same way.
        String id = Base64.getUrlEncoder().withoutPadding().encodeToString(folder.getBytes("UTF-8"));
        // This is a minimal listing item: the folder facet marks it as a folder, with childCount
        // fixed at 3 whatever the folder holds. The name is spliced into the JSON text unescaped,
        // so folder must contain no quote or backslash.
        SnapImage item = OneDriveUtils.toSnapImage(ApplicationProvider.getApplicationContext(), new JSONObject("{\"id\":\"" + id + "\",\"name\":\"" + folder + "\",\"folder\":{\"childCount\":3}}"), 0, null);
        return item.toAlbum();
    }

    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 60 s. The condition is checked before each sleep, so one
        // that is already true returns at once. After the deadline it returns without failing, and
        // the caller's next assertion reports the failure.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(20);
            // Each round runs what background work has posted to the main looper; otherwise those
            // results would not run while the test thread waits.
            ShadowLooper.idleMainLooper();
        }
    }

    /** The message of the dialog shown last, or null. */
    static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.View message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // Returns null when no dialog was shown or the latest one has no TextView under
        // android.R.id.message, so callers comparing with equals simply keep waiting.
        return message instanceof android.widget.TextView ? ((android.widget.TextView) message).getText().toString() : null;
    }

    /** Clicks an item of the screen's toolbar menu. */
    static void menu(ThumbnailActivity activity, int id) {
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.thumbnailLayoutHeader);
        // performIdentifierAction returns false when the menu has no such item or nothing handles
        // it, so the assertion catches a missing toolbar entry.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        // Runs what the click posted before the caller looks at the result.
        ShadowLooper.idleMainLooper();
    }

    /** Enters selection mode from the overflow sheet and taps the first two thumbnails. */
    static ThumbnailActivity selectTwo(String folder) throws Exception {
        ThumbnailActivity activity = open(folder);
        sheet(activity, R.id.gotoHelp);
        GridView grid = activity.findViewById(R.id.gridImages);
        // Cells are tapped by position only, with a null view and an id equal to the position: the
        // first two cells, leaving the third photo of Holiday unselected.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        return activity;
    }

    /** Clicks an item of the selection mode's action bar. */
    static void action(ThumbnailActivity activity, int id) {
        // Selection mode must already be on, because _actionMode is read directly. The result is
        // ignored, unlike in menu, so clicking a disabled item (as
        // deleteIsOffWhenTheSelectionIsEmptiedAgain does) does not fail here.
        activity._actionMode.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the overflow sheet and clicks one of its entries. */
    static void sheet(ThumbnailActivity activity, int id) {
        menu(activity, R.id.actionbarOverflow);
        // The sheet that menu just opened is the latest dialog; an id missing from it makes
        // findViewById return null and this line throw.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The remote's play key while the grid has no adapter (an album that could not be loaded) is taken without a crash. */
    @Test
    public void playKeyWithoutLoadedPhotosIsTaken() throws Exception {
        ThumbnailActivity activity = start("Gone");
        // The listing for Gone ends in the request error dialog, so that dialog is awaited instead
        // of thumbnails.
        waitFor(() -> activity.getString(R.string.error_api_request).equals(dialogMessage()));
        org.junit.Assert.assertNull(((GridView) activity.findViewById(R.id.gridImages)).getAdapter());
        // onKeyDown must report the key as handled even while the adapter is null.
        assertTrue(activity.onKeyDown(android.view.KeyEvent.KEYCODE_MEDIA_PLAY, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MEDIA_PLAY)));
    }

    @Test
    public void albumShowsItsThumbnails() throws Exception {
        ThumbnailActivity activity = open("Holiday");
        GridView grid = activity.findViewById(R.id.gridImages);
        // Three cells, one for each of Holiday's sample photos (beach1.jpg to beach3.jpg).
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Holiday", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.thumbnailLayoutHeader)).getTitle());
        // Each cell's picture is the thumbnail the server made.
        android.widget.ImageView picture = (android.widget.ImageView) ((android.view.ViewGroup) grid.getChildAt(2)).getChildAt(0);
        // The cell's picture is filled asynchronously, so the test waits until the drawable is a
        // bitmap with pixels.
        waitFor(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap() != null);
        // The bitmap's own height is checked, not the view's, so the value comes from the image
        // the server sent.
        assertEquals(48, ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void rawFileWithAnUpperCaseExtensionIsShown() throws Exception {
        // A camera's RAW file: the service gives it no image or photo facet, only its name.
        Files.copy(new File(root, "Holiday/beach1.jpg").toPath(), new File(root, "Holiday/DSC_0001.NEF").toPath());
        ThumbnailActivity activity = open("Holiday");
        // The copy of beach1.jpg named DSC_0001.NEF brings Holiday from three photos to four, so
        // the name alone is enough for it to be listed.
        assertEquals(4, ((GridView) activity.findViewById(R.id.gridImages)).getAdapter().getCount());
    }

    @Test
    public void shareSelectedHandsContentUrisToTheChooser() throws Exception {
        ThumbnailActivity activity = selectTwo("Holiday");
        action(activity, R.id.shareimage);
        // The files are prepared before the chooser starts, so its start is awaited with peek,
        // which leaves it queued for the get below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the real send intent in EXTRA_INTENT; two selected photos give two
        // stream uris.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        java.util.ArrayList<android.net.Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The content scheme shows the photos are handed on through a content provider, not as
        // file paths.
        assertEquals("content", uris.get(0).getScheme());
    }

    @Test
    public void downloadSelectedSavesTheFiles() throws Exception {
        ThumbnailActivity activity = selectTwo("Holiday");
        // The toolbar's selection item that saves the same way (copyImages) says so.
        activity.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        android.view.MenuItem save = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.thumbnailLayoutHeader)).getMenu().findItem(R.id.selectMenuDownloadPast);
        assertEquals(activity.getString(R.string.menu_savelocally), save.getTitle().toString());
        action(activity, R.id.download);
        File folder = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "SkyFolio");
        // The test waits for both files, an activity that is still alive and a toast, so the save
        // has finished and reported before sizes are compared.
        waitFor(() -> folder.list() != null && folder.list().length == 2 && !activity.isDestroyed() && ShadowToast.getTextOfLatestToast() != null);
        for (File saved : folder.listFiles()) {
            // Each saved file is matched by name to its source in Holiday and must have the same
            // byte count.
            assertEquals(new File(root, "Holiday/" + saved.getName()).length(), saved.length());
        }
        assertEquals(2, folder.list().length);
    }

    @Test
    public void deleteSelectedRemovesThemFromTheServer() throws Exception {
        // A long press starts the selection with the pressed photo; a tap adds another.
        ThumbnailActivity activity = open("Holiday");
        GridView grid = activity.findViewById(R.id.gridImages);
        // showContextMenuForChild plays the long press on the first cell; then position 1 is
        // tapped to add it.
        grid.showContextMenuForChild(grid.getChildAt(0));
        grid.performItemClick(null, 1, 1);
        assertEquals(2, activity.getSelectedImages().size());
        action(activity, R.id.delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs in the background after the confirm click, so Holiday is polled until only
        // one of its three files remains.
        waitFor(() -> new File(root, "Holiday").list().length == 1);
        assertEquals(1, new File(root, "Holiday").list().length);
    }

    /**
     * Once the system has deleted what a run that removes the album's own folder asked for (the
     * consent's result, request 782), the emptied folder is pruned and the screen closes for its
     * caller to refresh.
     */
    @Test
    public void deletingTheAlbumsFolderClosesTheScreen() throws Exception {
        ThumbnailActivity activity = open("Holiday");
        // A temporary folder whose only content is an empty subfolder, so pruning can remove the
        // whole tree.
        File folder = Files.createTempDirectory("Camera").toFile();
        new File(folder, "empty").mkdir();
        java.util.ArrayList folders = new java.util.ArrayList();
        folders.add(new unnamed.DeviceFolder("7", "7", folder.getPath()));
        // pendingDeletion is the static state the consent result reads: no media items, this one
        // folder, an empty list and true.
        com.bravazo.sharedlibrary.LocalMediaDeleter.pendingDeletion = new unnamed.PendingDeletion(java.util.Collections.emptyList(), folders, new java.util.ArrayList(), true);
        // RESULT_OK with no data is the reply the system gives once it has carried out the
        // deletion.
        activity.onActivityResult(782, android.app.Activity.RESULT_OK, null);
        waitFor(activity::isFinishing);
        assertFalse(folder.exists());
        // RESULT_REFRESH is the code the caller gets back so that it reloads.
        assertEquals(Constants.RESULT_REFRESH, shadowOf(activity).getResultCode());
    }

    /** The album's photos marked favorite in the photo index are the ones its thumbnails mark. */
    @Test
    public void favoritesOfTheIndexAreMarkedInTheThumbnails() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // These use the same encoding as album ids, so they are the ids of Holiday/beach2.jpg and
        // Holiday/beach1.jpg as the grid knows them.
        String favorite = Base64.getUrlEncoder().withoutPadding().encodeToString("Holiday/beach2.jpg".getBytes("UTF-8"));
        String other = Base64.getUrlEncoder().withoutPadding().encodeToString("Holiday/beach1.jpg".getBytes("UTF-8"));
        // The favorites are stored under the scope key built from the album's data, and the screen
        // must rebuild the same key to find them.
        unnamed.AccountRef scope = unnamed.SharedUtils.buildScopeKey(context, album("Holiday").m_data);
        // The app imports favorites on its write queue, off the main thread.
        Thread migrate = new Thread(() -> com.bravazo.sharedlibrary.PhotoIndexSync.migrateFavorites(context, scope, java.util.Set.of(favorite), new File(root, "favorites")));
        migrate.start();
        // join makes sure the import is finished before the screen opens, so the screen's index
        // read sees it.
        migrate.join();
        ThumbnailActivity activity = open("Holiday");
        // The index read is separate from the thumbnail load, so its flag is awaited after open
        // returns.
        waitFor(() -> activity._indexLoaded);
        assertTrue(activity._gridState.contains(favorite));
        assertFalse(activity._gridState.contains(other));
    }

    @Test
    public void selectionBarsSelectAllSelectsEveryPhotoThenNone() throws Exception {
        ThumbnailActivity activity = selectTwo("Holiday");
        // The same action item toggles: with two of three photos selected, the first click selects
        // all three and the second clears them.
        action(activity, R.id.menu_overflow);
        assertEquals(3, activity.getSelectedImages().size());
        action(activity, R.id.menu_overflow);
        assertEquals(0, activity.getSelectedImages().size());
    }

    @Test
    public void deleteIsOffWhenTheSelectionIsEmptiedAgain() throws Exception {
        ThumbnailActivity activity = selectTwo("Holiday");
        GridView grid = activity.findViewById(R.id.gridImages);
        // Tapping the two selected cells again deselects them both, leaving an empty selection
        // while selection mode stays open.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        action(activity, R.id.delete);
        assertFalse(activity._actionMode.getMenu().findItem(R.id.delete).isEnabled());
        // beach1.jpg is still on the server, so the click on delete removed nothing.
        assertTrue(new File(root, "Holiday/beach1.jpg").exists());
    }

    @Test
    public void createAlbumMakesAFolderOnTheServer() throws Exception {
        ThumbnailActivity activity = open("Holiday");
        sheet(activity, R.id.gotoSend);
        // Robolectric records started activities without launching them, so the recorded intent is
        // built into CreateAlbumActivity here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CreateAlbumActivity create = Robolectric.buildActivity(CreateAlbumActivity.class, intent).setup().get();
        android.widget.TextView location = create.findViewById(R.id.createAlbumLocation);
        // The location label is filled after a load, so it is awaited before a name is typed.
        waitFor(() -> location.getText().toString().equals("In: Holiday"));
        assertEquals("In: Holiday", location.getText().toString());
        ((android.widget.EditText) create.findViewById(R.id.createAlbumName)).setText("Trip");
        create.findViewById(R.id.createAlbumOk).performClick();
        // The new folder appears under Holiday, the album the screen was opened from.
        waitFor(() -> new File(root, "Holiday/Trip").isDirectory());
        assertTrue(new File(root, "Holiday/Trip").isDirectory());
    }

    @Test
    public void renameAlbumRenamesTheFolderOnTheServer() throws Exception {
        ThumbnailActivity activity = open("Garden");
        // The gotoWallpaper entry opens the dialog whose entry_text holds the new album name.
        sheet(activity, R.id.gotoWallpaper);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.entry_text)).setText("Yard");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The folder itself is renamed: Yard holds Garden's photo and Garden no longer exists.
        waitFor(() -> new File(root, "Yard").isDirectory());
        assertTrue(new File(root, "Yard/garden1.jpg").isFile());
        assertFalse(new File(root, "Garden").exists());
    }

    @Test
    public void moveSelectedPutsThemInAnotherAlbum() throws Exception {
        ThumbnailActivity activity = selectTwo("Holiday");
        action(activity, R.id.move);
        MoveActivity move = Robolectric.buildActivity(MoveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // moveOk becomes enabled once the albums have loaded into the spinner.
        waitFor(() -> move.findViewById(R.id.moveOk).isEnabled());
        android.widget.Spinner albums = move.findViewById(R.id.albums);
        // Garden is picked by the title in each SnapAlbum's data, not by its position in the list.
        for (int i = 0; i < albums.getCount(); i++) {
            if ("Garden".equals(((SnapAlbum) albums.getItemAtPosition(i)).m_data.get("title"))) albums.setSelection(i);
        }
        move.findViewById(R.id.moveOk).performClick();
        // Garden starts with two photos, so the two moved ones make four, and Holiday keeps one of
        // its three. The test also waits for MoveActivity to finish.
        waitFor(() -> new File(root, "Garden").list().length == 4 && move.isFinishing());
        assertEquals(4, new File(root, "Garden").list().length);
        assertEquals("The photos are now in the album.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(root, "Holiday").list().length);
    }

    @Test
    public void exportSavesTheAlbumLocally() throws Exception {
        ThumbnailActivity activity = open("Garden");
        sheet(activity, R.id.gotoPastClipboard);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog starts ExportActivity, which is then built from the recorded
        // intent.
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The test stops waiting at whichever comes first, two update statements (one per Garden
        // photo) or the activity finishing; the counts below check both.
        waitFor(() -> export.isFinishing() || shadowOf(export.getContentResolver()).getUpdateStatements().size() == 2);
        // From API 29 each photo goes into the media store under DCIM/<album>.
        java.util.List<org.robolectric.shadows.ShadowContentResolver.InsertStatement> saved = shadowOf(export.getContentResolver()).getInsertStatements();
        assertEquals(2, saved.size());
        assertEquals("DCIM/Garden", saved.get(0).getContentValues().getAsString("relative_path"));
        assertEquals(2, shadowOf(export.getContentResolver()).getUpdateStatements().size());
    }

    /** The media store reads the date taken in milliseconds: an exported photo is dated now, not in 1970. */
    @Test
    public void exportDatesThePhotosTakenNow() throws Exception {
        // now is read before anything starts, so a date in milliseconds written during the export
        // falls between it and the second clock read; a date in seconds would be about a thousand
        // times too small.
        long now = System.currentTimeMillis();
        ThumbnailActivity activity = open("Garden");
        sheet(activity, R.id.gotoPastClipboard);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> export.isFinishing() || shadowOf(export.getContentResolver()).getUpdateStatements().size() == 2);
        long taken = shadowOf(export.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsLong("datetaken");
        assertTrue(taken >= now && taken <= System.currentTimeMillis());
    }

    @Test
    public void tapOnAPhotoOpensTheGalleryAtIt() throws Exception {
        ThumbnailActivity activity = open("Holiday");
        GridView grid = activity.findViewById(R.id.gridImages);
        // Taps the second cell with its view; the gallery must open at that photo, whose id is
        // passed as selectedImage.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(activity.getImageAt(1).get("id"), gallery.getStringExtra("selectedImage"));
    }

    /** The opened photo's menu Share downloads the service photo and hands its content uri on. */
    @Test
    public void shareInTheGalleryHandsTheServicePhotoToTheChooser() throws Exception {
        ThumbnailActivity activity = open("Holiday");
        GridView grid = activity.findViewById(R.id.gridImages);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // GalleryActivityTest.started builds the gallery from the recorded start intent.
        GalleryActivity gallery = GalleryActivityTest.started(shadowOf(activity).getNextStartedActivity());
        // editButton opens the popup, and its Share item is clicked through the shadow's listener.
        gallery.editButton.performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_share));
        // GalleryActivityTest.play waits until the gallery has started the chooser.
        GalleryActivityTest.play(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0)).getScheme());
        GalleryActivityTest.stopLast();
    }

    @Test
    public void anAlbumGoneFromTheServerShowsTheAppsError() throws Exception {
        ThumbnailActivity activity = start("Nowhere");
        waitFor(() -> activity.getString(R.string.error_api_request).equals(dialogMessage()));
        assertEquals(activity.getString(R.string.error_api_request), dialogMessage());
        // With no adapter, the grid's own count is 0, which shows no cell was added.
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridImages)).getCount());
    }

    @Test
    public void trialBannerSaysHowManyTrialDaysAreLeft() throws Exception {
        // As PaywallTest: the store first saw this customer three days ago, of a seven-day trial.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("trial_days", 7));
        // First seen 3 × 86,400,000 ms ago is three days; with trial_days 7 the banner must read 4
        // days left.
        com.revenuecat.purchases.Purchases.setFirstSeenForTest(new java.util.Date(System.currentTimeMillis() - 3 * 86400000L));
        try {
            unnamed.IapManager.registerGooglePlayUser(PaywallTest.online(), "user");
            // Registration completes asynchronously, so the trial state is awaited before the
            // screen opens.
            waitFor(() -> unnamed.IapManager.isOnTrial(ApplicationProvider.getApplicationContext()));
            ThumbnailActivity activity = open("Holiday");
            assertTrue(PaywallTest.text(activity, R.id.trialtext).contains("4 days left"));
        } finally {
            // resetBilling runs even when an assertion fails, so this customer's billing state
            // does not reach later tests.
            new PaywallTest().resetBilling();
        }
    }

    @Test
    public void upgradeWithoutTheWebsitePricesClosesTheLoadingDialogAndOpensNoPaywall() throws Exception {
        // A registered billing user without a purchase is offered the upgrade in the sheet; the
        // paywall waits for the website's prices, which don't come (pp_load is off).
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("new_trial_banner", true));
        try {
            PreferenceManager.getDefaultSharedPreferences(PaywallTest.online()).edit().putString("iap_registered_user", "user").commit();
            ThumbnailActivity activity = open("Holiday");
            sheet(activity, R.id.gotoUpgrade);
            // The upgrade entry shows this loading dialog first; its type is checked before the
            // test waits for it to close.
            android.app.Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof unnamed.AlertDialog2);
            // A paywall would open as the loading dialog closes.
            waitFor(() -> !loading.isShowing());
            ShadowLooper.idleMainLooper();
            assertFalse(loading.isShowing());
            // Nothing was started: without prices the screen opens no paywall.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            // Remote config defaults outlive the test in this JVM, so the flag is set back in
            // finally.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("new_trial_banner", false));
            new PaywallTest().resetBilling();
        }
    }

    @Test
    public void upgradeLoadsTheWebsitePricesAndOpensThePaywallWithThem() throws Exception {
        // The service turns pp_load on and names the plans' price ids; the pricing stand-in prices them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("new_trial_banner", true, "pp_load", true,
                "pp_sub", "sub_monthly", "pp_lifetime", "lifetime", "pp_pro", "pro", "pp_upgrade", "upgrade"));
        // The pricing server serves prices.json; start(0) returns its URL, which is saved as
        // pricingServiceUrl.
        pricing.PricingServer prices = new pricing.PricingServer(new File("stubs/pricing/prices.json"));
        try {
            PreferenceManager.getDefaultSharedPreferences(PaywallTest.online()).edit().putString("iap_registered_user", "user")
                    .putString("pricingServiceUrl", prices.start(0)).commit();
            ThumbnailActivity activity = open("Holiday");
            sheet(activity, R.id.gotoUpgrade);
            // Prices are loaded before the paywall starts, so the paywall's start is awaited.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            com.bravazo.sharedlibrary.IAPActivity paywall = Robolectric.buildActivity(com.bravazo.sharedlibrary.IAPActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            // $2.99 and $49.99 in the data file, less the 10% the app asks for a user whose trial is over
            assertEquals("$2.69", PaywallTest.text(paywall, com.bravazo.sharedlibrary.R.id.poffer1_price));
            // 2.99 × 0.9 = 2.691, shown as $2.69; 49.99 × 0.9 = 44.991, shown as $44.99.
            assertEquals("$44.99", PaywallTest.text(paywall, com.bravazo.sharedlibrary.R.id.poffer3_price));
        } finally {
            prices.stop();
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("new_trial_banner", false, "pp_load", false));
            // listener is a static field, so it is cleared before the next test.
            unnamed.IapManager2.listener = null;
            new PaywallTest().resetBilling();
        }
    }

    /** Each row of the sort sheet names its sort; the one that reads "Name, Z to A" sorts so. */
    @Test
    public void sortSheetRowsReadAsTheySort() throws Exception {
        ThumbnailActivity activity = open("Holiday");
        // Clicking the title opens the sort sheet.
        activity.findViewById(R.id.title).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // Every one of the eleven sort rows must carry a non-empty label.
        for (int id : new int[] {R.id.sortNameDown, R.id.sortNameUp, R.id.sortTakenDown, R.id.sortTakenUp, R.id.sortMediaTypeDown,
                R.id.sortMediaTypeUp, R.id.sortSizeDown, R.id.sortSizeUp, R.id.sortCustomDown, R.id.sortCustomUp, R.id.sortDate})
            assertFalse(((BottomSheetItem) sheet.findViewById(id)).getText().toString().isEmpty());
        BottomSheetItem row = sheet.findViewById(R.id.sortMediaTypeUp);
        // The row with id sortMediaTypeUp carries the label Name, Z to A, and clicking it must
        // order the names descending.
        assertEquals("Name, Z to A", row.getText().toString());
        row.performClick();
        // The list before the sort may already begin with beach3.jpg (its files are written in turn): the whole order is awaited.
        SelectAlbumActivityTest.await(() -> activity.getImageAt(2) != null && "beach3.jpg beach2.jpg beach1.jpg".equals(activity.getImageAt(0).get("name") + " " + activity.getImageAt(1).get("name") + " " + activity.getImageAt(2).get("name")));
        assertEquals("beach3.jpg beach2.jpg beach1.jpg", activity.getImageAt(0).get("name") + " " + activity.getImageAt(1).get("name") + " " + activity.getImageAt(2).get("name"));
        // After this sort, the sort label shows the menu_sort_random string.
        assertEquals(activity.getString(R.string.menu_sort_random), ((android.widget.TextView) activity.findViewById(R.id.viewSort)).getText().toString());
    }

    /** The album sheet's Filter rows read as they filter: Folders keeps the subfolder; Videos, matching nothing, says so. */
    @Test
    public void filterSheetRowsReadAsTheyFilter() throws Exception {
        // A subfolder Trip holding one photo is added to Holiday, so the Folders filter has
        // exactly one item to keep.
        new File(root, "Holiday/Trip").mkdir();
        Files.copy(new File(root, "Garden/garden1.jpg").toPath(), new File(root, "Holiday/Trip/t.jpg").toPath());
        ThumbnailActivity activity = open("Holiday");
        sheet(activity, R.id.gotoSettings);
        // filterlivephotos is the row whose label reads Folders.
        BottomSheetItem folders = ShadowDialog.getLatestDialog().findViewById(R.id.filterlivephotos);
        assertEquals("Folders", folders.getText().toString());
        folders.performClick();
        GridView grid = activity.findViewById(R.id.gridImages);
        // The filter reloads the grid, so the count of 1 is awaited before the item is read.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("Trip", activity.getImageAt(0).get("title"));
        sheet(activity, R.id.gotoSettings);
        ShadowDialog.getLatestDialog().findViewById(R.id.filtervideos).performClick();
        android.widget.TextView empty = activity.findViewById(R.id.empty);
        // Videos matches none of Holiday's jpg files nor the Trip folder, so the grid empties and
        // the empty label names the filter.
        waitFor(() -> grid.getAdapter().getCount() == 0);
        assertEquals("No photos in Videos", empty.getText().toString());
    }

    /** With the photo filter bar on, the bar takes the search field: its keyboard key becomes Done. */
    @Test
    public void filterBarTakesTheSearchField() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("photo_index_search_ui", true));
        try {
            ThumbnailActivity activity = open("Holiday");
            // The remote config default turns the filter bar on; updateFilterUi applies it to the
            // screen that is already open.
            activity.updateFilterUi();
            assertEquals(android.view.inputmethod.EditorInfo.IME_ACTION_DONE, ((android.widget.EditText) activity.findViewById(R.id.searchinput)).getImeOptions());
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("photo_index_search_ui", false));
        }
    }

    @Test
    public void anEmptyAlbumOpensAndSaysItIsEmpty() throws Exception {
        // An album folder with no files: the intent is built as in start, and the wait is for the
        // empty label, since open would wait for thumbnails that never come.
        new File(root, "Empty").mkdir();
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, ThumbnailActivity.class);
        intent.putExtra("account", new Account(PhotoServiceServer.TEST_CODE));
        intent.putExtra("album", album("Empty"));
        ThumbnailActivity activity = Robolectric.buildActivity(ThumbnailActivity.class, intent).setup().get();
        android.widget.TextView empty = activity.findViewById(R.id.empty);
        waitFor(() -> empty.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, empty.getVisibility());
        assertEquals("This album has no photos.", empty.getText().toString());
    }
}
