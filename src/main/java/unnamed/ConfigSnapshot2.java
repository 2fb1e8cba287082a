/*
 * Takes five fields out of a ColorHistogram into final typed fields, one cast each. A null passes
 * through unchanged, while a value of another type throws ClassCastException at construction.
 */
package unnamed;

public final class ConfigSnapshot2 {
    public final Boolean archived;
    public final Long id;
    public final ConfigSource source;
    public final Boolean hidden;
    public final Boolean pinned;

    public ConfigSnapshot2(ColorHistogram colorHistogram) {
        this.id = (Long) colorHistogram.id;
        this.source = (ConfigSource) colorHistogram.source;
        this.hidden = (Boolean) colorHistogram.hidden;
        this.pinned = (Boolean) colorHistogram.pinned;
        this.archived = (Boolean) colorHistogram.archived;
    }
}
