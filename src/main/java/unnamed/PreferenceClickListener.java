package unnamed;

import android.preference.Preference;
import android.preference.PreferenceActivity;

import kotlin.jvm.functions.Function3;

/**
 * Click on a list setting that SettingsUtils.bindListPreference turned into a plain row: opens the
 * setting's own screen through onChange (activity, title, current value's label), e.g.
 * SettingsLauncher, which starts the shared settings screen with them as title and subtitle. The
 * given title wins over the row's.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final Function3 onChange;
    public final PreferenceActivity activity;
    public final Preference preference;
    public final String title;

    public PreferenceClickListener(Function3 onChange, PreferenceActivity activity, Preference preference, String title) {
        this.onChange = onChange;
        this.activity = activity;
        this.preference = preference;
        this.title = title;
    }

    @Override
    public boolean onPreferenceClick(Preference clicked) {
        CharSequence shownTitle = this.title != null ? this.title : this.preference.getTitle();
        this.onChange.invoke(this.activity, shownTitle, this.preference.getSummary());
        return true;
    }
}
