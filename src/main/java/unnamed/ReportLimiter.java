package unnamed;

import java.util.HashMap;

/**
 * Process-wide caps on video diagnostics reports: how many severe and non-severe reports went
 * out, and when each kind was last reported. PlaybackDiagnostics reads and counts under its lock.
 */
public final class ReportLimiter {
    public final byte kind;
    public int severeReportCount;
    public int reportCount;
    public final HashMap lastReportTimes = new HashMap<>();

    public ReportLimiter(byte kind) {
        this.kind = kind;
    }
}
