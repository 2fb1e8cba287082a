/*
 * Chooses the albums for a slideshow on a background thread and then starts the show. In a
 * daydream launch without the legacy dream mode, doInBackground only collects albums into
 * slideshowAlbums, which onPostExecute hands to a newly executed StartSlideshowTask. Otherwise it
 * runs a StartSlideshowTask inline, either for the single album named in the intent or for the
 * tab's albums filtered by a saved selection. Failures are stored in error and shown as a dialog
 * in onPostExecute. When there is no error and no collected albums, onPostExecute falls back to
 * the activity's saved slideshow albums, or finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import java.util.ArrayList;
import java.util.HashMap;

public final class BuildSlideshowTask extends BaseAsyncTask {
    public GalleryActivity activity = null;
    public ImageRepository operations = null;
    /**
     * Written in the background and read in onPostExecute; non-null means a dialog is shown
     * instead of a slideshow.
     */
    public UserException error = null;
    /**
     * Filled only by the daydream branch; a non-empty list makes onPostExecute start a new
     * slideshow task with it.
     */
    public ArrayList slideshowAlbums = new ArrayList();

    public BuildSlideshowTask(GalleryActivity galleryActivity) {
        activity = galleryActivity;
        operations = ImageRepository.INSTANCE;
    }

    @Override
    public final Object doInBackground() {
        try {
            if (future.isCancelled())
                return null;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            activity.getClass();
            // The tab chosen in preferences, 0 when unset; the legacy dream path resets it to 0.
            int tab = PreferenceManager.getDefaultSharedPreferences(activity).getInt("local_tab", 0);
            Intent intent = activity.getIntent();
            if (intent != null && activity.getIntent().getBooleanExtra("daydream", false)) {
                boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                SharedPreferences dreamPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                // The legacy dream mode applies only when legacyDaydream is on (default true) and
                // dreamscope is non-zero.
                boolean legacyDreamscope = dreamPrefs.getBoolean("legacyDaydream", true)
                        && dreamPrefs.getInt("dreamscope", 0) != 0;
                if (!legacyDreamscope) {
                    if (prefs.getBoolean("slideshowCombineSources", false)) {
                        // Builds three lists with buildAlbumList arguments 2, 1 and 0 and
                        // concatenates them in that order.
                        ArrayList localAlbums = SelectAlbumActivity.buildAlbumList(activity, operations, 2);
                        ArrayList networkAlbums = SelectAlbumActivity.buildAlbumList(activity, operations, 1);
                        ArrayList serviceAlbums = SelectAlbumActivity.buildAlbumList(activity, operations, 0);
                        ArrayList combined = new ArrayList();
                        combined.addAll(localAlbums);
                        combined.addAll(networkAlbums);
                        combined.addAll(serviceAlbums);
                        StringBuilder stringbuilder = new StringBuilder("Morgan - starting slideshow with ");
                        stringbuilder.append(localAlbums.size()).append(" local, ").append(networkAlbums.size()).append(" network, ").append(serviceAlbums.size()).append(" service albums");
                        Logger6.info(stringbuilder.toString());
                        slideshowAlbums = combined;
                        return null;
                    }
                    slideshowAlbums = SelectAlbumActivity.buildAlbumList(activity, operations, tab);
                    return null;
                }
                // The legacy dream mode falls through to the normal path, always using tab 0.
                tab = 0;
            }
            Intent launchIntent = activity.getIntent();
            if (launchIntent != null) {
                // An album passed in the intent takes precedence and becomes a one-album
                // slideshow, without loading the tab.
                SnapAlbum multiAlbum = (SnapAlbum) launchIntent.getSerializableExtra("multiSlideshowAlbum");
                if (multiAlbum != null) {
                    ArrayList<SnapAlbum> singleList = new ArrayList<>();
                    singleList.add(multiAlbum);
                    // Runs the slideshow task's background and post-execute steps directly here,
                    // in sequence, instead of executing it as a separate task.
                    StartSlideshowTask singleTask = new StartSlideshowTask(activity, operations, singleList, false, true);
                    singleTask.doInBackground();
                    singleTask.onPostExecute(null);
                    return null;
                }
            }
            SnapAlbum[] albums = operations.loadAlbumsArray(tab, activity, false);
            ArrayList<SnapAlbum> selected = new ArrayList<>(albums.length);
            HashMap selection = new HashMap();
            // The saved selection is restored only when the tab's slideshow-albums preference is
            // non-zero; otherwise the map stays empty.
            if (prefs.getInt(AlbumTabBar.getSsAlbumsKey(activity, tab), 0) != 0)
                AlbumGridAdapter.restoreSelection(activity, selection, albums, tab);
            int j = albums.length;
            int index = 0;
            // An empty selection means every album takes part
            for (int k = 0; k < j; k++) {
                SnapAlbum album = albums[k];
                // The map is keyed by album position. With four albums and keys {0, 2}, albums 0
                // and 2 are kept; with no keys, all four are kept.
                if (selection.isEmpty() || selection.containsKey(index))
                    selected.add(album);
                index++;
            }
            StartSlideshowTask task = new StartSlideshowTask(activity, operations, selected, false, true);
            task.doInBackground();
            task.onPostExecute(null);
            return null;
        } catch (UserException userException) {
            error = userException;
            return null;
        } catch (Throwable throwable) {
            Logger6.error("Exception during BuildSlideshowAsyncTask", throwable);
            error = new UserException(R.string.error_unexpected);
            error.initCause(throwable);
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // The progress indicator is dismissed before the cancellation check, so it closes even
        // when the task was cancelled.
        activity.dismissProgress();
        if (future.isCancelled())
            return;
        if (error != null) {
            // Shows a details dialog when a readable message can be derived, and otherwise a
            // dialog built from the exception's own text resource.
            String errorMessage = LocalMediaUtils.getErrorMessage(activity, error, null);
            if (errorMessage != null) {
                String title = activity.getResources().getString(R.string.error);
                String message = activity.getResources().getString(R.string.error_details, new Object[] {
                        errorMessage
                });
                boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                MultiModeHelper.showMessageDialog(activity, title, message);
                return;
            } else {
                Constants.showErrorDialog(activity, R.string.error, error.getTextResId(), null);
            }
            return;
        }
        if (future.isCancelled())
            return;
        if (slideshowAlbums != null && slideshowAlbums.size() > 0) {
            (new StartSlideshowTask(activity, operations, slideshowAlbums, true)).execute();
            return;
        }
        // With nothing collected, the saved slideshow albums are loaded; if there are none, the
        // activity is closed.
        activity.slideshowAlbums = GalleryActivity.loadSlideshowAlbums(activity);
        if (activity.slideshowAlbums != null)
            activity.startSlideshow(false, null, false, true);
        else
            activity.finish();
    }
}
