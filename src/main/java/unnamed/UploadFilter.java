package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.function.Consumer;

/**
 * Kind-byte class. Kinds 0 and 1: the positive button of MultiModeHelper's policy dialog (QR
 * codes and links) and of WebLinkHelper's link dialog (QR code and link): it closes the dialog.
 * Kinds 2 to 4: SyncService's auto upload log of UploadIndex records (2 pruned, 3 matched while
 * scanning, 4 matched before a transfer).
 */
public final class UploadFilter implements DialogInterface.OnClickListener, Consumer<String> {
    public final Context context;
    public final byte kind;

    public UploadFilter(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0 || kind == 1) {
            dialog.dismiss();
        }
    }

    @Override
    public void accept(String record) {
        if (kind == 2) {
            Logger.log("Dropped auto upload record stamped after the scan: " + record);
        }
        else if (kind == 3 || kind == 4) {
            Logger.log("Auto upload record found: " + record);
        }
    }
}
