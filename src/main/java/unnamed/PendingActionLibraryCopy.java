/*
 * Adds one event time, under its module key, to the batch kept in the tracker's pendingRequests
 * for AGGREGATED_ON_DEVICE_FACE_DETECTION, and creates that event type's RequestState on first
 * use. When the tracker reports the type as due, it stores the current time in lastLoggedTimes and
 * schedules a LogTask for the event context. Both tracker maps are shared state that run reads and
 * changes.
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
 * Library copy: ML Kit's batched logging of module-download events that R8 had merged into
 * PendingAction as its kind 2. Nothing in the app builds it.
 */
public final class PendingActionLibraryCopy implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object source;
    public final Object key;
    public final long timeMillis;

    /**
     * kind is always set to 2 here and is final.
     */
    public PendingActionLibraryCopy(ModuleDownloadTracker source, ModuleKey key, long timeMillis, EventContext target) {
        this.kind = (byte) 2;
        this.source = source;
        this.key = key;
        this.timeMillis = timeMillis;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind is never anything but 2, so run always takes the default branch.
        switch (this.kind) {
            default:
                ModuleDownloadTracker tracker = (ModuleDownloadTracker) this.source;
                LogEventType eventType = LogEventType.AGGREGATED_ON_DEVICE_FACE_DETECTION;
                ModuleKey moduleKey = (ModuleKey) this.key;
                long timeMillis = this.timeMillis;
                EventContext eventContext = (EventContext) this.target;
                HashMap pendingRequests = tracker.pendingRequests;
                // The first event of this type gets an empty RequestState whose entries map holds
                // per-key time lists.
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
                Collection list = (Collection) map.get(moduleKey);
                Long l = timeMillis;
                // For example, the first time for key K creates a list [t] and raises count from 0
                // to 1. A second time for K is appended to that list and raises count to 2.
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
                // This elapsed-realtime reading is checked first and then stored as the type's
                // last log time.
                long currentTimeMillis = SystemClock.elapsedRealtime();
                if (tracker.isDueForLogging(eventType, currentTimeMillis)) {
                    tracker.lastLoggedTimes.put(eventType, currentTimeMillis);
                    LogTask logTask = new LogTask(tracker, eventContext, (byte) 3);
                    TypeRegistry.schedule(1, logTask);
                    return;
                }
                return;
        }
    }
}
