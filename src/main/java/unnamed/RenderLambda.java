/*
 * Function object that captures a shape's colors, sizes, morph spec, clock and start, end and
 * cancel callbacks. Invoked with a composer, it passes all of them to AnimatorHelper.animate and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderLambda extends Lambda implements Function2 {
   public final long $circleSize;
   public final ClockSource $clock;
   public final long $containerColor;
   public final long $contentColor;
   public final long $fabHeight;
   public final long $fabWidth;
   public final Modifier2 $morphSpec;
   public final Function2 $onCancel;
   public final Function2 $onEnd;
   public final Function2 $onStart;
   public final ColorSpec $this_run;

   /**
    * The trailing changed argument is accepted but not stored.
    */
   public RenderLambda(ColorSpec thisRun, ClockSource clock, Function2 onStart, Function2 onEnd, Function2 onCancel, Modifier2 morphSpec, long containerColor, long contentColor, long fabWidth, long fabHeight, long circleSize, int changed) {
      // Arity 2 matches Function2: composer and changed mask.
      super(2);
      this.$this_run = thisRun;
      this.$clock = clock;
      this.$onStart = onStart;
      this.$onEnd = onEnd;
      this.$onCancel = onCancel;
      this.$morphSpec = morphSpec;
      this.$containerColor = containerColor;
      this.$contentColor = contentColor;
      this.$fabWidth = fabWidth;
      this.$fabHeight = fabHeight;
      this.$circleSize = circleSize;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer2 composer = (Composer2) composerArg;
      ((Number) changedArg).intValue();
      // The mask given to animate always comes from computeChanged(7), whatever the caller passed.
      int changed = DensityUtils.computeChanged(7);
      AnimatorHelper.animate(this.$this_run, this.$clock, this.$onStart, this.$onEnd, this.$onCancel, this.$morphSpec, this.$containerColor, this.$contentColor, this.$fabWidth, this.$fabHeight, this.$circleSize, composer, changed);
      return Unit.INSTANCE;
   }
}
