package unnamed;

/** A settable enabled flag (AnalyticsState.createDefaultState starts it enabled). */
public final class StateFlags {
    public boolean enabled;
}
