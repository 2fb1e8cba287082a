package unnamed;

public final class TimeRange {
    /**
     * Both ends default to -9223372036854775807, one above Long.MIN_VALUE, when built with no
     * arguments.
     */
    public long startTime = -9223372036854775807L;
    public long endTime = -9223372036854775807L;

    public TimeRange() {
    }

    /**
     * The int argument is ignored.
     */
    public TimeRange(int i, long j, long j2) {
        this.startTime = j;
        this.endTime = j2;
    }

    public TimeRange(long j, long j2) {
        this.startTime = j;
        this.endTime = j2;
    }
}
