/*
 * Holds suspended requests in a ChunkArray and either cancels or resumes all of their
 * continuations.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.Unit;

public final class PendingRequestQueue {

    public final ChunkArray requests;

    /**
     * Mode 1 backs the queue with ModelRequest slots, and any other mode with BoundsRequest slots.
     * Both start with room for 16.
     */
    public PendingRequestQueue(byte b) {
        switch (b) {
            case 1:
                this.requests = new ChunkArray(new ModelRequest[16]);
                break;
            default:
                this.requests = new ChunkArray(new BoundsRequest[16]);
                break;
        }
    }

    public void cancelAll(CancellationException cancellationException) {
        ChunkArray queue = this.requests;
        // The continuations are copied out before any is cancelled, so the cancelling loop does
        // not read entries that cancellation may remove from the queue.
        int i = queue.size;
        CancellableContinuation[] cancellableContinuationArr = new CancellableContinuation[i];
        for (int i2 = 0; i2 < i; i2++) {
            cancellableContinuationArr[i2] = ((BoundsRequest) queue.items[i2]).continuation;
        }

        for (int i3 = 0; i3 < i; i3++) {
            CancellableContinuation cancellableContinuation = cancellableContinuationArr[i3];
            cancellableContinuation.cancel(cancellationException);
        }

        // Cancelling every continuation is expected to leave the queue empty. Any request still
        // present is reported through CastLogHelper.fail.
        if (queue.size != 0) {
            CastLogHelper.fail("uncancelled requests present");
        }
    }

    public void resumeAll() {
        ChunkArray queue = this.requests;
        // For an empty queue, last is -1, so no continuation is resumed and only clear runs.
        IntRange range = new IntRange(0, queue.size - 1, 1);
        int index = 0;
        int last = range.last;

        if (last >= 0) {
            while (true) {
                ((BoundsRequest) queue.items[index]).continuation.resumeWith(Unit.INSTANCE);
                if (index == last) {
                    break;
                } else {
                    index++;
                }
            }
        }
        // Clearing after resuming lets each request resume exactly once, and the queue is empty
        // afterwards.
        queue.clear();
    }
}
