package unnamed;

import android.view.View;
import android.widget.RadioButton;

/**
 * One on-screen option row of the Ken Burns settings: its group, its option, the clickable row
 * view and its radio button.
 */
public final class OptionRow {
    public final SettingGroup group;
    public final SettingOption option;
    public final View view;
    public final RadioButton radioButton;

    public OptionRow(SettingGroup group, SettingOption option, View view, RadioButton radioButton) {
        this.group = group;
        this.option = option;
        this.view = view;
        this.radioButton = radioButton;
    }
}
