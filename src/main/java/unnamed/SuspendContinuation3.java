/*
 * Continuation for SuspendingOperation.execute: on resume it stores the result, sets label's sign
 * bit, and re-enters execute with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation3 extends ContinuationImpl {
   public StateHolder saved;
   public Object result;
   public int label;
   public final SuspendingOperation owner;

   public SuspendContinuation3(SuspendingOperation owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute(null, this);
   }
}
