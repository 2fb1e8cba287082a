/*
 * Starts a background WallpaperTask for one image and shows a loading dialog while it runs.
 * setWallpaperAsync fills in the task's host, repository, album and image before calling start.
 * The wallpaper manager's desired sizes, the image id and the export title are read here, but none
 * of them is passed to the task.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.util.Log;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

public abstract class WallpaperTaskHelper {

    /**
     * service must also be a DialogHost, or the cast below throws ClassCastException. The
     * progress dialog is shown before the task starts and is returned to the caller.
     */
    public static AlertDialog2 setWallpaperAsync(final AppState service, ImageRepository imageProvider, SnapAlbum album, final SnapImage image) {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(service);
        wallpaperManager.getDesiredMinimumHeight();
        wallpaperManager.getDesiredMinimumWidth();
        final String imageId = (String) image.get("id");
        final Resources resources = service.getResources();
        final String label = resources.getString(R.string.export_title);
        final AlertDialog2 progressDialog = ProgressDialogs.show(service, resources.getString(R.string.loading));
        DialogHost host = (DialogHost) service;

        // The task's fields are cleared first and then assigned, and extra stays null.
        WallpaperTask task = new WallpaperTask();
        task.host = null;
        task.operations = null;
        task.album = null;
        task.image = null;
        task.extra = null;
        Log.w("skyfolio", "Creating new setWallpaperAsyncTask for " + image.get("id"));
        task.host = host;
        task.operations = imageProvider;
        task.album = album;
        task.image = image;
        // start() is called only after every field the task takes has been assigned.
        task.start();
        return progressDialog;
    }
}
