/*
 * A wizard step for SelectAlbumActivity that supplies a locale-dependent image and a
 * device-dependent title. On entry it clears the activity's loginPending flag. onValidate may show
 * a yes/no prompt. onAction logs analytics events, starts login through the activity and stores
 * the chosen method under the "computer_login" preference.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;

public final class ComputerLoginStep extends WizardStep {
    public final SelectAlbumActivity activity;
    public final boolean allowComputer;
    public final SharedPreferences prefs;

    public ComputerLoginStep(SelectAlbumActivity activity, boolean allowComputer, SharedPreferences sharedPreferences) {
        super(0);
        this.activity = activity;
        this.allowComputer = allowComputer;
        this.prefs = sharedPreferences;
    }

    @Override
    public final int getTitleResId() {
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        // The returned id is a drawable, not a string: the _ja variant under a Japanese locale and
        // the default one otherwise.
        return MultiModeHelper.isJapaneseLocale() ? R.drawable.wizard_computer_login_ja : R.drawable.wizard_computer_login;
    }

    @Override
    public final String getTitle() {
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        String title;
        if (MultiModeHelper.isTvOrTablet(this.activity)) {
            title = this.activity.getResources().getString(R.string.computer_login_title_tv);
        } else {
            title = this.activity.getResources().getString(R.string.computer_login_title);
        }
        return title;
    }

    @Override
    public final void onAction(WizardActivity.METHOD method) {
        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
        AnalyticsLogger.logEvent("login_start", null);
        // Only METHOD.COMPUTER takes this branch; every other value, null included, is handled as
        // browser login. Both branches first log "login_start" and then a method-specific event.
        if (method == WizardActivity.METHOD.COMPUTER) {
            AnalyticsLogger.logEvent("login_start_computer", null);
            // The second startLogin argument and the stored "computer_login" flag carry the same
            // choice. apply() updates the preferences in memory at once and writes them to disk in
            // the background.
            this.activity.startLogin(this.allowComputer, true);
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putBoolean("computer_login", true);
            edit.apply();
        } else {
            AnalyticsLogger.logEvent("login_start_browser", null);
            this.activity.startLogin(this.allowComputer, false);
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putBoolean("computer_login", false);
            edit.apply();
        }
    }

    @Override
    public final void onEnter() {
        this.activity.loginPending = false;
        // When computer login is not allowed, the step finishes the whole activity as soon as it
        // is entered.
        if (!this.allowComputer) {
            this.activity.finish();
        }
    }

    @Override
    public final boolean onValidate(WizardActivity wizardActivity) {
        int sdkVersion = SDKHelper.sdkVersion;
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        // Returns true only after showing the prompt. On TV or tablet, or with the "ask_read_only"
        // flag off, it returns false and shows nothing.
        if (!MultiModeHelper.isTvOrTablet(this.activity) && FeatureFlags.isEnabled("ask_read_only")) {
            AlertBuilder alertBuilder = new AlertBuilder(wizardActivity);
            alertBuilder.title(R.string.authorize_account);
            alertBuilder.content(R.string.computer_login_message);
            alertBuilder.positiveText(R.string.yes);
            // Each button and the onAny hook gets its own handler bound to the wizard activity.
            // The dialog is built with autoDismiss off and cancelable on, and MultiModeHelper
            // sizes it before it is shown.
            alertBuilder.onPositive = new TargetWrapper(wizardActivity, (byte) 12);
            alertBuilder.autoDismiss = false;
            alertBuilder.onAny = new ReadOnlyPromptListener(this, wizardActivity);
            alertBuilder.negativeText(R.string.no);
            alertBuilder.onNegative = new AnalyticsState((byte) 11, this, wizardActivity, false);
            alertBuilder.cancelable = true;
            AlertDialog2 alertDialog2 = new AlertDialog2(alertBuilder);
            MultiModeHelper.sizeDialog(alertDialog2);
            alertDialog2.show();
            return true;
        } else {
            return false;
        }
    }
}
