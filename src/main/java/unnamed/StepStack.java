/*
 * A fixed-capacity stack of step and value pairs. push fills both arrays at the same index, and
 * dispatch then hands each value to its step as st7.b, from the top of the stack down.
 */
package unnamed;

public final class StepStack {
   public int count;
   public final ra1 owner;
   public final Object[] values;
   public final Step[] steps;

   public StepStack(int size, ra1 owner) {
      this.owner = owner;
      this.values = new Object[size];
      this.steps = new Step[size];
   }

   // Hands each stored value back to its step, last pushed first
   public final void dispatch(ra1 context) {
      int index = this.count - 1;
      if (index >= 0) {
         while(true) {
            int next = index - 1;
            Step step = this.steps[index];
            Object value = this.values[index];
            ((st7)step).b(value);
            if (next < 0) {
               break;
            }

            index = next;
         }
      }

   }

   /**
    * There is no bounds check, so a push past the size given to the constructor throws
    * ArrayIndexOutOfBoundsException. count rises only after the value is stored.
    */
   public final void push(Step step, Object value) {
      Object[] stored = this.values;
      int index = this.count;
      stored[index] = value;
      this.count = index + 1;
      this.steps[index] = step;
   }
}
