/*
 * Click handler for SyncStatsActivity whose action is chosen by mode. Mode 0 asks the user to
 * confirm a sync, with wording that depends on the activity's sync mode. Mode 1 stops syncing at
 * once by recording a stop request and sending a forceoff intent to SyncService. Any other mode
 * asks the user to confirm a statistics reset. Both dialogs send their positive button to a
 * DispatchWrapper with code 20 and are sized by MultiModeHelper before being shown.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.SyncStatsActivity;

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
                // The literal comes first in equals, so a null syncMode falls through to the
                // generic wording.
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
                builder.onPositive = new DispatchWrapper(this, (byte) 20);
                builder.setNegativeButton(R.string.no);
                alertDialog = new AlertDialog2(builder);
                break;
            case 1:
                SyncStatsActivity stopOwner = this.activity;
                Intent intent = new Intent();
                // The intent carries the current sync mode as photoTransferForceMode, so the
                // service is told which mode to force off.
                intent.setClass(stopOwner, SyncService.class);
                intent.putExtra("forceoff", true);
                intent.putExtra("photoTransferForceMode", stopOwner.syncMode);
                // The stop request is recorded, keyed by the current sync mode, before the service
                // is started, and the buttons are refreshed afterwards. This branch returns
                // without showing a dialog.
                SyncLockHolder.stopRequests.add(SyncLockHolder.keyFor(stopOwner.syncMode));
                stopOwner.startService(intent);
                stopOwner.updateButtonVisibility();
                return;
            default:
                SyncStatsActivity resetOwner = this.activity;
                AlertBuilder resetBuilder = new AlertBuilder(resetOwner);
                resetBuilder.setTitle(R.string.stats_reset_title);
                resetBuilder.setMessage(R.string.stats_reset_message);
                resetBuilder.setPositiveButton(R.string.yes);
                resetBuilder.onPositive = new DispatchWrapper(this, (byte) 20);
                resetBuilder.setNegativeButton(R.string.no);
                alertDialog = new AlertDialog2(resetBuilder);
                break;
        }
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        // Sizing runs before show, on whichever of the two confirmation dialogs was built.
        MultiModeHelper.sizeDialog(alertDialog);
        alertDialog.show();
    }
}
