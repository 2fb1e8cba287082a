/*
 * Binder interface for typed flag lookups by name, each taking a default and a flag-values source
 * code, plus init taking a BinderWrapper.
 */
package unnamed;

import android.os.IInterface;

public interface FlagValueService extends IInterface {
   void init(BinderWrapper wrapper);

   boolean getBooleanFlagValue(String name, boolean defaultValue, int flagValuesSource);

   long getLongFlagValue(String name, long defaultValue, int flagValuesSource);

   int getIntFlagValue(String name, int defaultValue, int flagValuesSource);

   String getStringFlagValue(String name, String defaultValue, int flagValuesSource);

}
