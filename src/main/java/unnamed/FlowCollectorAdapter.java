/*
 * Adapts a suspend block into a flow collector. Each emitted value goes to the block, and the call
 * either passes back the suspension marker or completes with Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowCollectorAdapter implements FlowCollector {
    public final SuspendBlock delegate;

    public FlowCollectorAdapter(CollectorLambda block) {
        this.delegate = block;
    }

    @Override
    public final Object emit(Object obj, InlineMarker pf2) {
        Object b = delegate.invoke(pf2, obj);
        // Passing the marker through lets the caller suspend instead of taking it as a finished
        // result.
        if (b == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return b;
        }
        return Unit.INSTANCE;
    }
}
