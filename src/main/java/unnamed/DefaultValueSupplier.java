package unnamed;

import androidx.work.Worker;

import kotlin.jvm.functions.Function0;

/**
 * The kind byte selects which value invoke returns. Any kind not listed throws
 * IllegalStateException. Kinds 2, 4, 6, 7 and 10 (Compose state and preset values, a map holder,
 * an OkHttp client with its own timeout, a weather forecasts holder) were library code R8 had
 * merged in; they stand in DefaultValueSupplierLibraryCopy, left out.
 */
public final class DefaultValueSupplier implements Function0 {
   public final byte kind;

   public DefaultValueSupplier(Worker worker) {
      // Kind 11 has no case and falls to the default branch. Invoking an instance built from a
      // Worker always throws the foreground-info error.
      this.kind = 11;
   }

   @Override
   public Object invoke() {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      switch(this.kind) {
         case 0:
            return unit;
         case 1:
            return false;
         case 3:
            return androidx.media3.common.util.GlUtil.isYuvTargetExtensionSupported();
         case 5:
            return null;
         case 8:
            return true;
         case 9:
            return unit;
         default:
            throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
      }
   }

   public DefaultValueSupplier(byte kind) {
      this.kind = kind;
   }
}
