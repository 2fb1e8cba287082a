/*
 * Coroutine node whose resolve hands the continuation to the inherited apply. The one-argument
 * constructor makes the node active.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class DelegatingNode extends NodeBase implements Provider5 {
    public DelegatingNode(CoroutineContext coroutineContext) {
        super(coroutineContext, true);
    }

    @Override
    public final Object resolve(Continuation continuation) {
        return apply(continuation);
    }

    /**
     * Lets subclasses pass the active flag explicitly.
     */
    public DelegatingNode(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, active);
    }
}
