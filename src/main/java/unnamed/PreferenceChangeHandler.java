/*
 * Handles preference changes for three settings, chosen by kind: a music-source list, the
 * auto-upload switch and the video async-decoding switch. The returned boolean tells the
 * preference framework whether to store the new value itself. The first two cases refuse or delay
 * the change and apply it through their own code instead.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import androidx.core.app.ActivityCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SettingsDisplayActivity;
import com.bravazo.skyfolio.SettingsDownloadActivity;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.SyncWorker;


public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    public final byte kind;
    public final Object owner;

    public PreferenceChangeHandler(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String sourceName;
        switch (this.kind) {
            case 0:
                MusicSourceController musicManager = (MusicSourceController) this.owner;
                // A null value or a null string is ignored, and the change is still refused.
                if (newValue != null && (sourceName = newValue.toString()) != null) {
                    // "none" clears any pending source and saves it at once; any other value goes
                    // through the chooser, so returning false leaves storage to those paths.
                    if (sourceName.equals("none")) {
                        musicManager.pendingSource = null;
                        MusicUtils.setMusicSource(musicManager.activity, "none");
                        musicManager.refreshPreferences();
                    } else {
                        musicManager.launchSourceChooser(sourceName);
                    }
                }
                return false;
            case 1:
                final SettingsDownloadActivity settingsDownloadActivity = (SettingsDownloadActivity) this.owner;
                boolean enable = Boolean.TRUE.equals(newValue);
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                // The event is logged in both directions, before the dialog opens or the
                // switch-off runs.
                AnalyticsLogger.logEvent("action_autoupload", null);
                if (enable) {
                    AlertBuilder alertBuilder = new AlertBuilder(settingsDownloadActivity);
                    alertBuilder.setTitle(R.string.settings_autoupload_warning);
                    alertBuilder.setMessage(R.string.settings_autoupload_warning2);
                    alertBuilder.setPositiveButton(R.string.button_enable);
                    // Confirming asks for photo access (request code 2) unless it is granted already;
                    // with access the auto-upload setup starts.
                    alertBuilder.onPositive = (dialog, which) -> {
                        if (MediaStoreHelper.getPermissions(settingsDownloadActivity).isGranted()) {
                            settingsDownloadActivity.launchAutoUploadSetup();
                        } else {
                            // API 33 and above asks for image and video media access; older
                            // versions ask to read external storage.
                            ActivityCompat.requestPermissions(settingsDownloadActivity, Build.VERSION.SDK_INT >= 33
                                    ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
                                    : new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
                        }
                    };
                    alertBuilder.setNegativeButton(R.string.button_later);
                    // Cancelling only closes the dialog: the switch stays off, as the change was
                    // refused above.
                    AlertDialog2 alertDialog = new AlertDialog2(alertBuilder);
                    boolean z = WebLinkHelper.isAmazonBuild;
                    MultiModeHelper.sizeDialog(alertDialog);
                    alertDialog.show();
                } else {
                    ((SwitchPreference) settingsDownloadActivity.findPreference("autoupload")).setChecked(false);
                    settingsDownloadActivity.preferenceHelper.updateUploadPreferences(false, false);
                    try {
                        Intent intent = new Intent();
                        intent.setClass(settingsDownloadActivity, SyncService.class);
                        // Starts SyncService with the forceoff extra set; any Throwable from
                        // starting it is swallowed, so the rest of the switch-off still runs.
                        intent.putExtra("forceoff", true);
                        settingsDownloadActivity.startService(intent);
                    } catch (Throwable ignored) {
                    }
                    // Rescheduling runs only on API 24 and above.
                    if (Build.VERSION.SDK_INT >= 24) {
                        SyncWorker.rescheduleWork(settingsDownloadActivity);
                    }
                }
                // enabling only takes effect once the dialog is confirmed
                return !Boolean.TRUE.equals(newValue);
            default:
                // Writes videoAsyncDecoding to the default preferences directly, then calls
                // releaseAll on VideoPreloadHelper; returning true lets the framework store the
                // value as well.
                PreferenceManager.getDefaultSharedPreferences((SettingsDisplayActivity) ((TypedHolder3) this.owner).delegate).edit().putBoolean("videoAsyncDecoding", Boolean.TRUE.equals(newValue)).apply();
                VideoPreloadHelper.INSTANCE.releaseAll();
                return true;
        }
    }
}
