/*
 * On SDK 30 with a non-release codename, the class initializer upper-cases the codename and
 * compares it against fixed strings. The two helpers prepare a Bundle for reading.
 * ensureClassLoader sets this class's loader on the Bundle. safeUnparcel calls ensureClassLoader
 * first and then forces the Bundle to unparcel, so a bad payload fails here and not at a later
 * read.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

public abstract class BundleUtils {
    static {
        int flag = EncoderNative.value;
        int sdk = Build.VERSION.SDK_INT;
        // Only API level 30 enters this branch; every other SDK level skips the codename work
        // entirely.
        if (sdk < 31 && sdk >= 30) {
            String codename = Build.VERSION.CODENAME;
            codename.getClass();
            if (!"REL".equals(codename)) {
                // Pre-release codename comparison; the result is not used.
                Locale locale = Locale.ROOT;
                String upper = codename.toUpperCase(locale);
                upper.getClass();
                Integer codenameValue = null;
                if (upper.equals("BAKLAVA")) {
                    codenameValue = 0;
                }
                String upper2 = "S".toUpperCase(locale);
                upper2.getClass();
                Integer targetValue = null;
                if (upper2.equals("BAKLAVA")) {
                    targetValue = 0;
                }
                if ((codenameValue == null || targetValue == null) && codenameValue == null && targetValue == null) {
                    String upper4 = codename.toUpperCase(locale);
                    upper4.getClass();
                    String upper5 = "S".toUpperCase(locale);
                    upper5.getClass();
                    upper4.compareTo(upper5);
                }
            }
        }
    }

    public static void ensureClassLoader(Bundle bundle) {
        if (bundle != null) {
            // Bundle contents are unparcelled with this loader, so custom Parcelable classes from
            // this app can be resolved.
            bundle.setClassLoader(BundleUtils.class.getClassLoader());
        }
    }

    public static Bundle safeUnparcel(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // The loader must be set before isEmpty, because isEmpty is what triggers the lazy
        // unparcel.
        ensureClassLoader(bundle);
        try {
            // Touching the Bundle unparcels it now, so a BadParcelableException is caught here
            // instead of surfacing later.
            bundle.isEmpty();
            return bundle;
        } catch (BadParcelableException e) {
            Log.e("MediaSessionCompat", "Could not unparcel the data.");
            // A Bundle that cannot be read is replaced by null, so callers treat it the same as a
            // missing Bundle.
            return null;
        }
    }
}
