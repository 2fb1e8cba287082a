/*
 * Provides content with a content color built from color and the ambient text style merged with
 * style, inside a restartable Compose group. The work is skipped when the composer is skipping and
 * the change bits show all three inputs unchanged. When the group ends, a restart holding the same
 * arguments is attached to the scope, if there is one.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Moved verbatim from CommonUtils2: Compose material's ProvideContentColorTextStyle composable;
 * no app code calls it. Left out of the build.
 */
public abstract class CommonUtils2LibraryCopy {
   public static final void RenderContent(long color, TypeSpec style, Function2 content, Composer2 composer, int changed) {
      Composer composerImpl = (Composer)composer;
      composerImpl.startRestartGroup(-716124955);
      int dirty = changed;
      int flag;
      // When the caller left this parameter's bits unset, the composer is asked: 4 means color
      // changed and 2 means it did not. Style uses 32/16 and content uses 256/128 in the same way.
      if ((changed & 6) == 0) {
         if (composerImpl.changed(color)) {
            flag = 4;
         } else {
            flag = 2;
         }

         dirty = changed | flag;
      }

      if ((changed & 48) == 0) {
         if (composerImpl.changed(style)) {
            flag = 32;
         } else {
            flag = 16;
         }

         dirty |= flag;
      }

      if ((changed & 384) == 0) {
         if (composerImpl.changedInstance(content)) {
            flag = 256;
         } else {
            flag = 128;
         }

         dirty |= flag;
      }

      // skip when no input changed
      if ((dirty & 147) != 146 || !composerImpl.getSkipping()) {
         ResourceKey textStyleLocal = TextStyleLocals.localTextStyle;
         TypeSpec mergedStyle = ((TypeSpec)composerImpl.consume(textStyleLocal)).merge(style);
         // Shifting dirty right by 3 moves content's 256/128 bits to 32/16; masking with 112 keeps
         // only that range before it is passed on.
         LocalProvider.provide(new ProvidedValue[]{ContentColorLocals.localContentColor.provides(new ColorValue(color)), textStyleLocal.provides(mergedStyle)}, content, composerImpl, (dirty >> 3 & 112) | 8);
      } else {
         composerImpl.skipToGroupEnd();
      }

      DlnaBinding scope = composerImpl.endRestartGroup();
      if (scope != null) {
         // The restart keeps the caller's original changed bits, not dirty.
         scope.updateScope = new ContentColorRestart(color, style, content, changed);
      }

   }
}
