/*
 * A singleton key that equals every SentinelKey, with a class-based hash so equal instances hash
 * alike.
 */
package unnamed;

public final class SentinelKey extends AbstractKey {
    public static final SentinelKey INSTANCE = new SentinelKey();

    @Override
    public final boolean equals(Object o) {
        return o instanceof SentinelKey;
    }

    @Override
    public final int hashCode() {
        return SentinelKey.class.hashCode();
    }
}
