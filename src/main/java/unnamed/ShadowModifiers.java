/*
 * Helpers for a non-blank string test and for adding a shadow layer to a modifier.
 */
package unnamed;

import androidx.compose.ui.draw.ShadowGraphicsLayerElement;

public abstract class ShadowModifiers {
   public static boolean isNotBlank(String input) {
      return input != null && !input.trim().isEmpty();
   }

   public static UiModifier applyShadow(UiModifier baseModifier, float elevation, OutlineShape shape, long ambientColor, long spotColor, int passThrough) {
      boolean shouldClip = Float.compare(elevation, 0.0f) > 0;
      // Flag 8 in passThrough selects the default ambient color and flag 16 the default spot
      // color, so 24 uses both.
      long finalAmbient = (passThrough & 8) != 0 ? DefaultColorHolder.defaultColor : ambientColor;
      long finalSpot = (passThrough & 16) != 0 ? DefaultColorHolder.defaultColor : spotColor;

      // Zero or negative elevation returns baseModifier unchanged; a positive one also turns
      // clipping on.
      return Float.compare(elevation, 0.0f) <= 0 && !shouldClip
              ? baseModifier
              : baseModifier.then(new ShadowGraphicsLayerElement(elevation, shape, shouldClip, finalAmbient, finalSpot));
   }
}
