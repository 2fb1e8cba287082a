/*
 * Builds the help and support preference screen and reacts to taps on its entries. onCreate loads
 * the support preferences, fills their summaries from default SharedPreferences and IapManager,
 * and removes entries that do not apply on TV or tablet, without the business flag, or when
 * slideshow-stop help is switched off. onPreferenceTreeClick dispatches on the tapped key: most
 * help topics open a web page on phones and otherwise show an in-app message dialog. Keys it does
 * not fully handle go to WebViewSupport.showProDialog and then the base class. Ten taps on the
 * version entry append the advanced preferences through showAdvancedSettings, and the tap count
 * survives recreation through the saved instance state.
 */
package com.bravazo.skyfolio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AnalyticsLogger;
import unnamed.BaseThemedPreferenceActivity;
import unnamed.DispatchWrapper;
import unnamed.IapManager;
import unnamed.LockScreenState;
import unnamed.Logger6;
import unnamed.MultiModeHelper;
import unnamed.PostDelayedRunnable;
import unnamed.Preconditions2;
import unnamed.PreferenceScreenHelper;
import unnamed.RecoveryRunnable;
import unnamed.ScriptContext;
import unnamed.ThemeManager;
import unnamed.ThemePreferenceListener;
import unnamed.WebLinkHelper;
import unnamed.WebViewSupport;

public class SettingsSupportActivity extends BaseThemedPreferenceActivity {

    /**
     * Counts taps on the version entry; reaching exactly 10 reveals the advanced preferences. It
     * is saved under advancedPreferenceTaps in onSaveInstanceState and read back in onCreate.
     */
    public int advancedTapCount = 0;

    
    /**
     * Returns true when a branch fully handles the tap. The emailSupport, faq, version and
     * clear_locations branches, and any unmatched key, do not return early: they still reach the
     * showProDialog check and then the base class handling.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
        if ("restoreDefaultSettings".equals(preference.getKey())) {
            // Restore-defaults only asks for confirmation here; confirming runs the
            // DispatchWrapper built with this activity and code 15, not code in this method.
            AlertBuilder builder = new AlertBuilder(SettingsSupportActivity.this);
            builder.title(R.string.restoreDefaultSettings);
            builder.content(R.string.confirmRestoreDefaultSettings);
            builder.positiveText(R.string.ok);
            builder.cancelable = true;
            builder.onPositive = new DispatchWrapper(this, (byte) 15);
            builder.negativeText(R.string.cancel);
            AlertDialog2 dialog = new AlertDialog2(builder);

            MultiModeHelper.sizeDialog(dialog);
            dialog.show();
            return true;
        } else {
            final Context context = this;
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            if (preference.getKey().equals("emailSupport")) {
                // The support mail is composed only when Constants.mock is off and the device is
                // not a TV or tablet; otherwise the tap only goes on to the shared checks below.
                if (!Constants.mock) {
                    if (!MultiModeHelper.isTvOrTablet(context)) {
                        // Compose a support e-mail
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("plain/text");
                        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"help@vendor.example"});
                        // The subject carries the stored crashlyticsUserId value, the same value
                        // shown as the support code, or nothing after the dash when none is
                        // stored.
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "SkyFolio for OneDrive - " + settings.getString("crashlyticsUserId", ""));
                        startActivity(Intent.createChooser(intent, "Send mail..."));
                    }
                }
            } else if (preference.getKey().equals("faq")) {
                if (!MultiModeHelper.isTvOrTablet(context)) {
                    MultiModeHelper.openUrlInBrowser(this, "https://www.vendor.example/help/");
                }
            } else if (preference.getKey().equals("version")) {
                // The count keeps rising past 10, but only the tap that makes it exactly 10 calls
                // showAdvancedSettings, so further taps do not append the advanced preferences
                // again.
                advancedTapCount++;
                if (advancedTapCount == 10) {
                    showAdvancedSettings();
                }
            } else if (preference.getKey().equals("missingPhotos")) {
                AnalyticsLogger.logEvent("action_missingPhotos", null);
                String title = getResources().getString(R.string.noPhotosFound);
                String msg = getResources().getString(R.string.noPhotosFoundMessage);
                MultiModeHelper.showMessageDialog(context, title, msg);
                return true;
            } else if (preference.getKey().equals("distorted")) {
                AnalyticsLogger.logEvent("action_distorted", null);
                // Web-backed topics share one pattern: on a phone the page opens and the tap is
                // consumed; if opening throws, or on a TV or tablet, the same topic is shown as a
                // message dialog instead.
                if (!MultiModeHelper.isTvOrTablet(context)) {
                    try {
                        MultiModeHelper.openUrlInBrowser(this, "https://www.vendor.example/portrait");
                        return true;
                    } catch (Throwable th) {

                    }
                }
                String title = getResources().getString(R.string.distortedPhotos);
                String msg = getResources().getString(R.string.distortedPhotosMsg);
                MultiModeHelper.showMessageDialog(context, title, msg);
                return true;
            } else if (preference.getKey().equals("purchase")) {
                AnalyticsLogger.logEvent("action_help_purchase", null);
                String key = settings.getString("crashlyticsUserId", null);
                // When a user id is stored, a PostDelayedRunnable built with it runs on a new
                // background thread; with none stored this step is skipped and only the link is
                // shown.
                if (key != null) {
                    Thread thread = new Thread(new PostDelayedRunnable(this, key));
                    thread.start();
                }
                if (!MultiModeHelper.isTvOrTablet(context)) {
                    try {
                        // On a phone the email address is offered padded with spaces; if that
                        // throws, or on a TV or tablet, the noEmail text formatted with the
                        // address is shown with the last flag set to true.
                        WebLinkHelper.showLinkOrOpen(this, " " + getResources().getString(R.string.email) + " ", getResources().getString(R.string.email), false);
                        return true;
                    } catch (Throwable th) {

                    }
                }
                WebLinkHelper.showLinkOrOpen(this, String.format(getResources().getString(R.string.noEmail), getResources().getString(R.string.email)), getResources().getString(R.string.email), true);
                return true;
            } else if (preference.getKey().equals("videos")) {
                AnalyticsLogger.logEvent("action_help_videos", null);
                if (!MultiModeHelper.isTvOrTablet(context)) {
                    try {
                        MultiModeHelper.openUrlInBrowser(this, "https://www.vendor.example/vlc");
                        return true;
                    } catch (Throwable th) {

                    }
                }
                String title = getResources().getString(R.string.videos);
                String msg = getResources().getString(R.string.videosMsg);
                MultiModeHelper.showMessageDialog(context, title, msg);
                return true;
            } else if (preference.getKey().equals("business")) {
                if (!MultiModeHelper.isTvOrTablet(context)) {
                    try {
                        MultiModeHelper.openUrlInBrowser(this, "https://www.vendor.example/pro");
                        return true;
                    } catch (Throwable th) {

                    }
                }
                String title = getResources().getString(R.string.businessPlan);
                String msg = getResources().getString(R.string.businessMsg);
                MultiModeHelper.showMessageDialog(context, title, msg);
                return true;
            } else if (preference.getKey().equals("slideshowstops")) {
                if (!MultiModeHelper.isTvOrTablet(context)) {
                    try {
                        MultiModeHelper.openUrlInBrowser(this, "https://www.vendor.example/slideshowstops");
                        return true;
                    } catch (Throwable th) {

                    }
                }
                String title = getResources().getString(R.string.slideshowTitle);
                String msg = getResources().getString(R.string.stopsSlideshowAbruptly);
                MultiModeHelper.showMessageDialog(context, title, msg);
                return true;
            } else if (preference.getKey().equals("clear_locations")) {
                // clear_locations starts a RecoveryRunnable with code 10 on a background thread
                // and, without returning, continues to the showProDialog check.
                Thread thread = new Thread(new RecoveryRunnable(this, (byte) 10));
                thread.start();
            }
            // Any key that reaches this point is offered to WebViewSupport.showProDialog; a true
            // result consumes the tap before the base class sees it.
            if (WebViewSupport.showProDialog(this, preference.getKey())) {
                return true;
            }
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the toolbar and footer are looked up, and the support
        // preferences must be added before any findPreference call below.
        setContentView(R.layout.activity_settings);
        setTitle(R.string.helpTitle);
        IapManager.forceRefreshPurchases(this, null);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportToolbar(toolbar);
        setupToolbarNavigation();

        addPreferencesFromResource(R.layout.settings_support);

        // The tap count is restored before deciding on the advanced section, so a screen recreated
        // after the tenth tap shows it again, appended after the support preferences.
        if (savedInstanceState == null) {
            advancedTapCount = 0;
        } else {
            advancedTapCount = savedInstanceState.getInt("advancedPreferenceTaps", 0);
        }

        if (advancedTapCount >= 10) {
            showAdvancedSettings();
        }

        // On a TV or tablet the faq entry is removed from mainCategory; the click handler never
        // opens the faq page on those devices either.
        if (MultiModeHelper.isTvOrTablet(this)) {
            Preference mainCategory = findPreference("mainCategory");
            Preference questionPreference = findPreference("faq");

            PreferenceCategory category = (PreferenceCategory) mainCategory;
            category.removePreference(questionPreference);
        }
        Context context = this;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        {
            findPreference("mainCategory");
            Preference email = findPreference("emailSupport");
            // The e-mail summary is formatted with the support address and the stored user id, or
            // unknown when none is stored.
            email.setSummary(getResources().getString(R.string.emailLongClickExp, "support@vendor.example", settings.getString("crashlyticsUserId", "unknown")));
        }

        {
            Preference supportCode = findPreference("supportCode");
            supportCode.setSummary(settings.getString("crashlyticsUserId", "--"));
        }
        {
            Preference playId = (Preference) findPreference("googlePlayID");
            String registeredUser = IapManager.getRegisteredUser(context);

            // IDs of 8 characters or fewer are shown unchanged. Longer ones are cut into groups of
            // four: abcdefghij (10 chars) gets capacity 10/4 + 1 = 3 and groups abcd, efgh, ij,
            // shown as ABCD-EFGH-IJ. Locale.US keeps the upper-casing independent of the device
            // language.
            if (registeredUser.length() > 8) {
                // Show long IDs upper-cased in dash-separated groups of four characters
                int length = registeredUser.length();
                ArrayList<String> groups = new ArrayList<>(length / 4 + (length % 4 == 0 ? 0 : 1));
                for (int start = 0; start < length; start += 4) {
                    groups.add(registeredUser.substring(start, Math.min(start + 4, length)));
                }
                registeredUser = TextUtils.join("-", groups).toUpperCase(Locale.US);
            }
            playId.setSummary(registeredUser);
        }
        Preference version = findPreference("version");
        version.setSummary("7.9.52 (952)");
        // Without the business flag the distorted and videos topics are removed from faqCategory,
        // so their click branches are reachable only for business users.
        if (!SDKHelper.getUserBoolean(context, "business", false)) {
            PreferenceCategory faqCategory = (PreferenceCategory) findPreference("faqCategory");
            Preference distorted = (Preference) findPreference("distorted");
            faqCategory.removePreference(distorted);
            Preference videos = (Preference) findPreference("videos");
            faqCategory.removePreference(videos);
        }

        if (!Constants.showSlideshowStops) {
            PreferenceCategory faqCategory = (PreferenceCategory) findPreference("faqCategory");
            Preference slideshowstops = findPreference("slideshowstops");
            faqCategory.removePreference(slideshowstops);
        }

        // The Throwable is created here, not thrown, so what Logger6 receives carries only the
        // current stack trace under the Help Activity label.
        Logger6.logThrowable("Help Activity", new Throwable("Help Activity"));
        PreferenceScreenHelper.setup(this, getListView(), toolbar, findViewById(R.id.footer), "supportCode", "googlePlayID",
                "version", "level");
    }

    @Override
    public void onPause() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // When the lock setting is on and LockScreenState reports a current state, the active
        // ScriptContext, if any, is locked before the base class pauses.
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

    @Override
    public void onDestroy() {
        // SelectAlbumActivity is told about this activity's destruction before the base class
        // tears it down.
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
    public void onSaveInstanceState (Bundle outState) {
        // Saving the count keeps a configuration change from resetting progress toward the
        // advanced section or hiding it once shown.
        outState.putInt("advancedPreferenceTaps", advancedTapCount);
        super.onSaveInstanceState(outState);
    }

    /**
     * Appends the advanced preferences and initialises them; a second call would add the resource
     * again, which is why both callers check the tap count first.
     */
    public void showAdvancedSettings() {
        addPreferencesFromResource(R.layout.settings_advanced);
        Preference themePreference = findPreference("theme");
        ListPreference themePref = themePreference instanceof ListPreference ? (ListPreference) themePreference : null;
        if (themePref != null) {
            // The theme list is not persisted by the preference itself. Its shown value comes from
            // ThemeManager's current mode ordinal, mapping 0, 1 and 2 to the list values 0, 10 and
            // 20, and changes go to a ThemePreferenceListener.
            themePref.setPersistent(false);
            switch (ThemeManager.getThemeMode().ordinal()) {
                case 0:
                    themePref.setValue("0");
                    break;
                case 1:
                    themePref.setValue("10");
                    break;
                case 2:
                    themePref.setValue("20");
                    break;
                default:
                    // Any other ordinal hits Preconditions2.unreachable and returns early, leaving
                    // the level title unset.
                    Preconditions2.unreachable();
                    return;
            }
            // For a ListPreference, a summary of %s is replaced by the entry of the current value.
            themePref.setSummary("%s");
            themePref.setOnPreferenceChangeListener(new ThemePreferenceListener(true));
        }
        Context context = this;
        String level;
        if (!SDKHelper.getUserBoolean(context, "business", false)) {
            level = "using OneDrive personal APIs";
        } else {
            level = "using OneDrive business APIs";
        }

        String temp = SDKHelper.getUserStringOrDefault(context, "onedrive_level", null);
        // A non-empty onedrive_level value is put in front of the API phrase: a stored value Plus
        // on a non-business account gives OneDrive Plus, using OneDrive personal APIs.
        if (temp != null && !temp.equals("")) {
            level = "OneDrive " + temp + ", " + level;
        }

        Preference preference = findPreference("level");
        preference.setTitle(level);
    }

    @Override
    public void onResume() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        View footer = findViewById(R.id.footer);
        // The footer gets SDKHelper.dpToPixels(4) on the left, right and bottom, dpToPixels(8) on
        // top only on a TV or tablet, and the calibrate setting added to all four sides. With
        // calibrate 6 on a phone, the top is 6 and each other side is dpToPixels(4) + 6.
        if (footer != null) {
            int padding = SDKHelper.dpToPixels(this, 4);
            int calibrate = settings.getInt("calibrate", 0);
            int bottomPadding = MultiModeHelper.isTvOrTablet(this) ? SDKHelper.dpToPixels(this, 8) : 0;
            footer.setPadding(padding + calibrate, bottomPadding + calibrate, padding + calibrate, padding + calibrate);
        }
        super.onResume();
    }
}
