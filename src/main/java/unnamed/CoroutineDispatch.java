/*
 * Hands coroutine continuations to a dispatcher, or runs them at once on the current thread's
 * event loop. Dispatcher failures are wrapped in DispatchException together with the dispatcher
 * and context. They are then rethrown unchecked, so callers need no throws clause.
 * resumeCancellable stores the resume state on a QueuedContinuation before dispatching it. It also
 * keeps the event loop's use count raised while resuming inline and drains the loop before
 * lowering the count again.
 */
package unnamed;

public abstract class CoroutineDispatch {
    public static final NamedSymbol UNDEFINED = new NamedSymbol("UNDEFINED");
    public static final NamedSymbol REUSABLE_CLAIMED = new NamedSymbol("REUSABLE_CLAIMED");

    /**
     * Erasure turns the cast to T into no cast, so a checked Throwable leaves this method without
     * being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final void dispatchSafely(TaskDispatcher dispatcher, ExecutionContext context, Runnable block) {
        try {
            try {
                dispatcher.dispatch(context, block);
            } catch (Throwable cause) {
                Throwable wrapped = new DispatchException(cause, dispatcher, context);
                throw wrapped;
            }
        } catch (Throwable thrown) {
            // The outer catch receives the DispatchException built above and rethrows it through
            // sneakyThrow, so it reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean isDispatchNeededSafely(TaskDispatcher dispatcher, ExecutionContext context) {
        try {
            boolean needed;
            try {
                needed = dispatcher.isDispatchNeeded(context);
            } catch (Throwable cause) {
                Throwable wrapped = new DispatchException(cause, dispatcher, context);
                throw wrapped;
            }

            return needed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void resumeCancellable(CoroutineContinuation continuation, Object value) {
        if (continuation instanceof QueuedContinuation) {
            QueuedContinuation queued = (QueuedContinuation) continuation;
            TaskDispatcher dispatcher = queued.dispatcher;
            CoroutineContinuation delegate = queued.delegate;
            // A failed result becomes a FailedState; a successful value is stored as it is.
            Throwable exception = SuccessResult2.exceptionOf(value);
            Object state;
            if (exception == null) {
                state = value;
            } else {
                state = new FailedState(exception, false);
            }

            if (isDispatchNeededSafely(dispatcher, delegate.getContext())) {
                // The queued continuation itself is the Runnable handed to the dispatcher. It must
                // carry its state and mode before dispatch, because it may run on another thread
                // at once.
                queued.pendingState = state;
                queued.resumeMode = 1;
                dispatchSafely(dispatcher, delegate.getContext(), queued);
            } else {
                EventLoopQueue eventLoop = EventLoops.current();
                // an event loop already running on this thread queues the resume instead of nesting it
                if (eventLoop.useCount >= 4294967296L) {
                    queued.pendingState = state;
                    queued.resumeMode = 1;
                    eventLoop.enqueue(queued);
                } else {
                    // The count stays raised until one of the decrement calls below runs. Both the
                    // normal path and a handled failure reach the decrement after the catch block.
                    eventLoop.incrementUseCount(true);

                    try {
                        CoroutineJob job = (CoroutineJob) delegate.getContext().getElement(JobKeys.KEY);
                        // A job that is no longer active resumes the continuation with its
                        // cancellation cause as a failure, rather than with the value.
                        if (job != null && !job.isActive()) {
                            queued.resumeWith(ResultHelper.failure(job.getCancellationCause()));
                        } else {
                            Object token = queued.contextToken;
                            ExecutionContext context = delegate.getContext();
                            Object previous = ThreadContext.updateThreadContext(context, token);
                            ThreadLocalCoroutine undispatched;
                            if (previous != ThreadContext.NO_THREAD_ELEMENTS_MARKER) {
                                undispatched = AppUtils.saveCallerState(delegate, context, previous);
                            } else {
                                undispatched = null;
                            }

                            try {
                                delegate.resumeWith(value);
                            } finally {
                                // The saved thread context is put back unless an undispatched
                                // record exists and has not been reset.
                                if (undispatched == null || undispatched.wasContextReset()) {
                                    ThreadContext.restoreThreadContext(context, previous);
                                }

                            }
                        }

                        // Drains every event queued on this loop, including resumes queued by
                        // nested calls, before the count is lowered.
                        do {
                        } while (eventLoop.processNextEvent());
                    } catch (Throwable failure) {
                        try {
                            queued.handleFatal(failure);
                        } catch (Throwable fatal) {
                            // If handleFatal itself throws, the count is lowered here before
                            // rethrowing, so the loop is not left marked as in use.
                            eventLoop.decrementUseCount(true);
                            throw fatal;
                        }
                    }

                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            continuation.resumeWith(value);
        }
    }
}
