/*
 * One TextWatcher serving several screens, chosen by mode, with target cast to the matching
 * activity type. Only afterTextChanged does work: mode 0 filters the contact list adapter with the
 * new text, mode 2 updates the photo search clear button and reruns the search, and any mode other
 * than 0, 1 and 2 filters the thumbnail grid adapter. beforeTextChanged and onTextChanged take no
 * action in any mode.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.skyfolio.ContactListActivity;
import com.bravazo.skyfolio.ThumbnailActivity;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * For mode 0, mode 2 and the thumbnail modes, afterTextChanged casts this to the matching
     * activity, so a mismatched type fails with ClassCastException on the first edit.
     */
    public final Object target;
    // 0: contact filter, 1: dialog input (library, see SearchTextWatcherLibraryCopy), 2: photo
    // search, otherwise: thumbnail filter
    public final byte mode;

    public SearchTextWatcher(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    private void beforeTextChangedForContacts(int start, int before, int count, CharSequence s) {}

    private void onTextChangedForContacts(int start, int before, int count, CharSequence s) {}

    private void beforeTextChangedForDialog(int start, int before, int count, CharSequence s) {}

    private void beforeTextChangedForPhotoSearch(int start, int before, int count, CharSequence s) {}

    private void onTextChangedForPhotoSearch(int start, int before, int count, CharSequence s) {}

    private void beforeTextChangedForThumbnails(int start, int before, int count, CharSequence s) {}

    private void onTextChangedForThumbnails(int start, int before, int count, CharSequence s) {}

    private void afterTextChangedForDialog(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            default:
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                // Mode 1 (the dialog library's input watcher) is kept in SearchTextWatcherLibraryCopy.
                break;
            default:
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                String query = s.toString();
                ContactListActivity activity = (ContactListActivity) this.target;
                // The adapter may not be set yet; text typed before then is not applied to the
                // list.
                if (activity.getContactListView().getAdapter() != null) {
                    ((ContactListAdapter) activity.getContactListView().getAdapter()).filter(query);
                }

                return;
            case 1:
                return;
            case 2:
                PhotoSearchActivity searchActivity = (PhotoSearchActivity) this.target;
                View clearButton = searchActivity.queryClearButton;
                // A missing button is reported through AppUtils.throwUninitializedProperty; the
                // throw null after it stops execution if that call returns.
                if (clearButton == null) {
                    AppUtils.throwUninitializedProperty("queryClearButton");
                    throw null;
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so the button is hidden when s is null or
                // empty and shown otherwise.
                clearButton.setVisibility((s == null || s.length() == 0) ? 8 : 0);
                PhotoSearchActivity.refreshSearch(searchActivity, 3);
                return;
            default:
                ThumbnailActivity thumbnailActivity = (ThumbnailActivity) this.target;
                String filterText;
                // Edits made before the grid exists are dropped.
                if (!(thumbnailActivity._gridView != null)) {
                    return;
                }

                filterText = s.toString();
                // The filter call depends on the adapter type; any other adapter leaves the grid
                // unfiltered.
                if (thumbnailActivity._gridView.getAdapter() instanceof ThumbnailAdapter) {
                    ThumbnailAdapter adapter = (ThumbnailAdapter) thumbnailActivity._gridView.getAdapter();
                    adapter.applyFilter(filterText);
                } else if (thumbnailActivity._gridView.getAdapter() instanceof ImageGridAdapter) {
                    ImageGridAdapter gridAdapter = (ImageGridAdapter) thumbnailActivity._gridView.getAdapter();
                    gridAdapter.setFilter(filterText);
                }

        }
    }
}
