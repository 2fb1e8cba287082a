/*
 * Continuation object for resuming owner's emit: it stores the resumed result and re-enters emit
 * with itself, while label, collector and index are public fields emit can set.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends f91 {

  public final EmitOwner owner;
  public Object result;
  public int label;
  public jl2 collector;
  public int index;

  public EmitContinuation(EmitOwner owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the top bit of label and keeps its lower bits, then calls emit with a null value.
    this.label |= Integer.MIN_VALUE;
    return owner.emit(null, this);
  }
}
