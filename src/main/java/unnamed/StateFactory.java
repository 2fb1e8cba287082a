/*
 * Two named markers, plus a wrap helper that stores Sentinels.NULL_VALUE in place of null.
 */
package unnamed;

public abstract class StateFactory {
    public static final StateMarker NONE = new StateMarker("NONE");
    public static final StateMarker PENDING = new StateMarker("PENDING");

    public static final ValueStateFlow wrap(final Object value) {
        return new ValueStateFlow(value == null ? Sentinels.NULL_VALUE : value);
    }
}
