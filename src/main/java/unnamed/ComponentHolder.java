/*
 * Groups a ConfigUpdater with a fresh ComponentHelper and ValueCollector for the components it
 * drives.
 */
package unnamed;

public final class ComponentHolder {
    public final ComponentHelper helper;
    public final ValueCollector collector;
    public final ConfigUpdater context;

    public ComponentHolder(ConfigUpdater context) {
        this.context = context;
        // The helper receives this before collector is assigned, so the helper's constructor must
        // not read collector.
        this.helper = new ComponentHelper(this);
        this.collector = new ValueCollector();
    }
}
