package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.widget.Toast;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Sets one photo as the device wallpaper, started by WallpaperTaskHelper.setWallpaperAsync: the
 * full image is fetched into its cache file (as the gallery stores it) in the background and handed
 * to WallpaperManager; then the host's progress dialog closes and a toast tells how it went.
 */
public final class WallpaperTask extends BaseAsyncTask {
    public DialogHost host;
    public ImageRepository operations;
    public SnapAlbum album;
    public SnapImage image;
    public Object extra;
    public Throwable error;

    @Override
    public Object doInBackground() {
        Activity activity = (Activity) this.host;
        Context context = activity.getApplicationContext();
        try {
            String albumId = this.album == null ? "" : (String) this.album.m_data.get("id");
            File file = new File(ImageRepository.getFilePath(context, albumId, (String) this.image.get("id"), "image", this.image));
            if (file.length() == 0) {
                ImageRepository.ensureFileDownloaded(context, this, this.operations.account, file, "image", this.image);
            }
            if (isCancelled()) {
                return null;
            }
            try (InputStream stream = new FileInputStream(file)) {
                WallpaperManager.getInstance(context).setStream(stream);
            }
        } catch (Throwable t) {
            Logger6.error("Unable to set wallpaper", t);
            this.error = t;
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        Activity activity = (Activity) this.host;
        this.host.dismissDialog();
        if (isCancelled() || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, this.error == null ? R.string.wallpaper_set : R.string.wallpaper_failed, Toast.LENGTH_LONG).show();
    }
}
