/*
 * Runs two activities under Robolectric against real temporary folders and the default shared
 * preferences. One test starts LocationMoveActivity with an old and a new root path and checks
 * that a file under the app folder ends up at the same relative path under the new root, and is
 * gone from the old one. The other hands SlideshowLocationActivity a picked-folder result and
 * checks what its browse button stores. The two tests share no state.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.storage.Account;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppUtils2;

/**
 * Kept outside src/test/java until LocationMoveActivity compiles (the knot). Changing the download
 * location moves the downloads under the app folder to the new volume.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationMoveActivityTest {

    @Test
    public void downloadsMoveToTheNewLocation() throws Exception {
        // The old and new roots are separate temporary folders, and the activity gets only their
        // paths, so the move is checked purely through the file system.
        File oldRoot = Files.createTempDirectory("old").toFile();
        File newRoot = Files.createTempDirectory("new").toFile();
        // The photo sits in an album subfolder under APP_FOLDER, so the move has to keep nested
        // folders, not just top-level files.
        File photo = new File(oldRoot, DownloadLocationActivity.APP_FOLDER + "/album/a.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // These three bytes are what the length check after the move expects, so a file
            // created empty at the new place would not pass.
            out.write(new byte[]{1, 2, 3});
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LocationMoveActivity.class);
        intent.putExtra("oldLocation", oldRoot.getPath());
        intent.putExtra("newLocation", newRoot.getPath());
        // setup() takes the activity through create, start and resume, but the move need not be
        // done when it returns, so the test waits afterwards.
        ActivityController<LocationMoveActivity> controller = Robolectric.buildActivity(LocationMoveActivity.class, intent).setup();
        File moved = new File(newRoot, DownloadLocationActivity.APP_FOLDER + "/album/a.jpg");
        // The activity finishing is the only completion signal, so the file checks come after this
        // wait.
        ThumbnailActivityTest.waitFor(controller.get()::isFinishing);
        assertTrue(moved.isFile());
        assertEquals(3, moved.length());
        // The source has to be gone, so a copy that leaves the original behind does not count as a
        // move.
        assertFalse(photo.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    /** A folder picked for the slideshow in the album selector is saved as picked. */
    @Test
    public void slideshowFolderPickedInTheSelectorIsSavedAsPicked() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The selector screen is built with one stored account in place.
        AppUtils2.writeAccounts(context, new ArrayList<>(List.of(new Account("test-code"))));
        SlideshowLocationActivity screen = Robolectric.buildActivity(SlideshowLocationActivity.class).setup().get();
        // The picked folder arrives directly as the result for request code 206, carrying an id
        // and a title; the id has a space and a percent sign, so any encoding of the path on its
        // way to the preference would show in the assertion.
        screen.onActivityResult(206, Activity.RESULT_OK, new Intent().putExtra("id", "/Trips/50% Off").putExtra("title", "50% Off"));
        screen.findViewById(R.id.browse).performClick();
        // The stored value has to equal the raw id, not the title.
        assertEquals("/Trips/50% Off", PreferenceManager.getDefaultSharedPreferences(context).getString("slideshowLocation", null));
    }
}
