/*
 * Handles a click on a ThumbnailActivity control according to the byte action fixed at
 * construction: running a search in a new ThumbnailActivity, clearing or toggling search, flipping
 * the media filter, showing the paywall, opening a sort bottom sheet, or saving the album as the
 * upload target and launching UploaderActivity. Each branch reads and drives the activity's fields
 * directly. The search and upload branches both start activities with request code 202, and the
 * sort sheet passes this listener, not the activity, to its per-row listeners.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.skyfolio.BottomSheetItem;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.UploaderActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;

// Listener for toolbar actions in ThumbnailActivity
public final class ThumbnailToolbarClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 search, 1 search button, 2 filter, 3 and 4 paywall, 5 sort sheet, and any
     * other value runs the upload flow.
     */
    public final byte action;
    public final ThumbnailActivity activity;

    public ThumbnailToolbarClickListener(ThumbnailActivity thumbnailActivity, byte action) {
        this.action = action;
        this.activity = thumbnailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Stays empty when no currentUser preference is stored, so the upload keys are then the
        // bare names such as "UploadGallery".
        String userSuffix = "";
        // Used only by the filter branch, where it ends up true unless a media filter is active.
        boolean noMediaFilter = true;
        ThumbnailActivity thumbnailActivity = this.activity;
        switch (this.action) {
            // Case 0: Handle search action
            case 0:
                String query = thumbnailActivity._searchControl.getText().toString();
                // A new SnapAlbum represents the search results: it is flagged as a search, and
                // its id and path are both "SEARCH" plus the URL-encoded query, so "a b" gives
                // "SEARCHa%20b".
                SnapImage snapAlbum = new SnapAlbum(0);
                snapAlbum.setProperty(Boolean.TRUE, "search");
                snapAlbum.setProperty("SEARCH" + Uri.encode(query), "id");
                snapAlbum.setProperty("SEARCH" + Uri.encode(query), "path");
                // Opens another ThumbnailActivity for the same account showing that album.
                Intent intent = new Intent();
                intent.setClass(thumbnailActivity, ThumbnailActivity.class);
                intent.putExtra("account", thumbnailActivity._section.account);
                intent.putExtra("album", snapAlbum);
                thumbnailActivity.startActivityForResult(intent, 202);
                return;

            // Case 1: Handle search toolbar button
            case 1:
                // With the "photo_index_search_ui" flag off, the field is cleared and the adapter
                // is refiltered with an empty currentUser. With it on, the search bar is toggled
                // instead.
                if (!FeatureFlags.isEnabled("photo_index_search_ui")) {
                    // Without a grid view nothing is cleared, not even the search field.
                    if (thumbnailActivity._gridView != null) {
                        thumbnailActivity._searchControl.setText("");
                        // Only these two adapter types are refiltered; with any other adapter the
                        // field is emptied but the grid keeps its current filter.
                        if (thumbnailActivity._gridView.getAdapter() instanceof ThumbnailAdapter) {
                            ((ThumbnailAdapter) thumbnailActivity._gridView.getAdapter()).applyFilter("");
                            return;
                        } else if (thumbnailActivity._gridView.getAdapter() instanceof ImageGridAdapter) {
                            ((ImageGridAdapter) thumbnailActivity._gridView.getAdapter()).setFilter("");
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                } else {
                    thumbnailActivity.toggleSearchBar(false, true);
                    return;
                }

            // Case 2: Handle filter button
            case 2:
                // Any positive _mediaFilter counts as active and passes false; zero or negative
                // passes true.
                if (thumbnailActivity._mediaFilter > 0) {
                    noMediaFilter = false;
                }
                thumbnailActivity.setFilter(noMediaFilter);
                return;

            // Case 3: Show the paywall
            case 3:
                IapManager.showPaywall(thumbnailActivity, false, false);
                return;

            // Case 4: Show the paywall
            case 4:
                // Makes exactly the same call as case 3.
                IapManager.showPaywall(thumbnailActivity, false, false);
                return;

            // Case 5: Handle sort button
            case 5:
                // The event is logged and the sort label refreshed before the sheet is built.
                AnalyticsLogger.logEvent("sort_button", null);
                thumbnailActivity.updateSortLabel();
                // These preferences are used for the TV padding and are also handed to the close
                // button's handler.
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(thumbnailActivity.getBaseContext());
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(thumbnailActivity);
                View inflate = thumbnailActivity.getLayoutInflater().inflate(R.layout.thumbnail_sort_bottomsheet, null);
                // On TV the sheet gets the stored "calibrate" value plus 2 as pixel padding on
                // every side, so calibrate 6 gives 8; the sort area, if present, also gets 8dp
                // side padding.
                if (MultiModeHelper.isTv(thumbnailActivity)) {
                    int padding = defaultSharedPreferences.getInt("calibrate", 0) + 2;
                    inflate.setPadding(padding, padding, padding, padding);
                    View findViewById = inflate.findViewById(R.id.sortArea);
                    if (findViewById != null) {
                        findViewById.setPadding(SDKHelper.dpToPx(this.activity, 8), 0, SDKHelper.dpToPx(this.activity, 8), 0);
                    }
                }
                // 0 is View.VISIBLE, so the title row is shown whatever its layout default is.
                inflate.findViewById(R.id.sortTitle).setVisibility(0);
                TextView textView = (TextView) inflate.findViewById(R.id.sortTitleText);
                textView.setText(R.string.sort_sheet_title);
                ((ImageView) inflate.findViewById(R.id.sortTitleImage)).setImageResource(R.drawable.ic_phone_android_black_24dp);
                // Each row gets a SortOptionClickListener with its own byte code (2 to 10, with 0
                // for custom-up), and updateSortIcon receives the row's sort id (name 1, taken 3,
                // media type 7, size 5, custom 4) and false for down or true for up.
                inflate.findViewById(R.id.sortNameDown).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 2));
                this.activity.updateSortIcon((BottomSheetItem) inflate.findViewById(R.id.sortNameDown), 1, false);
                inflate.findViewById(R.id.sortNameUp).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 3));
                this.activity.updateSortIcon((BottomSheetItem) inflate.findViewById(R.id.sortNameUp), 1, true);
                inflate.findViewById(R.id.sortTakenDown).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 4));
                this.activity.updateSortIcon((BottomSheetItem) inflate.findViewById(R.id.sortTakenDown), 3, false);
                inflate.findViewById(R.id.sortTakenUp).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 5));
                this.activity.updateSortIcon((BottomSheetItem) inflate.findViewById(R.id.sortTakenUp), 3, true);
                inflate.findViewById(R.id.sortMediaTypeDown).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 6));
                this.activity.updateSortIcon((BottomSheetItem) inflate.findViewById(R.id.sortMediaTypeDown), 7, false);
                inflate.findViewById(R.id.sortMediaTypeUp).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 7));
                this.activity.updateSortIcon((BottomSheetItem) inflate.findViewById(R.id.sortMediaTypeUp), 7, true);
                inflate.findViewById(R.id.sortSizeDown).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 8));
                this.activity.updateSortIcon((BottomSheetItem) inflate.findViewById(R.id.sortSizeDown), 5, false);
                inflate.findViewById(R.id.sortSizeUp).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 9));
                this.activity.updateSortIcon((BottomSheetItem) inflate.findViewById(R.id.sortSizeUp), 5, true);
                inflate.findViewById(R.id.sortCustomDown).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 10));
                this.activity.updateSortIcon((BottomSheetItem) inflate.findViewById(R.id.sortCustomDown), 4, false);
                inflate.findViewById(R.id.sortCustomUp).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 0));
                this.activity.updateSortIcon((BottomSheetItem) inflate.findViewById(R.id.sortCustomUp), 4, true);
                // 8 is View.GONE: the custom rows stay only when _sortBy is 4, the same id those
                // rows pass to updateSortIcon.
                if (this.activity._sortBy != 4) {
                    inflate.findViewById(R.id.sortCustomDown).setVisibility(8);
                    inflate.findViewById(R.id.sortCustomUp).setVisibility(8);
                }
                // The date row gets code 1, and its check mark comes from the stored sort order
                // rather than updateSortIcon.
                inflate.findViewById(R.id.sortDate).setOnClickListener(new SortOptionClickListener(this, bottomSheetDialog, (byte) 1));
                BottomSheetItem bottomSheetItem = (BottomSheetItem) inflate.findViewById(R.id.sortDate);
                SharedPreferences sortPrefs = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext());
                // Per-album sort setting first, then the global one
                int sortOrder = sortPrefs.getInt(AlbumViewUtils.getSortThumbnailsKey(this.activity, AlbumViewUtils.getLocalTab(this.activity)) + this.activity._album.m_data.get("id"), -1);
                sortPrefs.getBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(this.activity, AlbumViewUtils.getLocalTab(this.activity)) + this.activity._album.m_data.get("id"), false);
                if (sortOrder == -1) {
                    sortOrder = sortPrefs.getInt(AlbumViewUtils.getSortThumbnailsKey(this.activity, AlbumViewUtils.getLocalTab(this.activity)), 3);
                    sortPrefs.getBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(this.activity, AlbumViewUtils.getLocalTab(this.activity)), false);
                }
                // Only a stored order of 13 shows the check on the date row; resource 0 clears any
                // image.
                if (sortOrder == 13) {
                    bottomSheetItem.setImageResource(R.drawable.ic_check_white_24dp);
                } else {
                    bottomSheetItem.setImageResource(0);
                }
                // The close row's handler gets the same preferences and dialog, with variant 5.
                inflate.findViewById(R.id.close).setOnClickListener(new ActivityHolder(this, defaultSharedPreferences, bottomSheetDialog, (byte) 5));
                bottomSheetDialog.setContentView(inflate);
                // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded
                // rather than peeking.
                bottomSheetDialog.getBehavior().setState(3);
                // Set before show() so the listener fires for this showing.
                bottomSheetDialog.setOnShowListener(new SheetShowListener(inflate, (byte) 2));
                bottomSheetDialog.show();
                return;

            // Default: end any selection, then open the uploader for this album
            default:
                // Outside selection mode the upload steps run at once; in selection mode the
                // action mode and selection end first, which requires _actionMode to be non-null.
                if (!thumbnailActivity._selection) {
                    SharedPreferences uploadPrefs = PreferenceManager.getDefaultSharedPreferences(thumbnailActivity.getBaseContext());
                    SharedPreferences.Editor edit = uploadPrefs.edit();
                    // The stored user name becomes a key suffix, so user "u1" writes
                    // "UploadGalleryu1" and so on.
                    String currentUser = uploadPrefs.getString("currentUser", null);
                    if (currentUser != null) {
                        userSuffix = currentUser;
                    }
                    // Album id, title and remoteId are cast to String; a stored value of another
                    // type throws ClassCastException before anything is saved.
                    edit.putString("UploadGallery" + userSuffix, (String) thumbnailActivity._album.m_data.get("id"));
                    edit.putString("UploadGalleryTitle" + userSuffix, (String) thumbnailActivity._album.m_data.get("title"));
                    edit.putString("UploadGalleryRemoteId" + userSuffix, (String) thumbnailActivity._album.m_data.get("remoteId"));
                    // apply updates the in-memory preferences at once, so UploaderActivity started
                    // next already reads the new values.
                    edit.apply();
                    Intent uploaderIntent = new Intent(thumbnailActivity, UploaderActivity.class);
                    uploaderIntent.putExtra("pickPhotos", true);
                    thumbnailActivity.startActivityForResult(uploaderIntent, 202);
                    return;
                }
                // Ends the contextual action mode and the selection before the upload target is
                // written.
                thumbnailActivity._actionMode.finish();
                thumbnailActivity.endSelection();
                SharedPreferences selectionUploadPrefs = PreferenceManager.getDefaultSharedPreferences(thumbnailActivity.getBaseContext());
                SharedPreferences.Editor selectionEditor = selectionUploadPrefs.edit();
                String currentUserInSelection = selectionUploadPrefs.getString("currentUser", null);
                if (currentUserInSelection != null) {
                    userSuffix = currentUserInSelection;
                }
                selectionEditor.putString("UploadGallery" + userSuffix, (String) thumbnailActivity._album.m_data.get("id"));
                selectionEditor.putString("UploadGalleryTitle" + userSuffix, (String) thumbnailActivity._album.m_data.get("title"));
                selectionEditor.putString("UploadGalleryRemoteId" + userSuffix, (String) thumbnailActivity._album.m_data.get("remoteId"));
                selectionEditor.apply();
                Intent selectionUploaderIntent = new Intent(thumbnailActivity, UploaderActivity.class);
                selectionUploaderIntent.putExtra("pickPhotos", true);
                // Same request code as the other launches, so the activity's result handling sees
                // 202 for both search and upload.
                thumbnailActivity.startActivityForResult(selectionUploaderIntent, 202);
                return;
        }
    }
}
