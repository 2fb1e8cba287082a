/*
 * A node holding an observation source, a flag, a size and a config; attaching and observing both
 * run the same observation task on it.
 */
package unnamed;

public final class ObservingModifierNode extends AggregateNode implements LayoutAware, ObserverAware {
   public final ObservationSource source;
   public final boolean enabled;
   public final float size;
   public final ObservationConfig config;
   public PainterNode observer;

   public ObservingModifierNode(ObservationSource source, boolean enabled, float size, ObservationConfig config) {
      this.source = source;
      this.enabled = enabled;
      this.size = size;
      this.config = config;
   }

   @Override
   public final void observe() {
      // This is the same task onAttach runs, so each observe call repeats the work done when the
      // node was attached.
      ModifierNodes.runOn(this, new ObservationTask(this, (byte) 1));
   }

   @Override
   public final void onAttach() {
      ModifierNodes.runOn(this, new ObservationTask(this, (byte) 1));
   }
}
