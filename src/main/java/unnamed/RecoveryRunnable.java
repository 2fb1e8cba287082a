package unnamed;

import android.app.Activity;
import android.content.Context;

import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SyncStatsActivity;

/**
 * Kind 15: the sync status screen shows the service's latest state (its stats, label and buttons).
 * Kind 18: the thumbnail grid in multi-window mode is drawn again once the window has its size.
 * Kind 19: a toolbar whose title view did not exist yet gets the title style once it does.
 * Kind 9: the stored session file cannot be read or rewritten; it is removed, so the next load
 * falls back to the preference copies, or to a new sign-in.
 * Kind 6: a step its host deferred until the progress dialog it just showed is on screen (the
 * album list's account switch, host ClickActionHandler2) runs.
 * Kinds 24, 26 and 28: after an output-surface, Dolby PCM or decoder recovery released the video
 * player, the player screen builds it again.
 * Kind 16: the TV purchase screen's buy code was used: the screen closes with RESULT_OK, and the
 * paywall that opened it confirms the purchase with the store.
 */
public final class RecoveryRunnable implements Runnable {
    private final int kind;
    private final Object host;

    public RecoveryRunnable(Context context, byte kind) {
        this.kind = kind;
        this.host = context;
    }

    public RecoveryRunnable(Toolbar toolbar, byte kind) {
        this.kind = kind;
        this.host = toolbar;
    }

    public RecoveryRunnable(Runnable deferred, byte kind) {
        this.kind = kind;
        this.host = deferred;
    }

    @Override
    public void run() {
        if (kind == 6) ((Runnable) host).run();
        else if (kind == 9) recoverSession((Context) host);
        else if (kind == 15) refreshSyncStats((SyncStatsActivity) host);
        else if (kind == 16) closePurchaseScreen((Activity) host);
        else if (kind == 18) redrawGrid((Activity) host);
        else if (kind == 19) styleTitle((Toolbar) host);
        else if (kind == 24 || kind == 26 || kind == 28) ((VideoRecoveryTask) host).activity.rebuildPlayer();
    }

    // The thumbnail screen's grid (its _gridView) is looked up by id.
    private void redrawGrid(Activity activity) {
        GridView grid = activity.findViewById(R.id.gridImages);
        if (grid != null) {
            grid.invalidateViews();
        }
    }

    private void refreshSyncStats(SyncStatsActivity activity) {
        activity.updateStats();
        activity.updateButtonVisibility();
    }

    private void closePurchaseScreen(Activity activity) {
        if (!activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    private void styleTitle(Toolbar toolbar) {
        TextView title = ToolbarTitles.findTitle(toolbar);
        if (title != null) {
            ToolbarTitles.applyStyle(title);
        }
    }

    private void recoverSession(Context context) {
        Logger.logError("Stored session unreadable; removing it");
        CredentialFiles.deleteCredentialFile(context, SDKHelper.getUserFileStreamPath(context, "ONEDRIVE_SESSION_CREDENTIALS"));
    }
}
