/*
 * Resumption state for EmitCollector.emit: invokeSuspend keeps the result, sets the sign bit of
 * state and calls emit again with null and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation3 extends f91 {
	public Object input;
	public int state;
	public final EmitCollector owner;

	@Override
	public final Object invokeSuspend(Object input) {
		this.input = input;
		this.state |= Integer.MIN_VALUE;
		return this.owner.emit(null, this);
	}

	public EmitContinuation3(EmitCollector owner, Continuation continuation) {
		super(continuation);
		this.owner = owner;
	}
}
