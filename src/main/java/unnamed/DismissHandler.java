package unnamed;

import android.content.DialogInterface;

import com.bravazo.skyfolio.SelectAlbumActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final byte kind;
    public final Object target;

    public DismissHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0: {
                fv1 fragment = (fv1) target;
                if (fragment.D0 != null) {
                    fragment.onDismiss(fragment.D0);
                }
                break;
            }
            case 2: {
                // The album list could not load its layout: closing the explanation closes it.
                ((SelectAlbumActivity) target).finish();
                break;
            }
            default: {
                ((SelectAlbumActivity) target).grantDialog = null;
                break;
            }
        }
    }
}
