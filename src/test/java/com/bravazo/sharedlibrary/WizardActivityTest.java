package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AlbumEntry;

/** The wizard sets up the share from stubs/servers/start-smb-dlna.sh (smb.* system properties). */
@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {
    private final List<WizardActivity.METHOD> told = new ArrayList<>();

    @After
    public void tearDown() {
        WizardActivity.callbacks = null;
    }

    private WizardActivity addShare(String password) throws Exception {
        WizardActivity.callbacks = new WizardStep() {
            @Override
            public void onAction(WizardActivity.METHOD method) {
                told.add(method);
            }
        };
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WizardActivity.class).putExtra("page_connect", true);
        ActivityController<WizardActivity> controller = Robolectric.buildActivity(WizardActivity.class, intent).setup();
        WizardActivity wizard = controller.get();
        ListView sources = wizard.findViewById(R.id.wizard_sources);
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        assertEquals("page_smb_credentials", wizard.currentPage);
        wizard.smbServer.setText(System.getProperty("smb.host", "127.0.0.1"));
        wizard.smbShareName.setText(System.getProperty("smb.share", "photos"));
        wizard.smbUser.setText(System.getProperty("smb.user", "smbtest"));
        wizard.smbPassword.setText(password);
        wizard.nextButton.performClick();
        // The test runs off the main thread; its result is posted back to the main looper.
        Dialog progress = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 30000;
        while (!wizard.isFinishing() && ShadowDialog.getLatestDialog() == progress && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return wizard;
    }

    @Test
    public void addsTheShareAfterItsConnectionTestPasses() throws Exception {
        WizardActivity wizard = addShare(System.getProperty("smb.password", "smbtest"));
        assertTrue(wizard.isFinishing());
        assertEquals(List.of(WizardActivity.METHOD.SMB), told);
        AlbumEntry active = SmbConnections.getActiveConnection(wizard);
        assertEquals(System.getProperty("smb.share", "photos"), active.getShare());
        assertEquals(1, SmbConnections.loadConnections(wizard).size());
    }

    @Test
    public void wrongPasswordShowsTheAppsErrorAndKeepsNoShare() throws Exception {
        WizardActivity wizard = addShare("wrong-password");
        Dialog error = ShadowDialog.getLatestDialog();
        TextView message = error.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith(wizard.getString(R.string.error_smb_logon_failure)));
        assertTrue(told.isEmpty());
        assertNull(SmbConnections.getActiveConnection(wizard));
        assertTrue(SmbConnections.loadConnections(wizard).isEmpty());
    }
}
