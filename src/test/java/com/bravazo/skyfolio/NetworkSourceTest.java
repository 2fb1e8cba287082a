/*
 * Runs the album list end to end against a file share and a media server whose addresses come from
 * system properties (smb.host, smb.password and dlna.interface, with local defaults). Helpers sign
 * a user in, reach the network tab, open the connect wizard from the account sheet and add the
 * share through its server form. The tests then check the resulting albums, slides, gallery,
 * downloads, sharing and the editing of a saved connection. Network work happens off the main
 * thread, so waits go through runFor, which sleeps in short steps and drains the main looper,
 * rather than a single idle. slideshowTitles saves the slideshow's start intent in the static
 * galleryIntent, and showsFirstSlide and the photo test read it from there, so that call has to
 * come first.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardActivityTest;
import com.bravazo.skyfolio.storage.Account;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils2;
import unnamed.Place;
import unnamed.ProtocolConfig;
import com.bravazo.skyfolio.data.SnapImage;

/**
 * The album list's network sources from stubs/servers/start-smb-dlna.sh (smb.* and dlna.interface
 * system properties): a share or a media server added through the account sheet's connect wizard
 * shows its folders as albums, and the slideshow gets their photos.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkSourceTest {
    /**
     * Real time passes in 20 ms sleeps, and the main looper is idled after each, so callbacks that
     * background threads posted run on the test thread; 300 ms is about 15 rounds, and the loop
     * can overrun by one sleep plus one idle.
     */
    private static void runFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The album list of a signed-in user past the first run (local sources on), with the test's own purchase. */
    private static SelectAlbumActivity startAlbumList() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AppUtils2.writeAccounts(context, new ArrayList<>(List.of(new Account("test-code"))));
        // commit() writes the preferences synchronously, so they are in place before the activity
        // reads them during setup; the media-server discovery interface falls back to lo when
        // dlna.interface is unset.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("graphapi", true).putBoolean("enable_local_photos", true)
                .putBoolean("sideload_warning", true).putBoolean("entitlement_standard", true)
                .putString(ProtocolConfig.PREF_NETWORK_INTERFACE, System.getProperty("dlna.interface", "lo")).commit();
        return Robolectric.buildActivity(SelectAlbumActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** On the network tab, the account sheet's "add a shared folder" row opens the connect wizard (on the given source, if any). */
    private static WizardActivity openWizard(SelectAlbumActivity albums, int source) throws Exception {
        // buttons[2] of the source bar is clicked to reach the network tab, and the short run lets
        // the switch settle before the account sheet opens.
        albums.localSourceBar.buttons[2].performClick();
        runFor(300);
        albums.findViewById(R.id.toolbar_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_google).performClick();
        Intent next;
        // Started intents are popped and dropped until one has the page_connect extra; the loop
        // body is empty because the condition does the work, so the wizard's intent has to be in
        // the queue.
        while ((next = Shadows.shadowOf(albums).getNextStartedActivity()) != null && !next.getBooleanExtra("page_connect", false)) { }
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, next).setup().get();
        // A negative source leaves the wizard on its list of sources; otherwise the row at that
        // index is clicked, with the same number as both position and id.
        if (source >= 0) {
            ListView sources = wizard.findViewById(R.id.wizard_sources);
            sources.performItemClick(sources.getChildAt(source), source, source);
        }
        return wizard;
    }

    /**
     * Collects the non-null title of each item into a TreeSet, so the result is sorted and
     * duplicates collapse; items titled Holiday, Garden and Holiday give [Garden, Holiday]. Every
     * item has to be a SnapImage for the cast.
     */
    private static TreeSet<Object> titles(ListAdapter adapter) {
        TreeSet<Object> titles = new TreeSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object title = ((SnapImage) adapter.getItem(i)).get("title");
            if (title != null) titles.add(title);
        }
        return titles;
    }

    /** The slideshow screen's start from the album list's slideshow menu item. */
    private static Intent galleryIntent;

    /** The slideshow menu item: the titles of the slides handed to the slideshow screen, in order of title. */
    private static List<Object> slideshowTitles(SelectAlbumActivity albums) throws Exception {
        // Clicking the menu item starts gathering slides, and four seconds of looper time are
        // given before the started intents are searched.
        Shadows.shadowOf(albums).clickMenuItem(R.id.menu_slideshow);
        runFor(4000);
        Intent gallery;
        // Intents for other activities are dropped until the GalleryActivity one, which has to be
        // in the queue.
        while ((gallery = Shadows.shadowOf(albums).getNextStartedActivity()) != null && !gallery.getComponent().getClassName().equals(GalleryActivity.class.getName())) { }
        assertTrue(gallery.getBooleanExtra("slideshow", false));
        // Saved for showsFirstSlide and for the account extra that the photo test copies into its
        // own gallery intent.
        galleryIntent = gallery;
        List<Object> slides = new ArrayList<>();
        // The slides are read from GalleryActivity's static pendingRestoreImages rather than from
        // the intent; sort(null) uses natural ordering, so the comparison ignores slideshow order.
        for (Object slide : GalleryActivity.pendingRestoreImages) slides.add(((SnapImage) slide).get("title"));
        slides.sort(null);
        return slides;
    }

    /** The album list with the share of stubs/servers/start-smb-dlna.sh added through the server form. */
    private static SelectAlbumActivity addShare() throws Exception {
        SelectAlbumActivity albums = startAlbumList();
        WizardActivity wizard = openWizard(albums, -1);
        WizardActivityTest.sendServerForm(wizard, System.getProperty("smb.host", "127.0.0.1"), System.getProperty("smb.password", "smbtest"));
        // Waits up to 30 s for the wizard to finish, then three more seconds for the list to load
        // the share's folders; running out of time does not fail here by itself, only the later
        // assertions do.
        for (long end = System.currentTimeMillis() + 30000; !wizard.isFinishing() && System.currentTimeMillis() < end; ) runFor(20);
        runFor(3000);
        return albums;
    }

    @Test
    public void shareAddedInTheWizardShowsItsFoldersAsAlbumsAndItsPhotosInTheSlideshow() throws Exception {
        SelectAlbumActivity albums = addShare();
        // Only the folder titles are compared, as a sorted set, so neither order nor duplicates
        // matter.
        assertEquals("[Garden, Holiday]", titles(albums.getAdapter2()).toString());
        assertEquals("[beach1.jpg, beach2.jpg, beach3.jpg, garden1.jpg, garden2.jpg]", slideshowTitles(albums).toString());
        showsFirstSlide();
        // A photo of the share's album opens in the gallery, as the thumbnails open it.
        SnapImage holiday = null;
        // The Holiday album is found by its title; it has to be present, because its toAlbum()
        // builds the gallery intent below.
        for (int i = 0; i < albums.getAdapter2().getCount(); i++) {
            if ("Holiday".equals(((SnapImage) albums.getAdapter2().getItem(i)).get("title"))) holiday = (SnapImage) albums.getAdapter2().getItem(i);
        }
        Intent photo = GalleryActivityTest.intent(holiday.toAlbum(), false);
        // The gallery needs the same account extra the slideshow intent carried, which is why
        // slideshowTitles has to run before this.
        photo.putExtra("account", galleryIntent.getSerializableExtra("account"));
        GalleryActivity album = GalleryActivityTest.started(photo);
        // The Holiday album holds three images.
        assertEquals(3, album.images.size());
        // Polls for up to a minute until the current image view has a drawable, because the photo
        // is fetched from the share.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && GalleryActivityTest.currentImageView(album).getDrawable() == null; ) runFor(20);
        assertNotNull(GalleryActivityTest.currentImageView(album).getDrawable());
    }

    @Test
    public void savedShareIsEditedInTheFormItsSettingsRowOpens() throws Exception {
        SelectAlbumActivity albums = addShare();
        albums.findViewById(R.id.toolbar_account).performClick();
        // The account sheet's action_sync row leads to the connect wizard again, this time for the
        // saved share.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_sync).performClick();
        Intent next;
        while ((next = Shadows.shadowOf(albums).getNextStartedActivity()) != null && !next.getBooleanExtra("page_connect", false)) { }
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, next).setup().get();
        ListView sources = wizard.findViewById(R.id.wizard_sources);
        // The first source row opens the server form filled in from the saved connection.
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        // The host being filled in shows that the form was loaded from the saved share rather than
        // opened empty.
        assertEquals(System.getProperty("smb.host", "127.0.0.1"), ((EditText) wizard.serverForm.findViewById(R.id.smb_host)).getText().toString());
        ((EditText) wizard.serverForm.findViewById(R.id.smb_domain)).setText("WORKGROUP");
        // Saving with a changed domain has to update the existing connection: the count stays at 1
        // and the active connection carries WORKGROUP.
        wizard.serverForm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (long end = System.currentTimeMillis() + 30000; !wizard.isFinishing() && System.currentTimeMillis() < end; ) runFor(20);
        assertEquals(1, SmbConnections.loadConnections(albums).size());
        assertEquals("WORKGROUP", SmbConnections.getActiveConnection(albums).domain);
    }

    @Test
    public void networkTabsSheetOffersNoStorageRow() throws Exception {
        SelectAlbumActivity albums = startAlbumList();
        albums.localSourceBar.buttons[2].performClick();
        runFor(300);
        albums.findViewById(R.id.toolbar_account).performClick();
        // The storage switch is the local tab's (SelectAlbumClickListener shows it there); here it would do nothing.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.action_local).getVisibility());
    }

    /** The share's Holiday album opened from the album list, its first two photos selected. */
    private static ThumbnailActivity selectTwoInHoliday() throws Exception {
        SelectAlbumActivity albums = addShare();
        // Each position whose item is titled Holiday is clicked, using the list's child view at
        // that same index.
        AbsListView list = albums.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if ("Holiday".equals(((SnapImage) list.getItemAtPosition(i)).get("title"))) list.performItemClick(list.getChildAt(i), i, i);
        }
        Intent open;
        // The ThumbnailActivity start is looked for among the list's started intents, and the
        // others are dropped.
        while ((open = Shadows.shadowOf(albums).getNextStartedActivity()) != null && !open.getComponent().getClassName().equals(ThumbnailActivity.class.getName())) { }
        ThumbnailActivity thumbnails = Robolectric.buildActivity(ThumbnailActivity.class, open).setup().get();
        GridView grid = thumbnails.findViewById(R.id.gridImages);
        // Waits up to a minute until the grid has an adapter with at least one photo.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); ) runFor(20);
        ThumbnailActivityTest.sheet(thumbnails, R.id.gotoHelp);
        // Positions 0 and 1 are clicked with a null view; the count of 2 in the save message and
        // the two URIs in the share test both rest on these two clicks.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        return thumbnails;
    }

    @Test
    public void photosSelectedInAShareFolderAreSavedToPictures() throws Exception {
        // External storage is marked mounted so the download can write to the public Pictures
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ThumbnailActivity thumbnails = selectTwoInHoliday();
        ThumbnailActivityTest.action(thumbnails, R.id.download);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SkyFolio");
        // The expected toast comes from the same string resource with the count 2 and the target
        // folder path.
        String message = thumbnails.getString(R.string.photos_saved, 2, folder.getPath());
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && !message.equals(ShadowToast.getTextOfLatestToast()); ) runFor(20);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Every saved file has to be larger than 500 bytes, which rules out empty or cut-off
        // files; the file name serves as the assertion message.
        for (File saved : folder.listFiles()) assertTrue(saved.getName(), saved.length() > 500);
    }

    @Test
    public void photosSelectedInAShareFolderAreHandedToOtherAppsWithTheirContent() throws Exception {
        ThumbnailActivity thumbnails = selectTwoInHoliday();
        ThumbnailActivityTest.action(thumbnails, R.id.shareimage);
        Intent chooser = null;
        // Started activities are polled for up to a minute until a chooser appears; any others are
        // dropped.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && chooser == null; ) {
            runFor(20);
            Intent next = Shadows.shadowOf(thumbnails).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) chooser = next;
        }
        // The chooser wraps the real send intent in EXTRA_INTENT, whose EXTRA_STREAM list holds
        // one URI per selected photo.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<android.net.Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The provider writes the pipe on an AsyncTask: here at once, as ShareProvidersTest reads it
        // (the serial executor the tests give the app may still hold an earlier test's task).
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (java.io.InputStream in = thumbnails.getContentResolver().openInputStream(uris.get(0))) {
            // A JPEG stream begins with the bytes 0xFF 0xD8, so these two reads show that the
            // provider serves the photo's actual content.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void mediaServerFoundInTheWizardIsBrowsedAndItsPhotosShownInTheSlideshow() throws Exception {
        SelectAlbumActivity albums = startAlbumList();
        // Source row 1 of the wizard leads to media-server discovery.
        WizardActivity wizard = openWizard(albums, 1);
        GridView servers = wizard.dlnaBinding.gridView;
        // Discovery gets up to 20 s, in 50 ms rounds, until the grid lists a server.
        for (long end = System.currentTimeMillis() + 20000; servers.getCount() == 0 && System.currentTimeMillis() < end; ) runFor(50);
        assertEquals("Test Media Server", ((Place) servers.getItemAtPosition(0)).name);
        servers.performItemClick(null, 0, 0);
        // Picking the server finishes the wizard at once.
        assertTrue(wizard.isFinishing());
        runFor(5000);
        // After the server is picked, local_tab reads 4; 0 is only the default passed to the read.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(albums).getInt("local_tab", 0));
        assertEquals("[Browse Folders, Pictures, Video, root]", titles(albums.getAdapter2()).toString());
        // Away on the network tab and back: the bar's media-server tab shows the server again, under the tab's name.
        albums.localSourceBar.buttons[2].performClick();
        runFor(2000);
        // buttons[3] is the tab that brings the media server back.
        albums.localSourceBar.buttons[3].performClick();
        runFor(5000);
        assertEquals("[Browse Folders, Pictures, Video, root]", titles(albums.getAdapter2()).toString());
        assertEquals(albums.getString(R.string.tab_dlna), ((TextView) albums.findViewById(R.id.tab_label)).getText().toString());
        // The server shows each picture in several of its views (folders, date taken): each view's copy is a slide.
        assertEquals("[beach1, beach2, beach3, garden1, garden2]", new TreeSet<>(slideshowTitles(albums)).toString());
        showsFirstSlide();
    }

    /** The slideshow screen started with the slides shows the first one's picture. */
    private static void showsFirstSlide() throws Exception {
        // Storage is marked mounted before the gallery starts, and the gallery is built from the
        // intent saved by slideshowTitles, so that call has to have run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GalleryActivity gallery = GalleryActivityTest.started(galleryIntent);
        // Polls up to a minute for the first slide's drawable, since the picture is loaded over
        // the network.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && GalleryActivityTest.currentImageView(gallery).getDrawable() == null; ) runFor(20);
        assertNotNull(GalleryActivityTest.currentImageView(gallery).getDrawable());
    }
}
