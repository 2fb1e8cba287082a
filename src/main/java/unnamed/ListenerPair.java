/*
 * Holds a Callback2 and an AnalyticsState in two final fields that are set once by the
 * constructor.
 */
package unnamed;

public final class ListenerPair {
    public final Callback2 first;
    public final AnalyticsState second;

    public ListenerPair(Callback2 callback2, AnalyticsState analyticsState) {
        this.first = callback2;
        this.second = analyticsState;
    }
}
