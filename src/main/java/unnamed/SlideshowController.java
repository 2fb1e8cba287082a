package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.HashMap;

/**
 * The thumbnail screen's favorite-folder item for one album. load() reads the folder's favorite
 * flag from photo_index_folder in the background; the answer comes back on the main thread
 * through TaskRunnable4 kind 13, and only the newest load may set it. The toggle itself is
 * written by CacheLoadTask kind 1 and answered through TaskRunnable4 kind 15.
 */
public final class SlideshowController {
    public final Context context;
    public final HashMap data;
    public MenuItem menuItem;
    /** True once a load has answered. */
    public boolean loaded;
    /** True while a favorite change is being written. */
    public boolean pending;
    public boolean favorite;
    /** Raised by every load, so an older answer is dropped. */
    public int generation;

    public SlideshowController(Context context, HashMap data) {
        this.context = context;
        this.data = data;
    }

    public void updateMenuItem() {
        if (menuItem == null) {
            return;
        }
        menuItem.setCheckable(true);
        menuItem.setChecked(favorite);
        menuItem.setEnabled(loaded && !pending);
    }

    public void refresh() {
        updateMenuItem();
    }

    /**
     * Reads on the photo index's write queue, so a read follows any change still being written.
     */
    public void load() {
        generation++;
        SlideshowUpdater updater = new SlideshowUpdater(this, generation);
        Context applicationContext = context.getApplicationContext();
        HashMap map = new HashMap<>(data);
        PhotoIndexSync.enqueueWrite(() -> {
            PhotoIndexRow row = null;
            try {
                row = readFavoriteRow(applicationContext, map);
            } catch (Throwable e) {
                Logger6.logError(null, e);
            }
            new Handler(Looper.getMainLooper()).post(new TaskRunnable4(updater, row, (byte) 13));
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * The folder's favorite row, or null when the folder has no stored row.
     */
    public static PhotoIndexRow readFavoriteRow(Context context, HashMap map) {
        PhotoIndexRow key = PhotoIndexSync.buildFolderFavoriteRow(context, map, false);
        if (key == null) {
            return null;
        }
        Cursor cursor = AppDatabase.DATABASE_HOLDER.getDatabase(context).getOpenHelper().getReadableDatabase()
                .query("SELECT favorite FROM photo_index_folder WHERE asset_key = ?", new Object[]{key.assetKey});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return PhotoIndexSync.buildFolderFavoriteRow(context, map, cursor.getInt(0) != 0);
        } finally {
            cursor.close();
        }
    }
}
