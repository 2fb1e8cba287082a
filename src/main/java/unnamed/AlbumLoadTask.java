package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;

/**
 * Loads the album list of one source tab off the main thread, sorts it with the tab's sort
 * setting and shows it. Only the newest load shows its result (SelectAlbumActivity.isCurrentLoad);
 * a load canceled or replaced meanwhile drops it. A refresh started with the albums already
 * shown (the auto-refresh on resume) keeps them on screen until the new list has arrived.
 */
public final class AlbumLoadTask extends AsyncTask<Void, Void, SnapImage[]> {
    public final SelectAlbumActivity activity;
    public final boolean force;
    public final int localTab;
    public final SnapImage[] shown;
    public long generation;
    public UserException error;

    public AlbumLoadTask(SelectAlbumActivity activity, boolean force, int localTab) {
        this.activity = activity;
        this.force = force;
        this.localTab = localTab;
        this.shown = null;
    }

    public AlbumLoadTask(SelectAlbumActivity activity, SnapImage[] shown, int localTab) {
        this.activity = activity;
        this.force = false;
        this.localTab = localTab;
        this.shown = shown;
    }

    public final boolean isRunning() {
        return getStatus() != AsyncTask.Status.FINISHED && !isCancelled();
    }

    @Override
    protected final void onPreExecute() {
        // This load replaces any earlier one.
        this.activity.loadTask = this;
        this.generation = this.activity.loadGeneration.value;
        if (this.force && this.activity.swipeRefresh != null && this.shown == null) {
            this.activity.swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected final SnapImage[] doInBackground(Void... params) {
        ImageRepository session = this.activity.session;
        if (session == null) {
            return null;
        }
        try {
            // A forced load (refresh) fetches the online source's list again; buildAlbumList then
            // reads the fresh one.
            if (this.force && this.localTab != 1 && this.localTab != 2) {
                session.getAlbums(this.localTab, this.activity, true);
            }
            ArrayList list = SelectAlbumActivity.buildAlbumList(this.activity, session, this.localTab);
            SnapImage[] images = (SnapImage[]) list.toArray(new SnapImage[0]);
            // The root entry buildAlbumList appends has no catalog position; the date sort breaks
            // ties by "sequence", so it takes its place in the list.
            for (int i = 0; i < images.length; i++) {
                if (images[i].getProperty("sequence") == null) {
                    images[i].set(i, "sequence");
                }
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
            int sort = prefs.getInt(AlbumViewUtils.getSortAlbumsKey(this.activity, this.localTab), 3);
            boolean reverse = prefs.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(this.activity, this.localTab), false);
            return ImageRepository.sortImages(images, sort, reverse);
        } catch (UserException e) {
            this.error = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(SnapImage[] images) {
        SelectAlbumActivity activity = this.activity;
        if (!activity.isCurrentLoad(this, this.generation)) {
            return;
        }
        activity.loadTask = null;
        activity.stopProgress();
        if (images == null) {
            if (this.error != null) {
                Logger.logError("Unable to load albums", this.error);
                Toast.makeText(activity, this.error.m_message != null ? this.error.m_message : String.valueOf(this.error.getMessage()), Toast.LENGTH_LONG).show();
            }
            activity.updateEmptyState();
            return;
        }
        activity.cachedImages = images;
        activity.cachedKey = CacheKeys.currentKey(activity);
        activity.setAlbumAdapter(new AlbumGridAdapter(activity, activity.session, images));
        activity.refreshCurrentImage(false);
    }
}
