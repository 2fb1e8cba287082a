/*
 * Copies five fields from a ColorHistogram builder into final fields, casting each; a builder
 * field holding another type makes the constructor throw ClassCastException, while null values
 * pass through.
 */
package unnamed;

public final class ConfigBundle2 {
    public final ConfigSnapshot2 primary;
    public final ConfigOverlay secondary;
    public final ConfigExtras tertiary;
    public final Integer widthOverride;
    public final Integer heightOverride;

    public ConfigBundle2(ColorHistogram builder) {
        this.primary = (ConfigSnapshot2) builder.primary;
        this.secondary = (ConfigOverlay) builder.secondary;
        this.tertiary = (ConfigExtras) builder.tertiary;
        this.widthOverride = (Integer) builder.widthOverride;
        this.heightOverride = (Integer) builder.heightOverride;
    }
}
