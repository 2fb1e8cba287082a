/*
 * Continuation for the suspending ComposeHelper.animateFloat: its fields carry locals across
 * suspension, and label records the resume point.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation5 extends ContinuationImpl {
   public Object receiver;
   public FloatPaintSpec owner;
   public FloatValue source;
   public Object result;
   public int label;

   public SuspendContinuation5(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label tells animateFloat it is being resumed with this
      // continuation rather than started afresh.
      this.label |= Integer.MIN_VALUE;
      return ComposeHelper.animateFloat(null, 0.0F, null, null, this);
   }
}
