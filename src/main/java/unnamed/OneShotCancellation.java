/*
 * Exceptional completion for a cancelled continuation; a null cause is replaced by a
 * CancellationException naming the continuation. tryResume atomically flips the volatile flag from
 * 0 to 1 through Unsafe, so only the first call returns true.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;

public final class OneShotCancellation extends ExceptionalCompletion {
    public static final long resumedOffset;
    private volatile int _resumed$volatile;

    public OneShotCancellation(CancellableSuspension continuation, Throwable cause, boolean handled) {
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
    }

    public final boolean tryResume() {
        return UnsafeAccess.UNSAFE.compareAndSwapInt(this, resumedOffset, 0, 1);
    }

    static {
        try {
            // The field offset is looked up once at class load, and any failure is rethrown
            // unchecked, which fails class initialization.
            resumedOffset = UnsafeAccess.UNSAFE.objectFieldOffset(
                    OneShotCancellation.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
