/*
 * A continuation that keeps owner.handle's suspended state in result, label, flag and
 * pendingState, and resumes it by calling handle again.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation4 extends ContinuationImpl {
    public final SuspendOwner owner;
    public Object result;
    public int label;
    public boolean flag;
    public PendingState pendingState;

    public SuspendContinuation4(SuspendOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, which is the Kotlin continuation
        // convention.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(false, this);
    }
}
