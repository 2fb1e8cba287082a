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

    /** Records the time since start for the phase; a start of 0 means no timing was taken. */
    public static void recordPhase(SlideshowInspectionMetrics.Phase phase, long start) {
        if (start != 0L) {
            SlideshowInspectionMetrics.addTiming(phase.name(), System.nanoTime() - start);
        }
    }

    /** Counts one slideshow inspection under its outcome reason, and whether it gave a summary. */
    public static void recordOutcome(String reason, boolean succeeded) {
        SlideshowInspectionMetrics.addCount("outcome." + reason, 1L);
        SlideshowInspectionMetrics.addCount(succeeded ? "inspections" : "inspectionFailures", 1L);
    }
}
