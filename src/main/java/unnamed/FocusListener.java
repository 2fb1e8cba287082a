package unnamed;

import android.view.View;

import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Focus changes on a screen's views. ThumbnailActivity: kind 0 is the search bar's close button,
 * which shows itself selected while it has the focus; kind 1 is the grid, whose focus decides
 * whether the toolbar shows the focused item's label or the sort.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object host;

    public FocusListener(ThumbnailActivity activity, byte kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (host instanceof ThumbnailActivity) {
            onThumbnails((ThumbnailActivity) host, view, hasFocus);
        }
    }

    private void onThumbnails(ThumbnailActivity activity, View view, boolean hasFocus) {
        if (kind == 0) {
            view.setSelected(hasFocus);
        } else if (kind == 1) {
            activity.updateSearchButton();
        }
    }
}
