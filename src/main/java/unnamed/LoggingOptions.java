/*
 * Fieldless value type: all instances are equal to each other, share one constant hash code and
 * print the same fixed description.
 */
package unnamed;

public final class LoggingOptions {
    @Override
    public final boolean equals(final Object o) {
        return o == this || o instanceof LoggingOptions;
    }

    @Override
    public final int hashCode() {
        return -228219804;
    }

    @Override
    public final String toString() {
        return "MLKitLoggingOptions{libraryName=common, enableFirelog=true, firelogEventType=1}";
    }
}
