/*
 * A Callable that produces one album's folder thumbnail as a Bitmap, or null. call() reads through
 * the per-folder cache when the task carries a cache handle, and otherwise asks the repository for
 * the album thumbnail, with the task's own loader as fallback. The task's session token is checked
 * against the repository's current generation both before and after loading, so a result that
 * arrives after the generation has moved on is dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Two unrelated tasks shared this class, chosen by mode. Mode 1 loads an album thumbnail. Mode 0,
 * Media3's GL renderer setup that R8 had merged in here, stands in DualModeCallableGlCopy (a
 * library copy, left out: nothing in the app builds it). The fields are untyped and are cast back
 * in call() according to mode.
 */
public final class DualModeCallable implements Callable {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final byte mode;

    /**
     * The class's only constructor, so every instance carries mode 1 and holds the task, activity,
     * repository and album in that field order.
     */
    public DualModeCallable(AlbumImageAsyncTask albumImageAsyncTask, Activity activity, ImageRepository imageRepository, SnapAlbum snapAlbum) {
        this.mode = 1;
        this.primary = albumImageAsyncTask;
        this.secondary = activity;
        this.tertiary = imageRepository;
        this.quaternary = snapAlbum;
    }

    @Override
    public final Object call() {
        byte b = this.mode;
        Object albumArg = this.quaternary;
        Object tertiaryArg = this.tertiary;
        Object activityArg = this.secondary;
        Object taskArg = this.primary;
        // The switch has only a default branch, so call() runs the thumbnail path whatever mode
        // holds.
        switch (b) {
            default:
                AlbumImageAsyncTask albumImageAsyncTask = (AlbumImageAsyncTask) taskArg;
                Activity activity = (Activity) activityArg;
                SnapImage snapImage = (SnapAlbum) albumArg;
                // The task's session token must still match the repository's current generation,
                // or nothing is loaded and null is returned.
                long sessionToken = albumImageAsyncTask.sessionToken;
                FolderCacheHandle folderCacheHandle = albumImageAsyncTask.folderCache;
                Bitmap bitmap = null;
                // Loading is also skipped when the folderThumbnail preference is off; a preference
                // that was never set counts as on.
                if (ImageRepository.isGenerationCurrent(sessionToken) && PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("folderThumbnail", true)) {
                    Bitmap loaded;
                    if (folderCacheHandle != null) {
                        // A cached folder whose recorded media store state differs from the
                        // current one is treated as out of date and yields null without the cache
                        // being read.
                        if (!folderCacheHandle.state.equals(MediaStoreHelper.getState(activity))) {
                            return bitmap;
                        }
                        BitmapHolder2 cachedEntry = FolderCache.getEntry(folderCacheHandle);
                        loaded = cachedEntry == null ? null : cachedEntry.getBitmap();
                    } else {
                        // Without a cache handle, the album id is read from the album's data map
                        // under "id"; the repository thumbnail is preferred, and loadAlbumImage
                        // runs only when that returns null.
                        String albumId = (String) snapImage.m_data.get("id");
                        Bitmap albumThumbnail = ImageRepository.getAlbumThumbnail(albumId);
                        loaded = albumThumbnail == null ? albumImageAsyncTask.loadAlbumImage() : albumThumbnail;
                    }
                    // Second generation check: a load that finished after the generation changed
                    // is discarded and null is returned.
                    if (ImageRepository.isGenerationCurrent(sessionToken)) {
                        bitmap = loaded;
                    }
                }
                return bitmap;
        }
    }
}
