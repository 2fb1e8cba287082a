/*
 * Walks the app lock from setting a PIN in SnapAppLockActivity to being asked for it when a screen
 * comes back. LockScreenState.current is shared static state, so freshLock resets its fields
 * before each test to keep a lock or timestamp from leaking in. The test then sets the PIN through
 * submit calls, checks the stored PASSCODE, turns the lock on with a zero timeout, pauses and
 * resumes a SearchActivity, and unlocks with a wrong PIN and then the right one.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import com.bravazo.skyfolio.storage.Account;

import unnamed.LockScreenState;
import unnamed.ScriptContext;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Before
    public void freshLock() {
        LockScreenState.current.preferences = null;
        LockScreenState.current.locked = false;
        LockScreenState.current.lastActiveMillis = -1L;
    }

    @Test
    public void pinIsSetTwiceThenAskedForOnReturn() {
        Intent enable = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), SnapAppLockActivity.class)
                .putExtra("type", SnapAppLockActivity.TYPE_ENABLE);
        ActivityController<SnapAppLockActivity> controller = Robolectric.buildActivity(SnapAppLockActivity.class, enable).setup();
        SnapAppLockActivity set = controller.get();
        set.submit("12");        // too short: refused
        set.submit("1234");
        set.submit("4321");      // confirmation differs: starts over
        // After the mismatch, the activity is still open and two matching entries are needed
        // again.
        assertFalse(set.isFinishing());
        set.submit("1234");
        set.submit("1234");
        assertTrue(set.isFinishing());
        // RESULT_OK tells the caller that a PIN was set.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(set).getResultCode());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(set);
        assertTrue(prefs.contains("PASSCODE"));
        // The PASSCODE key is stored, but its value is not the PIN as typed.
        assertNotEquals("1234", prefs.getString("PASSCODE", null));

        // The app is left with the lock on and one of its screens comes back after the timeout.
        prefs.edit().putBoolean("lock", true).putLong("TIMEOUT_MILLIS_PREFERENCE_KEY", 0L).commit();
        // With the "lock" flag on and a zero timeout, any time spent away counts as past the
        // timeout.
        Application.enableLock(set);
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("account", new Account("me"))).setup();
        // The state object is held locally so its locked flag can be read after unlocking.
        ScriptContext lock = LockScreenState.current;
        // Pausing and resuming simulates leaving the screen and returning, which starts the lock
        // screen recorded below.
        screen.pause().resume();
        Intent asked = Shadows.shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(SnapAppLockActivity.class.getName(), asked.getComponent().getClassName());

        // The lock screen is built from the very intent the returning screen started.
        SnapAppLockActivity unlock = Robolectric.buildActivity(SnapAppLockActivity.class, asked).setup().get();
        // The back press does not stop the submissions that follow from reaching the activity.
        unlock.onBackPressed();
        unlock.submit("0000");
        assertFalse(unlock.isFinishing());
        // A wrong PIN keeps the screen open and the app locked.
        assertTrue(lock.locked);
        unlock.submit("1234");
        assertTrue(unlock.isFinishing());
        assertFalse(lock.locked);
    }
}
