/*
 * Runnable that writes one info log line. The line combines image cache counters fixed at
 * construction with a memory snapshot taken on each run. The snapshot covers the Java heap, the
 * native heap, process PSS and system memory figures. Any Throwable raised while sampling or
 * formatting is caught and logged as an error, so a failed snapshot does not escape to the thread
 * or executor running the task.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Logs image-cache counters together with a memory snapshot.
 */
public final class ImageCacheTelemetryTask implements Runnable {

    public final Context context;
    public final String reason;
    public final int cacheBytes;
    public final int cacheMaxBytes;
    public final int hits;
    public final int misses;
    public final int puts;
    public final int evictions;

    public ImageCacheTelemetryTask(Context context, String reason, int cacheBytes, int cacheMaxBytes,
        int hits, int misses, int puts, int evictions) {
        this.context = context;
        this.reason = reason;
        this.cacheBytes = cacheBytes;
        this.cacheMaxBytes = cacheMaxBytes;
        this.hits = hits;
        this.misses = misses;
        this.puts = puts;
        this.evictions = evictions;
    }

    @Override
    public final void run() {
        String reason = this.reason;
        int cacheBytes = this.cacheBytes;
        int cacheMaxBytes = this.cacheMaxBytes;
        int puts = this.puts;
        int evictions = this.evictions;
        AtomicLong counter = ImageCacheTelemetryState.nextReportTime;
        Context context = this.context;
        try {
            Runtime runtime = Runtime.getRuntime();
            // totalMemory is the heap currently committed to the JVM. Used bytes are committed
            // minus free, so they leave out room the heap could still grow into up to maxMemory.
            long javaCommittedBytes = runtime.totalMemory();
            long javaUsedBytes = javaCommittedBytes - runtime.freeMemory();
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            // "activity" is the system service name of ActivityManager. The instanceof check
            // leaves activityManager null when the lookup returns null or an object of another
            // type.
            Object systemService = context.getSystemService("activity");
            ActivityManager activityManager = null;
            if (systemService instanceof ActivityManager) {
                activityManager = (ActivityManager) systemService;
            }
            ActivityManager.MemoryInfo systemMemoryInfo = new ActivityManager.MemoryInfo();
            // Without an ActivityManager, systemMemoryInfo keeps its default field values, and the
            // memory class and low-RAM flag below are logged as 0 and false.
            if (activityManager != null) {
                activityManager.getMemoryInfo(systemMemoryInfo);
            }
            long hits = this.hits;
            long misses = this.misses;
            // The counts are widened to long before multiplying, so hits * 100 cannot overflow an
            // int. With zero accesses the rate is 0 instead of a division by zero. For example, 3
            // hits and 1 miss give 300 / 4 = 75, and 2 hits and 1 miss give 200 / 3 = 66,
            // truncated.
            long accesses = hits + misses;
            int hitRatePercent = accesses == 0 ? 0 : (int) ((hits * 100) / accesses);
            // The Runtime, native heap and system figures are in bytes, while the PSS figures are
            // in kilobytes; each key's suffix names its unit. The raw hit and miss counts are
            // logged next to the derived rate.
            Logger6.logInfo("ImageCacheTelemetry package=" + context.getPackageName() + " reason=" + reason
                + " cacheBytes=" + cacheBytes
                + " cacheMaxBytes=" + cacheMaxBytes
                + " hits=" + this.hits
                + " misses=" + this.misses
                + " hitRatePercent=" + hitRatePercent
                + " puts=" + puts
                + " evictions=" + evictions
                + " javaUsedBytes=" + javaUsedBytes
                + " javaCommittedBytes=" + javaCommittedBytes
                + " javaMaxBytes=" + runtime.maxMemory()
                + " nativeAllocatedBytes=" + Debug.getNativeHeapAllocatedSize()
                + " nativeHeapBytes=" + Debug.getNativeHeapSize()
                + " nativeFreeBytes=" + Debug.getNativeHeapFreeSize()
                + " totalPssKb=" + memoryInfo.getTotalPss()
                + " javaPssKb=" + memoryInfo.getMemoryStat("summary.java-heap")
                + " nativePssKb=" + memoryInfo.getMemoryStat("summary.native-heap")
                + " graphicsPssKb=" + memoryInfo.getMemoryStat("summary.graphics")
                + " systemAvailBytes=" + systemMemoryInfo.availMem
                + " systemThresholdBytes=" + systemMemoryInfo.threshold
                + " systemLowMemory=" + systemMemoryInfo.lowMemory
                + " memoryClassMb=" + (activityManager == null ? 0 : activityManager.getMemoryClass())
                + " lowRamDevice=" + (activityManager == null ? false : activityManager.isLowRamDevice()));
        } catch (Throwable exception) {
            // Catching Throwable rather than Exception also keeps errors such as OutOfMemoryError
            // raised during the snapshot from leaving run.
            Logger6.logError("ImageCacheTelemetry snapshot failed", exception);
        }
    }

}
