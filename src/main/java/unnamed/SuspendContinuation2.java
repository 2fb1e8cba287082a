/*
 * A continuation frame that keeps a lock, a holder and the latest result. On resume, it sets the
 * high bit of label and re-enters AlbumViewUtils.firstOrNull with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationFrame {
    public SuspendLock mutex;
    public BitmapHolder holder;
    public Object result;
    public int label;

    public SuspendContinuation2(ContinuationFrame completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AlbumViewUtils.firstOrNull(null, this);
    }
}
