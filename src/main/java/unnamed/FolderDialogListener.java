package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of the dialog a screen opened from a folder shortcut shows when the folder cannot be listed
 * (FolderShortcutHelper.handleFolderDialog). When the failed load was the screen's own first load
 * (closeScreen) nothing is shown behind the dialog, so the screen closes; after a failed silent
 * refresh the list already shown stays.
 */
public final class FolderDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final boolean closeScreen;

    public FolderDialogListener(Activity activity, boolean closeScreen) {
        this.activity = activity;
        this.closeScreen = closeScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.closeScreen && !this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
