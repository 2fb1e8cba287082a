/*
 * Locates the WebView provider's support factory through reflection and shows help for preference
 * topics. loadWebViewProviderFactory first finds the installed provider's class loader, then calls
 * a static factory method on a glue class loaded from it. showProDialog maps a topic key to a
 * browser page or a message dialog and reports whether it knew the key.
 */
package unnamed;

import android.os.Build;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class WebViewSupport {
    /**
     * Returns null only when the hidden factory lookup fails below API 28. Failures in the later
     * glue-class lookup or call reach the caller as the declared exceptions, and an exception
     * thrown inside createWebViewProviderFactory arrives wrapped in InvocationTargetException.
     */
    public static InvocationHandler loadWebViewProviderFactory() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        ClassLoader classLoader;
        // From API 28, WebView.getWebViewClassLoader returns the provider's loader directly.
        if (Build.VERSION.SDK_INT >= 28) {
            classLoader = WebView.getWebViewClassLoader();
        } else {
            // Older releases only expose the provider's class loader through WebView's hidden factory.
            Object factory;
            try {
                Method getFactory = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
                getFactory.setAccessible(true);
                // getFactory is static, so invoke takes a null receiver; setAccessible lets
                // reflection call it despite its access modifier.
                factory = getFactory.invoke(null, new Object[0]);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // The failure is logged as a warning, and the caller gets null instead of an
                // exception.
                android.util.Log.w("WebViewSupport", e);
                return null;
            }
            classLoader = factory.getClass().getClassLoader();
        }
        // forName with initialize set to false only loads the glue class; its static initializer
        // runs when the static method is invoked. A result that is not an InvocationHandler throws
        // ClassCastException.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                classLoader).getDeclaredMethod("createWebViewProviderFactory", new Class[0]).invoke(null, new Object[0]);
    }

    /**
     * Returns true when it handled key str, by browser or dialog, and false for any other key. str
     * must not be null, because str.equals is called on it. All eight dialogs share one title
     * resource and differ only in their message resource.
     */
    public static final boolean showProDialog(BaseThemedPreferenceActivity baseThemedPreferenceActivity, String str) {
        if (str.equals("business")) {
            // The browser is tried only off TV and tablet devices and when no_browser is false.
            // Any Throwable while opening it falls through to the dialog.
            if (!MultiModeHelper.isTvOrTablet(baseThemedPreferenceActivity) && !PreferenceManager.getDefaultSharedPreferences(baseThemedPreferenceActivity).getBoolean("no_browser", false)) {
                try {
                    MultiModeHelper.openUrlInBrowser(baseThemedPreferenceActivity, "https://www.vendor.example/pro");
                    return true;
                } catch (Throwable th) {
                    // Fall back to the dialog below.
                }
            }
            String string = baseThemedPreferenceActivity.getResources().getString(2131953079);
            String string2 = baseThemedPreferenceActivity.getResources().getString(2131952197);
            MultiModeHelper.showAlertDialog(baseThemedPreferenceActivity, string, string2, null);
            return true;
        }
        if (str.equals("cancelTrial")) {
            String string = baseThemedPreferenceActivity.getResources().getString(2131953079);
            String string2 = baseThemedPreferenceActivity.getResources().getString(2131952201);
            MultiModeHelper.showAlertDialog(baseThemedPreferenceActivity, string, string2, null);
            return true;
        }
        if (str.equals("oneTime")) {
            String string = baseThemedPreferenceActivity.getResources().getString(2131953079);
            String string2 = baseThemedPreferenceActivity.getResources().getString(2131952212);
            MultiModeHelper.showAlertDialog(baseThemedPreferenceActivity, string, string2, null);
            return true;
        }
        if (str.equals("howMany")) {
            String string = baseThemedPreferenceActivity.getResources().getString(2131953079);
            String string2 = baseThemedPreferenceActivity.getResources().getString(2131952205);
            MultiModeHelper.showAlertDialog(baseThemedPreferenceActivity, string, string2, null);
            return true;
        }
        if (str.equals("bothAppStores")) {
            String string = baseThemedPreferenceActivity.getResources().getString(2131953079);
            String string2 = baseThemedPreferenceActivity.getResources().getString(2131952193);
            MultiModeHelper.showAlertDialog(baseThemedPreferenceActivity, string, string2, null);
            return true;
        }
        if (str.equals("licenseOther")) {
            String string = baseThemedPreferenceActivity.getResources().getString(2131953079);
            String string2 = baseThemedPreferenceActivity.getResources().getString(2131952209);
            MultiModeHelper.showAlertDialog(baseThemedPreferenceActivity, string, string2, null);
            return true;
        }
        if (str.equals("cancelSubscription")) {
            String string = baseThemedPreferenceActivity.getResources().getString(2131953079);
            String string2 = baseThemedPreferenceActivity.getResources().getString(2131952199);
            MultiModeHelper.showAlertDialog(baseThemedPreferenceActivity, string, string2, null);
            return true;
        }
        if (str.equals("licenseInvalid")) {
            String string = baseThemedPreferenceActivity.getResources().getString(2131953079);
            String string2 = baseThemedPreferenceActivity.getResources().getString(2131952207);
            MultiModeHelper.showAlertDialog(baseThemedPreferenceActivity, string, string2, null);
            return true;
        }
        return false;
    }
}
