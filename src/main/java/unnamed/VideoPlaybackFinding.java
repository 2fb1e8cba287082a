/*
 * Immutable value holding a reason string, a duration in milliseconds and a severity flag, with
 * equality, hashing and text form built from all three fields.
 */
package unnamed;

public final class VideoPlaybackFinding {
    public final String reason;
    public final long durationMs;
    public final boolean severe;

    /**
     * Arguments come as duration, then reason, then severity, unlike the field order.
     */
    public VideoPlaybackFinding(long j, String str, boolean z) {
        this.reason = str;
        this.durationMs = j;
        this.severe = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoPlaybackFinding)) {
            return false;
        }
        VideoPlaybackFinding other = (VideoPlaybackFinding) obj;
        // reason is dereferenced directly, so it must be non-null for equals and hashCode.
        return this.reason.equals(other.reason) && this.durationMs == other.durationMs && this.severe == other.severe;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hashCode = this.reason.hashCode();
        long j = this.durationMs;
        // Folds the long's high half into its low half by xor, as Long.hashCode does, and uses
        // 1231 for true and 1237 for false, as Boolean.hashCode does.
        return (((hashCode * 31) + ((int) (j ^ (j >>> 32)))) * 31) + (this.severe ? 1231 : 1237);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "VideoPlaybackFinding(reason=" + this.reason + ", durationMs=" + this.durationMs + ", severe=" + this.severe + ')';
    }
}
