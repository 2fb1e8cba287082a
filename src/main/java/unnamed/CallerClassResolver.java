/*
 * Holds a shared MultiModeHelper built with mode 19 and offers a lookup of the calling class's
 * name through VMStack.
 */
package unnamed;

import android.os.Build;

import dalvik.system.VMStack;

public final class CallerClassResolver extends LoggingPlatform {
    public static final MultiModeHelper holder;

    static {
        // probes for VMStack and Robolectric; the results are not kept
        try {
            Class.forName("dalvik.system.VMStack").getMethod("getStackClass2", new Class[0]);
            String stackClassName = getStackClassName();
            ListUtils.class.getName().equals(stackClassName);
        } catch (Throwable th) {
        }
        String str = Build.FINGERPRINT;
        if (str != null) {
            "robolectric".equals(str);
        }
        holder = new MultiModeHelper((byte) 19);
    }

    /**
     * Returns the name of the class that VMStack.getStackClass2 reports, or null when that call or
     * the VMStack class itself throws.
     */
    public static String getStackClassName() {
        try {
            return VMStack.getStackClass2().getName();
        } catch (Throwable unused) {
            return null;
        }
    }
}
