/*
 * Wraps the context and transform in a MultiPurposeAction with the default start mode and turns it
 * into a flow. context.getClass() throws NullPointerException when context is null.
 */
package unnamed;

public abstract class FlowConverters {
   public static FlowHandle asFlow(TaskContext context, BlockFunction transform) {
      context.getClass();
      StartMode block = StartMode.DEFAULT;
      return IntCompare.toFlow(new MultiPurposeAction(context, block, transform, (byte) 5));
   }
}
