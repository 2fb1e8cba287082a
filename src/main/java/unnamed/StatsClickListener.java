package unnamed;

import android.content.Intent;
import android.view.View;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.SyncStatsActivity;

/**
 * Mode 0 asks for confirmation with texts chosen by syncMode. Mode 1 stops the sync for that mode.
 * Any other mode asks with fixed texts. Both dialog modes continue on to sizing and showing.
 */
public final class StatsClickListener implements View.OnClickListener {
    public final SyncStatsActivity activity;
    public final byte mode;

    public StatsClickListener(SyncStatsActivity syncStatsActivity, byte mode) {
        this.mode = mode;
        this.activity = syncStatsActivity;
    }

    @Override
    public final void onClick(View view) {
        int messageId;
        int titleId;
        AlertDialog2 alertDialog;
        switch (this.mode) {
            case 0:
                SyncStatsActivity syncStatsActivity = this.activity;
                // "offline" and "upload" get their own title and message. Any other syncMode, null
                // included, uses the third pair.
                if ("offline".equals(syncStatsActivity.syncMode)) {
                    titleId = R.string.sync_confirm_offline_title;
                    messageId = R.string.sync_confirm_offline_message;
                } else if ("upload".equals(syncStatsActivity.syncMode)) {
                    titleId = R.string.sync_confirm_upload_title;
                    messageId = R.string.sync_confirm_upload_message;
                } else {
                    titleId = R.string.sync_confirm_title;
                    messageId = R.string.sync_confirm_message;
                }
                AlertBuilder builder = new AlertBuilder(syncStatsActivity);
                builder.setTitle(titleId);
                builder.setMessage(messageId);
                builder.setPositiveButton(R.string.yes);
                // The two dialog modes attach different positive-button handlers but share the
                // same button labels.
                builder.onPositive = new DispatchWrapper(this, (byte) 20);
                builder.setNegativeButton(R.string.no);
                alertDialog = new AlertDialog2(builder);
                break;
            case 1:
                SyncStatsActivity syncStatsActivity2 = this.activity;
                Intent intent = new Intent();
                intent.setClass(syncStatsActivity2, SyncService.class);
                intent.putExtra("forceoff", true);
                intent.putExtra("photoTransferForceMode", syncStatsActivity2.syncMode);
                // The stop key for this mode is added before the service receives the forceoff
                // intent.
                SyncLockHolder.stopRequests.add(SyncLockHolder.keyFor(syncStatsActivity2.syncMode));
                syncStatsActivity2.startService(intent);
                // The buttons refresh at once, without waiting for the service.
                syncStatsActivity2.updateButtonVisibility();
                // This mode shows no dialog.
                return;
            default:
                SyncStatsActivity syncStatsActivity3 = this.activity;
                AlertBuilder builder2 = new AlertBuilder(syncStatsActivity3);
                builder2.setTitle(R.string.stats_reset_title);
                builder2.setMessage(R.string.stats_reset_message);
                builder2.setPositiveButton(R.string.yes);
                builder2.onPositive = new DispatchWrapper(this, (byte) 20);
                builder2.setNegativeButton(R.string.no);
                alertDialog = new AlertDialog2(builder2);
                break;
        }
        boolean z = WebLinkHelper.isAmazonBuild;
        // Sized before show, for both dialog-building modes.
        MultiModeHelper.sizeDialog(alertDialog);
        alertDialog.show();
    }
}
