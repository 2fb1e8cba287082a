/*
 * Returns the part of a scroll delta by which totalImpactRange plus the delta passes
 * currentScrollOffset, capped at the delta itself, or 0 when it doesn't pass; e.g. range 0 and
 * delta 10 give 6 for offset 4 and 0 for offset 20.
 */
package unnamed;

public final class OverscrollPhysics implements FeatureFlags2 {
   @Override
   public final float computeScrollDelta(float availableDelta, float totalImpactRange, float currentScrollOffset) {
      FeatureFlags2.Companion.getClass();
      float position = totalImpactRange + availableDelta;
      if (availableDelta >= 0.0F && position <= currentScrollOffset || availableDelta < 0.0F && position > currentScrollOffset) {
         availableDelta = 0.0F;
      } else if (Math.abs(availableDelta) < Math.abs(position - currentScrollOffset)) {
         availableDelta = availableDelta;
      } else {
         availableDelta = position - currentScrollOffset;
      }

      return availableDelta;
   }

   @Override
   public final ScrollAnimationSpec getAnimationSpec() {
      FeatureFlags2.Companion.getClass();
      return FeatureOff.defaultAnimationSpec;
   }
}
