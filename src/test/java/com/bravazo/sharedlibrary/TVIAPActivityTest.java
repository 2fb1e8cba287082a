package com.bravazo.sharedlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import photoservice.PhotoServiceServer;
import unnamed.IapManager;

/** The TV purchase screen against the photo-service stand-in, whose buy codes are never used. */
@RunWith(RobolectricTestRunner.class)
public class TVIAPActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void staticDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("tv_login_domain", "", "tv_login_repeat", 0L, "buy_expire", 0L));
    }

    @Test
    public void unusedCodeIsCheckedUntilItExpiresAndCancelAsksFirst() throws Exception {
        PhotoServiceServer server = new PhotoServiceServer(folder.getRoot(), 0).start();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("tv_login_domain", server.getBaseUrl(), "tv_login_repeat", 1L, "buy_expire", 6L));
        TVIAPActivity screen = Robolectric.buildActivity(TVIAPActivity.class, new Intent(ApplicationProvider.getApplicationContext(), TVIAPActivity.class)
                .putExtra("code", "PAY123")).setup().get();
        assertEquals(server.getBaseUrl(), ((TextView) screen.findViewById(R.id.tviap_url)).getText().toString());
        assertEquals("PAY123", ((TextView) screen.findViewById(R.id.tviap_code)).getText().toString());

        screen.findViewById(R.id.tviap_cancel).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        // Two checks later the code is still checked.
        Thread.sleep(2200);
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && !screen.isFinishing(); ) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.tviap_expired), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertFalse(IapManager.isEntitled(screen));
        server.stop();
    }
}
