/*
 * Limits crash-report sending with a bounded queue and a percentage that rises while the queue
 * stays full and falls while it has room. The queue capacity, refill settings and interval come
 * from ReportQueueSettings. sendReport hands each report to the transport at the highest priority,
 * with a callback that records whether the send began within two seconds of construction.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReportRateLimiter {
    public final long startTime;
    public final double maxRequests;
    public final double refillRate;
    public final ArrayBlockingQueue queue;
    public final ThreadPoolExecutor executor;
    public final ReportTransport transport;
    public final AnalyticsClient logger;
    public final long intervalMillis;
    public final int queueCapacity;
    public int rateLimitPercent;
    public long lastUpdateTime;

    public ReportRateLimiter(ReportTransport reportTransport, ReportQueueSettings settings, AnalyticsClient client) {
        double d = settings.maxRequests;
        double refill = settings.refillRate;
        // The interval is given in seconds and stored in milliseconds; for example, 60 becomes
        // 60000.
        long j = settings.intervalSeconds * 1000L;
        this.maxRequests = d;
        this.refillRate = refill;
        this.intervalMillis = j;
        this.transport = reportTransport;
        this.logger = client;
        this.startTime = SystemClock.elapsedRealtime();
        // The capacity is the truncated maximum; for example, 10.9 gives 10. It sizes both the
        // queue and the full-queue test in computePercent.
        int i = (int) d;
        this.queueCapacity = i;
        this.queue = new ArrayBlockingQueue(i);
        // A single worker thread, fed from the same bounded queue.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.rateLimitPercent = 0;
        this.lastUpdateTime = 0L;
    }

    public final void sendReport(ReportEntry entry, ReportTaskSource task) {
        String str = "Sending report through Google DataTransport: " + entry.reportId;
        boolean isLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
        if (isLoggable) {
            Log.d("FirebaseCrashlytics", str, null);
        }
        // True when the report is sent within 2000 ms of this limiter's creation.
        boolean z = SystemClock.elapsedRealtime() - this.startTime < 2000;
        CrashlyticsReportImpl crashlyticsReport = entry.report;
        ReportEvent p = new ReportEvent(crashlyticsReport, SendPriority.HIGHEST);
        ReportSendCallback logResponse = new ReportSendCallback(this, task, z, entry);
        this.transport.schedule(p, logResponse);
    }

    /**
     * Moves the percentage by one point per whole interval elapsed. For example, with a 60000 ms
     * interval and 180000 ms elapsed, a full queue raises it by 3, capped at 100; otherwise it
     * drops by 3, floored at 0. The timestamp is reset only when the value changes, so partial
     * intervals keep accumulating. An interval of 0 makes the division throw ArithmeticException.
     */
    public final int computePercent() {
        int percent;
        if (lastUpdateTime == 0) {
            lastUpdateTime = System.currentTimeMillis();
        }
        int elapsedSteps = (int) ((System.currentTimeMillis() - this.lastUpdateTime) / this.intervalMillis);
        int size = this.queue.size();
        int i = this.rateLimitPercent;
        if (size == this.queueCapacity) {
            percent = Math.min(100, i + elapsedSteps);
        } else {
            percent = Math.max(0, i - elapsedSteps);
        }
        if (this.rateLimitPercent != percent) {
            this.rateLimitPercent = percent;
            this.lastUpdateTime = System.currentTimeMillis();
        }
        return percent;
    }
}
