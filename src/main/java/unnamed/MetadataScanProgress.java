/*
 * Immutable snapshot of a metadata scan's progress with value semantics. equals and hashCode cover
 * all seven fields, and toString renders them in constructor parameter order. copy derives a reset
 * snapshot that keeps only the fields selected by a bit mask.
 */
package unnamed;

import com.bravazo.sharedlibrary.MetadataScanWaitReason;

public final class MetadataScanProgress
{
    public final boolean discovering;
    public final boolean running;
    public final MetadataScanWaitReason waitReason;
    public final long pendingFolders;
    public final long remaining;
    public final long revision;
    public final long retryAt;
    
    public MetadataScanProgress(final long remaining, final boolean running, final long revision, final MetadataScanWaitReason waitReason, final long retryAt, final long pendingFolders, final boolean discovering) {
        this.remaining = remaining;
        this.running = running;
        this.revision = revision;
        this.waitReason = waitReason;
        this.retryAt = retryAt;
        this.pendingFolders = pendingFolders;
        this.discovering = discovering;
    }
    
    /**
     * Builds a new snapshot from an existing one. revision is always kept, waitReason is replaced
     * by the argument, running is always false and retryAt is always 0. Bit 0x1 keeps remaining,
     * 0x20 keeps pendingFolders and 0x40 keeps discovering, which also needs the source value to
     * be true; a cleared bit gives 0 or false. Example: mask 0x21 keeps remaining and
     * pendingFolders and yields discovering false.
     */
    public static MetadataScanProgress copy(final MetadataScanProgress metadataScanProgress, final MetadataScanWaitReason metadataScanWaitReason, final int mask) {
        return new MetadataScanProgress((mask & 0x1) != 0x0 ? metadataScanProgress.remaining : 0L, false, metadataScanProgress.revision, metadataScanWaitReason, 0L, ((mask & 0x20) != 0x0) ? metadataScanProgress.pendingFolders : 0L, (mask & 0x40) != 0x0 && metadataScanProgress.discovering);
    }
    
    /**
     * Compares the fields one by one; waitReason is compared by reference, not with equals.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MetadataScanProgress)) {
            return false;
        }
        final MetadataScanProgress metadataScanProgress = (MetadataScanProgress)o;
        if (this.remaining != metadataScanProgress.remaining) {
            return false;
        }
        if (this.running != metadataScanProgress.running) {
            return false;
        }
        if (this.revision != metadataScanProgress.revision) {
            return false;
        }
        if (this.waitReason != metadataScanProgress.waitReason) {
            return false;
        }
        if (this.retryAt != metadataScanProgress.retryAt) {
            return false;
        }
        if (this.pendingFolders != metadataScanProgress.pendingFolders) {
            return false;
        }
        return this.discovering == metadataScanProgress.discovering;
    }
    
    /**
     * 31-multiplier fold: each long contributes its high and low halves XORed together, each
     * boolean contributes 1231 or 1237, and waitReason contributes its own hashCode, so waitReason
     * must be non-null here.
     */
    @Override
    public final int hashCode() {
        final long remaining = this.remaining;
        final long revision = this.revision;
        final long retryAt = this.retryAt;
        final long pendingFolders = this.pendingFolders;
        return ((((((int)(remaining ^ remaining >>> 32) * 31 + (this.running ? 1231 : 1237)) * 31 + (int)(revision ^ revision >>> 32)) * 31 + this.waitReason.hashCode()) * 31 + (int)(retryAt ^ retryAt >>> 32)) * 31 + (int)(pendingFolders ^ pendingFolders >>> 32)) * 31 + (this.discovering ? 1231 : 1237);
    }
    
    /**
     * Each CaseConverter call is given the label before a long field and the label of the field
     * after it; the last call closes the text with ")".
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("MetadataScanProgress(remaining=");
        sb.append(this.remaining);
        sb.append(", running=");
        sb.append(this.running);
        CaseConverter.appendLongField(sb, ", revision=", this.revision, ", waitReason=");
        sb.append(this.waitReason);
        sb.append(", retryAt=");
        sb.append(this.retryAt);
        CaseConverter.appendLongField(sb, ", pendingFolders=", this.pendingFolders, ", discovering=");
        return StringBuilders.appendBooleanAndFinish(sb, this.discovering, ")");
    }
}
