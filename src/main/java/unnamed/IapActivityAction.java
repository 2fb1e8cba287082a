package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.bravazo.sharedlibrary.IAPActivity;

/**
 * A button of a paywall dialog (PurchaseResultHandler). Kind 2: the "update the app" dialog's OK
 * opens the app's store page, where the available update is installed.
 */
public final class IapActivityAction implements DialogButtonCallback {
    public final IAPActivity activity;
    public final byte kind;

    public IapActivityAction(IAPActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onButtonClick(AlertDialog2 dialog, Response which) {
        if (this.kind == 2) {
            try {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
            } catch (Throwable t) {
                Logger6.logException(null, t);
            }
        }
    }
}
