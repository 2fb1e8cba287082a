/*
 * Sends the search field's editor actions and hardware Enter to the search button through
 * performClick. The keyboard thus reaches the same click handler as a tap.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * The keyboard's search (or done) key in the thumbnail search field runs the search button.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final ThumbnailActivity activity;
    public final View searchButton;

    public SearchActionListener(ThumbnailActivity activity, View searchButton) {
        this.activity = activity;
        this.searchButton = searchButton;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Enter counts only on key-down, so the key-up of the same press does not trigger the
        // search again.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || enter) {
            searchButton.performClick();
            // Returning true marks the action as handled; other actions return false and keep
            // their default handling.
            return true;
        }
        return false;
    }
}
