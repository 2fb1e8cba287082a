package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Keeps a video list preference's summary on the chosen value (display settings): kind 0 is the
 * video volume, which shows its full label; any other kind shows the plain label.
 */
public final class PreferenceValueListener implements Preference.OnPreferenceChangeListener {
    public final TypedHolder3 owner;
    public final ListPreference list;
    public final byte kind;

    public PreferenceValueListener(TypedHolder3 owner, ListPreference list, byte kind) {
        this.owner = owner;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue == null ? null : newValue.toString();
        if (this.kind == 0) {
            TypedHolder3.updateFullListSummary(this.list, value);
        } else {
            TypedHolder3.updateListSummary(this.list, value);
        }
        // The preference stores the value itself.
        return true;
    }
}
