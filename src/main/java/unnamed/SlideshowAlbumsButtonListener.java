package unnamed;

import android.app.Activity;
import android.view.View;

import com.bravazo.skyfolio.SlideshowAlbumsActivity;

/**
 * Buttons of the slideshow album picker: kind 0 (OK) keeps the ticked albums and closes with
 * RESULT_OK, kind 1 (Cancel) closes.
 */
public final class SlideshowAlbumsButtonListener implements View.OnClickListener {
    public final SlideshowAlbumsActivity activity;
    public final byte kind;

    public SlideshowAlbumsButtonListener(SlideshowAlbumsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 0) {
            if (this.activity.listView != null && this.activity.listView.getAdapter() instanceof AlbumGridAdapter) {
                ((AlbumGridAdapter) this.activity.listView.getAdapter()).saveSelection();
            }
            this.activity.setResult(Activity.RESULT_OK);
        }
        this.activity.finish();
    }
}
