/*
 * A one-argument function that reads the flag at the captured index from its FlagSource argument,
 * stores the result in the shared MutableRef, and returns it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FlagUpdater extends Lambda implements Function1 {
   public final MutableRef $focusMonitor;
   public final byte $flagIndex;

   public FlagUpdater(MutableRef $focusMonitor, int $flagIndex) {
      super(1);
      this.$focusMonitor = $focusMonitor;
      // The index is narrowed to a byte, so values outside -128..127 wrap around.
      this.$flagIndex = (byte)$flagIndex;
   }

   @Override
   public final Object invoke(Object o) {
      Boolean flag = ((FlagSource)o).readFlag(this.$flagIndex);
      this.$focusMonitor.value = flag;
      return flag;
   }
}
