package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Process-wide flags; each reader names the one it needs. */
public final class ReceiptFlags {
    /** Set once the photo cache's cleanup thread has been started in this process. */
    public static final AtomicBoolean crashInstalled = new AtomicBoolean(false);

    /** Read by screens and tasks as a class-load trigger; nothing in the app sets it. */
    public static volatile boolean enabled;

    /** Set while video playback runs with the Dolby PCM workaround; reported with crash reports. */
    public static volatile boolean dolbyPcmWorkaroundActive;

    /** The app's version name, as the manifest gives it; the crash build tag is made from it. */
    public static final String buildVersion = "1.0";

    /** Slideshow recovery counters, reported with crash reports and cleared when a slideshow starts. */
    public static final AtomicInteger adapterResetCount = new AtomicInteger();
    public static final AtomicInteger indexErrorCount = new AtomicInteger();
    public static final AtomicInteger multiRefreshCount = new AtomicInteger();
    public static final AtomicInteger restartCount = new AtomicInteger();
    public static final AtomicInteger singleRefreshCount = new AtomicInteger();

    private ReceiptFlags() {
    }
}
