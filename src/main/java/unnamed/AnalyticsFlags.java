package unnamed;

/** The analytics flags read outside the flag store. */
public final class AnalyticsFlags {
    private AnalyticsFlags() {
    }

    /** Collection through Play services' measurement service, which this build does not have: off. */
    public static boolean isEnabled() {
        return (Boolean) FlagStore.store.getBoolean("measurement.service_enabled", false).get();
    }
}
