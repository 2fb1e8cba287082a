/*
 * Drives DownloadLocationActivity's save button with the spinner on its last option, "Custom", and
 * a path typed in. Saving a folder path creates that path joined with APP_FOLDER, stores it under
 * "storageLocation" and finishes. Saving an empty path while offline photos exist under the stored
 * location instead shows a dialog. Confirming that dialog starts an activity for result carrying
 * the old location, and the stored value stays unchanged at that point.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A custom download location saved on the screen is stored, with the app folder sync writes under. */
@RunWith(RobolectricTestRunner.class)
public class DownloadLocationActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void customLocationIsSavedWithItsAppFolder() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A temporary folder serves as the card volume chosen in the custom path.
        String card = folder.newFolder("sdcard").getPath();
        DownloadLocationActivity activity = Robolectric.buildActivity(DownloadLocationActivity.class,
                new Intent(context, DownloadLocationActivity.class)).setup().get();
        activity.spinner.setSelection(activity.options.size() - 1); // Custom
        // Lets the spinner's selection listener run before the path is typed.
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.settings_targetfield)).setText(card);
        activity.findViewById(R.id.buttonSave).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(new File(card + DownloadLocationActivity.APP_FOLDER).isDirectory());
        assertEquals(card, PreferenceManager.getDefaultSharedPreferences(context).getString("storageLocation", null));
    }

    /** Clearing the custom path to go back to the default volume asks first to move the offline photos kept at the stored location. */
    @Test
    public void backToTheDefaultVolumeMovesTheOfflinePhotosAlong() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        String card = folder.newFolder("sdcard").getPath();
        // A "files" folder under the app folder is what makes offline photos present at the stored
        // location.
        new File(card + DownloadLocationActivity.APP_FOLDER + "/files").mkdirs();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("storageLocation", card).commit();
        DownloadLocationActivity activity = Robolectric.buildActivity(DownloadLocationActivity.class,
                new Intent(context, DownloadLocationActivity.class)).setup().get();
        activity.spinner.setSelection(activity.options.size() - 1); // Custom
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.settings_targetfield)).setText("");
        activity.findViewById(R.id.buttonSave).performClick();

        // The activity stays open, waiting on the dialog, instead of saving at once.
        assertFalse(activity.isFinishing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The started activity receives the stored location as "oldLocation", to move the photos
        // from there.
        assertEquals(card, Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("oldLocation"));
        // The stored location is not yet changed when that activity starts.
        assertEquals(card, PreferenceManager.getDefaultSharedPreferences(context).getString("storageLocation", null));
    }
}
