/*
 * Listener bound to an ac3 owner that reports failure or readiness through the owner's state. c
 * stores the error on the owner and calls j on the outer object's state. d advances the owner's
 * StreamState atomic reference with compare-and-set loops and signals the outer object only on the
 * ready transition.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FutureStateListener extends wq3 {
    public final ac3 owner;

    @Override
    public final void c(Throwable error) {
        ac3 target = this.owner;
        Throwable failure = error;
        // A null error still counts as a failure: an IOException takes its place, so this path
        // never leaves g null.
        if (error == null) {
            failure = new IOException();
        }

        target.g = failure;
        this.owner.a.h_2.j();
    }

    @Override
    public void d() {
        ac3 target = this.owner;
        AtomicReference state = target.h_2;
        int ordinal;
        while (true) {
            // Ordinal 3 moves the state from PENDING to ASYNC and returns with no signal. Ordinal
            // 4 moves UNREADY to READY and calls j. If a compare-and-set loses because the state
            // changed, the outer loop reads the state again and dispatches anew.
            ordinal = ((StreamState) state.get()).ordinal();
            if (ordinal == 3) {
                do {
                    if (state.compareAndSet(StreamState.PENDING, StreamState.ASYNC)) {
                        return;
                    }
                } while (state.get() == StreamState.PENDING);
                continue;
            }
            if (ordinal != 4) {
                break;
            }
            do {
                if (state.compareAndSet(StreamState.UNREADY, StreamState.READY)) {
                    target.a.h_2.j();
                    return;
                }
            } while (state.get() == StreamState.UNREADY);
        }
        // Leaving the loop with ordinal 6 returns quietly. Any other ordinal reaches
        // throwIllegalState.
        if (ordinal != 6) {
            MultiplexListener.throwIllegalState();
        }
    }

    public FutureStateListener(ac3 owner) {
        super();
        this.owner = owner;
    }
}
