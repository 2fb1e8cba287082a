package unnamed;

import android.content.DialogInterface;

import com.bravazo.sharedlibrary.IAPActivity;

public final class IapDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Only reads the field; the value is not used.
        int i = IAPActivity.state;
    }
}
