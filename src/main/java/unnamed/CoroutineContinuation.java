/*
 * Holds the resume state for SuspendingTask.execute and re-enters it when resumed.
 */
package unnamed;

public final class CoroutineContinuation extends ResumableContinuation {

   public Object result;
   public int label;


   public CoroutineContinuation(ContinuationHandle completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label while keeping its lower bits, then hands this continuation back
      // to SuspendingTask.execute.
      this.label |= Integer.MIN_VALUE;
      return SuspendingTask.execute(null, null, this);
   }
}
