/*
 * Coroutine that keeps a saved context and state pair per thread so the thread's context can be
 * put back later. saveThreadContext stores the pair, restoreThreadContext applies it and clears
 * the slot, and both afterCompletion and resumeWith begin by restoring.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalCoroutine extends CoroutineBase {
	public final ThreadLocal contextHolder;
	/**
	 * Becomes true on the first save and is never cleared in this class, so it only shows whether
	 * a pair was ever stored.
	 */
	private volatile boolean threadLocalIsSet;

	public ThreadLocalCoroutine(Continuation uCont, CoroutineContext context) {
		 // The context passed to the superclass gets ContextElement2.SECOND added only when
		 // context.get(SECOND) is null; otherwise context is passed unchanged.
		 super(uCont, context.get(ContextElement2.SECOND) != null ? context : context.plus(ContextElement2.SECOND));
		 contextHolder = new ThreadLocal();
		 // When the continuation's context has no ContinuationInterceptor under that key, the
		 // context is applied and undone at once, and the returned state is kept for a later
		 // restore.
		 if (!(uCont.getContext().get(ContextElementKey.KEY) instanceof ContinuationInterceptor)) {
			 Object value = ThreadContext.updateThreadContext(context, null);
			 ThreadContext.restoreThreadContext(context, value);
			 saveThreadContext(context, value);
		 }
		
	}
	
	@Override
	public final void afterCompletion() {
		restoreThreadContext();
	}
	
	/**
	 * Returns false only when a pair was saved but this thread's slot is already empty, as
	 * restoreThreadContext leaves it; the slot is cleared in every case.
	 */
	public final boolean wasContextReset() {
		boolean var1 = threadLocalIsSet && contextHolder.get() == null;
		contextHolder.remove();
		return !var1;
	}
	
	public final void restoreThreadContext() {
		if(threadLocalIsSet) {
			Attribute attribute = (Attribute) contextHolder.get();
			if(attribute != null) {
				ThreadContext.restoreThreadContext((CoroutineContext)attribute.context, attribute.state);
			}
			contextHolder.remove();
		}
	}
	
	public final void saveThreadContext(CoroutineContext context, Object state) {
		threadLocalIsSet = true;
		contextHolder.set(new Attribute(context, state));
	}

	@Override
	public final void resumeWith(Object result) {
		restoreThreadContext();
		Object value = CursorUtil.toResult(result);
		Continuation cont = delegate;
		CoroutineContext context = cont.getContext();
		Object oldValue = ThreadContext.updateThreadContext(context, null);
		ThreadLocalCoroutine coro = (oldValue != ThreadContext.NO_THREAD_ELEMENTS_MARKER) ? AppUtils.saveCallerState(cont, context, oldValue) : null;
		try {
			cont.resumeWith(value);
		} catch(Throwable throwable) {
			// The delegate's thread context is put back unless a saved pair was already consumed
			// on this thread, so it is not restored twice.
			if(coro == null || coro.wasContextReset()) {
				ThreadContext.restoreThreadContext(context, oldValue);
			}
			throw throwable;
		}
		if(coro != null && !coro.wasContextReset()) {
			return;
		}
		ThreadContext.restoreThreadContext(context, oldValue);
    }
}
