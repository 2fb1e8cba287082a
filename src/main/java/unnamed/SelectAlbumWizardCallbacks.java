/*
 * Wizard step callbacks for the album-picking screen, all acting on the SelectAlbumActivity they
 * were built with. The lifecycle hooks log an analytics event; the exit, finish, next and pause
 * hooks also write three starting-location user strings and then reload the albums. canAdvance,
 * false once the activity is finishing or destroyed, guards each reload and the other activity
 * calls in the hooks. The button id and next-step label are chosen from default preferences and
 * feature flags that describe the trial, and getStepCount turns the album adapter's state into -1,
 * 0 or 1.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.SmbMethodListener;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;
import com.bravazo.skyfolio.AlbumSelector;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.text.DateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.Arrays;

public final class SelectAlbumWizardCallbacks extends WizardStep {
    public final SelectAlbumActivity activity;

    /** For the connect page: whether an account is being added, and the settings it writes. */
    public final boolean addAccount;
    public final SharedPreferences prefs;

    public SelectAlbumWizardCallbacks(SelectAlbumActivity selectAlbumActivity) {
        // The one-argument form passes false and the activity's default SharedPreferences.
        this(selectAlbumActivity, false, PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity));
    }

    public SelectAlbumWizardCallbacks(SelectAlbumActivity selectAlbumActivity, boolean addAccount, SharedPreferences prefs) {
        this.activity = selectAlbumActivity;
        this.addAccount = addAccount;
        this.prefs = prefs;
    }

    @Override
    public final boolean canAdvance() {
        SelectAlbumActivity selectAlbumActivity = this.activity;
        // The hooks check this before touching activity state, so a late callback on a closing
        // screen does nothing.
        return !selectAlbumActivity.isFinishing() && !selectAlbumActivity.isDestroyed();
    }

    @Override
    public final int getButtonTextResId() {
        SelectAlbumActivity selectAlbumActivity = this.activity;
        // An expired trial or a disabled personal_trial flag gives one fixed id; otherwise one of
        // two ids is picked by MultiModeHelper.isActive.
        if (PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity.getBaseContext()).getBoolean("expired_trial_login", false) || !FeatureFlags.getBoolean("personal_trial")) {
            return 2131230912;
        }
        int i10 = SDKHelper.sdkVersion;
        boolean z = WebLinkHelper.isAmazonBuild;
        return MultiModeHelper.isActive(selectAlbumActivity) ? 2131231379 : 2131231378;
    }

    @Override
    public final String getNextLabel() {
        SelectAlbumActivity selectAlbumActivity = this.activity;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity.getBaseContext());
        long j10 = defaultSharedPreferences.getLong("first_seen_time", 0);
        // An expired trial with a recorded first_seen_time gives a message formatted with that
        // date in DateFormat's LONG style (style 1); a zero time falls through to the day count.
        if (defaultSharedPreferences.getBoolean("expired_trial_login", false) && j10 > 0) {
            return selectAlbumActivity.getResources().getString(2131952282, DateFormat.getDateInstance(1).format(new Date(j10)));
        }
        long j11 = FeatureFlags.getLong("trial_days");
        IapManager iapManager = IapManager2.helper;
        // The current day counts, so 3.5 days since install (86400000 ms per day) gives 3 + 1 = 4;
        // the result is capped at trial_days, so with trial_days 7 and 10 days installed it is 7.
        long min = Math.min(j11, (IapManager.getMillisSinceInstall(selectAlbumActivity) / 86400000) + 1);
        String string = selectAlbumActivity.getResources().getString(2131954091, Long.valueOf(min));
        // The personal_trial flag picks between two strings formatted with the same day count.
        return FeatureFlags.getBoolean("personal_trial") ? selectAlbumActivity.getResources().getString(2131954092, Long.valueOf(min)) : string;
    }

    @Override
    public final int getStepCount() {
        SelectAlbumActivity selectAlbumActivity = this.activity;
        // A running album load returns -1, the same value as an empty adapter. The method returns 0
        // only while no adapter exists.
        if (selectAlbumActivity.loadTask != null && selectAlbumActivity.loadTask.isRunning()) {
            return -1;
        }
        Adapter albumAdapter = selectAlbumActivity.getAdapter2();
        if (albumAdapter == null) {
            return 0;
        }
        // A non-empty adapter is the only case that returns 1.
        return albumAdapter.getCount() > 0 ? 1 : -1;
    }

    @Override
    public final void onAttach(WizardActivity wizardActivity) {
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
        // Opens AlbumSelector in pick mode with request code 33; the wizard activity receives the
        // result in onActivityResult under that code.
        AnalyticsLogger.logEvent("onboard_pick_folder", null);
        Intent intent = new Intent();
        intent.setClass(wizardActivity, AlbumSelector.class);
        intent.putExtra("action", AlbumSelector.ACTION_PICK);
        wizardActivity.startActivityForResult(intent, 33);
    }

    /**
     * A source set up from the connect wizard: the tab bar shows the network tab for a share
     * (SmbMethodListener), the DLNA tab (4) for a media server.
     */
    @Override
    public final void onAction(WizardActivity.METHOD method) {
        // Forwarded only while the activity is alive and has a localSourceBar; a new
        // SmbMethodListener is built around that bar on each call.
        if (canAdvance() && this.activity.localSourceBar != null) {
            new SmbMethodListener(this.activity.localSourceBar).onAction(method);
        }
    }

    @Override
    public final void onBackPressed() {
        if (canAdvance()) {
            SelectAlbumActivity selectAlbumActivity = this.activity;
            // Until prefetchcomplete is set, backing out of a grid of albums starts a thumbnail
            // prefetch of the albums ImageRepository.filterAlbums keeps, passed as a new mutable
            // list with the session and starting album.
            if (!PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity).getBoolean("prefetchcomplete", false)) {
                ListAdapter albumAdapter = selectAlbumActivity.getAdapter2();
                if (albumAdapter instanceof AlbumGridAdapter) {
                    ThumbnailPrefetcher.prefetchAlbums(selectAlbumActivity, selectAlbumActivity.session, selectAlbumActivity.getStartingAlbum(), new ArrayList(Arrays.asList(ImageRepository.filterAlbums(((AlbumGridAdapter) albumAdapter).images))));
                }
            }
        }
    }

    @Override
    public final void onBindView(View view) {
    }

    @Override
    public final void onExit() {
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
        AnalyticsLogger.logEvent("onboard_pick_albums", null);
        SelectAlbumActivity selectAlbumActivity = this.activity;
        // The album list becomes the starting location, with its label, and the remote id is
        // cleared.
        SDKHelper.setUserString(selectAlbumActivity, "startingLocation", "ALBUMLIST");
        SDKHelper.setUserString(selectAlbumActivity, "startingLocationLabel", selectAlbumActivity.getResources().getString(R.string.starting_location_album_list));
        SDKHelper.setUserString(selectAlbumActivity, "startingRemoteId", null);
        // The strings are written even when the activity is closing; only the reload waits on
        // canAdvance, because reloadAlbums acts on the activity.
        if (canAdvance()) {
            selectAlbumActivity.reloadAlbums();
        }
    }

    @Override
    public final void onFinish() {
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
        AnalyticsLogger.logEvent("onboard_pick_pictures", null);
        SelectAlbumActivity selectAlbumActivity = this.activity;
        // Unlike onExit, the location itself is cleared and only the default label is stored.
        SDKHelper.setUserString(selectAlbumActivity, "startingLocation", null);
        SDKHelper.setUserString(selectAlbumActivity, "startingLocationLabel", selectAlbumActivity.getResources().getString(R.string.starting_location_default));
        SDKHelper.setUserString(selectAlbumActivity, "startingRemoteId", null);
        if (canAdvance()) {
            selectAlbumActivity.reloadAlbums();
        }
    }

    @Override
    public final void onNext() {
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
        AnalyticsLogger.logEvent("onboard_pick_photos", null);
        SelectAlbumActivity selectAlbumActivity = this.activity;
        // Same writes as onFinish, but with the root label.
        SDKHelper.setUserString(selectAlbumActivity, "startingLocation", null);
        SDKHelper.setUserString(selectAlbumActivity, "startingLocationLabel", selectAlbumActivity.getResources().getString(R.string.starting_location_root));
        SDKHelper.setUserString(selectAlbumActivity, "startingRemoteId", null);
        if (canAdvance()) {
            selectAlbumActivity.reloadAlbums();
        }
    }

    @Override
    public final void onPause() {
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
        AnalyticsLogger.logEvent("onboard_pick_everything", null);
        SelectAlbumActivity selectAlbumActivity = this.activity;
        // All three strings are cleared, so no starting location or label remains stored.
        SDKHelper.setUserString(selectAlbumActivity, "startingLocation", null);
        SDKHelper.setUserString(selectAlbumActivity, "startingLocationLabel", null);
        SDKHelper.setUserString(selectAlbumActivity, "startingRemoteId", null);
        if (canAdvance()) {
            selectAlbumActivity.reloadAlbums();
        }
    }

    @Override
    public final void onQueryChanged(String str) {
        if (canAdvance()) {
            // Any query change only refreshes the trial banner; the query text is not used.
            this.activity.updateTrialBanner();
        }
    }

    @Override
    public final void onResume() {
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
        AnalyticsLogger.logEvent("onboard_pick_folder_complete", null);
        if (canAdvance()) {
            SelectAlbumActivity selectAlbumActivity = this.activity;
            // Unlike the other hooks, this one leaves the stored strings alone and also refreshes
            // the starting-location button after reloading.
            selectAlbumActivity.reloadAlbums();
            selectAlbumActivity.updateStartingLocationButton();
        }
    }
}
