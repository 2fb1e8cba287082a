/*
 * The static initializer fills a local keyframe map with a step: value 1.0 at keys 0 and 499, and
 * 0.0 at keys 500 and 999, all with linear easing. DEFAULT_RATIO is fixed at 2.0.
 */
package unnamed;

public abstract class EasingTable {
   public static final float DEFAULT_RATIO;

   static {
      IntObjectHashMap emptyMap = IntObjectMaps.EMPTY;
      IntObjectHashMap keyframes = new IntObjectHashMap();
      Float one = 1.0F;
      Easing easing = LinearEasing.LINEAR;
      keyframes.put(0, new EasingEntry(one, easing));
      keyframes.put(499, new EasingEntry(one, easing));
      Float zero = 0.0F;
      keyframes.put(500, new EasingEntry(zero, easing));
      keyframes.put(999, new EasingEntry(zero, easing));
      DEFAULT_RATIO = 2.0F;
   }
}
