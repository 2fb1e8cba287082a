package unnamed;

import android.view.View;

import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Album list: the search bar's close button is tinted while it has focus (TV), so the person can
 * see where the remote's focus is.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Object host;

    public FocusChangeListener(SelectAlbumActivity activity) {
        this.host = activity;
    }

    /** Filter bar: a bar button's focus change refreshes every bar button's look. */
    public FocusChangeListener(FilterBarUrlBuilder bar, byte kind) {
        this.host = bar;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.host instanceof SelectAlbumActivity) {
            view.setAlpha(hasFocus ? 1.0f : 0.6f);
        } else if (this.host instanceof FilterBarUrlBuilder) {
            ((FilterBarUrlBuilder) this.host).updateButtonStates();
        }
    }
}
