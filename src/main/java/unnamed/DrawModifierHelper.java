/*
 * Compose-style function that installs a draw modifier built from modifier and onDraw. It skips
 * the work when neither argument has changed, and it registers a restart lambda in the current
 * recompose scope.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DrawModifierHelper {
   public static final void drawModifier(Modifier modifier, Function1 onDraw, Composer composer, int changed) {
      ComposerImpl impl = (ComposerImpl)composer;
      impl.a0(-932836462);
      int modifierBits;
      // Bit 4 marks the modifier as changed and bit 2 as unchanged, while onDraw uses 32 and 16.
      // For example, with changed 0 and both arguments the same, the result is 2|16 = 18, and 18 &
      // 19 = 18, so the call can skip; a changed modifier gives 4|16 = 20, and 20 & 19 = 16, so it
      // runs.
      if (impl.f(modifier)) {
         modifierBits = 4;
      } else {
         modifierBits = 2;
      }

      // Skip when neither argument changed and skipping is allowed
      if (((modifierBits | changed | (impl.h(onDraw) ? 32 : 16)) & 19) == 18 && impl.B()) {
         impl.S();
      } else {
         v4a.a(impl, androidx.compose.ui.draw.a.a(modifier, onDraw));
      }

      RecomposeScopeImpl scope = impl.s();
      if (scope != null) {
         scope.d = new ne(modifier, onDraw, changed, (byte)7);
      }

   }
}
