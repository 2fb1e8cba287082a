/*
 * TimeValue holding one timestamp in nanoseconds in a final field.
 */
package unnamed;

public final class TimestampValue implements TimeValue {

    public final long nanos;


    public TimestampValue(long timestampNanos) {
        nanos = timestampNanos;
    }


}
