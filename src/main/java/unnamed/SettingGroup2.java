package unnamed;

import java.util.List;

/**
 * A titled group of SettingOption rows on a BaseSettingsActivity screen. All options of all
 * groups store into the screen's one preference key.
 */
public final class SettingGroup2 {
    public final String title;
    public final List<SettingOption> options;

    public SettingGroup2(String title, List options) {
        this.title = title;
        this.options = options;
    }
}
