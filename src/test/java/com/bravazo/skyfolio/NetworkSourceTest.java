package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils2;
import com.bravazo.skyfolio.data.SnapImage;

/**
 * The album list's network tab with the share of stubs/servers/start-smb-dlna.sh (smb.* system
 * properties): added through the account sheet's connect wizard, its folders show as albums and
 * the slideshow gets their photos.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkSourceTest {
    private static void runFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void shareAddedInTheWizardShowsItsFoldersAsAlbumsAndItsPhotosInTheSlideshow() throws Exception {
        // A signed-in user past the first run (local sources on), with the test's own purchase.
        Context context = ApplicationProvider.getApplicationContext();
        AppUtils2.writeAccounts(context, new ArrayList<>(List.of(new Account("test-code"))));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("graphapi", true).putBoolean("enable_local_photos", true)
                .putBoolean("sideload_warning", true).putBoolean("entitlement_standard", true).commit();
        SelectAlbumActivity albums = Robolectric.buildActivity(SelectAlbumActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        albums.localSourceBar.buttons[2].performClick();
        runFor(300);
        albums.findViewById(R.id.toolbar_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_google).performClick();
        Intent next;
        while ((next = Shadows.shadowOf(albums).getNextStartedActivity()) != null && !next.getBooleanExtra("page_connect", false)) { }
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, next).setup().get();
        ListView sources = wizard.findViewById(R.id.wizard_sources);
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        wizard.smbServer.setText(System.getProperty("smb.host", "127.0.0.1"));
        wizard.smbShareName.setText(System.getProperty("smb.share", "photos"));
        wizard.smbUser.setText(System.getProperty("smb.user", "smbtest"));
        wizard.smbPassword.setText(System.getProperty("smb.password", "smbtest"));
        wizard.nextButton.performClick();
        for (long end = System.currentTimeMillis() + 30000; !wizard.isFinishing() && System.currentTimeMillis() < end; ) runFor(20);
        runFor(3000);

        TreeSet<Object> titles = new TreeSet<>();
        ListAdapter adapter = albums.getAdapter2();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object title = ((SnapImage) adapter.getItem(i)).get("title");
            if (title != null) titles.add(title);
        }
        assertEquals("[Garden, Holiday]", titles.toString());

        Shadows.shadowOf(albums).clickMenuItem(R.id.menu_slideshow);
        runFor(4000);
        Intent gallery = Shadows.shadowOf(albums).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        TreeSet<Object> slides = new TreeSet<>();
        for (Object slide : GalleryActivity.pendingRestoreImages) slides.add(((SnapImage) slide).get("title"));
        assertEquals("[beach1.jpg, beach2.jpg, beach3.jpg, garden1.jpg, garden2.jpg]", slides.toString());
    }
}
