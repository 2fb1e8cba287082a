package unnamed;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.util.Log;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

public abstract class WallpaperTaskHelper {

    /**
     * Throws only when condition is false. message becomes the SeekException message.
     */
    public static void checkCondition(String message, boolean condition) throws SeekException {
        if (!condition) {
            throw SeekException.create(null, message);
        }
    }

    public static int sampleRateFor(int enoughBits) {
        switch (enoughBits) {
            case 5: return 80000;
            case 6: return 768000;
            case 7: return 192000;
            case 8: return 2250000;
            case 9: return 40000;
            case 10: return 100000;
            case 11: return 16000;
            case 12: return 7000;
            case 14: return 3062500;
            case 15: return 8000;
            case 16: return 256000;
            case 17: return 336000;
            case 18: return 768000;
            case 20: return 63750;
            case 30: return 2250000;
            // Any value not listed, including 13, 19 and 21..29, returns -2147483647
            // (Integer.MIN_VALUE + 1).
            default: return -2147483647;
        }
    }

    /**
     * service must also be a HostActivity, or the cast below throws ClassCastException. The
     * progress dialog is shown before the task starts and is returned to the caller.
     */
    public static AlertDialog2 setWallpaperAsync(final AppState service, ImageRepository imageProvider, SnapAlbum album, final SnapImage image) {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(service);
        wallpaperManager.getDesiredMinimumHeight();
        wallpaperManager.getDesiredMinimumWidth();
        final String imageId = (String) image.get("id");
        final Resources resources = service.getResources();
        final String label = resources.getString(2131951695);
        final AlertDialog2 progressDialog = ProgressDialogs.show(service, resources.getString(2131952552));
        HostActivity host = (HostActivity) service;

        TaskRunner task = new TaskRunner((byte) 2);
        task.host = null;
        task.operations = null;
        task.album = null;
        task.image = null;
        task.extra = null;
        // The task's fields are filled in after this log line and only then is the task started.
        Log.w("skyfolio", "Creating new setWallpaperAsyncTask for " + image.get("id"));
        task.host = host;
        task.operations = imageProvider;
        task.album = album;
        task.image = image;
        task.start();
        return progressDialog;
    }
}
