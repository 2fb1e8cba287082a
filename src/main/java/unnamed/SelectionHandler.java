/*
 * One listener for spinner and grid selections, whose kind picks the screen it serves. Download
 * and upload location choices show or hide a target text field, the dream album spinner saves the
 * picked album id, and the thumbnail grid refreshes item info and prefetches. source holds the
 * list, spinner or grid; owner holds the activity or preferences it acts on.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.bravazo.skyfolio.DownloadLocationActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.TVSpinner;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.UploadLocationActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;

import java.util.ArrayList;

public final class SelectionHandler implements AdapterView.OnItemSelectedListener {
    public final byte kind;
    public final Object source;
    public final Object owner;

    /**
     * Fixes kind to 1, the album spinner that writes into the given preferences.
     */
    public SelectionHandler(TVSpinner spinner, SharedPreferences preferences) {
        kind = 1;
        this.source = spinner;
        this.owner = preferences;
    }

    private final void onNothingSelectedDownloadLocation(AdapterView adapterView) {
    }

    private final void onNothingSelectedDreamAlbum(AdapterView adapterView) {
    }

    private final void onNothingSelectedThumbnails(AdapterView adapterView) {
    }

    private final void onNothingSelectedUploadLocation(AdapterView adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0: {
                ChoiceItem option = (ChoiceItem) ((ArrayList) this.source).get(i);
                DownloadLocationActivity activity = (DownloadLocationActivity) this.owner;
                // A selected choice fills the target field with its label and shows it; any other
                // choice hides the field with GONE (8).
                if (option.selected) {
                    EditText editText = (EditText) activity.findViewById(R.id.settings_targetfield);
                    editText.setText(option.label);
                    editText.setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.settings_targetfield).setVisibility(8);
                }
                return;
            }
            case 1: {
                SnapImage album = (SnapAlbum) ((TVSpinner) this.source).getItemAtPosition(i);
                SharedPreferences.Editor editor = ((SharedPreferences) this.owner).edit();
                // Stores the album's "id" entry under dreamalbum and hands the edit to
                // SDKHelper.commit.
                editor.putString("dreamalbum", (String) album.m_data.get("id"));
                SDKHelper.commit(editor);
                return;
            }
            case 2: {
                ThumbnailActivity thumbnailActivity = (ThumbnailActivity) this.owner;
                // Item info is shown only when the show_index_on_scroll flag is on; prefetching
                // runs either way, starting from the grid's last visible position.
                if (FeatureFlags.isEnabled("show_index_on_scroll")) {
                    thumbnailActivity.showSelectedItemInfo();
                }
                GridView gridView = (GridView) this.source;
                thumbnailActivity.prefetchThumbnails(gridView, gridView.getLastVisiblePosition());
                return;
            }
            // Kind 3 and any other value handle the upload location screen the same way case 0
            // handles downloads.
            default: {
                ChoiceItem option = (ChoiceItem) ((ArrayList) this.source).get(i);
                UploadLocationActivity activity = (UploadLocationActivity) this.owner;
                if (option.selected) {
                    EditText editText = (EditText) activity.findViewById(R.id.settings_targetfield);
                    editText.setText(option.label);
                    editText.setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.settings_targetfield).setVisibility(8);
                }
                return;
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // Clearing the selection does nothing for any kind.
        byte b = this.kind;
    }

    /**
     * The caller must pass a source that matches kind, because onItemSelected casts it without
     * checks; for example, kind 0 needs an ArrayList of ChoiceItem.
     */
    public SelectionHandler(android.app.Activity activity, Object source, byte kind) {
        this.kind = kind;
        this.owner = activity;
        this.source = source;
    }
}
