package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Shared state of ImageCache's telemetry: the earliest time (elapsedRealtime) of the next report,
 * and the single background thread the snapshots are logged on, made at the first report.
 */
public final class ImageCacheTelemetryState {
    public static final AtomicLong nextReportTime = new AtomicLong(0L);
    public static final Lazy<ExecutorService> executor = LazyKt.lazy(() -> Executors.newSingleThreadExecutor());

    private ImageCacheTelemetryState() {
    }
}
