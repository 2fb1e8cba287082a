/*
 * Routes dialog button clicks and album-filter callbacks to one of several screens, chosen by the
 * kind byte fixed at construction. In onButtonClick, kind 0 closes the login screen, 14 restarts
 * auto-upload setup or asks for media permissions, 15 resets the app's preferences to defaults, 20
 * starts a forced sync, and every other value closes the in-app purchase screen after cancelling
 * its poll timer. The two filter callbacks ignore kind and always treat target as the album
 * picker. The only state is the kind/target pair; case 15 also rewrites the default shared
 * preferences and clears several static caches.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.bravazo.sharedlibrary.LocalStorage;
import com.bravazo.sharedlibrary.TVIAPActivity;
import com.bravazo.sharedlibrary.weather.WeatherOperations;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SettingsDownloadActivity;
import com.bravazo.skyfolio.SettingsSupportActivity;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.SyncStatsActivity;
import com.bravazo.skyfolio.SyncWorker;
import com.bravazo.skyfolio.TVLoginActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;

/**
 * The constructor's kind fixes what target holds, and each method casts target to the type it
 * expects. Calling a method meant for another kind throws ClassCastException. The library copies
 * R8 had merged in, which nothing builds or calls, stand in DispatchWrapperLibraryCopy, out of the
 * build.
 */
public final class DispatchWrapper implements DialogButtonCallback, FilterListener {

    /**
     * Final, so the branch taken in onButtonClick cannot change after construction.
     */
    public final byte kind;
    /**
     * Public and not final, so it can be replaced later; any new object must still match the type
     * that kind expects.
     */
    public Object target;

    /**
     * Stores both values unchecked; a wrong pairing shows up only when a callback runs.
     */
    public DispatchWrapper(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onButtonClick(AlertDialog2 dialogC, Response action) {
        // Only 0, 14, 15 and 20 have their own branches; the default branch covers every other
        // value, so an unexpected kind ends up treating target as the purchase screen.
        switch (this.kind) {
            case 0:
                // The dialog is dismissed first, then the login activity reached through the
                // task's payload field is finished.
                dialogC.dismiss();
                ((TVLoginActivity) ((UploadAndCleanupTask) this.target).payload).finish();
                return;
            case 14:
                SettingsDownloadActivity settingsDownloadActivity = (SettingsDownloadActivity) this.target;
                // Cleared on both paths below, whether setup starts now or permissions are
                // requested first.
                settingsDownloadActivity.autoUploadStart = 0L;
                if (MediaStoreHelper.getPermissions(settingsDownloadActivity).isGranted()) {
                    settingsDownloadActivity.launchAutoUploadSetup();
                    return;
                } else {
                    MediaStoreHelper2.requestMediaPermissions(settingsDownloadActivity);
                    return;
                }
            case 15:
                SettingsSupportActivity settingsSupportActivity = (SettingsSupportActivity) this.target;
                Context applicationContext = settingsSupportActivity.getApplicationContext();
                // All reset work goes through this one editor, so nothing is written until the
                // commit further down.
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                // Snapshot taken before any edits; pending removals do not change this map, so
                // every rule below reads the original stored values.
                Map<String, ?> all = defaultSharedPreferences.getAll();
                // The count is fixed at 22, so stringKeys must hold at least that many entries.
                for (int i = 0; i < 22; i++) {
                    edit.remove(FileUtil.stringKeys[i]);
                }
                // Remove stored preferences except the excluded keys
                outerloop:
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Keys starting with "iap_" or ending with "oauth2" skip every rule and are
                    // kept.
                    if (!key.startsWith("iap_") && !key.endsWith("oauth2")) {
                        for (int accountIndex = 0; accountIndex < 35; accountIndex++) {
                            if (key.equals(FileUtil.accountKeys[accountIndex])) {
                                continue outerloop;
                            }
                        }
                        // Login keys survive as exact names or with a "_" suffix: if loginKeys
                        // held "user", both "user" and "user_2" are kept, but "username" is not
                        // protected by this loop.
                        for (int loginIndex = 0; loginIndex < 16; loginIndex++) {
                            String[] loginKeys = FileUtil.loginKeys;
                            if (key.equals(loginKeys[loginIndex]) || key.startsWith(loginKeys[loginIndex] + "_")) {
                                continue outerloop;
                            }
                        }
                        // Any key that starts with a sortKeys prefix is removed without further
                        // checks.
                        boolean remove = false;
                        for (int sortIndex = 0; sortIndex < 35; sortIndex++) {
                            if (key.startsWith(FileUtil.sortKeys[sortIndex])) {
                                remove = true;
                                break;
                            }
                        }
                        if (!remove) {
                            boolean isBoolean = value instanceof Boolean;
                            // Only Boolean values count here: a Boolean "syncPhotos" is removed,
                            // while the four named sync keys and non-Boolean "sync" keys fall
                            // through to the later checks.
                            if (isBoolean && key.startsWith("sync") && !"syncLocation".equals(key) && !"syncStats".equals(key) && !"synchronize".equals(key) && !"synchronizeVideos".equals(key)) {
                                remove = true;
                            } else {
                                // Boolean keys starting with "a" are removed unless they exactly
                                // match a promptKeys entry.
                                if (isBoolean && key.startsWith("a")) {
                                    boolean isPromptKey = false;
                                    for (int promptIndex = 0; promptIndex < 11; promptIndex++) {
                                        if (key.equals(FileUtil.promptKeys[promptIndex])) {
                                            isPromptKey = true;
                                            break;
                                        }
                                    }
                                    remove = !isPromptKey;
                                }
                                if (!remove) {
                                    // Pairs are removed together: ".reverse" is 8 characters, so
                                    // "x.sort.reverse" maps to "x.sort". When both keys exist,
                                    // both are removed; when only one exists, it is kept.
                                    boolean keep = key.endsWith(".sort.reverse")
                                            ? !all.containsKey(key.substring(0, key.length() - 8))
                                            : !key.endsWith(".sort") || !all.containsKey(key + ".reverse");
                                    // For the local starting-location trio, the title and path
                                    // keys go only when their base key exists, and the base goes
                                    // only when a title or path key exists. Because && binds
                                    // tighter than ||, the base is kept only if neither companion
                                    // is present.
                                    keep = keep && (key.endsWith("_local_starting_location_title")
                                            ? !all.containsKey(FileUtil.replaceSuffix(key, "_local_starting_location_title", "_local_starting_location"))
                                            : key.endsWith("_local_starting_path")
                                            ? !all.containsKey(FileUtil.replaceSuffix(key, "_local_starting_path", "_local_starting_location"))
                                            : !key.endsWith("_local_starting_location")
                                            || !all.containsKey(key + "_title")
                                            && !all.containsKey(FileUtil.replaceSuffix(key, "_local_starting_location", "_local_starting_path")));
                                    // Local keys also end with "_starting_location", so they pass
                                    // through this check too; since keep is ANDed, either check
                                    // can remove them.
                                    keep = keep && (key.endsWith("_starting_location_title")
                                            ? !all.containsKey(FileUtil.replaceSuffix(key, "_starting_location_title", "_starting_location"))
                                            : !key.endsWith("_starting_location") || !all.containsKey(key + "_title"));
                                    remove = !keep;
                                }
                            }
                        }
                        // Keys that no rule marked are kept.
                        if (remove) {
                            edit.remove(entry.getKey());
                        }
                    }
                }
                // The editor keeps one pending change per key, so these puts take effect even for
                // keys removed above.
                for (int boolIndex = 0; boolIndex < 24; boolIndex++) {
                    edit.putBoolean(FileUtil.boolKeys[boolIndex], true);
                }
                for (int flagIndex = 0; flagIndex < 103; flagIndex++) {
                    edit.putBoolean(FileUtil.flagKeys[flagIndex], false);
                }
                boolean isTvOrTablet = MultiModeHelper.isTvOrTablet(applicationContext);
                // Slideshow and slide backgrounds default to blur only on API 25 and later,
                // otherwise black.
                boolean blurByDefault = Build.VERSION.SDK_INT >= 25;
                Locale locale = Locale.getDefault();
                // Imperial units only when the country is US and the language code matches
                // English; a null default locale gives metric.
                boolean imperial = locale != null && "US".equals(locale.getCountry()) && AppUtils.equalsNullable(new Locale("en").getLanguage(), Locale.getDefault().getLanguage());
                edit.putInt("calibrate", 0);
                edit.putInt("downloadFrequency", 1);
                edit.putInt("dreamscope", 0);
                edit.putInt("local_tab", 0);
                edit.putInt("overlay", 0);
                edit.putInt("sleepEndHour", 7);
                edit.putInt("sleepEndMinute", 0);
                edit.putInt("sleepStartHour", 0);
                edit.putInt("sleepStartMinute", 0);
                edit.putString("autouploadprivacy", "4");
                edit.putString("cropToFill", "never");
                edit.putString("doubleTap", "zoom");
                edit.putString("gallerySwipeUp", "show_info");
                edit.putString("gallerySwipeDown", "close_photo");
                edit.putString("galleryTvUpButton", "show_menu");
                edit.putString("galleryTvCenterButton", "start_slideshow");
                edit.putString("galleryTvDownButton", "next_photo");
                edit.putString("overlayMargin", "16");
                edit.putString("photo_cache_size", "normal");
                edit.putString("resizeUpload", "0");
                edit.putString("rotatetv", "0");
                edit.putString("slideBackground", blurByDefault ? "blur" : "black");
                edit.putString("slideshowAnimation", "normalfade");
                edit.putString("slideshowAnimationSpeed", "100");
                edit.putString("slideshowBackground", blurByDefault ? "blur" : "black");
                edit.putString("videoBackground", "photo");
                edit.remove("videoUsePhotoBackground");
                edit.putString("slideshowClockLocation", "top-left");
                edit.putString("slideshowCustomText", "");
                edit.putString("slideshowFont", "Default");
                edit.putString("slideshowForecastLocation", "bottom-right");
                edit.putString("slideshowInformationLocation", "bottom-left");
                edit.putString("slideshowInterval", "10");
                edit.putString("slideshowMapLocation", "bottom-left");
                edit.putString("slideshowMapZoom", "0");
                edit.putString("slideshowMusicSource", "none");
                edit.putString("slideshowRefresh", "90000000");
                edit.putString("slideshowTextSize", "48");
                edit.putString("swipeAnimation", isTvOrTablet ? "normalfade" : "normal");
                edit.putString("theme", isTvOrTablet ? "20" : "0");
                edit.remove("theme_beta_enabled");
                edit.putString("theme_photos", "20");
                edit.putString("units", imperial ? "imperial" : "metric");
                edit.putString("weatherProvider", "openweather");
                edit.putBoolean("instantuploadWIFI", false);
                edit.putBoolean("slideshowVideos", true);
                // Async video decoding defaults to a static model flag held by WebLinkHelper.
                edit.putBoolean("videoAsyncDecoding", WebLinkHelper.isAmazonModelMatch);
                edit.putBoolean("videoSurfaceView2", FeatureFlags.useSurfaceView());
                edit.putInt("sortNetworkAlbums", 0);
                edit.putInt("sortNetworkThumbnails", 7);
                edit.putInt("sortLocalThumbnails", 1);
                edit.putInt("sortAlbums", 0);
                edit.putInt("sortThumbnails", 7);
                // commit writes synchronously and returns false on failure; all cleanup below
                // depends on it.
                boolean commit = edit.commit();
                if (commit) {
                    // Storage volumes and the default weather location are reloaded only after the
                    // reset preferences are stored.
                    LocalStorage.clearStorageVolumes();
                    WeatherOperations.loadDefaultLocation(applicationContext);
                }
                if (commit) {
                    // The sync worker is cancelled only on API 24 and later.
                    if (Build.VERSION.SDK_INT >= 24) {
                        SyncWorker.cancelSync(settingsSupportActivity);
                    }
                    // Drops the cached storage root and location and the repository instance,
                    // which otherwise would still hold values from before the reset.
                    SDKHelper.cachedStorageRoot = null;
                    SDKHelper.cachedStorageLocation = null;
                    ImageRepository.resetInstance();
                    Toast.makeText(settingsSupportActivity, R.string.reset_data_complete, Toast.LENGTH_SHORT).show();
                    settingsSupportActivity.finish();
                    return;
                }
                // On a failed commit the screen stays open with a wait message, so the button can
                // be pressed again.
                Toast.makeText(settingsSupportActivity, R.string.reset_data_wait, Toast.LENGTH_SHORT).show();
                return;
            case 20:
                Intent intent = new Intent();
                // Here target is the stats click listener, and the activity it holds drives the
                // sync.
                SyncStatsActivity syncStatsActivity = ((StatsClickListener) this.target).activity;
                intent.setClass(syncStatsActivity, SyncService.class);
                intent.putExtra("forceon", true);
                // Passes the activity's current syncMode, with forceon set, to SyncService.
                intent.putExtra("photoTransferForceMode", syncStatsActivity.syncMode);
                syncStatsActivity.startService(intent);
                // Runs right after startService, so the buttons reflect the request even before
                // the service does any work.
                syncStatsActivity.updateButtonVisibility();
                return;
            default:
                TVIAPActivity tVIAPActivity = (TVIAPActivity) this.target;
                TimerTask timerTask = tVIAPActivity.pollTask;
                // pollTask may be unset, hence the null check before cancelling; the activity
                // finishes either way.
                if (timerTask != null) {
                    timerTask.cancel();
                }
                tVIAPActivity.finish();
                return;
        }
    }

    /**
     * Hides the search bar regardless of kind.
     */
    @Override
    public void clearSelection() {
        ((SelectAlbumActivity) this.target).toggleSearchBar(false);
    }

    @Override
    public void onSourceSelected(int i) {
        SelectAlbumActivity selectAlbumActivity = (SelectAlbumActivity) this.target;
        // Maps filter positions to source modes: 1→4, 2→1, 3→2, 4→3; any other value, including 0
        // or a negative number, selects mode 0.
        if (i == 1) {
            selectAlbumActivity.setSourceMode(4);
        } else if (i == 2) {
            selectAlbumActivity.setSourceMode(1);
        } else if (i == 3) {
            selectAlbumActivity.setSourceMode(2);
        } else if (i != 4) {
            selectAlbumActivity.setSourceMode(0);
        } else {
            selectAlbumActivity.setSourceMode(3);
        }
    }
}
