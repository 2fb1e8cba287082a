/*
 * Drives SyncStartup's boot receiver twice with the same ACTION_BOOT_COMPLETED intent in one
 * application context. The first call uses default preferences and expects no activity start; the
 * second comes after setting startOnBootNew and expects the album list to start in a new task.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The boot broadcast
 * opens the album list only when a start-on-boot preference is set.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncStartupTest {

    @Test
    public void bootOpensTheAlbumListOnlyWhenThePreferencesSaySo() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new SyncStartup().onReceive(context, boot);
        // With nothing stored, the receiver starts nothing, so the shadow's queue of started
        // activities is empty.
        assertNull(Shadows.shadowOf((Application) context).getNextStartedActivity());

        // commit writes synchronously, so the second onReceive already reads the flag.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("startOnBootNew", true).commit();
        new SyncStartup().onReceive(context, boot);
        Intent started = Shadows.shadowOf((Application) context).getNextStartedActivity();
        assertEquals(SelectAlbumActivity.class.getName(), started.getComponent().getClassName());
        // The mask keeps only the NEW_TASK bit, so any other flag the receiver adds does not fail
        // the check; Android needs this flag to start an activity from a non-activity context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
