package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * One screen's pending review prompt: made by ReviewState.onActivityStarted, checked by the
 * posted review runnable (DispatchRunnable4 kind 14) until the screen has held focus for 2 s.
 */
public final class ReviewRequest {
    /** A TV screen: the review goes to the TV review screen unless Google Play may show it. */
    public final boolean isTv;
    /** The screen's callback given to ReviewState.onActivityStarted. */
    public final Function1 onComplete;
    /** Ready while no other review request runs. */
    public final ReadyCheck readyCheck = () -> !ReviewState.inProgress;
    /** Elapsed-realtime start of the current ready stretch (null while not ready). */
    public Ref.ObjectRef<Long> focusTimer = new Ref.ObjectRef<>();
    /** The posted check, removed when the screen pauses or the request is rescheduled. */
    public Runnable pendingRunnable;

    public ReviewRequest(boolean isTv, Function1 onComplete) {
        this.isTv = isTv;
        this.onComplete = onComplete;
    }

    public interface ReadyCheck {
        boolean isReady();
    }
}
