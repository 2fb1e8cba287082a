package unnamed;

import android.view.View;

import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Album list, kind 1: the grid gaining or losing focus switches the scroll index between the
 * selected album's label and the sort label.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final Object host;
    public final byte kind;

    public FocusListener(SelectAlbumActivity activity, byte kind) {
        this.host = activity;
        this.kind = kind;
    }

    public FocusListener(ThumbnailActivity activity, byte kind) {
        this.host = activity;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.host instanceof SelectAlbumActivity) {
            ((SelectAlbumActivity) this.host).updateScrollIndex();
        } else if (this.host instanceof ThumbnailActivity) {
            onThumbnails((ThumbnailActivity) this.host, view, hasFocus);
        }
    }

    /**
     * Kind 0 is the search bar's close button, shown selected while it has the focus; kind 1 is
     * the grid, whose focus decides whether the toolbar shows the focused item's label or the
     * sort.
     */
    private void onThumbnails(ThumbnailActivity activity, View view, boolean hasFocus) {
        if (this.kind == 0) {
            view.setSelected(hasFocus);
        } else if (this.kind == 1) {
            activity.updateSearchButton();
        }
    }
}
