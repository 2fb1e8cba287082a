package unnamed;

import android.view.View;

import com.bravazo.skyfolio.SelectAlbumActivity;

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

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.host instanceof SelectAlbumActivity) {
            ((SelectAlbumActivity) this.host).updateScrollIndex();
        }
    }
}
