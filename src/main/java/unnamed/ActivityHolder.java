package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.bravazo.sharedlibrary.LocalStorage;
import com.bravazo.skyfolio.AccountsActivity;
import com.bravazo.skyfolio.CreateAlbumActivity;
import com.bravazo.skyfolio.DownloadLocationActivity;
import com.bravazo.skyfolio.MyProgressDialog;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SlideshowLocationActivity;
import com.bravazo.skyfolio.StartingLocationActivity;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.UploadLocationActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.storage.Account;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Kind-byte click listener holding a screen and two of its objects; the button acts on the
 * screen's current choice. Kind 3 (slideshow folder picker) and kind 4 (starting folder picker):
 * the button keeps the folder shown in the spinner as the setting and closes the picker. Host
 * UploadLocationActivity (the auto upload destination): kind 6 is the new-album button next to the
 * album spinner, kind 7 the save button. Host ThumbnailToolbarClickListener (kind 5): the close
 * button of the thumbnail screen's sort sheet. Host SelectAlbumClickListener (kind 2): a storage
 * volume row of the album list's account sheet, which makes that volume the local tab's storage.
 * Host SourceListAdapter (kind 0): an account row's select button, which switches to that account.
 */
public final class ActivityHolder implements View.OnClickListener {
    public final Activity activity;
    public final Object first;
    public final Object second;
    public final byte kind;

    public ActivityHolder(SlideshowLocationActivity activity, AdapterView spinner, SharedPreferences settings, byte kind) {
        this.activity = activity;
        this.first = spinner;
        this.second = settings;
        this.kind = kind;
    }

    public ActivityHolder(StartingLocationActivity activity, AdapterView spinner, SharedPreferences settings, byte kind) {
        this.activity = activity;
        this.first = spinner;
        this.second = settings;
        this.kind = kind;
    }

    public ActivityHolder(UploadLocationActivity activity, Object first, Object second, byte kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /** The download location screen, for the move dialog's button (TypedHolder2.onButtonClick). */
    public ActivityHolder(DownloadLocationActivity activity, byte kind) {
        this.activity = activity;
        this.first = null;
        this.second = null;
        this.kind = kind;
    }

    public ActivityHolder(ThumbnailToolbarClickListener host, SharedPreferences settings, BottomSheetDialog dialog, byte kind) {
        this.activity = host.activity;
        this.first = settings;
        this.second = dialog;
        this.kind = kind;
    }

    public ActivityHolder(SelectAlbumClickListener host, BottomSheetDialog dialog, String volume, byte kind) {
        this.activity = host.activity;
        this.first = dialog;
        this.second = volume;
        this.kind = kind;
    }

    public ActivityHolder(SourceListAdapter host, SharedPreferences settings, String user, byte kind) {
        this.activity = (Activity) host.context;
        this.first = new AccountSwitch(user, settings, host);
        this.second = user;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.activity instanceof SlideshowLocationActivity) {
            onSlideshowLocation((SlideshowLocationActivity) this.activity, (AdapterView) this.first, (SharedPreferences) this.second);
        } else if (this.activity instanceof StartingLocationActivity) {
            onStartingLocation((StartingLocationActivity) this.activity, (AdapterView) this.first);
        } else if (this.activity instanceof UploadLocationActivity) {
            onUploadLocation((UploadLocationActivity) this.activity);
        } else if (this.activity instanceof ThumbnailActivity) {
            onThumbnailSortSheet((BottomSheetDialog) this.second);
        } else if (this.activity instanceof SelectAlbumActivity) {
            onStorageVolume((SelectAlbumActivity) this.activity, (BottomSheetDialog) this.first, (String) this.second);
        } else if (this.activity instanceof AccountsActivity) {
            onAccountChosen((AccountsActivity) this.activity, (AccountSwitch) this.first);
        }
    }

    /**
     * An account row's select button (SourceListAdapter, kind 0): a progress dialog shows while
     * the switch (DispatchRunnable3 kind 1) runs on a later pass of the looper.
     */
    private static void onAccountChosen(AccountsActivity activity, AccountSwitch accountSwitch) {
        activity.setProgress(MyProgressDialog.show(activity, activity.getString(R.string.app_name), activity.getString(R.string.loading), true, false));
        new Handler().post(new DispatchRunnable3(accountSwitch, (byte) 1));
    }

    /** The chosen volume becomes the active storage and the local albums are read again. */
    private static void onStorageVolume(SelectAlbumActivity activity, BottomSheetDialog dialog, String volume) {
        dialog.dismiss();
        LocalStorage.saveActiveStorage(activity, volume);
        activity.reloadAlbums();
    }

    /** The sort sheet closes without changing the sort. */
    private static void onThumbnailSortSheet(BottomSheetDialog dialog) {
        dialog.dismiss();
    }

    /** The slideshow plays from the chosen folder ("slideshowLocation", stored decoded). */
    private static void onSlideshowLocation(SlideshowLocationActivity activity, AdapterView spinner, SharedPreferences settings) {
        SnapAlbum chosen = (SnapAlbum) spinner.getSelectedItem();
        if (chosen != null && chosen.get("id") != null) {
            settings.edit().putString("slideshowLocation", Uri.decode((String) chosen.get("id")))
                    .putString("slideshowLocationRemoteId", (String) chosen.get("remoteId")).apply();
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    /** The album list opens at the chosen folder (the signed-in user's "startingLocation"). */
    private static void onStartingLocation(StartingLocationActivity activity, AdapterView spinner) {
        SnapAlbum chosen = (SnapAlbum) spinner.getSelectedItem();
        if (chosen != null && chosen.get("id") != null) {
            SDKHelper.setUserString(activity, "startingLocation", Uri.decode((String) chosen.get("id")));
            SDKHelper.setUserString(activity, "startingLocationLabel", (String) chosen.get("title"));
            SDKHelper.setUserString(activity, "startingRemoteId", (String) chosen.get("remoteId"));
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    private void onUploadLocation(UploadLocationActivity activity) {
        if (this.kind == 6) {
            // Kind 6: a new album inside the selected one; its result (204) becomes the choice.
            SnapImage selected = (SnapImage) ((Spinner) this.second).getSelectedItem();
            Intent intent = new Intent(activity, CreateAlbumActivity.class);
            intent.putExtra("account", (Account) this.first);
            intent.putExtra("refresh", true);
            if (selected != null) {
                intent.putExtra("basePath", (String) selected.m_data.get("id"));
                intent.putExtra("baseTitle", (String) selected.m_data.get("title"));
                intent.putExtra("remoteId", (String) selected.m_data.get("remoteId"));
            }
            activity.startActivityForResult(intent, 204);
            return;
        }
        // Kind 7: saves the album the auto upload goes to and the folder it watches.
        SharedPreferences preferences = (SharedPreferences) this.second;
        SharedPreferences.Editor editor = preferences.edit();
        Spinner albums = (Spinner) activity.findViewById(com.bravazo.skyfolio.R.id.spinner1);
        SnapImage album = albums == null ? null : (SnapImage) albums.getSelectedItem();
        if (album != null) {
            editor.putString("autouploadalbum", (String) album.m_data.get("id"));
            editor.putString("autouploadalbumTitle", (String) album.m_data.get("title"));
            editor.putString("autouploadalbumRemoteId", (String) album.m_data.get("remoteId"));
        }
        // Opened by the settings' auto upload switch: saving an album is what turns auto upload on.
        if (activity.getIntent().getBooleanExtra("enableAutoUploadOnSave", false)) {
            editor.putBoolean("autoupload", true);
        }
        // The Custom entry (the selected one) takes the path typed into its field.
        ChoiceItem folder = (ChoiceItem) ((Spinner) this.first).getSelectedItem();
        String location = folder == null ? null : folder.label;
        if (folder != null && folder.selected) {
            location = ((EditText) activity.findViewById(com.bravazo.skyfolio.R.id.settings_targetfield)).getText().toString().trim();
        }
        if (location != null && !location.isEmpty()) {
            editor.putString("uploadLocation", location);
        }
        SDKHelper.applyOrCommit(editor);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
