package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Process-wide flags; each reader names the one it needs. */
public final class ReceiptFlags {
    /** Set once the photo cache's cleanup thread has been started in this process. */
    public static final AtomicBoolean crashInstalled = new AtomicBoolean(false);

    private ReceiptFlags() {
    }
}
