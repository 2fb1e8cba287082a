package unnamed;

/**
 * Two separate instances, so each marker differs from null and from the other.
 */
public abstract class Sentinels {
    // Shared marker values for "null" and "not yet initialized" states
    public static final SentinelValue NULL_VALUE = new SentinelValue("NULL");
    public static final SentinelValue UNINITIALIZED_VALUE = new SentinelValue("UNINITIALIZED");
}
