/*
 * A coroutine continuation that, on resumption, stores the resumed value in result, sets the sign
 * bit of state, and calls CallRunner.call again with itself so the suspended call can continue.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableCall extends ContinuationImpl {
    public ValueCollector collector;
    public Object result;
    public int state;

    public ResumableCall(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return CallRunner.call(null, this);
    }
}
