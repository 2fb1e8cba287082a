package unnamed;

import android.os.AsyncTask;
import android.widget.TextView;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SlideshowAlbumsActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.operations.ImageRepository;

/**
 * Loads the albums of the picker's tab in the background, then shows them as a checkable list
 * with the saved selection ticked, puts the title back and enables the buttons.
 */
public final class LoadSlideshowAlbumsTask extends AsyncTask<Void, Void, SnapAlbum[]> {
    public final SlideshowAlbumsActivity activity;
    public final ImageRepository operations;
    public final LocalMediaContext session;
    public final int tab;

    public LoadSlideshowAlbumsTask(SlideshowAlbumsActivity activity, ImageRepository operations, LocalMediaContext session, int tab) {
        this.activity = activity;
        this.operations = operations;
        this.session = session;
        this.tab = tab;
    }

    @Override
    protected SnapAlbum[] doInBackground(Void... unused) {
        try {
            return this.operations.loadAlbumsArray(this.tab, this.activity, false);
        } catch (Throwable e) {
            Logger6.logThrowable("Unable to load the slideshow albums", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(SnapAlbum[] albums) {
        if (this.activity.isFinishing() || isCancelled()) {
            return;
        }
        this.activity.albums = albums;
        TextView title = this.activity.findViewById(R.id.textViewTitleName);
        title.setText(this.activity.titleText);
        if (albums != null && this.activity.listView != null) {
            AlbumGridAdapter adapter = new AlbumGridAdapter(this.activity, this.operations, albums, true, true);
            // A saved selection replaces the "everything ticked" start of a checkable list.
            java.util.HashMap saved = new java.util.HashMap();
            AlbumGridAdapter.restoreSelection(this.activity, saved, albums, this.tab);
            if (!saved.isEmpty()) {
                adapter.checkedPositions.clear();
                adapter.checkedPositions.putAll(saved);
            }
            this.activity.listView.setAdapter(adapter);
        }
        this.activity.setButtonsEnabled(true);
    }
}
