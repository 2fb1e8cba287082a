/*
 * A coroutine exception handler that passes each exception to ExceptionDispatch with a
 * DispatchingTask built from its scope and parent. It then forwards the exception up the parent
 * context. It registers under ModeKind.DEFAULT_KEY, the same key it looks up in the parent, so
 * handlers of this kind form a chain.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SupervisorExceptionHandler extends AbstractContextElement implements ExceptionHandlerElement
{
    public final CoroutineScope scope;
    public final ParentHolder parent;

    public SupervisorExceptionHandler(CoroutineScope coroutineScope, ParentHolder parentHolder) {
        super(ModeKind.DEFAULT_KEY);
        this.scope = coroutineScope;
        this.parent = parentHolder;
    }

    @Override // ExceptionHandlerElement
    public final void handleException(CoroutineContext context, Throwable exception) {
        ExceptionDispatch.dispatch(exception, new DispatchingTask(this.scope, this.parent, (byte) 3));
        // Pass the exception on to the parent's handler, or rethrow it when there is none.
        ExceptionHandlerElement next = (ExceptionHandlerElement) this.parent.context.get(ModeKind.DEFAULT_KEY);
        if (next == null) {
            // Rethrows the exception unchanged, even a checked one, without wrapping it. Writing
            // throw here only satisfies the compiler, because sneakyThrow never returns.
            throw SupervisorExceptionHandler.<RuntimeException>sneakyThrow(exception);
        }
        next.handleException(context, exception);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
