package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.bravazo.skyfolio.SelectAlbumActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The local storage row of the album list's account sheet (host SelectAlbumClickListener): turns
 * the folder tree of the shown storage volume on or off (the state it had when the sheet opened
 * is flipped), closes the sheet and lists the albums again. The choice is kept per volume under
 * the keys LocalStorage.shouldUseTree reads.
 */
public final class LocalStorageClickListener implements View.OnClickListener {
    public final SelectAlbumClickListener host;
    public final SharedPreferences prefs;
    public final String storage;
    public final boolean useTree;
    public final BottomSheetDialog dialog;

    public LocalStorageClickListener(SelectAlbumClickListener host, SharedPreferences prefs, String storage, boolean useTree, BottomSheetDialog dialog) {
        this.host = host;
        this.prefs = prefs;
        this.storage = storage;
        this.useTree = useTree;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SelectAlbumActivity activity = this.host.activity;
        this.prefs.edit()
                .putBoolean("use_tree_override" + Uri.encode(this.storage), true)
                .putBoolean("use_tree_" + Uri.encode(this.storage), !this.useTree)
                .apply();
        this.dialog.dismiss();
        activity.reloadAlbums();
    }
}
