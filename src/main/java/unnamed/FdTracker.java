/*
 * Holds a shared instance and volatile open-descriptor counters, plus the process's descriptor
 * directory.
 */
package unnamed;

import java.io.File;

public final class FdTracker {
    public static final File FD_DIRECTORY = new File("/proc/self/fd");
    public static volatile FdTracker instance;
    public volatile boolean limitReached;
    public volatile int openCount;

}
