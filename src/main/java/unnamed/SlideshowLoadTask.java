/*
 * doInBackground asks the SlideshowCallback for albums and records any thrown error.
 * onPostExecute, on the main thread, checks that the run is still current. It then clears the
 * activity's task field and either shows a failure toast or hands the albums to
 * StartSlideshowTask.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the albums of a slideshow started from the album list (through its SlideshowCallback)
 * off the main thread, then starts the slideshow with them. A run made stale by a newer start, a
 * cancel or an invalid source context (SelectAlbumActivity.isSlideshowCurrent) starts nothing.
 */
public final class SlideshowLoadTask extends AsyncTask<Void, Void, List> {
    public final SelectAlbumActivity activity;
    public final long generation;
    public final ArrayList contexts;
    public final SlideshowCallback source;
    public final ImageRepository session;
    public final boolean overrideLowMemory;
    public Throwable error;

    public SlideshowLoadTask(SelectAlbumActivity activity, long generation, ArrayList contexts, SlideshowCallback source, ImageRepository session, boolean overrideLowMemory) {
        this.activity = activity;
        this.generation = generation;
        this.contexts = contexts;
        this.source = source;
        this.session = session;
        this.overrideLowMemory = overrideLowMemory;
    }

    @Override
    protected final List doInBackground(Void... params) {
        // A task cancelled before its background step starts skips the load.
        if (isCancelled()) {
            return null;
        }
        try {
            return this.source.loadAlbums(this.activity, this.session);
        } catch (Throwable t) {
            this.error = t;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(List albums) {
        SelectAlbumActivity activity = this.activity;
        // A stale run returns without touching slideshowTask, which may already hold a newer run.
        if (!activity.isSlideshowCurrent(this.generation, this.contexts)) {
            return;
        }
        activity.slideshowTask = null;
        // A null list from a failed load and an empty list both stop the progress and show the
        // same toast; only a failure is logged.
        if (albums == null || albums.isEmpty()) {
            activity.stopProgress();
            if (this.error != null) {
                Logger.logError("Unable to start slideshow", this.error);
            }
            Toast.makeText(activity, R.string.no_accessible_albums, Toast.LENGTH_LONG).show();
            return;
        }
        // Each element is cast to SnapAlbum to build the typed list that StartSlideshowTask takes.
        ArrayList<SnapAlbum> list = new ArrayList<>();
        for (Object album : albums) {
            list.add((SnapAlbum) album);
        }
        new StartSlideshowTask(activity, this.session, list, this.overrideLowMemory).execute();
    }
}
