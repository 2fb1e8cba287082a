/*
 * Coroutine continuation for StateHolder.handle: invokeSuspend stores the resume result in label,
 * sets the sign bit of labelBits, and re-enters handle with 0L and null, passing itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation3 extends ContinuationImpl {
   public StateHolder pending;
   public long savedOffset;
   public Object label;
   public int labelBits;
   public final StateHolder owner;

   public ResumeContinuation3(StateHolder owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.label = result;
      // mark the call as resumed
      this.labelBits |= Integer.MIN_VALUE;
      return this.owner.handle(0L, null, this);
   }
}
