/*
 * Animates toward a color inside a composition. It picks the spec and label from defaults when
 * defaultFlags ask for them, and keeps a ColorSpec converter in the composer's slot, keyed on the
 * color's color space. It then hands the target, the converter and remapped change flags to
 * Animations.animate.
 */
package unnamed;

public abstract class ColorAnimationKt {
   public static final FloatPaintSpec DefaultColorSpec = MapOps.newIdWithDefaults(7, null);

   public static final ValueHolder animateColor(long color, AnimationSpec animationSpec, String label, Composer composer, int changedFlags, int defaultFlags) {
      // Mask 2 of defaultFlags replaces the passed spec with DefaultColorSpec, and mask 4 replaces
      // the label with "ColorAnimation"; for example, defaultFlags 6 replaces both.
      AnimationSpec spec = (defaultFlags & 2) != 0 ? ColorAnimationKt.DefaultColorSpec : animationSpec;
      String animationLabel = (defaultFlags & 4) != 0 ? "ColorAnimation" : label;

      ColorSpace2 colorSpace = ColorValue.colorSpaceOf(color);
      ComposerImpl composerImpl = (ComposerImpl) composer;
      // A new converter is built when the color space differs from the previous pass or the slot
      // still holds EmptySlots.INSTANCE; otherwise the remembered one is reused.
      boolean spaceChanged = composerImpl.changed(colorSpace);
      Object converter = composerImpl.nextSlot();
      if (spaceChanged || converter == EmptySlots.INSTANCE) {
         ColorSpace2 targetSpace = ColorValue.colorSpaceOf(color);
         UiActionFunction action = UiActionFunction.ACTION_28;
         ColorSource source = new ColorSource(targetSpace, (byte) 13);
         ColorSpec firstPair = ColorPairs.firstPair;
         ColorSpec created = new ColorSpec(action, source);
         composerImpl.updateRememberedValue(created);
         converter = created;
      }

      ColorSpec colorConverter = (ColorSpec) converter;
      ColorValue target = new ColorValue(color);
      // Repacks three-bit groups: mask 14 stays put, mask 112 moves into 896, mask 896 into 57344
      // and mask 7168 into 458752. For example, 16 becomes 128.
      int shifted = changedFlags << 6;
      return Animations.animate(target, colorConverter, spec, null, animationLabel, composerImpl, changedFlags & 14 | changedFlags << 3 & 896 | 57344 & shifted | shifted & 458752, 8);
   }
}
