package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.bravazo.skyfolio.SelectAlbumActivity;

/**
 * Album list, kind 4: the "log in again" notice for accounts of the old API. Its button switches
 * the app to the new API and starts the sign-in (adding an account when addAccount is set).
 */
public final class LoaderHost implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object host;
    public final Object arg;
    public final boolean flag;

    public LoaderHost(byte kind, SelectAlbumActivity activity, SharedPreferences prefs, boolean addAccount) {
        this.kind = kind;
        this.host = activity;
        this.arg = prefs;
        this.flag = addAccount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.host instanceof SelectAlbumActivity) {
            onSelectAlbum((SelectAlbumActivity) this.host, (SharedPreferences) this.arg);
        }
    }

    private void onSelectAlbum(SelectAlbumActivity activity, SharedPreferences prefs) {
        prefs.edit().putBoolean("graphapi", true).remove("invalid_grant").apply();
        activity.loginPending = true;
        activity.startLogin(this.flag, MultiModeHelper.isTv(activity));
    }
}
