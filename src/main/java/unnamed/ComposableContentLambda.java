/*
 * Packs the arguments for one of two composable content calls and replays them when invoked with a
 * composer and an int. The constructor chosen fixes kind. The seven-argument one gives kind 0,
 * which builds a modifier and a remembered offset, then calls ComposeHelper.layoutContent. The
 * eight-argument one gives kind 1, which forwards straight to ComposeHelper.render. The two Object
 * fields are shared slots whose types depend on kind, so invoke must cast them back the way the
 * matching constructor filled them.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ComposableContentLambda extends Lambda implements Function2 {
   public final byte kind;
   public final ColorSpec content;
   /**
    * Kind 1 stores the modifier here and kind 0 the trailing ColorSpec; invoke casts it back by
    * kind.
    */
   public final Object primaryArg;
   public final ColorSpec leadingContent;
   /**
    * Kind 1 stores the trailing Function3 here and kind 0 the TypeSpec style.
    */
   public final Object secondaryArg;
   public final float size;
   public final InsetsSpec insets;
   public final BarColors colors;

   public ComposableContentLambda(ColorSpec content, hu4 modifier, ColorSpec leadingContent, Function3 trailing, float size, InsetsSpec insets, BarColors colors, int flags) {
      super(2);
      this.kind = 1;
      this.content = content;
      this.primaryArg = modifier;
      this.leadingContent = leadingContent;
      this.secondaryArg = trailing;
      this.size = size;
      this.insets = insets;
      this.colors = colors;
   }

   public ComposableContentLambda(InsetsSpec insets, float size, BarColors colors, ColorSpec content, TypeSpec style, ColorSpec leadingContent, ColorSpec trailingContent) {
      super(2);
      this.kind = 0;
      this.insets = insets;
      this.size = size;
      this.colors = colors;
      this.content = content;
      this.secondaryArg = style;
      this.leadingContent = leadingContent;
      this.primaryArg = trailingContent;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Object secondaryArg = this.secondaryArg;
      Object primaryArg = this.primaryArg;
      switch(kind) {
      case 0: {
         Composer2 composer = (Composer2)first;
         // When the low two bits of the second argument equal 2 and the composer check passes, the
         // call returns at once without building anything; otherwise it goes on to lay out the
         // content.
         if ((((Number)second).intValue() & 3) == 2) {
            h01 impl = (h01)composer;
            if (impl.B()) {
               impl.S();
               return unit;
            }
         }

         hu4 modifier = androidx.compose.foundation.layout.d.f(DispatcherFactory.wrap(InsetsModifiers.apply(DispatcherHolder.DEFAULT, this.insets)), 0.0F, this.size, 1);
         h01 composerImpl = (h01)composer;
         boolean changed = composerImpl.f(null);
         Object remembered = composerImpl.M();
         // The object read back is reused unless the change check is true or it equals
         // EmptySlots.EMPTY; only then is a new RememberedLambda created and written back before
         // being cast to FontSpec.
         if (changed || remembered == EmptySlots.EMPTY) {
            remembered = new RememberedLambda((byte)0);
            composerImpl.i0(remembered);
         }

         FontSpec offset = (FontSpec)remembered;
         BarColors colors = this.colors;
         long navigationColor = colors.navigationColor;
         long titleColor = colors.titleColor;
         long actionColor = colors.actionColor;
         TypeSpec style = (TypeSpec)secondaryArg;
         ColorSpec trailingContent = (ColorSpec)primaryArg;
         // Passes the three bar colors as raw longs, along with this.content, the style and both
         // side contents; the float, alignment and trailing int arguments are fixed values.
         ComposeHelper.layoutContent(modifier, offset, navigationColor, titleColor, actionColor, this.content, style, 1.0F, MathUtils.DEFAULT_VERTICAL, MathUtils.DEFAULT_HORIZONTAL, 0, false, this.leadingContent, trailingContent, composerImpl, 113246208, 3126);
         return unit;
      }
      default: {
         Composer2 composer = (Composer2)first;
         ((Number)second).intValue();
         hu4 modifier = (hu4)primaryArg;
         Function3 trailing = (Function3)secondaryArg;
         // Kind 1 reads the int argument but does not use its value, passing a flag word from
         // DensityUtils.mergeFlags instead.
         int flags = DensityUtils.mergeFlags(391);
         ComposeHelper.render(this.content, modifier, this.leadingContent, trailing, this.size, this.insets, this.colors, composer, flags);
         return unit;
      }
      }
   }
}
