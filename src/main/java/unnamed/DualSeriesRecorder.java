/*
 * Records value pairs into two sliding windows and feeds the first value to a rate estimator sized
 * like the first window. Mode 1 builds the estimator with 30 and 100, any other mode with 90 and
 * 200; after that, record acts the same in every mode. A non-negative timestamp goes to the first
 * window and the estimator and the sample to the second; a negative one is passed to
 * Easing.checkNonNegative with an index message, and nothing is recorded.
 */
package unnamed;

public final class DualSeriesRecorder {
    /**
     * The mode only matters when the estimator is built in the constructor.
     */
    public final byte mode;
    public final SlidingWindow firstSeries;
    public final SlidingWindow secondSeries;
    public final RateEstimator rateTracker;
    public Object lastValue;
    public boolean paused;

    public final void record(int timestamp, int sample) {
        switch (this.mode) {
            case 0:
                // The int is widened to float for the comparison, which for ints equals timestamp
                // >= 0.
                if (timestamp >= 0.0f) {
                    this.firstSeries.add(timestamp);
                    this.rateTracker.add(timestamp);
                    this.secondSeries.add(sample);
                } else {
                    Easing.checkNonNegative(timestamp, "Index should be non-negative (", 41);
                }
                return;
            default:
                if (timestamp >= 0.0f) {
                    this.firstSeries.add(timestamp);
                    this.rateTracker.add(timestamp);
                    this.secondSeries.add(sample);
                } else {
                    Easing.checkNonNegative(timestamp, "Index should be non-negative (", 41);
                }
                return;
        }
    }

    public DualSeriesRecorder(int i, int i2, byte b) {
        this.mode = b;
        switch (b) {
            case 1:
                this.firstSeries = new SlidingWindow(i);
                this.secondSeries = new SlidingWindow(i2);
                this.rateTracker = new RateEstimator(i, 30, 100);
                break;
            default:
                this.firstSeries = new SlidingWindow(i);
                this.secondSeries = new SlidingWindow(i2);
                this.rateTracker = new RateEstimator(i, 90, 200);
                break;
        }
    }
}
