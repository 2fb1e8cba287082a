/*
 * Shows one of two settings screens, picked by the boolean "videoSettings" intent extra: video
 * playback preferences, or display, gallery, theme and app-lock preferences. Both read and write
 * the default SharedPreferences and remove entries that do not apply to the device, SDK level,
 * feature flags or purchase state. Enabling or disabling the app lock is a round trip: a click on
 * "pin" starts SnapAppLockActivity with request code 1 or 2, and onActivityResult applies the
 * outcome to the "lock" flag and to the lock state held in LockScreenState.current.
 * refreshBiometricsPreference keeps the biometrics switch consistent with "lock" after creation
 * and after each lock result.
 */
package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.operations.ImageRepository;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AnalyticsLogger;
import unnamed.BaseThemedPreferenceActivity;
import unnamed.ClearCacheListener;
import unnamed.ChoiceListener;
import unnamed.DialogDismissListener;
import unnamed.DialogFactory;
import unnamed.FeatureFlags;
import unnamed.FocusRequestListener;
import unnamed.IapManager;
import unnamed.LifecycleActivity;
import unnamed.LoaderHost;
import unnamed.LockScreenState;
import unnamed.Logger6;
import unnamed.MultiModeHelper;
import unnamed.PreferenceChangeHandler;
import unnamed.PreferenceReader;
import unnamed.PreferenceValueListener;
import unnamed.ReadonlyUnlockListener;
import unnamed.ScriptContext;
import unnamed.SessionStore;
import unnamed.StateHolder;
import unnamed.ThemeManager;
import unnamed.ThemePreferenceListener;
import unnamed.TimeoutStore;
import unnamed.TypedHolder3;
import unnamed.SettingsLauncher;
import unnamed.SettingsUtils;
import unnamed.ViewPrefsCompat;
import unnamed.WebLinkHelper;
import unnamed.InsetsHelper;

public class SettingsDisplayActivity extends BaseThemedPreferenceActivity {
    public static final int defaultRequestCode = 0;

    /**
     * Hides the biometrics switch on TV/tablet or when StateHolder.canAuthenticate is false.
     * Otherwise the switch is enabled only while "lock" is true. With the lock off, the stored
     * "biometrics" value is first forced to false, so the setChecked below always shows it
     * unchecked. Any Throwable is logged and swallowed, including a failed cast or a null
     * category, so a bad layout cannot crash settings.
     */
    public final void refreshBiometricsPreference() {
        Preference category = findPreference("generalCategory");
        Preference biometricsPreference = getPreferenceScreen().getPreferenceManager().findPreference("biometrics");
        if (biometricsPreference != null) {
            try {
                // Removal goes through the "generalCategory" parent, because a preference can only
                // be removed from the group that holds it.
                if (MultiModeHelper.isTvOrTablet(this) || !StateHolder.canAuthenticate(this)) {
                    ((PreferenceCategory) category).removePreference(biometricsPreference);
                } else {
                    SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    if (mSettings.getBoolean("lock", false)) {
                        biometricsPreference.setEnabled(true);
                    } else {
                        // apply() updates the in-memory SharedPreferences at once, so the
                        // getBoolean at the end of this branch already reads false.
                        biometricsPreference.setEnabled(false);
                        SharedPreferences.Editor editor = mSettings.edit();
                        editor.putBoolean("biometrics", false);
                        editor.apply();
                    }
                    SwitchPreference pref = (SwitchPreference) biometricsPreference;
                    pref.setChecked(mSettings.getBoolean("biometrics", false));
                }
            } catch (Throwable ex) {
                Logger6.error("", ex);
            }
        }
    }

    /**
     * Handles results from SnapAppLockActivity. Request 1 follows a click that enabled the lock,
     * and request 2 follows one that disabled it. The pin switch and the biometrics switch are
     * resynced afterwards on every path, including cancel.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        LockScreenState.getInstance();
        ScriptContext context = LockScreenState.current;
        // -1 is Activity.RESULT_OK. A cancelled lock screen, or a missing lock context, changes no
        // settings.
        if ((resultCode == -1) && (context != null)) {
            SharedPreferences prefs = (SharedPreferences) context.preferences;

            // The lock is only marked on if the lock screen actually stored a PASSCODE in the
            // context's preferences. A result without one leaves "lock" false.
            if ((requestCode == 1) && prefs.contains("PASSCODE")) {
                Application.enableLock(getBaseContext());
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putBoolean("lock", true);
                editor.apply();
            } else if (requestCode == 2) {
                ScriptContext lockState = context;
                lockState.locked = false;
                lockState.lastActiveMillis = -1L;
                SessionStore.passcode = null;
                LifecycleActivity.lifecycleListener = null;
                TimeoutStore.timeout = null;

                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("PASSCODE");
                editor.remove("LAST_ACTIVE_MILLIS");
                editor.remove("ALGORITHM");
                editor.remove("TIMEOUT_MILLIS_PREFERENCE_KEY");
                editor.remove("LOGO_ID_PREFERENCE_KEY");
                editor.remove("SHOW_FORGOT_PREFERENCE_KEY");
                editor.remove("FINGERPRINT_AUTH_ENABLED_PREFERENCE_KEY");
                editor.remove("ONLY_BACKGROUND_TIMEOUT_PREFERENCE_KEY");
                editor.apply();

                // The "lock" flag lives in the default preferences, separate from the lock
                // context's own store, so it needs its own editor.
                editor = mSettings.edit();
                editor.putBoolean("lock", false);
                editor.apply();
            }
        }

        // The switch was reset to the stored flag on click, and here it takes the value the lock
        // flow actually produced.
        Preference preference = findPreference("pin");
        if (preference instanceof SwitchPreference) {
            SwitchPreference pref = (SwitchPreference) preference;
            pref.setChecked(mSettings.getBoolean("lock", false));
        }
        refreshBiometricsPreference();
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Selects the screen mode. When the extra is missing, the display screen is shown.
        boolean videoSettings = getIntent().getBooleanExtra("videoSettings", false);

        // The layout must be set before the toolbar and container lookups below, or findViewById
        // returns null.
        setContentView(R.layout.activity_settings);

        if (videoSettings) {
            setTitle(R.string.title_videoPreferencesActivity);
        } else {
            setTitle(R.string.title_displayPreferencesActivity);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportToolbar(toolbar);
        setupToolbarNavigation();

        if (videoSettings) {
            boolean useVLC = mSettings.getBoolean("usevlc", false);
            // ExoPlayer stays available unless both the "business" flag and "usevlc" are true. For
            // example, business=true and usevlc=true gives false, so the "vlc" entry is removed.
            // With usevlc=false, the "usevlc" switch itself is removed.
            boolean useExoPlayer = !SDKHelper.getBoolean(this, "business", false) || !useVLC;

            TypedHolder3 vc = new TypedHolder3(this, (byte) 20);
            boolean forTvOrTablet = MultiModeHelper.isTvOrTablet(this);

            // Default surface view and async decoding settings
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            ViewPrefsCompat.getVideoBackground(defaultPrefs);
            // Defaults are written only when no value exists yet, so a user's earlier choice
            // survives. They are written before the XML is inflated, so the switches load these
            // values.
            if (!defaultPrefs.contains("videoSurfaceView2")) {
                defaultPrefs.edit().putBoolean("videoSurfaceView2", FeatureFlags.isSurfaceViewEnabled()).apply();
            }
            if (!defaultPrefs.contains("videoAsyncDecoding")) {
                defaultPrefs.edit().putBoolean("videoAsyncDecoding", WebLinkHelper.isSecondAmazonModelMatch).apply();
            }

            addPreferencesFromResource(R.layout.settings_video);

            // Volume
            Preference volPref = findPreference("videoVolume");
            if (volPref instanceof ListPreference) {
                ListPreference list = (ListPreference) volPref;
                // Shows the current volume choice as the summary, with "full" when nothing is
                // stored. The listener, built with selector 0, handles later changes.
                TypedHolder3.updateFullListSummary(list, PreferenceManager.getDefaultSharedPreferences(this).getString("videoVolume", "full"));
                list.setOnPreferenceChangeListener(new PreferenceValueListener(vc, list, (byte) 0));
            }

            // Video background
            Preference bgPref = findPreference("videoBackground");
            if (bgPref instanceof ListPreference) {
                ListPreference list = (ListPreference) bgPref;
                // The background summary comes from ViewPrefsCompat rather than a raw getString,
                // so it reflects the same value used for playback.
                TypedHolder3.updateListSummary(list, ViewPrefsCompat.getVideoBackground(PreferenceManager.getDefaultSharedPreferences(this)));
                list.setOnPreferenceChangeListener(new PreferenceValueListener(vc, list, (byte) 1));
            }

            // Async decoding
            Preference asyncPref = findPreference("videoAsyncDecoding");
            if (asyncPref != null) {
                asyncPref.setOnPreferenceChangeListener(new PreferenceChangeHandler(vc, (byte) 2));
            }

            // Remove conditional preferences
            if (!FeatureFlags.isEnabled("video_crop_to_fill")) {
                // removePreferenceFromCategories is used because these entries sit inside
                // categories, not directly on the screen.
                vc.removePreferenceFromCategories("videoCropToFill");
            }

            // TV and tablet keep the remote-style navigation entry and lose the swipe gestures.
            // Phones get the reverse.
            if (forTvOrTablet) {
                vc.removePreferenceFromCategories("videoSwipeGestures");
                vc.removePreferenceFromCategories("videoAutoPlayOnSwipe");
            } else {
                vc.removePreferenceFromCategories("videoNavigation");
            }

            // Surface view toggling needs API 24 (N) and frame-rate switching needs API 31 (S), so
            // older devices do not see them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                vc.removePreferenceFromCategories("videoSurfaceView2");
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                vc.removePreferenceFromCategories("videoChangeDisplayFrameRate");
            }
            if (!useVLC) {
                vc.removePreferenceFromCategories("usevlc");
            }
            if (!useExoPlayer) {
                vc.removePreferenceFromCategories("vlc");
            }

            // If every compatibility entry was removed above, the empty category header is dropped
            // as well.
            PreferenceCategory compCategory = (PreferenceCategory) findPreference("videoCompatibilityCategory");
            if (compCategory != null && compCategory.getPreferenceCount() == 0) {
                getPreferenceScreen().removePreference(compCategory);
            }
        } else {
            // Display mode: preferences are initialised before inflation so the XML entries pick
            // up stored values.
            PreferenceReader.initPreferences(this);
            addPreferencesFromResource(R.layout.settings_display);

            Preference generalPref = findPreference("generalCategory");
            PreferenceCategory category = (generalPref instanceof PreferenceCategory) ? (PreferenceCategory) generalPref : null;
            if (category != null) {
                // Exactly one of the two filter entries is removed. With "photo_index_search_ui"
                // on, "showFilter" goes and "showFilterBar" stays; with it off, the opposite
                // happens.
                String filterKey = FeatureFlags.isEnabled("photo_index_search_ui") ? "showFilter" : "showFilterBar";
                Preference filterPref = findPreference(filterKey);
                if (filterPref != null) category.removePreference(filterPref);
            }

            // Binds both list entries to their array resources with defaults "never" and "black".
            // The refreshSummary calls then show the current choice right away.
            SettingsUtils.bindListPreference(this, "cropToFill", "never", R.array.FillArray, R.array.FillValues, getString(R.string.title_fill), new SettingsLauncher((byte) 0));
            SettingsUtils.bindListPreference(this, "slideBackground", "black", R.array.SlideshowBackgroundArray, R.array.SlideshowBackgroundValues, getString(R.string.title_background), new SettingsLauncher((byte) 3));
            SettingsUtils.refreshSummary(this, "cropToFill", "never", R.array.FillArray, R.array.FillValues);
            SettingsUtils.refreshSummary(this, "slideBackground", "black", R.array.SlideshowBackgroundArray, R.array.SlideshowBackgroundValues);

            boolean enabled = SDKHelper.isPhotoStorageCacheEnabled(this);
            // The whole photo cache category is removed when the storage cache is disabled.
            if (getPreferenceScreen() != null && !enabled) {
                Preference cache = findPreference("photoCacheCategory");
                if (cache != null) getPreferenceScreen().removePreference(cache);
            }

            // The Chromecast button appears only on non-debug builds, on non-TV devices, and where
            // isGooglePlayServicesAvailable returns 0 (success) for the minimum Play services
            // version passed.
            boolean showChromecast = !Constants.debugBuild && com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, 12451000) == 0
                    && !MultiModeHelper.isTvOrTablet(this);
            if (!showChromecast) {
                Preference cat = findPreference("generalCategory");
                Preference pref = findPreference("allowChromecastButton");
                if (cat != null && pref != null)
                    ((PreferenceCategory) cat).removePreference(pref);
            }

            // Touch-only gallery and general options are removed on TV/tablet. The else branch
            // removes the remote-button, calibration and scroll options on phones. Each device
            // type therefore sees one set.
            if (MultiModeHelper.isTvOrTablet(this)) {
                Preference cat = findPreference("photosCategory");
                Preference pref = getPreferenceScreen().getPreferenceManager().findPreference("doubleTap");
                PreferenceCategory photosCategory = (PreferenceCategory) cat;
                photosCategory.removePreference(pref);
                photosCategory.removePreference(getPreferenceScreen().getPreferenceManager().findPreference("gallerySwipeUp"));
                photosCategory.removePreference(getPreferenceScreen().getPreferenceManager().findPreference("gallerySwipeDown"));
                photosCategory.removePreference(getPreferenceScreen().getPreferenceManager().findPreference("forceLandscape"));
                photosCategory.removePreference(getPreferenceScreen().getPreferenceManager().findPreference("maxBrightness"));

                cat = findPreference("generalCategory");
                pref = getPreferenceScreen().getPreferenceManager().findPreference("swipeToRefresh");
                PreferenceCategory general = (PreferenceCategory) cat;
                general.removePreference(pref);
                general.removePreference(getPreferenceScreen().getPreferenceManager().findPreference("overlay"));
            } else {
                Preference cat = findPreference("generalCategory");
                Preference pref = getPreferenceScreen().getPreferenceManager().findPreference("calibration");
                PreferenceCategory general = (PreferenceCategory) cat;
                general.removePreference(pref);
                general.removePreference(getPreferenceScreen().getPreferenceManager().findPreference("scrollToTop"));

                cat = findPreference("photosCategory");
                pref = getPreferenceScreen().getPreferenceManager().findPreference("rotatetv");
                PreferenceCategory photosCategory = (PreferenceCategory) cat;
                photosCategory.removePreference(pref);
                photosCategory.removePreference(getPreferenceScreen().getPreferenceManager().findPreference("galleryTvUpButton"));
                photosCategory.removePreference(getPreferenceScreen().getPreferenceManager().findPreference("galleryTvCenterButton"));
                photosCategory.removePreference(getPreferenceScreen().getPreferenceManager().findPreference("galleryTvDownButton"));
                photosCategory.removePreference(getPreferenceScreen().getPreferenceManager().findPreference("showZoomPosition"));
            }

            // When the newer animation settings are active, the old "swipeAnimation" entry is
            // hidden.
            if (mSettings.getBoolean("new_animation_settings", false)) {
                Preference cat = findPreference("photosCategory");
                Preference pref = getPreferenceScreen().getPreferenceManager().findPreference("swipeAnimation");
                ((PreferenceCategory) cat).removePreference(pref);
            }

            Preference themePref = findPreference("themeCategory");
            PreferenceCategory themeCategory = (themePref instanceof PreferenceCategory) ? (PreferenceCategory) themePref : null;
            if (themeCategory != null) {
                // If themes are disabled, the whole category goes. Otherwise only "theme_photos"
                // is dropped, and "theme" keeps its list.
                if (!ThemeManager.themesEnabled) {
                    getPreferenceScreen().removePreference(themeCategory);
                } else {
                    Preference pref = findPreference("theme_photos");
                    if (pref != null) themeCategory.removePreference(pref);

                    pref = findPreference("theme");
                    ListPreference listPref = (pref instanceof ListPreference) ? (ListPreference) pref : null;
                    if (listPref != null) {
                        // "%s" makes ListPreference show the currently selected entry as its
                        // summary.
                        listPref.setSummary("%s");
                        listPref.setOnPreferenceChangeListener(new ThemePreferenceListener(false));
                    }
                }
            }

            Preference generalCategory = findPreference("generalCategory");
            SwitchPreference switchPreference = (SwitchPreference) getPreferenceScreen().getPreferenceManager().findPreference("pin");
            // The pin switch reflects the stored "lock" flag, not its own persisted key, because
            // only a completed lock flow changes that flag.
            switchPreference.setChecked(mSettings.getBoolean("lock", false));

            // "pauseVideos" is removed from this screen in every case.
            Preference hiddenPref = getPreferenceScreen().getPreferenceManager().findPreference("pauseVideos");
            if (hiddenPref != null)
                ((PreferenceCategory) generalCategory).removePreference(hiddenPref);

            // The read-only toggle is hidden when read-only is forced by settings, or on
            // TV/tablet.
            if (mSettings.getBoolean("force_read_only", false) || MultiModeHelper.isTvOrTablet(this)) {
                hiddenPref = getPreferenceScreen().getPreferenceManager().findPreference("readonly");
                if (hiddenPref != null)
                    ((PreferenceCategory) generalCategory).removePreference(hiddenPref);
            }

            // Marks "rotatetv" as a pro feature when the user is standard-only. It also does so
            // when lifetime pro is not flagged and the user is on trial or not entitled. Title and
            // summary are rewritten, but the entry stays.
            if (IapManager.isStandardOnly(this) || (!FeatureFlags.isEnabled("iap_pro_is_lifetime") && ((IapManager.isOnTrial(this) || !IapManager.isEntitled(this))))) {
                findPreference("photosCategory");
                Preference rotatetv = findPreference("rotatetv");
                if (rotatetv != null) {
                    rotatetv.setTitle(getResources().getString(R.string.error_requires_pro_title));
                    rotatetv.setSummary(rotatetv.getSummary() + " " + getResources().getString(R.string.error_requires_pro_body));
                }
            }

            hiddenPref = getPreferenceScreen().getPreferenceManager().findPreference("show_network_tab");
            getPreferenceScreen().removePreference(hiddenPref);
            // Runs after inflation so the biometrics switch exists when it is checked.
            refreshBiometricsPreference();

            // Insets are applied in display mode only. Video mode skips this call.
            InsetsHelper.applyInsets(
                    this, getListView(), toolbar, findViewById(R.id.container));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow closes the screen instead of navigating to a parent activity.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Lock-screen pause handling runs only while the app lock is on. It also needs
        // LockScreenState and its current context to exist, and it runs before super.onPause.
        if (mSettings.getBoolean("lock", false) && LockScreenState.getInstance() != null) {
            ScriptContext context = LockScreenState.current;
            if (context != null)
                context.handlePause();
        }
        super.onPause();
    }

    /**
     * Returns true when the click is fully handled here. The "overlay" and "parseFilename"
     * branches show a dialog and still fall through to the superclass, as do the "readonly" cases
     * that show no unlock dialog.
     */
    @Override
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Clearing the cache is confirmed first. Only the positive button runs ClearCacheListener,
        // and cancel or a back press does nothing.
        if ("clear_photo_cache".equals(preference.getKey())) {
            AlertBuilder alertBuilder = new AlertBuilder(this);
            alertBuilder.setTitle(R.string.title_photoCache);
            alertBuilder.setMessage(R.string.dialog_clear_cache);
            alertBuilder.setPositiveButton(R.string.label_clear);
            alertBuilder.setNegativeButton(R.string.cancel);
            alertBuilder.cancelable = true;
            alertBuilder.positiveListener = new ClearCacheListener(this, (byte) 13);
            AlertDialog2 clearCacheDialog = new AlertDialog2(alertBuilder);

            MultiModeHelper.sizeDialog(clearCacheDialog);

            clearCacheDialog.show();
            return true;
        } else if (preference.getKey().equals("calibration")) {
            CalibrateActivity.open(this);
            return true;
        } else if (preference.getKey().equals("pin")) {
            SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            boolean enabled = mSettings.getBoolean("lock", false);
            SwitchPreference pref = (SwitchPreference) preference;
            // The click has already toggled the switch, so it is set back to the stored flag. The
            // real change happens only when the lock activity returns. For example, with the lock
            // off it sends type 0 and request 1, and with the lock on it sends type 1 and request
            // 2.
            pref.setChecked(enabled);

            final Intent intent = new Intent(this, SnapAppLockActivity.class);
            intent.putExtra("type", enabled ? 1 : 0);
            startActivityForResult(intent, enabled ? 2 : 1);
            return true;
        } else if (preference.getKey().equals("overlay")) {
            CharSequence typeNAME[] = {
                    getResources().getString(R.string.RenderLockBehindContent),
                    getResources().getString(R.string.RenderOverPhoto),
                    getResources().getString(R.string.RenderOverPhotoWithMargin)
            };
            SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            // The stored position, default 0, preselects the matching choice among the three
            // overlay options.
            int index = mSettings.getInt("overlay", 0);
            AlertBuilder alertBuilder = DialogFactory.createBuilder(this);
            alertBuilder.setTitle(R.string.title_calibrate);
            alertBuilder.setItems(typeNAME);
            // The chosen position is stored as the "overlay" setting.
            ChoiceListener choiceListener = which -> mSettings.edit().putInt("overlay", which).apply();
            alertBuilder.checkedItem = index;
            alertBuilder.itemListener = null;
            alertBuilder.choiceListener = choiceListener;
            AlertDialog2 overlayDialog = new AlertDialog2(alertBuilder);
            DialogFactory.showDialog(overlayDialog);
        } else if (preference.getKey().equals("startingFolder")) {
            Intent intent = new Intent();
            intent.setClass(this, AlbumSelector.class);
            intent.putExtra("action", 1);
            startActivity(intent);
            return true;
        } else if (preference.getKey().equals("vlc")) {
            Intent intent = new Intent();
            intent.setClass(this, SettingsVLCActivity.class);
            startActivity(intent);
            return true;
        } else if (preference.getKey().equals("showFilenamesInGrid")) {
            // The result code tells the launching screen what to refresh. The grid filename
            // setting and folder thumbnails each use their own code.
            setResult(Constants.resultFilenames);
            return true;
        } else if (preference.getKey().equals("folderThumbnail")) {
            // The image repository is reset so folder thumbnails are rebuilt with the new setting.
            ImageRepository.resetInstance();
            setResult(Constants.resultFolderThumbnail);
            return true;
        } else if (preference.getKey().equals("parseFilename")) {
            MultiModeHelper.showMessageDialog(this,
                    getResources().getString(R.string.parseFilename),
                    getResources().getString(R.string.parseFilenameWarning));
        } else if (preference.getKey().equals("decoder_fallback")) {
            // Preloaded video players are released after the decoder fallback toggle, so the next
            // playback uses the new setting.
            VideoPreloadHelper.releaseAll();
            return true;
        } else if (preference.getKey().equals("readonly")) {
            AnalyticsLogger.logEvent("action_readonly", null);
            SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            // The switch has already flipped when this runs. True means read-only was just turned
            // on: the old password is removed and a new one is asked for, and the LoaderHost
            // listener handles the save.
            if (mSettings.getBoolean("readonly", false)) {
                SharedPreferences.Editor editor = mSettings.edit();
                editor.remove("readonlyPassword");
                editor.apply();

                View inflatedView = getLayoutInflater().inflate(R.layout.readonly, null);
                TextView text = inflatedView.findViewById(R.id.caption);
                text.setText(R.string.title_unlockappprompt);
                final EditText edit = inflatedView.findViewById(R.id.edit);
                AlertBuilder newPasswordBuilder = new AlertBuilder(this);
                newPasswordBuilder.setView(inflatedView, false);
                newPasswordBuilder.setPositiveButton(R.string.label_save);
                newPasswordBuilder.setNegativeButton(R.string.label_cancel);
                newPasswordBuilder.focusListener = new FocusRequestListener(edit, (byte) 0);
                newPasswordBuilder.positiveListener = new LoaderHost(edit, mSettings, (byte) 6);
                AlertDialog2 newPasswordDialog = new AlertDialog2(newPasswordBuilder);
                newPasswordDialog.show();
            } else {
                // Read-only was just turned off. If a non-empty password exists, an unlock dialog
                // is shown; without one, the switch simply stays off.
                String password = mSettings.getString("readonlyPassword", null);
                if (password != null && !password.equals("")) {
                    View inflatedView = getLayoutInflater().inflate(R.layout.readonly, null);
                    TextView text = inflatedView.findViewById(R.id.caption);
                    text.setText(R.string.title_unlockapppassword);
                    EditText passwordEdit = inflatedView.findViewById(R.id.edit);

                    AlertBuilder unlockBuilder = new AlertBuilder(this);
                    unlockBuilder.setView(inflatedView, false);
                    unlockBuilder.setPositiveButton(R.string.label_save);
                    unlockBuilder.setNegativeButton(R.string.label_cancel);
                    // autoDismiss is false, so a wrong password keeps the dialog open instead of
                    // closing it.
                    unlockBuilder.autoDismiss = false;

                    unlockBuilder.focusListener = new FocusRequestListener(passwordEdit, (byte) 1);
                    // The positive button checks the password; closing without it keeps read-only on.
                    unlockBuilder.onPositive = new ReadonlyUnlockListener(password, passwordEdit, mSettings, preference);
                    unlockBuilder.dismissListener = new DialogDismissListener(0);

                    AlertDialog2 unlockDialog = new AlertDialog2(unlockBuilder);
                    unlockDialog.show();
                    return true;
                }
            }
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Pads the container by 4dp plus the "calibrate" margin on the left, right and bottom. The top
     * gets the margin plus 8dp on TV/tablet, or the margin alone on phones. For example, margin 10
     * with 4dp = 12px gives left 22, top 10 on a phone, right 22 and bottom 22.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void onResume() {
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        View container = findViewById(R.id.container);
        if (container != null) {
            int paddingInPx = SDKHelper.dpToPixels(this, 4);

            int margin = mSettings.getInt("calibrate", 0);
            int topPadding = MultiModeHelper.isTvOrTablet(this) ? SDKHelper.dpToPixels(this, 8) : 0;
            container.setPadding(paddingInPx + margin, margin + topPadding, paddingInPx + margin, paddingInPx + margin);
        }
        // Summaries are refreshed on every resume, so list values changed in a dialog or another
        // screen show up here.
        SettingsUtils.refreshSummary(this, "cropToFill", "never", R.array.FillArray, R.array.FillValues);
        SettingsUtils.refreshSummary(this, "slideBackground", "black", R.array.SlideshowBackgroundArray, R.array.SlideshowBackgroundValues);
        super.onResume();
    }
}
