/*
 * Layout modifier that lays out its child at the child's own measured size. Each axis is enlarged
 * to a minimum size read from a modifier local, but only when the node is attached and that
 * minimum is positive. Intrinsic measurements go to IntrinsicsHelper unchanged.
 */
package unnamed;

public final class MinimumSizeModifier extends BaseFragment implements LayoutModifier, MeasurePolicy {
   @Override
   public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int size) {
      return IntrinsicsHelper.maxHeight(this, scope, measurable, size);
   }

   @Override
   public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int size) {
      return IntrinsicsHelper.maxWidth(this, scope, measurable, size);
   }

   @Override
   public final int minIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int size) {
      return IntrinsicsHelper.minWidth(this, scope, measurable, size);
   }

   @Override
   public final MeasureResult measure_3p2s80s(MeasureScope scope, MeasureContext measurable, long constraints) {
      // Negative minimums are clamped to 0; NaN passes the clamp and later turns enforcement off.
      float minSize = ((Bound)ModifierLocalReader.read(this, ModifierLocals.KEY)).value;
      if(minSize < 0.0F) {
         minSize = 0.0F;
      }

      // The child is measured with the incoming constraints left unchanged.
      Placeable placeable = measurable.measure(constraints);
      boolean attached = this.isAttached();
      int minPx = 0;
      boolean enforce;
      // Enforcement needs an attached node and a minimum above 0; NaN fails both comparisons.
      if(attached && !Float.isNaN(minSize) && Float.compare(minSize, 0.0F) > 0) {
         enforce = true;
      } else {
         enforce = false;
      }

      // A NaN minimum is never converted to pixels, so minPx stays 0 in that case.
      if(!Float.isNaN(minSize)) {
         minPx = scope.toPx(minSize);
      }

      int width = placeable.width;
      if(enforce) {
         // Example: a child measuring 30x50 px with a 48 px minimum gives a 48x50 layout.
         width = Math.max(width, minPx);
      }

      int height = placeable.height;
      if(enforce) {
         height = Math.max(height, minPx);
      }

      SizeHolder placement = new SizeHolder(width, placeable, height);
      return scope.layout(width, height, Alignment.EMPTY, placement);
   }

   @Override
   public final int minIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int size) {
      return IntrinsicsHelper.minHeight(this, scope, measurable, size);
   }
}
