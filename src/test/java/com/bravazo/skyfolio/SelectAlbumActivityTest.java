/*
 * Drives the album list end to end against a local PhotoServiceServer that serves sample folders
 * from a temporary directory. Before each test the app's static state is reset, the server is
 * started and the photoServiceUrl preference is pointed at it; after each test the server stops
 * and the TV sign-in remote-config defaults are set back. Most tests sign in by feeding a redirect
 * with the server's test code to LoginActivity's web view client, build the album list from the
 * intent that follows, and poll the main looper until the albums are loaded. They then act through
 * menus, sheets and dialogs and check the activity started next, or the preferences and files left
 * behind. The started helper drains the shadow's queue of started activities, so each started
 * intent can be found only once, and the order of lookups matters.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import com.bravazo.skyfolio.data.SnapImage;

import photoservice.PhotoServiceServer;

@RunWith(RobolectricTestRunner.class)
public class SelectAlbumActivityTest {
    /**
     * A new folder for each test holds the server's sample albums; tests add to it (a Pets album,
     * the picked photos) and read uploads back from it.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set in startServer and stopped in stopServer, so each test talks to its own server over its
     * own folder.
     */
    private PhotoServiceServer server;

    @Before
    public void startServer() throws Exception {
        // The static state is reset first, before this test's server and preferences exist.
        freshAppState();
        // The samples include at least the Garden and Holiday folders, with Garden/garden1.jpg and
        // Holiday/beach1.jpg, which later tests copy as ready-made photos.
        PhotoServiceServer.writeSamples(folder.getRoot());
        server = new PhotoServiceServer(folder.getRoot(), 0).start();
        Context context = ApplicationProvider.getApplicationContext();
        // commit, not apply, writes at once, so the activities built next read the server's URL;
        // sideload_warning is stored as true, as for a user past that notice.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("photoServiceUrl", server.getBaseUrl()).putBoolean("sideload_warning", true).commit();
    }

    @After
    public void stopServer() throws InterruptedException {
        // Stopping first means a load still running on the background executor fails rather than
        // reaching this server from a later test.
        server.stop();
        // The TV test's remote-config defaults name this test's server: later tests get the static defaults again.
        unnamed.FeatureFlags.remoteConfig().setDefaultsAsync(java.util.Map.of("tv_login_domain", "", "tv_login_repeat", 0, "tv_login_expire", 0));
    }

    /**
     * Each test is a new app process on a device, but all test classes share one JVM: drops what an
     * earlier test left in the app's static state (the account's repository with the old
     * application, slides handed to a gallery it never opened, the start-up flags) and gives this
     * test a fresh serial AsyncTask executor, as tasks of earlier tests may still run there (a
     * sign-in waits 12 s for the billing registration, a load on a stopped server).
     */
    static void freshAppState() {
        GalleryActivityTest.stopLast();
        com.bravazo.skyfolio.operations.ImageRepository.resetInstance();
        GalleryActivity.pendingRestoreImages = null;
        unnamed.WebLinkHelper.initialized = false; // set up once per process, for the first test's application
        // Runs the start-up set-up again for the current application, now that the web-link flag
        // above is cleared.
        unnamed.StartupInit.init(ApplicationProvider.getApplicationContext());
        // The new executor is a single thread, so this test's tasks still run one after another,
        // and nothing queued by an earlier test can delay them.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
    }

    /** Runs the main looper until done holds; gives up after 2 minutes, as a loaded machine is slow. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round drains the main looper's due tasks first, so results posted from background
        // threads reach the views, and only then tests the condition; rounds are 20 ms apart until
        // the 120000 ms deadline.
        for (long end = System.currentTimeMillis() + 120_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
        }
        // Reached only when the deadline passes without the condition holding.
        throw new AssertionError("timed out");
    }

    /** Signs in on LoginActivity as its sign-in page would (redirect with the code); returns the album list it opens. */
    static Intent signIn(Intent login, String code) throws InterruptedException {
        // setup runs the activity through create, start and resume, so its web view and client
        // exist before the redirect is fed to it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // onPageStarted is called directly with a redirect URL that carries the code, as the real
        // page would report it; the client takes the code from the URL.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "https://redirect.example/?code=" + code, null);
        // A one-element array lets the lambda keep the intent it finds, as a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // The exchange of the code runs in the background, so the album list starts only after
        // some rounds of await.
        await(() -> (next[0] = started(activity, SelectAlbumActivity.class)) != null);
        return next[0];
    }

    /** From the signed-out album list, any menu item starts the sign-in; returns the album list it leads to, once its albums are shown. */
    static SelectAlbumActivity signedInList() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        // Built with no account signed in, so the list starts signed out.
        SelectAlbumActivity start = Robolectric.buildActivity(SelectAlbumActivity.class, new Intent(context, SelectAlbumActivity.class)).setup().get();
        // Refresh is used here only because, signed out, it starts the sign-in instead of
        // reloading.
        shadowOf(start).clickMenuItem(R.id.menu_refresh);
        // TEST_CODE is the code the server accepts; signInWithAWrongCodeShowsTheAppsError shows
        // what happens with any other code.
        Intent next = signIn(started(start, LoginActivity.class), PhotoServiceServer.TEST_CODE);
        // The album list after sign-in is a new activity built from the intent LoginActivity
        // started, carrying its extras.
        SelectAlbumActivity list = Robolectric.buildActivity(SelectAlbumActivity.class, next).setup().get();
        // Done only once two or more albums show and loadTask is null, so no load still running
        // could change the adapter under the test's checks.
        await(() -> list.getAdapter2() != null && list.getAdapter2().getCount() >= 2 && list.loadTask == null);
        return list;
    }

    /** The first activity of the given class started since last asked (others, such as calibration, are skipped), or null. */
    static Intent started(Activity activity, Class<?> type) {
        // Each getNextStartedActivity call removes one intent from the shadow's queue, so skipped
        // intents of other classes are gone for later calls as well, and no intent is returned
        // twice.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            if (next.getComponent().getClassName().equals(type.getName())) return next;
        // Null when the queue empties without a match, which the negative tests assert on.
        return null;
    }

    /** Clicks a row of the list's menu sheet; returns the dialog it opens. */
    static android.app.Dialog menuSheetRow(SelectAlbumActivity list, int row) {
        // The overflow item opens the menu sheet, which becomes the latest dialog.
        shadowOf(list).clickMenuItem(R.id.menu_overflow);
        // The row is looked up in that sheet and clicked; the dialog the click opens then replaces
        // the sheet as the latest dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(row).performClick();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The title text a toolbar shows. */
    static android.widget.TextView toolbarTitle(androidx.appcompat.widget.Toolbar toolbar) {
        // Stays null if the toolbar has no TextView child, as when no title is set.
        android.widget.TextView title = null;
        // Each TextView child overwrites the last, so the last TextView child is the one returned.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof android.widget.TextView) title = (android.widget.TextView) toolbar.getChildAt(i);
        return title;
    }

    /**
     * The adapter's items are SnapImage maps; the title is read from their "title" key.
     */
    private static String title(SelectAlbumActivity list, int position) {
        return (String) ((SnapImage) list.getAdapter2().getItem(position)).get("title");
    }

    @Test
    public void signInOpensTheAlbumListOnTheServersFolders() throws Exception {
        SelectAlbumActivity list = signedInList();
        // The two sample folders come back as the first two albums, Garden ahead of Holiday.
        assertEquals("Garden", title(list, 0));
        assertEquals("Holiday", title(list, 1));
    }

    @Test
    public void clickingAnAlbumOpensItsThumbnails() throws Exception {
        SelectAlbumActivity list = signedInList();
        android.widget.AbsListView grid = list.getListView();
        // The test's own purchase: albums open only for an entitled user.
        PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("entitlement_standard", true).commit();
        // Position 1 is Holiday; its child view is passed as the clicked view, with 1 as the row
        // id too.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // With the entitlement stored, the click starts the thumbnail grid with the chosen album
        // as a serializable extra.
        Intent next = started(list, ThumbnailActivity.class);
        assertEquals("Holiday", ((SnapImage) next.getSerializableExtra("album")).get("title"));
    }

    @Test
    public void searchOpensTheSearchResultsAsAnAlbum() throws Exception {
        SelectAlbumActivity list = signedInList();
        PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("entitlement_standard", true).commit();
        // menu_search2 shows the list's own search bar and its field.
        shadowOf(list).clickMenuItem(R.id.menu_search2);
        list.searchField.setText("beach");
        list.findViewById(R.id.searchbutton).performClick();
        // The search album's id is SEARCH followed by the typed word.
        SnapImage search = (SnapImage) started(list, ThumbnailActivity.class).getSerializableExtra("album");
        assertEquals("SEARCHbeach", search.get("id"));
        // Once the search is sent the bar is hidden again.
        assertEquals(android.view.View.GONE, list.findViewById(R.id.searchbar).getVisibility());
    }

    /** The Upload item opens the uploader: its empty list's control opens the photo picker; two picked photos upload to the first album. */
    @Test
    public void uploadItemPicksTwoPhotosAndUploadsThem() throws Exception {
        SelectAlbumActivity list = signedInList();
        PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("entitlement_standard", true).commit();
        shadowOf(list).clickMenuItem(R.id.menu_upload);
        // The uploader is built from the intent the list started, so it gets the same extras.
        UploaderActivity uploader = Robolectric.buildActivity(UploaderActivity.class, started(list, UploaderActivity.class)).setup().get();
        // nothingSelected is the control shown while nothing is picked yet; clicking it asks for
        // photos by startActivityForResult.
        uploader.findViewById(R.id.nothingSelected).performClick();
        // The request is kept so the result below can be matched to it.
        Intent picker = shadowOf(uploader).getNextStartedActivityForResult().intent;
        android.content.ClipData picked = null;
        // Each picked photo is a copy of a sample JPEG in a new subfolder; the first Uri creates
        // the ClipData and the second is added as an item, so the result carries two Uris.
        for (String name : new String[] {"new1.jpg", "new2.jpg"}) {
            java.io.File photo = new java.io.File(folder.newFolder(), name);
            java.nio.file.Files.copy(new java.io.File(folder.getRoot(), "Holiday/beach1.jpg").toPath(), photo.toPath());
            if (picked == null) picked = android.content.ClipData.newRawUri(null, android.net.Uri.fromFile(photo));
            else picked.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(photo)));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // Delivers the picker's result with RESULT_OK, as the system would on return.
        shadowOf(uploader).receiveResult(picker, Activity.RESULT_OK, result);
        // The sync service is bound before the upload starts, so there is a running service for
        // its start command.
        org.robolectric.android.controller.ServiceController<SyncService> service = SyncStatsActivityTest.boundSyncService(ApplicationProvider.getApplicationContext());
        uploader.findViewById(R.id.glyphUpload).performClick();
        // Robolectric does not run started services, so the intent the uploader started is handed
        // to the bound service by hand, with start id 1.
        service.withIntent(shadowOf(uploader).getNextStartedService()).startCommand(0, 1);
        java.io.File garden = new java.io.File(folder.getRoot(), "Garden");
        // The upload is done when both files appear in the server's Garden folder, the first
        // album.
        await(() -> new java.io.File(garden, "new1.jpg").exists() && new java.io.File(garden, "new2.jpg").exists());
    }

    @Test
    public void withoutAPurchaseOrTrialAnAlbumDoesNotOpen() throws Exception {
        SelectAlbumActivity list = signedInList();
        android.widget.AbsListView grid = list.getListView();
        // No entitlement_standard is stored in this test, so the click on Holiday must not open
        // its grid.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(null, started(list, ThumbnailActivity.class));
    }

    @Test
    public void refreshShowsAnAlbumAddedOnTheServer() throws Exception {
        SelectAlbumActivity list = signedInList();
        // A new folder on the server's disk, with one photo copied from Garden, is a new album to
        // the server.
        java.io.File pets = new java.io.File(folder.getRoot(), "Pets");
        pets.mkdir();
        java.nio.file.Files.copy(new java.io.File(folder.getRoot(), "Garden/garden1.jpg").toPath(), new java.io.File(pets, "cat.jpg").toPath());
        // clickMenuItem returns true when the item's handler takes the click.
        assertTrue(shadowOf(list).clickMenuItem(R.id.menu_refresh));
        // Four albums after refresh, and loadTask null so the load has finished.
        await(() -> list.getAdapter2().getCount() == 4 && list.loadTask == null);
        // Pets lands at position 2, after Garden and Holiday.
        assertEquals("Pets", title(list, 2));
    }

    @Test
    public void signInWithAWrongCodeShowsTheAppsError() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Started directly, without an album list before it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
        // A code the server does not accept.
        shadowOf(login.webView).getWebViewClient().onPageStarted(login.webView, "https://redirect.example/?code=wrong", null);
        // Waits for both the error dialog and the cleared progress dialog, so the checks below see
        // the final state.
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && login.progressDialog == null);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.error_auth_expired), shadowOf(dialog).getMessage().toString());
        // A failed sign-in starts no album list.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** From a signed-in album list: Accounts, "Add account", sign-in; returns the accounts screen after it. */
    static AccountsActivity addAccount(SelectAlbumActivity list) throws InterruptedException {
        // Stored first, as the Accounts screen is behind the entitlement like the albums.
        PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("entitlement_standard", true).commit();
        // menu_login opens the accounts screen.
        shadowOf(list).clickMenuItem(R.id.menu_login);
        AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class, started(list, AccountsActivity.class)).setup().get();
        accounts.findViewById(R.id.addAccount).performClick();
        Intent login = started(accounts, LoginActivity.class);
        // signIn runs its own LoginActivity from this intent through to the album list it opens.
        signIn(login, PhotoServiceServer.TEST_CODE);
        // The accounts screen then gets RESULT_OK for that login intent, as when the sign-in
        // screen finishes.
        shadowOf(accounts).receiveResult(login, Activity.RESULT_OK, null);
        return accounts;
    }

    @Test
    public void addingAnAccountListsItAndMakesItCurrent() throws Exception {
        AccountsActivity accounts = addAccount(signedInList());
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(accounts);
        // userAccounts holds the added account's key, which must also be currentUser.
        String added = prefs.getString("userAccounts", null);
        assertEquals(added, prefs.getString("currentUser", null));
        // Two rows: the account from signedInList and the one just added.
        assertEquals(2, accounts.listView.getAdapter().getCount());
        // The key is URI-encoded to form the per-account name preference, which holds the server's
        // test user.
        assertEquals(PhotoServiceServer.TEST_USER, prefs.getString("currentUserName_" + android.net.Uri.encode(added), null));
    }

    @Test
    public void switchingBackToTheFirstAccountOpensItsAlbums() throws Exception {
        AccountsActivity accounts = addAccount(signedInList());
        // The adapter builds row 0, the first account's view, directly, and its select button is
        // clicked.
        accounts.listView.getAdapter().getView(0, null, accounts.listView).findViewById(R.id.account_select_button).performClick();
        Intent[] list = new Intent[1];
        await(() -> (list[0] = started(accounts, SelectAlbumActivity.class)) != null);
        // Switching back to the first account leaves currentUser null.
        assertEquals(null, PreferenceManager.getDefaultSharedPreferences(accounts).getString("currentUser", null));
        SelectAlbumActivity albums = Robolectric.buildActivity(SelectAlbumActivity.class, list[0]).setup().get();
        // The first account's albums must still load from the same server after the switch.
        await(() -> albums.getAdapter2() != null && albums.getAdapter2().getCount() >= 2 && albums.loadTask == null);
    }

    @Test
    public void theMenuSheetsSettingsRowOpensTheSettingsWithAReadableTitle() throws Exception {
        SelectAlbumActivity list = signedInList();
        shadowOf(list).clickMenuItem(R.id.menu_overflow);
        ShadowLooper.idleMainLooper(); // the sheet's show listener focuses its first row
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The sheet must be showing, not only created, before its row is used.
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.settings_item).performClick();
        // SettingsActivity is built from the intent the sheet's row started.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started(list, SettingsActivity.class)).setup().get();
        androidx.appcompat.widget.Toolbar toolbar = settings.findViewById(R.id.toolbar);
        // The title is whichever TextView the toolbar holds, found by toolbarTitle.
        android.widget.TextView title = toolbarTitle(toolbar);
        assertEquals(settings.getString(R.string.settings), title.getText().toString());
        android.util.TypedValue background = new android.util.TypedValue();
        settings.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // 4.5:1 is the usual minimum contrast for normal text; the title's colour is tested
        // against the theme's colorBackground, resolved through references.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), background.data) >= 4.5);
    }

    @Test
    public void theMenuSheetsFilterRowFiltersTheListAndItsSortRowOpensTheSortSheet() throws Exception {
        SelectAlbumActivity list = signedInList();
        // The hide row opens the filter sheet; its filterphotos choice sets the list's sourceMode
        // to 1.
        menuSheetRow(list, R.id.hide_item).findViewById(R.id.filterphotos).performClick();
        assertEquals(1, list.sourceMode);
        // The folders row opens the sort sheet, recognised by its first sort row.
        assertNotNull(menuSheetRow(list, R.id.folders_item).findViewById(R.id.sort_name_asc));
    }

    /** The menu sheet's rows read as they act: the sync row opens the offline sync screen and starts a sync, Accounts the account sheet, Refresh reloads. */
    @Test
    public void theMenuSheetsRowsReadAsTheyAct() throws Exception {
        SelectAlbumActivity list = signedInList();
        // synchronize is switched on before the sheet opens, so its sync row can start a sync.
        PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("synchronize", true).commit();
        shadowOf(list).clickMenuItem(R.id.menu_overflow);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Row ids do not match their texts: hide_item reads Filter, help_item Refresh, local_item
        // Show as grid, import_item New folder, refresh_item Accounts and account_item Offline
        // sync; these asserts pin each id to its text.
        assertEquals("Filter", ((BottomSheetItem) sheet.findViewById(R.id.hide_item)).getText().toString());
        assertEquals("Refresh", ((BottomSheetItem) sheet.findViewById(R.id.help_item)).getText().toString());
        assertEquals("Show as grid", ((BottomSheetItem) sheet.findViewById(R.id.local_item)).getText().toString());
        assertEquals("New folder", ((BottomSheetItem) sheet.findViewById(R.id.import_item)).getText().toString());
        assertEquals("Accounts", ((BottomSheetItem) sheet.findViewById(R.id.refresh_item)).getText().toString());
        assertEquals("Offline sync", ((BottomSheetItem) sheet.findViewById(R.id.account_item)).getText().toString());
        // account_item is the Offline sync row.
        sheet.findViewById(R.id.account_item).performClick();
        // The sync screen is asked to start a sync at once through its startSync extra.
        assertTrue(started(list, SyncStatsActivity.class).getBooleanExtra("startSync", false));
        // refresh_item, the Accounts row, opens the account sheet, recognised by its log-out
        // action.
        assertNotNull(menuSheetRow(list, R.id.refresh_item).findViewById(R.id.action_logout));
    }

    /** Each row of the album list's sort sheet names its sort; the one that reads "Title, Z to A" sorts so. */
    @Test
    public void theSortSheetsRowsReadAsTheySort() throws Exception {
        SelectAlbumActivity list = signedInList();
        android.app.Dialog sheet = menuSheetRow(list, R.id.folders_item);
        // All seven sort rows must show some text.
        for (int id : new int[] {R.id.sort_name_asc, R.id.sort_name_desc, R.id.sort_created_asc, R.id.sort_created_desc,
                R.id.sort_modified_asc, R.id.sort_modified_desc, R.id.sort_manual})
            assertTrue(((BottomSheetItem) sheet.findViewById(id)).getText().length() > 0);
        BottomSheetItem row = sheet.findViewById(R.id.sort_name_desc);
        assertEquals("Title, Z to A", row.getText().toString());
        // The new sort reloads the list, so the check below waits for the load to finish.
        row.performClick();
        await(() -> list.loadTask == null && list.getAdapter2().getCount() >= 2);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter2().getCount(); i++) titles.add(title(list, i));
        // Holiday ahead of Garden shows the reverse title order; the titles are the failure
        // message, so a failure shows the order that came back.
        assertTrue(titles.toString(), titles.indexOf("Holiday") < titles.indexOf("Garden"));
    }

    /** Signed out, the toolbar shows the app's name readably on the list's black background. */
    @Test
    public void theSignedOutTitleIsReadable() {
        // Built with no intent and no account, so the list is signed out.
        SelectAlbumActivity list = Robolectric.buildActivity(SelectAlbumActivity.class).setup().get();
        androidx.appcompat.widget.Toolbar toolbar = list.findViewById(R.id.toolbar);
        android.widget.TextView title = toolbarTitle(toolbar);
        assertEquals("skyfolio", title.getText().toString());
        // Tested against black, the list's background, at the same 4.5:1 contrast as the settings
        // title.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), android.graphics.Color.BLACK) >= 4.5);
    }

    @Test
    public void logOutFromTheAccountSheetAsksThenSignsOut() throws Exception {
        SelectAlbumActivity list = signedInList();
        // The toolbar's account button opens the account sheet.
        list.findViewById(R.id.toolbar_account).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.action_logout).performClick();
        // The log-out action asks first; the confirmation is the latest dialog.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(list.getString(R.string.confirm_logout_message), ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The ACCOUNTS file is checked before and after the confirmation, so its removal comes
        // from the dialog's positive button and not from the sheet.
        assertTrue(SDKHelper.getUserFileStreamPath(list, "ACCOUNTS").exists());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(!SDKHelper.getUserFileStreamPath(list, "ACCOUNTS").exists());
        // Once signed out, the list starts the sign-in.
        assertNotNull(started(list, LoginActivity.class));
    }

    @Test
    public void tvSignInWithTheDeviceCodeOpensTheAlbumList() throws Exception {
        // The remote config the device would fetch: the TV sign-in service is the stand-in server.
        unnamed.FeatureFlags.remoteConfig().setDefaultsAsync(java.util.Map.of("tv_login_domain", server.getBaseUrl(), "tv_login_repeat", 1, "tv_login_expire", 60));
        Context context = ApplicationProvider.getApplicationContext();
        // No input is given: the activity signs in by itself against the server named in the
        // defaults above.
        TVLoginActivity tv = Robolectric.buildActivity(TVLoginActivity.class, new Intent(context, TVLoginActivity.class)).setup().get();
        Intent[] list = new Intent[1];
        // Waits for the album list it starts on success.
        await(() -> (list[0] = started(tv, SelectAlbumActivity.class)) != null);
        // The device code shown on the screen is the one the server hands out.
        assertEquals("ABCD1234", ((android.widget.TextView) tv.findViewById(2131362058)).getText().toString());
        // The album list is asked to reload rather than show albums from before sign-in.
        assertTrue(list[0].getBooleanExtra("forceRefresh", false));
        SelectAlbumActivity albums = Robolectric.buildActivity(SelectAlbumActivity.class, list[0]).setup().get();
        await(() -> albums.getAdapter2() != null && albums.getAdapter2().getCount() >= 2 && albums.loadTask == null);
        // The first album is the same as after the web sign-in.
        assertEquals("Garden", title(albums, 0));
    }
}
