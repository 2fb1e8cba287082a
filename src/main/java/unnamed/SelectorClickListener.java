/*
 * Click handler that branches on kind. Kind 0 confirms an AlbumSelector choice: it returns the
 * location as the activity result and, for position 1, stores it as the starting location. It then
 * resets the album counters and closes the activity. Any other kind switches a SelectAlbumActivity
 * to the source mode at position and dismisses the bottom sheet passed in.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.DlnaDeviceHelper;
import com.bravazo.sharedlibrary.LocalStorage;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;

import java.util.concurrent.Semaphore;

public final class SelectorClickListener implements View.OnClickListener {
    /**
     * 0 selects the album-selector confirm; every other value selects the source-mode choice.
     */
    public final byte kind;
    public final LifecycleActivity host;
    /**
     * For kind 0, only position 1 saves the choice; for other kinds, position is passed to
     * setSourceMode.
     */
    public final int position;
    /**
     * Must be a SharedPreferences for kind 0 and a BottomSheetDialog otherwise, because onClick
     * casts it without checks.
     */
    public final Object extra;

    public SelectorClickListener(LifecycleActivity lifecycleActivity, int position, Object extra, byte kind) {
        this.kind = kind;
        this.host = lifecycleActivity;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        Object extra = this.extra;
        int position = this.position;
        LifecycleActivity host = this.host;

        switch (kind) {
            case 0:

                AlbumSelector selector = (AlbumSelector) host;
                // Nothing happens, not even finish, unless both location and title are set.
                if (selector.location != null && selector.locationTitle != null) {
                        Intent intent = new Intent();
                        intent.putExtra("path", selector.location);
                        intent.putExtra("title", selector.locationTitle);
                        intent.putExtra("id", selector.location);
                        intent.putExtra("remoteId", selector.remoteId);
                        // -1 is Activity.RESULT_OK. The intent carries location under both "path"
                        // and "id".
                        selector.setResult(-1, intent);
                        int selectorCode = AlbumSelector.DEFAULT_CODE;
                        // Only position 1 stores the choice as the starting location; other
                        // positions just return the result and finish.
                        if (position == 1) {
                            int local_tab = PreferenceManager.getDefaultSharedPreferences(selector).getInt("local_tab", 0);
                            String location = selector.location;
                            // A local_tab of 0 stores the choice as user strings through
                            // SDKHelper. Any other tab writes per-source keys into the default
                            // preferences.
                            if (local_tab != 0) {
                                String title = selector.locationTitle;
                                String path = selector.path;

                               if (location == null) {
                                    Logger6.warn("location is null");
                                } else {
                                    final SharedPreferences defaultSharedPreferences =
                                        PreferenceManager.getDefaultSharedPreferences(selector);
                                    SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                                    int tab = defaultSharedPreferences.getInt("local_tab", 0);
                                    // Tab 2 keys everything by the active storage from
                                    // LocalStorage.getActiveStorage, and writes nothing when that
                                    // is null.
                                    if (tab == 2) {
                                        LocalStorage volumeHelper = StorageVolumes.volumeHelper;
                                        final String primaryStorage = LocalStorage.getActiveStorage(selector);
                                        if (primaryStorage != null) {
                                            // A "root" location is stored as the encoded storage
                                            // id plus "__root". Only a non-root choice also resets
                                            // local_device_view to 0.
                                            if (location.equals("root")) {
                                                edit.putString(primaryStorage + "_local_starting_location",
                                                        Uri.encode(primaryStorage) + "__root");
                                            } else {
                                                edit.putString(primaryStorage + "_local_starting_location", location);
                                                edit.putInt("local_device_view", 0);
                                            }
                                            edit.putString(primaryStorage + "_local_starting_path", path);
                                            edit.putString(primaryStorage + "_local_starting_location_title", title);
                                        }
                                    } else if (tab == 1) {
                                        Semaphore lock = AlbumLock.LOCK;
                                        AlbumEntry connection = SmbConnections.getActiveConnection(selector);
                                        if (connection != null) {
                                            if (location.equals("root")) {
                                                edit.putString(connection + "_starting_location",
                                                        Uri.encode(connection.toString()) + "__root");
                                            } else {
                                                edit.putString(connection + "_starting_location", location);
                                            }
                                            edit.putString(connection + "_starting_location_title", title);
                                        }
                                    } else if (tab == 4) {
                                        DlnaDeviceHelper dlnaHelper = DlnaDeviceHelper.INSTANCE;
                                        final Place url = DlnaDeviceHelper.getPreferences(selector).getActiveConnection();
                                        if (url != null) {
                                            String id = url.id;
                                            if (location.equals("0")) {
                                                edit.putString(StringHelper.concat(id, "_starting_location"),
                                                        Uri.encode(id) + "__root");
                                            } else {
                                                edit.putString(id + "_starting_location", location);
                                            }
                                            edit.putString(id + "_starting_location_title", title);
                                        }
                                    }
                                    // apply updates the in-memory preferences at once and writes
                                    // them to disk in the background.
                                    edit.apply();
                                }
                            } else {
                                SDKHelper.setUserString(selector, "startingLocation", location);
                                SDKHelper.setUserString(selector, "startingLocationLabel", selector.locationTitle);
                                SDKHelper.setUserString(selector, "startingRemoteId", selector.remoteId);
                            }

                            // After either branch, the preferences passed as extra get 0 for the
                            // album key of the current local_tab and 0 for "dreamscope". A
                            // location_success event is then logged.
                            final SharedPreferences.Editor editor = ((SharedPreferences) extra).edit();
                            editor.putInt(AlbumTabBar.getSsAlbumsKey(selector,
                                PreferenceManager.getDefaultSharedPreferences(selector).getInt("local_tab", 0)), 0);
                            editor.putInt("dreamscope", 0);
                            SDKHelper.applyOrCommit(editor);
                            FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                            AnalyticsLogger.logEvent("location_success", null);
                        }

                        // Closes the selector for any position, once the result has been set.
                        selector.finish();
                    }

                    return;
            default:
                final SelectAlbumActivity activity = (SelectAlbumActivity) host;
                final int defaultCode = SelectAlbumActivity.DEFAULT_CODE;
                // Switches the activity to the source mode at position, then closes the sheet
                // passed as extra.
                activity.setSourceMode(position);
                ((BottomSheetDialog) extra).dismiss();
                return;
        }
    }
}
