/*
 * Lets a suspending call hand a value to its continuation once, whether the value arrives before
 * or after the caller decides to suspend. The volatile result field, changed only by
 * compare-and-set through RESULT_UPDATER, moves from UNDECIDED in one of two ways. If resumeWith
 * comes first, it stores the value there and getOrThrow later returns it. If getOrThrow comes
 * first, it stores COROUTINE_SUSPENDED, and the later resumeWith moves the field to RESUMED and
 * forwards the value to delegate.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SafeContinuation implements Continuation, CallerFrame {
    public final Continuation delegate;
    private volatile Object result;
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    /**
     * The second argument is the starting state; UNDECIDED lets either resumeWith or getOrThrow go
     * first.
     */
    public SafeContinuation(Continuation continuation, Object coroutineSingletons) {
        this.delegate = continuation;
        this.result = coroutineSingletons;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        // The delegate serves as the caller frame only when it is one; otherwise the frame chain
        // stops here.
        if (continuation instanceof CallerFrame) {
            return (CallerFrame) continuation;
        }
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    public final Object getOrThrow() {
        try {
            Object obj = this.result;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
            // Still undecided, so this claims COROUTINE_SUSPENDED, leaving the value to travel to
            // delegate later. If the compare-and-set loses to resumeWith, the loop exits and the
            // freshly stored value is read again.
            if (obj == coroutineSingletons) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(this, coroutineSingletons, coroutineSingletons2)) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                } while (atomicReferenceFieldUpdater.get(this) == coroutineSingletons);
                obj = this.result;
            }
            CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.RESUMED;
            // RESUMED means the value has already gone to delegate, so the caller only gets the
            // suspension marker.
            if (obj == coroutineSingletons3) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            // A stored failure is rethrown to the caller instead of being returned as a value.
            if (obj instanceof kotlin.Result.Failure) {
                throw ((kotlin.Result.Failure) obj).exception;
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void resumeWith(Object obj) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
        while (true) {
            Object obj2 = this.result;
            CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.UNDECIDED;
            // No one has asked for the value yet, so it is stored for getOrThrow to return
            // directly. A lost compare-and-set restarts the outer loop to read the new state.
            if (obj2 == coroutineSingletons2) {
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(this, coroutineSingletons2, obj)) {
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(this) == coroutineSingletons2);
                continue;
            }
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Any state other than UNDECIDED or COROUTINE_SUSPENDED means a value was already
            // delivered.
            if (obj2 != coroutineSingletons) {
                Preconditions2.fail("Already resumed");
                return;
            }
            CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.RESUMED;
            do {
                // Moving to RESUMED before calling delegate ensures a second resumeWith lands on
                // the failure path above.
                if (atomicReferenceFieldUpdater.compareAndSet(this, coroutineSingletons, coroutineSingletons3)) {
                    this.delegate.resumeWith(obj);
                    return;
                }
            } while (atomicReferenceFieldUpdater.get(this) == coroutineSingletons);
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows a stored failure without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
