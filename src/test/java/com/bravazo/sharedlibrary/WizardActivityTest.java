/*
 * Opens WizardActivity on its connect page with a static callbacks hook that records each action
 * reported, then fills the SMB server form through sendServerForm. A host with a space is refused
 * on the spot, and a wrong password fails the connection test with the logon-failure message. The
 * hosts myphotos and MyPhotos are handled like any unknown host. In each case no action is
 * reported and no SMB connection is stored. Host, share and user come from smb.* system properties
 * with local defaults, so the tests can target another server.
 */
package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AlertDialog2;
import unnamed.IapManager;

/** The wizard's SMB server form refuses bad entries and a share of stubs/servers/start-smb-dlna.sh (smb.* system properties) that fails its test. */
@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {
    /**
     * Actions the wizard passed to the callbacks hook during a test; every test expects it to stay
     * empty.
     */
    private final List<WizardActivity.METHOD> told = new ArrayList<>();

    @After
    public void tearDown() {
        // callbacks is static, so it is cleared after each test to keep one test's recorder from
        // receiving another test's actions.
        WizardActivity.callbacks = null;
    }

    /** The source list's SMB row opens the server form; the entries are typed in and OK pressed. */
    public static void sendServerForm(WizardActivity wizard, String host, String password) {
        ListView sources = wizard.findViewById(R.id.wizard_sources);
        // Clicking the first source row opens the form as an AlertDialog2, which the next line
        // fetches as the latest dialog.
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        AlertDialog2 form = (AlertDialog2) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.smb_host)).setText(host);
        ((EditText) form.findViewById(R.id.smb_share)).setText(System.getProperty("smb.share", "photos"));
        ((EditText) form.findViewById(R.id.smb_user)).setText(System.getProperty("smb.user", "smbtest"));
        ((EditText) form.findViewById(R.id.smb_password)).setText(password);
        // Pressing OK submits the form; any refusal, progress or error dialog it opens becomes the
        // latest dialog the tests read.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private WizardActivity startWizard() {
        WizardActivity.callbacks = new WizardStep() {
            @Override
            public void onAction(WizardActivity.METHOD method) {
                told.add(method);
            }
        };
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WizardActivity.class).putExtra("page_connect", true);
        return Robolectric.buildActivity(WizardActivity.class, intent).setup().get();
    }

    @Test
    public void hostWithASpaceIsRefusedAndNothingIsSaved() {
        WizardActivity wizard = startWizard();
        sendServerForm(wizard, "my nas", "smbtest");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(wizard.getString(R.string.smb_host_no_spaces), message.getText().toString());
        // The refusal shows over the form, which stays open so the entry can be corrected.
        assertTrue(wizard.serverForm.isShowing());
        assertTrue(told.isEmpty());
        assertTrue(SmbConnections.loadConnections(wizard).isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheAppsErrorAndKeepsNoShare() throws Exception {
        WizardActivity wizard = startWizard();
        sendServerForm(wizard, System.getProperty("smb.host", "127.0.0.1"), "wrong-password");
        // The test runs off the main thread; its result is posted back to the main looper.
        Dialog progress = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 30000;
        // Polls for up to 30 seconds, idling the main looper each time so the posted result runs,
        // until a new dialog replaces the progress dialog or the wizard finishes.
        while (!wizard.isFinishing() && ShadowDialog.getLatestDialog() == progress && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Dialog error = ShadowDialog.getLatestDialog();
        TextView message = error.findViewById(android.R.id.message);
        // startsWith allows extra detail after the app's own logon-failure text.
        assertTrue(message.getText().toString().startsWith(wizard.getString(R.string.error_smb_logon_failure)));
        assertTrue(told.isEmpty());
        // Neither an active connection nor a saved list entry may remain after the failed test.
        assertNull(SmbConnections.getActiveConnection(wizard));
        assertTrue(SmbConnections.loadConnections(wizard).isEmpty());
    }

    @Test
    public void typedMyPhotosHostIsNoPurchase() throws Exception {
        WizardActivity wizard = startWizard();
        for (String host : new String[] {"myphotos", "MyPhotos"}) {
            sendServerForm(wizard, host, "smbtest");
            // No such server answers: the test fails, as for any other unknown host.
            Dialog progress = ShadowDialog.getLatestDialog();
            // Same polling as above, but only until the progress dialog is replaced; the error
            // dialog is then dismissed before the next host is tried.
            for (long end = System.currentTimeMillis() + 30000; ShadowDialog.getLatestDialog() == progress && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The showedKenBurns flag and the entitlement stay unset, so typing this host grants
        // nothing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(wizard).getBoolean("showedKenBurns", false));
        assertFalse(IapManager.isEntitled(wizard));
        assertTrue(told.isEmpty());
        assertTrue(SmbConnections.loadConnections(wizard).isEmpty());
    }
}
