package unnamed;

import com.bravazo.sharedlibrary.SlideshowInspectionMetrics;

/** Times the steps and counts the items that SlideshowInspectionMetrics keeps. */
public final class MetricsTimer {
    private MetricsTimer() {
    }

    /** The start of a timed step (System.nanoTime; never 0). */
    public static long startTimer() {
        long now = System.nanoTime();
        return now != 0L ? now : 1L;
    }

    /** Records the time since start for the step; a start of 0 means no timing was taken. */
    public static void stopTimer(SlideshowInspectionMetrics.Detail detail, long start) {
        if (start != 0L) {
            SlideshowInspectionMetrics.addTiming(detail.name(), System.nanoTime() - start);
        }
    }

    public static void recordCount(long count, String name) {
        SlideshowInspectionMetrics.addCount(name, count);
    }
}
