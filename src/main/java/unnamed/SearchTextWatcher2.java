/*
 * Filters a SelectAlbumActivity's album grid after each text change, using the whole current text
 * as the query.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.bravazo.skyfolio.SelectAlbumActivity;

public final class SearchTextWatcher2 implements TextWatcher {
    public final SelectAlbumActivity activity;

    public SearchTextWatcher2(SelectAlbumActivity selectAlbumActivity) {
        this.activity = selectAlbumActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String query = editable.toString();
        SelectAlbumActivity selectAlbumActivity = this.activity;
        // Nothing is filtered until both the list view and the adapter exist. The adapter must be
        // an AlbumGridAdapter, or the cast throws.
        if (selectAlbumActivity.getListView() != null && selectAlbumActivity.getAdapter2() != null) {
            ((AlbumGridAdapter) selectAlbumActivity.getAdapter2()).filter(query, true);
        }
    }

    /**
     * No work is done before or during a change; all of it happens in afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
