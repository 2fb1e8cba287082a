/*
 * Settings screen built on VlcSettingsActivity that adds the same lifecycle handling as the
 * support settings screen: the Up button finishes it, destruction is reported to
 * SelectAlbumActivity, pausing may lock the active ScriptContext, and resuming pads the footer.
 */
package com.bravazo.skyfolio;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import unnamed.LockScreenState;
import unnamed.MultiModeHelper;
import unnamed.ScriptContext;
import unnamed.VlcSettingsActivity;

@SuppressWarnings("deprecation")
public class SettingsVLCActivity extends VlcSettingsActivity {

    @Override
    public void onDestroy() {
        SelectAlbumActivity.onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Locks the active ScriptContext only when the lock setting is on and LockScreenState
        // reports a current state.
        if (settings.getBoolean("lock", false)) {
            if (LockScreenState.current() != null) {
                ScriptContext context = LockScreenState.activeContext;
                if (context != null) {
                    context.lock();
                }
            }
        }
        super.onPause();
    }

    public void onResume() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        View footer = findViewById(R.id.footer);
        // Padding is dpToPixels(4) on the left, right and bottom and dpToPixels(8) on top only on
        // a TV or tablet, plus calibrate on every side; this is skipped when the layout has no
        // footer.
        if (footer != null) {
            int padding = SDKHelper.dpToPixels(this, 4);
            int calibrate = settings.getInt("calibrate", 0);
            int bottomPadding = MultiModeHelper.isTvOrTablet(this) ? SDKHelper.dpToPixels(this, 8) : 0;
            footer.setPadding(padding + calibrate, bottomPadding + calibrate, padding + calibrate, padding + calibrate);
        }
        super.onResume();
    }
}
