package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The notification channels of the offline sync and the upload progress notices. */
public final class NotificationChannels {
    public static NotificationChannel createSyncChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createUploadChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }
}
