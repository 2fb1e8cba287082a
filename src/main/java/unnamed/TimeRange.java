/*
 * Mutable start and end longs that stay at Long.MIN_VALUE + 1 until a constructor or a direct
 * assignment sets them.
 */
package unnamed;

public final class TimeRange {
    public long startTime = -9223372036854775807L;
    public long endTime = -9223372036854775807L;

    public TimeRange() {
    }

    /**
     * The int argument is ignored.
     */
    public TimeRange(int ignored, long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
