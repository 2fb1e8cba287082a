package unnamed;

import java.util.ArrayList;

/**
 * state holds an AsyncState for the async methods or a String for match and setValue.
 */
public final class AsyncContextHolder implements AsyncCompletion {
    public volatile Object state;

    public AsyncContextHolder() {
    }

    /**
     * Completion is allowed only from STARTED or EXPIRING, so a second call throws.
     */
    public final void complete() {
        AsyncState asyncState = (AsyncState) this.state;
        if (asyncState != null) {
            boolean wake;
            synchronized (asyncState) {
                RequestState current = asyncState.requestState;
                if (current != RequestState.STARTED && current != RequestState.EXPIRING) {
                    throw new IllegalStateException(asyncState.describeState());
                }
                asyncState.requestState = RequestState.COMPLETE;
                // A dispatcher waiting in ASYNC_WAIT is marked woken under the lock, and is
                // resumed only after the lock is released.
                if (asyncState.dispatchState == DispatchState.ASYNC_WAIT) {
                    asyncState.dispatchState = DispatchState.ASYNC_WOKEN;
                    wake = true;
                } else {
                    wake = false;
                }
            }
            // The timeout is cancelled whether or not a wake-up is needed.
            asyncState.cancelTimeout();
            if (wake) {
                ContextScope contextScope = asyncState.getContextScope();
                Channel channel = asyncState.channel;
                // A context scope, when present, runs the channel; otherwise it is processed
                // directly.
                if (contextScope != null) {
                    contextScope.handle(channel);
                    return;
                }
                channel.process();
            }
            return;
        }
        // A null state means the context has already been released.
        Errors.illegalState("AsyncContext completed");
    }

    public AsyncContextHolder(int i) {
    }

    /**
     * True only if allowed and forced, not waiting, or out of time; for example, remaining 0 with
     * waiting true still returns true.
     */
    public static boolean shouldRetry(boolean allowed, boolean forced, boolean waiting, long remaining) {
        if (allowed && (forced || !waiting || remaining <= 0)) {
            return true;
        }
        return false;
    }

    /**
     * The listener list is created lazily under the same lock used by complete.
     */
    public final void addListener(ListenerEntry listener) {
        AsyncState asyncState = (AsyncState) this.state;
        if (asyncState != null) {
            synchronized (asyncState) {
                ArrayList listeners = asyncState.listeners;
                if (listeners == null) {
                    listeners = new ArrayList();
                    asyncState.listeners = listeners;
                }
                listeners.add(listener);
            }
            return;
        }
        Errors.illegalState("AsyncContext completed");
    }

    /**
     * Returns null, not false, when disabled, when str is null or when nothing matches.
     */
    public final Boolean match(String str, boolean enabled, boolean negate) {
        if (enabled && str != null && str.equals((String) this.state)) {
            return !negate;
        }
        return null;
    }

    public final void setValue(String value) {
        this.state = value;
    }

    public final void clear() {
        this.state = null;
    }
}
