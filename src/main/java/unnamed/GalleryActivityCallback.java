/*
 * Bridges callbacks to a GalleryActivity. One callback marks the activity's result as changed
 * while pausing any pending advance. The other routes a selected track either to a background load
 * task or to the player's error handler.
 */
package unnamed;

import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;

public final class GalleryActivityCallback implements ActivityCallback3 {
    public final GalleryActivity activity;

    public GalleryActivityCallback(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishWithResult() {
        List list = GalleryActivity.pendingRestoreImages;
        GalleryActivity localThis = activity;

        // Only when overlay mode is 0 is the advance cancelled before the result is set and
        // rescheduled afterwards.
        if (localThis.getOverlayMode() == 0) {
            localThis.cancelAdvance();
        }

        if (localThis.imageLoadToken instanceof CacheRegistry) {
            ConcurrentHashMap cache = CacheRegistry.entries;
            PhotoIndexSync.writeQueue.post(new DefaultValueSupplier((byte) 0));
        }

        localThis.setResult(Constants.RESULT_CHANGED);

        if (localThis.getOverlayMode() == 0) {
            localThis.scheduleAdvance();
        }
    }

    public void handleSelection(BackgroundTrack request) {
        GalleryActivity localThis = this.activity;
        String source = request.source;
        if ("onedrive".equals(source)) {
            GalleryLoadTask loadTask = new GalleryLoadTask();
            loadTask.activity = localThis;
            loadTask.request = request;
            // The request id is read under the activity's monitor, so the load task records the
            // generation that is current when it starts.
            synchronized (localThis) {
                loadTask.generation = localThis.musicRequestId;
            }
            loadTask.start();
        } else {
            localThis.musicPlayer.handleTrackError(request);
        }
    }
}
