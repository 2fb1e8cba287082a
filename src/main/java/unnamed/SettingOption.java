package unnamed;

/**
 * One choice of a settings list: the stored value, its title, an optional summary line, and
 * whether it can be picked.
 */
public final class SettingOption {
    public final String value;
    public final String title;
    public final String summary;
    public final boolean enabled;

    public SettingOption(String value, String title, String summary, boolean enabled) {
        this.value = value;
        this.title = title;
        this.summary = summary;
        this.enabled = enabled;
    }

    /**
     * Bits in mask mark the trailing arguments that take their defaults: 4 drops the summary, 8
     * leaves the option enabled (its only value here).
     */
    public SettingOption(int mask, String value, String title, String summary) {
        this(value, title, (mask & 4) != 0 ? null : summary, true);
    }

    @Override
    public final String toString() {
        return "SettingOption(value=" + value + ", title=" + title + ", summary=" + summary + ", enabled=" + enabled + ")";
    }
}
