/*
 * Acts as a continuation that stands in for a whole FrameStack and lets callers walk its frames as
 * a stack trace. getCallerFrame steps downward from frames.top through the continuations array,
 * keeping its place in index between calls. getContext borrows the context of the nearest real
 * continuation on the stack. resumeWith hands the outcome back to the FrameStack, passing on a
 * failure or signalling completion.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContinuationFrame implements Continuation, StackFrame {
    public final FrameStack frames;
    /**
     * Holds the next slot to return from getCallerFrame; Integer.MIN_VALUE means no walk is in
     * progress.
     */
    public int index;

    public ContinuationFrame(FrameStack frameStack) {
        this.frames = frameStack;
        this.index = Integer.MIN_VALUE;
    }

    /**
     * Each call returns the next lower frame. For example, with top = 2 the calls return slot 2,
     * then 1, then 0, then null, after which index resets so the next walk starts again from the
     * top.
     */
    @Override
    public final StackFrame getCallerFrame() {
        Object obj = Sentinels.placeholder;
        int iOr = this.index;
        FrameStack frameStack = this.frames;
        // The first call of a walk starts at the current top of the stack.
        if (iOr == Integer.MIN_VALUE) {
            iOr = frameStack.top;
            this.index = iOr;
        }
        if (iOr >= 0) {
            try {
                Continuation[] continuationArr = frameStack.continuations;
                Continuation continuation = continuationArr[iOr];
                // An empty slot leaves index unchanged, so a later call reads the same slot again.
                if (continuation != null) {
                    this.index = iOr - 1;
                    obj = continuation;
                }
            } catch (Throwable th) {
            }
        } else {
            // Once the walk passes slot 0 it is reset, so the next walk starts fresh from the top.
            this.index = Integer.MIN_VALUE;
            obj = null;
        }
        return obj instanceof StackFrame ? (StackFrame) obj : null;
    }

    /**
     * Scans down from top for the first non-null slot that is not this object and returns that
     * slot's context; skipping this object keeps the call from recursing into itself.
     */
    @Override // unnamed.Continuation
    public final CoroutineContext getContext() {
        FrameStack frameStack = this.frames;
        int i = frameStack.top;
        Continuation[] continuationArr = frameStack.continuations;
        Continuation continuation = continuationArr[i];
        if (continuation != this && continuation != null) {
            return continuation.getContext();
        }
        // If no other continuation is found, a "Not started" warning is logged and null is
        // returned.
        int i2 = i - 1;
        if (i2 < 0) {
            Preconditions2.warn("Not started");
            return null;
        }
        while (true) {
            int i3 = i2 - 1;
            Continuation continuation2 = continuationArr[i2];
            if (continuation2 != this && continuation2 != null) {
                return continuation2.getContext();
            }
            if (i3 < 0) {
                Preconditions2.warn("Not started");
                return null;
            }
            i2 = i3;
        }
    }

    @Override // unnamed.Continuation
    public final void resumeWith(Object obj) {
        // A failure is unwrapped to its Throwable and rewrapped before being passed to fail. On
        // success the value is discarded, and only completion is signalled.
        if (obj instanceof kotlin.Result.Failure) {
            Throwable thExceptionOf = SuccessResult2.exceptionOf(obj);
            thExceptionOf.getClass();
            this.frames.fail(new kotlin.Result.Failure(thExceptionOf));
        } else {
            this.frames.complete(false);
        }
    }
}
