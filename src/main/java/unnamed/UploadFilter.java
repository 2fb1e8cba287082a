package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Kind-byte class. Kinds 0 and 1: the positive button of MultiModeHelper's policy dialog (QR
 * codes and links) and of WebLinkHelper's link dialog (QR code and link): it closes the dialog.
 */
public final class UploadFilter implements DialogInterface.OnClickListener {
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
}
