package unnamed;

import android.content.DialogInterface;

import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

/**
 * OK of a logout confirmation; kind picks the host's step. Kind 11 (the album list's account
 * sheet, host LogoutClickListener): on the network tab the active SMB connection is forgotten and
 * the list reloads from the next one; elsewhere the signed-in account is dropped and sign-in
 * starts again.
 */
public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final Object host;
    public final byte kind;

    public LogoutConfirmListener(LogoutClickListener host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.host instanceof LogoutClickListener) {
            AnalyticsLogger.logEvent("logout_confirmed", null);
            logout(((LogoutClickListener) this.host).host.activity);
        }
    }

    /** The album list's logout, also run unconfirmed by the account sheet's force-logout row. */
    static void logout(SelectAlbumActivity activity) {
        if (AlbumViewUtils.isNetworkTab(activity)) {
            SmbConnections.removeActiveConnection(activity);
            activity.reloadAlbums();
            return;
        }
        SDKHelper.removeFile(activity, "ACCOUNTS");
        activity.accounts = null;
        ImageRepository.resetInstance();
        activity.startLoginFlow();
    }
}
