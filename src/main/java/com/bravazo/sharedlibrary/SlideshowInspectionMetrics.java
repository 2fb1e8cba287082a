package com.bravazo.sharedlibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * Timings and counts of the steps that prepare a slideshow, kept in memory for inspection:
 * the time spent per step and the named counters (MetricsTimer records them).
 */
public final class SlideshowInspectionMetrics {
    /** The timed steps of reading an SMB folder: connect to the share, list it, convert the entries. */
    public enum Detail {
        SMB_SHARE,
        SMB_LIST,
        SMB_CONVERT
    }

    /**
     * The timed phases of reading and writing a slideshow's index identity, and of building a
     * slideshow (check its settings, build the slot identities, read the saved identities).
     */
    public enum Phase {
        DATABASE,
        FOLDERS,
        IDENTITY_WRITE,
        SETTINGS,
        IDENTITY_BUILD,
        IDENTITIES
    }

    private static final HashMap<String, long[]> timings = new HashMap<>();
    private static final HashMap<String, Long> counts = new HashMap<>();

    private SlideshowInspectionMetrics() {
    }

    /** Adds one timed run of the step: {runs, total nanoseconds}. */
    public static synchronized void addTiming(String step, long nanos) {
        long[] timing = timings.get(step);
        if (timing == null) {
            timing = new long[2];
            timings.put(step, timing);
        }
        timing[0]++;
        timing[1] += nanos;
    }

    public static synchronized void addCount(String name, long count) {
        Long current = counts.get(name);
        counts.put(name, (current == null ? 0L : current) + count);
    }

    /** The step's {runs, total nanoseconds}, or {0, 0}. */
    public static synchronized long[] timing(String step) {
        long[] timing = timings.get(step);
        return timing == null ? new long[2] : timing.clone();
    }

    public static synchronized long count(String name) {
        Long current = counts.get(name);
        return current == null ? 0L : current;
    }

    public static synchronized Map<String, Long> counts() {
        return new HashMap<>(counts);
    }
}
