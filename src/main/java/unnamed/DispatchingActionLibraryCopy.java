package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Library copies R8 had merged into DispatchingAction, which no app code builds: kind 13, Compose
 * runtime-saveable's SaveableHolder value provider ("Value should be initialized"), and kind 9,
 * the Compose recomposer's frame-clock awaiter. Moved here from DispatchingAction.invoke; this
 * copy stays out of the build.
 */
final class DispatchingActionLibraryCopy {
    public final Object target;
    public final byte kind;

    DispatchingActionLibraryCopy(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public final Object invoke() {
        switch (kind) {
                case 13:
                    SaveableHolder saveable = (SaveableHolder) this.target;
                    Mapper mapper = saveable.mapper;
                    Object held = saveable.value;

                    // An unset value goes to Checks.error; null is returned only if that call
                    // returns.
                    if (held == null) {
                        Checks.error("Value should be initialized");
                        return null;
                    }

                    return mapper.visit(saveable, held);

                case 9:
                    RecomposerState fontLoader = (RecomposerState) this.target;
                    Object sync = fontLoader.stateLock;

                    PendingContinuation cont = null;
                    synchronized (sync) {
                        PendingContinuation cont2 = fontLoader.takeFrameContinuation();
                        ShutdownState state = (ShutdownState) fontLoader.state.getValue();
                        // Any state ordered at or below ShuttingDown throws a cancellation instead
                        // of handing out the continuation.
                        if (state.compareTo(ShutdownState.ShuttingDown) <= 0) {
                            throw ExceptionsKt.CancellationException("Recomposer shutdown; frame clock awaiter will never resume", fontLoader.closeCause);
                        }
                        cont = cont2;
                    }
                    Object result = cont;

                    // The continuation is resumed after the lock is released, so it is not resumed
                    // under stateLock.
                    if (result != null) {

                        Unit resumeValue = Unit.INSTANCE;

                        ((ResumableContinuation) result).resumeWith(resumeValue);
                    }
                    return Unit.INSTANCE;


        }
        return null;
    }

    /** The recomposer's state (Compose-internal): its lock, state, close cause and frame waiter. */
    public abstract static class RecomposerState {
        public final Object stateLock = new Object();
        public StateFlow state;
        public Throwable closeCause;

        public abstract PendingContinuation takeFrameContinuation();
    }

    /** A continuation waiting for a frame (Compose-internal). */
    public interface PendingContinuation {
    }

    /** A recomposer's states in order (Compose-internal). */
    public enum ShutdownState {
        ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork
    }
}
