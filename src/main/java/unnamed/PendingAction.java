/*
 * Kind 0 clears a list item's badge for a SlideImageLoadTask. Kind 1 starts a slideshow refresh
 * for a GalleryActivity at most once per interval, tracking the last refresh time in
 * SharedPreferences. Any other kind returns at once.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Runs one of the deferred actions chosen by kind; target, source, key and timeMillis mean
 * something different for each kind, and run() casts them to match. Kind 2 (ML Kit's batched
 * module-download event logging) was library code R8 had merged in; it stands in
 * PendingActionLibraryCopy, left out.
 */
public final class PendingAction implements Runnable {
    // Selects which deferred action run() performs.
    public final byte kind;
    public final Object target;
    public final Object source;
    /**
     * Kind 0 uses it as the identity the holder showed when posted; kind 1 uses it as the suffix
     * of the "lastRefreshed" preference key.
     */
    public final Object key;
    /**
     * Kind 0 uses it as the captured generation; kind 1 uses it as the minimum interval between
     * refreshes, in milliseconds.
     */
    public final long timeMillis;

    public PendingAction(Object target, Object source, Object key, long timeMillis, byte kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.key = key;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Clears the badge only if the holder still shows the same item and the view is still live.
                if (!((SlideImageLoadTask) this.target).isTaskCancelled()) {
                    ListItemViewHolder mainHolder = (ListItemViewHolder) this.source;
                    Object capturedIdentity = this.key;
                    long capturedGeneration = this.timeMillis;
                    // Identity is compared by reference and the generation must still be current,
                    // so a rebound holder or an older load leaves the badge untouched.
                    if (mainHolder.cachedValue == capturedIdentity && BitmapUtils.isCurrentGeneration(capturedGeneration) && !((SlideImageLoadTask) this.target).activity.isFinishing() && !((SlideImageLoadTask) this.target).activity.isDestroyed() && ((SlideImageLoadTask) this.target).imageView != null && ((SlideImageLoadTask) this.target).imageView.isAttachedToWindow() && ((SlideImageLoadTask) this.target).imageView.getTag() == mainHolder && mainHolder.badge != null) {
                        mainHolder.badge.setImageBitmap(null);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                String str = (String) this.key;
                SharedPreferences sharedPreferences = (SharedPreferences) this.source;
                GalleryActivity galleryActivity = (GalleryActivity) this.target;
                SnapAlbum[] sni = GalleryActivity.getAlbums(galleryActivity);
                if (sni != null && sni.length > 0) {
                    long longValue = this.timeMillis;
                    // A missing timestamp reads as 0, so the first run refreshes. With an interval
                    // of 3600000 and a last refresh at 1000, a refresh happens once now reaches
                    // 3601000.
                    long lastRefreshed = sharedPreferences.getLong("lastRefreshed" + str, Long.valueOf(0L).longValue());
                    long now = System.currentTimeMillis();
                    if (now - lastRefreshed >= longValue) {
                        ArrayList<SnapAlbum> albums = new ArrayList<>();
                        for (SnapAlbum s : sni) {
                            albums.add(s);
                        }
                        boolean ok = SDKHelper.canRefresh(galleryActivity);
                        if (ok) {
                            try {
                                // The timestamp is saved only when startTask accepts the task, so
                                // a refused start is tried again on the next run.
                                if (galleryActivity.startTask(new StartSlideshowTask(galleryActivity, galleryActivity.operationsHelper, albums, true, null, true))) {
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    edit.putLong("lastRefreshed" + str, System.currentTimeMillis());
                                    SDKHelper.commit(edit);
                                    return;
                                }
                                return;
                            } catch (Throwable th) {
                                galleryActivity.dismissProgress();
                                Object tag = ImageRepository.locationLock;
                                Logger6.error("Unable to start slideshow refresh", th);
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
