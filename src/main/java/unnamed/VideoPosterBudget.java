package unnamed;

import android.os.SystemClock;

import com.bravazo.sharedlibrary.VideoPosterBudgetExceededException;
import com.bravazo.sharedlibrary.VideoPosterLimit;

import java.io.InterruptedIOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Limits for one video poster fetch: a wall-clock deadline, total bytes and the number of Range
 * requests. Counters are atomics changed by compare-and-set, so several threads may draw on one
 * budget. The first limit hit is recorded in exceededLimit and reported by later checks.
 */
public final class VideoPosterBudget {
    public final ImageLoadTask cancelSignal;
    public final long deadlineMillis;
    public final long maxBytes;
    public final int maxRangeRequests;
    public final AtomicLong bytesUsed = new AtomicLong(0);
    public final AtomicInteger rangeRequests = new AtomicInteger(0);
    public final AtomicReference exceededLimit = new AtomicReference(null);
    public TimeoutHandle timeout;

    public VideoPosterBudget(long j, long j2, int i, ImageLoadTask imageLoadTask) {
        // deadlineMillis is an absolute SystemClock.elapsedRealtime value, not a duration.
        this.deadlineMillis = j;
        this.maxBytes = j2;
        this.maxRangeRequests = i;
        this.cancelSignal = imageLoadTask;
    }

    public static void enforceLimits(VideoPosterBudget videoPosterBudget) throws VideoPosterBudgetExceededException {
        videoPosterBudget.failIfExceeded(null);
    }

    /**
     * Rethrows any recorded limit with th as the cause. If none is recorded, it still throws once
     * the deadline has passed; otherwise it returns normally.
     */
    public final void failIfExceeded(Throwable th) throws VideoPosterBudgetExceededException {
        String joinWithCount;
        // Any pending timeout is cancelled first, whichever way this method ends.
        TimeoutHandle timeoutHandle = this.timeout;
        if (timeoutHandle != null) {
            timeoutHandle.cancel();
        }
        VideoPosterLimit videoPosterLimit = (VideoPosterLimit) this.exceededLimit.get();
        if (videoPosterLimit != null) {
            int ordinal = videoPosterLimit.ordinal();
            if (ordinal == 0) {
                joinWithCount = "Video poster deadline expired";
            } else if (ordinal == 1) {
                joinWithCount = MessageBuilder.joinWithNumber("Video poster byte limit reached (", this.maxBytes, " bytes)");
            } else if (ordinal != 2) {
                Preconditions2.unreachableBranch();
                return;
            } else {
                joinWithCount = MessageBuilder.joinWithCount(this.maxRangeRequests, "Video poster Range-request limit reached (", " requests)");
            }
            throw new VideoPosterBudgetExceededException(videoPosterLimit, joinWithCount, th);
        }
        AtomicReference atomicReference = this.exceededLimit;
        TimeoutHandle timeoutHandle2 = this.timeout;
        if (timeoutHandle2 != null) {
            timeoutHandle2.cancel();
        }
        VideoPosterLimit videoPosterLimit2 = VideoPosterLimit.DEADLINE;
        long elapsedRealtime = this.deadlineMillis - SystemClock.elapsedRealtime();
        // Clamped so an overdue deadline and an exact hit are handled alike.
        if (elapsedRealtime < 0) {
            elapsedRealtime = 0;
        }
        if (elapsedRealtime > 0) {
            return;
        }
        // Records DEADLINE only if no limit is recorded yet; a deadline exception is thrown either
        // way.
        do {
            atomicReference.compareAndSet(null, videoPosterLimit2);
            if (atomicReference.get() != null) {
                throw new VideoPosterBudgetExceededException(videoPosterLimit2, "Video poster deadline expired", th);
            }
        } while (!atomicReference.compareAndSet(null, videoPosterLimit2));
        throw new VideoPosterBudgetExceededException(videoPosterLimit2, "Video poster deadline expired", th);
    }

    /**
     * Returns the milliseconds left, always above zero. Interruption or cancellation is checked
     * before the deadline and throws InterruptedIOException.
     */
    public final long checkDeadline() throws VideoPosterBudgetExceededException, InterruptedIOException {
        TimeoutHandle timeoutHandle = this.timeout;
        if (timeoutHandle != null) {
            timeoutHandle.cancel();
        }
        if (Thread.currentThread().isInterrupted() || (this.cancelSignal != null && this.cancelSignal.isCancelled())) {
            throw new InterruptedIOException("Video poster request was interrupted");
        }
        AtomicReference atomicReference = this.exceededLimit;
        VideoPosterLimit videoPosterLimit = VideoPosterLimit.DEADLINE;
        long elapsedRealtime = this.deadlineMillis - SystemClock.elapsedRealtime();
        if (elapsedRealtime < 0) {
            elapsedRealtime = 0;
        }
        if (elapsedRealtime > 0) {
            return elapsedRealtime;
        }
        do {
            atomicReference.compareAndSet(null, videoPosterLimit);
            if (atomicReference.get() != null) {
                throw new VideoPosterBudgetExceededException(videoPosterLimit, "Video poster deadline expired", null);
            }
        } while (!atomicReference.compareAndSet(null, videoPosterLimit));
        throw new VideoPosterBudgetExceededException(videoPosterLimit, "Video poster deadline expired", null);
    }

    /**
     * Grants up to i bytes and possibly fewer. For example, maxBytes 1000 with 900 used and a
     * request of 256 grants 100. Throws once nothing is left; i must be positive.
     */
    public final int reserveBytes(int i) throws VideoPosterBudgetExceededException, InterruptedIOException {
        checkDeadline();
        if (i <= 0) {
            Preconditions2.failRequirement("Failed requirement.");
            return 0;
        }
        while (true) {
            AtomicLong atomicLong = this.bytesUsed;
            long j = atomicLong.get();
            long j2 = this.maxBytes - j;
            if (j2 <= 0) {
                break;
            }
            // The cast is lossless because the result never exceeds i.
            int min = (int) Math.min(i, j2);
            // Retries when another thread changed the counter between the read and the update.
            if (atomicLong.compareAndSet(j, j + min)) {
                return min;
            }
        }
        String joinWithNumber = MessageBuilder.joinWithNumber("Video poster byte limit reached (", this.maxBytes, " bytes)");
        AtomicReference atomicReference = this.exceededLimit;
        VideoPosterLimit videoPosterLimit = VideoPosterLimit.BYTES;
        do {
            atomicReference.compareAndSet(null, videoPosterLimit);
            if (atomicReference.get() != null) {
                throw new VideoPosterBudgetExceededException(videoPosterLimit, joinWithNumber, null);
            }
        } while (!atomicReference.compareAndSet(null, videoPosterLimit));
        throw new VideoPosterBudgetExceededException(videoPosterLimit, joinWithNumber, null);
    }

    /**
     * The limit check and the increment happen in one compare-and-set, so concurrent callers
     * cannot push the count past maxRangeRequests.
     */
    public final void reserveRangeRequest() throws VideoPosterBudgetExceededException, InterruptedIOException {
        checkDeadline();
        while (true) {
            AtomicInteger atomicInteger = this.rangeRequests;
            int i = atomicInteger.get();
            if (i >= this.maxRangeRequests) {
                String joinWithCount = MessageBuilder.joinWithCount(this.maxRangeRequests, "Video poster Range-request limit reached (", " requests)");
                AtomicReference atomicReference = this.exceededLimit;
                VideoPosterLimit videoPosterLimit = VideoPosterLimit.RANGE_REQUESTS;
                do {
                    atomicReference.compareAndSet(null, videoPosterLimit);
                    if (atomicReference.get() != null) {
                        throw new VideoPosterBudgetExceededException(videoPosterLimit, joinWithCount, null);
                    }
                } while (!atomicReference.compareAndSet(null, videoPosterLimit));
                throw new VideoPosterBudgetExceededException(videoPosterLimit, joinWithCount, null);
            }
            if (atomicInteger.compareAndSet(i, i + 1)) {
                return;
            }
        }
    }

    /**
     * Gives back the unused part of a grant, where i was reserved and i2 kept. For example,
     * reserving 4096 and keeping 1000 lowers bytesUsed by 3096. Requires i > 0 and 0 <= i2 <= i.
     */
    public final void returnBytes(int i, int i2) {
        if (i <= 0) {
            Preconditions2.failRequirement("Failed requirement.");
            return;
        }
        if (i2 < 0 || i2 > i) {
            Preconditions2.failRequirement("Failed requirement.");
            return;
        }
        if (i2 != i) {
            this.bytesUsed.addAndGet(i2 - i);
        }
    }
}
