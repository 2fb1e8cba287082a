/*
 * Builds platform Typefaces from a family name, a weight and a style int, where 1 means italic and
 * any other value means upright. loadTypeface maps the four generic family names directly. For any
 * other non-empty name, it returns null when the result equals a typeface built from the default
 * family, so only a distinct named face is returned. Every result then goes to
 * FlowUtils.resolveTypeface. The magnifier is a platform Magnifier built from the view alone, and
 * isEnabled is always false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Magnifier;

public final class TypefaceFactory implements MagnifierProvider, TypefaceLoader2 {
   public static final TypefaceFactory INSTANCE = new TypefaceFactory();

   public static Typeface createTypeface(String familyName, FontWeight weight, int variationSettings) {
      // The shortcut applies only when style is 0, weight equals NORMAL and no family name is
      // given. For example, NORMAL weight with style 1 goes on to build an italic face.
      if (variationSettings == 0 && AppUtils.equalsNullable(weight, FontWeight.NORMAL) && (familyName == null || familyName.length() == 0)) {
         return Typeface.DEFAULT;
      }

      Typeface base;
      // An empty, non-null family name reaches Typeface.create("", 0); only null falls back to
      // DEFAULT here.
      if (familyName != null) {
         base = Typeface.create(familyName, 0);
      } else {
         base = Typeface.DEFAULT;
      }

      // Uses the weight-and-italic overload of Typeface.create, which the platform offers from API
      // 28.
      return Typeface.create(base, weight.weight, variationSettings == 1);
   }

   @Override
   public Typeface createDefault(FontWeight weight, int variationSettings) {
      return createTypeface(null, weight, variationSettings);
   }

   @Override
   public Typeface createFromSource(FileFontSource font, FontWeight weight, int variationSettings) {
      return createTypeface(font.familyName, weight, variationSettings);
   }

   @Override
   public boolean isEnabled() {
      return false;
   }

   @Override
   public MagnifierHandle createMagnifier(View view, boolean useTextDefault, long size, float initialZoom, float maxZoom, boolean cornerRounding, ScaleCurve elevation, float clippingEnabled) {
      // Every argument except view is ignored, so the magnifier uses platform defaults.
      return new PlatformMagnifier(new Magnifier(view));
   }

   @Override
   public Typeface loadTypeface(String familyName, FontWeight weight, int variationSettings, FontLoadingStrategy synchronousLoadingAllowed, Context context) {
      Typeface result = null;
      if (familyName.equals("sans-serif")) {
         result = createTypeface("sans-serif", weight, variationSettings);
      } else if (familyName.equals("serif")) {
         result = createTypeface("serif", weight, variationSettings);
      } else if (familyName.equals("monospace")) {
         result = createTypeface("monospace", weight, variationSettings);
      } else if (familyName.equals("cursive")) {
         result = createTypeface("cursive", weight, variationSettings);
      } else if (familyName.length() != 0) {
         result = createTypeface(familyName, weight, variationSettings);
         boolean italic = variationSettings == 1;
         Typeface synthesized = TypefaceHelper.create(Typeface.DEFAULT, weight.weight, italic);

         // An unknown family makes Typeface.create fall back to the default family, so a result
         // matching either default-based typeface is treated as not found.
         if (AppUtils.equalsNullable(result, synthesized) || AppUtils.equalsNullable(result, createTypeface(null, weight, variationSettings))) {
            result = null;
         }
      }

      return FlowUtils.resolveTypeface(result, synchronousLoadingAllowed, context);
   }
}
