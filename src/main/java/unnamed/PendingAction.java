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
 * Runs one of three deferred actions chosen by kind; target, source, key and timeMillis mean
 * something different for each kind, and run() casts them to match.
 */
public final class PendingAction implements Runnable {
    // Selects which deferred action run() performs.
    public final byte kind;
    public final Object target;
    public final Object source;
    public final Object key;
    public final long timeMillis;

    /**
     * Always sets kind 2, which run() handles in its default branch.
     */
    public PendingAction(ModuleDownloadTracker source, ModuleKey key, long timeMillis, EventContext target) {
        this.kind = (byte) 2;
        this.source = source;
        this.key = key;
        this.timeMillis = timeMillis;
        this.target = target;
    }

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
                    // The holder is matched by reference (==) against the captured identity and
                    // generation, so a holder rebound to another item or a newer generation keeps
                    // its badge.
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
                    // A missing key reads as 0, so the first run for a given str always passes the
                    // interval check.
                    long lastRefreshed = sharedPreferences.getLong("lastRefreshed" + str, Long.valueOf(0L).longValue());
                    long now = System.currentTimeMillis();
                    // Here timeMillis is the minimum gap in milliseconds; with 3600000 and a
                    // stored time 10 minutes old, nothing happens.
                    if (now - lastRefreshed >= longValue) {
                        ArrayList<SnapAlbum> albums = new ArrayList<>();
                        for (SnapAlbum s : sni) {
                            albums.add(s);
                        }
                        boolean ok = SDKHelper.canRefresh(galleryActivity);
                        if (ok) {
                            try {
                                // The timestamp is written only when startTask returns true, so a
                                // refused start is retried on the next run.
                                if (galleryActivity.startTask(new StartSlideshowTask(galleryActivity, galleryActivity.repository, albums, true, null, true))) {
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
                // Handles kind 2 and any other kind value.
                ModuleDownloadTracker tracker = (ModuleDownloadTracker) this.source;
                LogEventType eventType = LogEventType.AGGREGATED_ON_DEVICE_FACE_DETECTION;
                ModuleKey moduleKey = (ModuleKey) this.key;
                long timeMillis = this.timeMillis;
                EventContext eventContext = (EventContext) this.target;
                HashMap pendingRequests = tracker.pendingRequests;
                // The RequestState for this event type is created on first use, and its map must
                // start empty.
                if (!pendingRequests.containsKey(eventType)) {
                    MapBase messageArrayList = new MapBase((byte) 1);
                    RequestState requestState = new RequestState();
                    if (!messageArrayList.isEmpty()) {
                        Guard.fail();
                        throw null;
                    }
                    requestState.entries = messageArrayList;
                    pendingRequests.put(eventType, requestState);
                }
                RequestState requestState2 = (RequestState) pendingRequests.get(eventType);
                MapBase map = requestState2.entries;
                // Each moduleKey collects its timestamps; count is raised only when an add
                // succeeds.
                Collection list = (Collection) map.get(moduleKey);
                Long l = timeMillis;
                if (list == null) {
                    ArrayList collection = new ArrayList(3);
                    if (!collection.add(l)) {
                        Preconditions2.failState("New Collection violated the Collection spec");
                        return;
                    } else {
                        requestState2.count++;
                        map.put(moduleKey, collection);
                    }
                } else if (list.add(l)) {
                    requestState2.count++;
                }
                // Elapsed realtime is monotonic, so wall-clock changes cannot shift the logging
                // schedule.
                long currentTimeMillis = SystemClock.elapsedRealtime();
                if (tracker.isDueForLogging(eventType, currentTimeMillis)) {
                    // The time is recorded before the log task is scheduled, so the due check
                    // stays false until the interval passes again.
                    tracker.lastLoggedTimes.put(eventType, currentTimeMillis);
                    LogTask logTask = new LogTask(tracker, eventContext, (byte) 3);
                    TypeRegistry.schedule(1, logTask);
                    return;
                }
                return;
        }
    }
}
