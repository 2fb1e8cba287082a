package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Process-wide setup the album list runs first in onCreate: keeps the application context for
 * the helpers that read files without one (WebLinkHelper.appContext, e.g. reading accounts) and
 * records whether the app was installed from outside a store (the sideload warning).
 */
public final class StartupInit {

    public static synchronized void init(Context context) {
        if (WebLinkHelper.initialized) {
            return;
        }
        Context appContext = context.getApplicationContext();
        WebLinkHelper.appContext = appContext;
        WebLinkHelper.isSideloaded = !isStoreInstall(appContext);
        WebLinkHelper.initialized = true;
    }

    private static boolean isStoreInstall(Context context) {
        String installer;
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= 30) {
                installer = pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                installer = pm.getInstallerPackageName(context.getPackageName());
            }
        } catch (Throwable t) {
            return false;
        }
        return "com.android.vending".equals(installer) || "com.amazon.venezia".equals(installer);
    }
}
