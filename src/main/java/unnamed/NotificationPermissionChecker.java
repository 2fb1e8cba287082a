/*
 * Reports whether the app may post notifications. On API 24 and later it asks the notification
 * manager. On older releases it reaches AppOpsManager's checkOpNoThrow and the
 * OP_POST_NOTIFICATION constant by reflection, then checks that op for the app's uid and package
 * name.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public final class NotificationPermissionChecker {

    static {
        new HashSet();
    }

    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationPermissionChecker(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    public static NotificationPermissionChecker create(Context context) {
        return new NotificationPermissionChecker(context);
    }

    public final boolean isNotificationEnabled() {
        if (Build.VERSION.SDK_INT >= 24) {
            return NotificationManagerApi24.areNotificationsEnabled(this.notificationManager);
        }
        Context context = this.context;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            // Both the method and the op constant are looked up by reflection, so a device lacking
            // either one lands in the catch below.
            Class<?> cls = Class.forName(AppOpsManager.class.getName());
            Method method = cls.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Integer opPostNotification = (Integer) cls.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
            // Mode 0 is the allowed mode; any other mode reports notifications as disabled.
            if (((Integer) method.invoke(appOpsManager, new Object[]{opPostNotification, Integer.valueOf(uid), packageName})).intValue() == 0) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException unused) {
            return true;
        }
    }
}
