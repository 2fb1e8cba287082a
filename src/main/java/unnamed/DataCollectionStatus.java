/*
 * Immutable value holding two collection states and a session sampling rate, with equality,
 * hashing and a text form all built from these three fields.
 */
package unnamed;

/**
 * Data collection enablement statuses.
 */
public final class DataCollectionStatus {

    public final CollectionState performance;
    public final CollectionState crashlytics;
    public final double sessionSamplingRate;

    public DataCollectionStatus(CollectionState performance, CollectionState crashlytics, double sessionSamplingRate) {
        super();
        this.performance = performance;
        this.crashlytics = crashlytics;
        this.sessionSamplingRate = sessionSamplingRate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DataCollectionStatus) {
                // The two states are compared by reference identity, not by calling equals.
                if (this.performance == ((DataCollectionStatus) other).performance && this.crashlytics == ((DataCollectionStatus) other).crashlytics) {
                    // Double.compare is used instead of ==, so two NaN rates count as equal while
                    // 0.0 and -0.0 count as different.
                    if (Double.compare(this.sessionSamplingRate, ((DataCollectionStatus) other).sessionSamplingRate) == 0) {
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The fields are combined with the multiplier 31. Because hashCode is called on both
        // states directly, a null state throws NullPointerException here.
        int result = this.performance.hashCode() * 31 + this.crashlytics.hashCode();
        return result * 31 + Units.hashDouble(this.sessionSamplingRate);
    }

    @Override
    public final String toString() {
        return "DataCollectionStatus(performance=" + this.performance + ", crashlytics=" + this.crashlytics + ", sessionSamplingRate=" + this.sessionSamplingRate + ")";
    }

}
