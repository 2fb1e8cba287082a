/*
 * Enforces a per-request budget for loading a video poster: an absolute deadline on the
 * SystemClock.elapsedRealtime clock, a byte cap and a cap on range requests, shared across threads
 * through atomics. reserveBytes and reserveRangeRequest first call checkDeadline. checkDeadline
 * throws InterruptedIOException on a thread interrupt or a cancelled task, and otherwise returns
 * the time left. The first limit hit is recorded in exceededLimit by compare-and-set, and
 * failIfExceeded later rethrows it with a cause. returnBytes gives back the unused part of a
 * grant.
 */
package unnamed;

import android.os.SystemClock;

import com.bravazo.sharedlibrary.VideoPosterBudgetExceededException;
import com.bravazo.sharedlibrary.VideoPosterLimit;

import java.io.InterruptedIOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class VideoPosterBudget {
    /**
     * May be null; checkDeadline consults it only when it is set.
     */
    public final ImageLoadTask cancelSignal;
    /**
     * An absolute time on the elapsedRealtime clock, not a duration, since each check subtracts
     * the current reading from it.
     */
    public final long deadlineMillis;
    public final long maxBytes;
    public final int maxRangeRequests;
    /**
     * Bytes granted and not yet returned. reserveBytes raises it only up to maxBytes.
     */
    public final AtomicLong bytesUsed = new AtomicLong(0);
    public final AtomicInteger rangeRequests = new AtomicInteger(0);
    /**
     * Holds the first VideoPosterLimit recorded. Because it is set only by compareAndSet from
     * null, a later limit never replaces it.
     */
    public final AtomicReference exceededLimit = new AtomicReference(null);
    /**
     * Every check cancels this handle when it is set.
     */
    public TimeoutHandle timeout;

    public VideoPosterBudget(long deadlineMillis, long maxBytes, int maxRangeRequests, ImageLoadTask imageLoadTask) {
        this.deadlineMillis = deadlineMillis;
        this.maxBytes = maxBytes;
        this.maxRangeRequests = maxRangeRequests;
        this.cancelSignal = imageLoadTask;
    }

    public static void enforceLimits(VideoPosterBudget videoPosterBudget) throws VideoPosterBudgetExceededException {
        // Static form of failIfExceeded with no cause.
        videoPosterBudget.failIfExceeded(null);
    }

    /**
     * Rethrows any recorded limit with the given cause. If none is recorded, it still throws once
     * the deadline has passed; otherwise it returns normally.
     */
    public final void failIfExceeded(Throwable cause) throws VideoPosterBudgetExceededException {
        String message;
        TimeoutHandle timeoutHandle = this.timeout;
        if (timeoutHandle != null) {
            timeoutHandle.cancel();
        }
        VideoPosterLimit videoPosterLimit = (VideoPosterLimit) this.exceededLimit.get();
        // A recorded limit always throws, with a message chosen by its ordinal: 0 for the
        // deadline, 1 for bytes with maxBytes, and 2 for range requests with maxRangeRequests.
        if (videoPosterLimit != null) {
            int ordinal = videoPosterLimit.ordinal();
            if (ordinal == 0) {
                message = "Video poster deadline expired";
            } else if (ordinal == 1) {
                message = MessageBuilder.joinWithNumber("Video poster byte limit reached (", this.maxBytes, " bytes)");
            } else if (ordinal != 2) {
                // Any other ordinal goes to unreachableBranch.
                Preconditions2.unreachableBranch();
                return;
            } else {
                message = MessageBuilder.joinWithCount(this.maxRangeRequests, "Video poster Range-request limit reached (", " requests)");
            }
            throw new VideoPosterBudgetExceededException(videoPosterLimit, message, cause);
        }
        AtomicReference atomicReference = this.exceededLimit;
        TimeoutHandle pendingTimeout = this.timeout;
        if (pendingTimeout != null) {
            pendingTimeout.cancel();
        }
        VideoPosterLimit deadlineLimit = VideoPosterLimit.DEADLINE;
        // Clamped at zero. For example, a deadline of 5000 with the clock at 5200 gives 0, which
        // falls through to record DEADLINE and throw, while any positive remainder returns
        // normally.
        long remainingMillis = this.deadlineMillis - SystemClock.elapsedRealtime();
        if (remainingMillis < 0) {
            remainingMillis = 0;
        }
        if (remainingMillis > 0) {
            return;
        }
        // After the compareAndSet the reference is non-null, whether this call set it or another
        // limit got there first, so the first pass throws. The exception names DEADLINE in either
        // case.
        do {
            atomicReference.compareAndSet(null, deadlineLimit);
            if (atomicReference.get() != null) {
                throw new VideoPosterBudgetExceededException(deadlineLimit, "Video poster deadline expired", cause);
            }
        } while (!atomicReference.compareAndSet(null, deadlineLimit));
        throw new VideoPosterBudgetExceededException(deadlineLimit, "Video poster deadline expired", cause);
    }

    public final long checkDeadline() throws VideoPosterBudgetExceededException, InterruptedIOException {
        TimeoutHandle timeoutHandle = this.timeout;
        if (timeoutHandle != null) {
            timeoutHandle.cancel();
        }
        // Interruption and cancellation are checked before the deadline and surface as
        // InterruptedIOException, not a budget exception. isInterrupted only reads the interrupt
        // flag and does not clear it.
        if (Thread.currentThread().isInterrupted() || (this.cancelSignal != null && this.cancelSignal.isCancelled())) {
            throw new InterruptedIOException("Video poster request was interrupted");
        }
        AtomicReference atomicReference = this.exceededLimit;
        VideoPosterLimit videoPosterLimit = VideoPosterLimit.DEADLINE;
        long remainingMillis = this.deadlineMillis - SystemClock.elapsedRealtime();
        if (remainingMillis < 0) {
            remainingMillis = 0;
        }
        // For example, a deadline of 5000 with the clock at 4200 returns 800.
        if (remainingMillis > 0) {
            return remainingMillis;
        }
        // Same record-then-throw as in failIfExceeded, but without a cause.
        do {
            atomicReference.compareAndSet(null, videoPosterLimit);
            if (atomicReference.get() != null) {
                throw new VideoPosterBudgetExceededException(videoPosterLimit, "Video poster deadline expired", null);
            }
        } while (!atomicReference.compareAndSet(null, videoPosterLimit));
        throw new VideoPosterBudgetExceededException(videoPosterLimit, "Video poster deadline expired", null);
    }

    /**
     * Grants up to requested bytes and possibly fewer. For example, maxBytes 1000 with 900 used and a
     * request of 256 grants 100. Throws once nothing is left; requested must be positive.
     */
    public final int reserveBytes(int requested) throws VideoPosterBudgetExceededException, InterruptedIOException {
        // This runs first, so cancellation and the deadline take priority over the byte check, and
        // no bytes are granted past the deadline.
        checkDeadline();
        // Zero or negative requests fail through Preconditions2.failRequirement.
        if (requested <= 0) {
            Preconditions2.failRequirement("Failed requirement.");
            return 0;
        }
        // The loop retries when another thread changes bytesUsed between the read and the
        // compareAndSet. Because each grant is at most the remaining amount, concurrent grants
        // never add up past maxBytes.
        while (true) {
            AtomicLong atomicLong = this.bytesUsed;
            long used = atomicLong.get();
            long remaining = this.maxBytes - used;
            // For example, maxBytes 1000 with 1000 already used leaves 0, so BYTES is recorded.
            if (remaining <= 0) {
                break;
            }
            // The cast is lossless because the result never exceeds requested.
            int min = (int) Math.min(requested, remaining);
            if (atomicLong.compareAndSet(used, used + min)) {
                return min;
            }
        }
        // Same record-then-throw as above. If another limit was recorded first, the exception
        // still names BYTES.
        String message = MessageBuilder.joinWithNumber("Video poster byte limit reached (", this.maxBytes, " bytes)");
        AtomicReference atomicReference = this.exceededLimit;
        VideoPosterLimit videoPosterLimit = VideoPosterLimit.BYTES;
        do {
            atomicReference.compareAndSet(null, videoPosterLimit);
            if (atomicReference.get() != null) {
                throw new VideoPosterBudgetExceededException(videoPosterLimit, message, null);
            }
        } while (!atomicReference.compareAndSet(null, videoPosterLimit));
        throw new VideoPosterBudgetExceededException(videoPosterLimit, message, null);
    }

    public final void reserveRangeRequest() throws VideoPosterBudgetExceededException, InterruptedIOException {
        checkDeadline();
        // Same compare-and-set loop as in reserveBytes. For example, with maxRangeRequests 3, the
        // first three calls take counts 0 to 2 and the fourth throws; a cap of 0 throws on the
        // first call.
        while (true) {
            AtomicInteger atomicInteger = this.rangeRequests;
            int count = atomicInteger.get();
            if (count >= this.maxRangeRequests) {
                String message = MessageBuilder.joinWithCount(this.maxRangeRequests, "Video poster Range-request limit reached (", " requests)");
                AtomicReference atomicReference = this.exceededLimit;
                VideoPosterLimit videoPosterLimit = VideoPosterLimit.RANGE_REQUESTS;
                do {
                    atomicReference.compareAndSet(null, videoPosterLimit);
                    if (atomicReference.get() != null) {
                        throw new VideoPosterBudgetExceededException(videoPosterLimit, message, null);
                    }
                } while (!atomicReference.compareAndSet(null, videoPosterLimit));
                throw new VideoPosterBudgetExceededException(videoPosterLimit, message, null);
            }
            if (atomicInteger.compareAndSet(count, count + 1)) {
                return;
            }
        }
    }

    /**
     * Gives back the unused part of a grant, where reserved bytes were granted and kept are still used. For example,
     * reserving 4096 and keeping 1000 lowers bytesUsed by 3096. Requires reserved > 0 and 0 <= kept <= reserved.
     */
    public final void returnBytes(int reserved, int kept) {
        // Both argument checks go through failRequirement.
        if (reserved <= 0) {
            Preconditions2.failRequirement("Failed requirement.");
            return;
        }
        if (kept < 0 || kept > reserved) {
            Preconditions2.failRequirement("Failed requirement.");
            return;
        }
        // Equal values change nothing. Otherwise the negative difference is added, which lowers
        // bytesUsed.
        if (kept != reserved) {
            this.bytesUsed.addAndGet(kept - reserved);
        }
    }
}
