package unnamed;

import android.content.DialogInterface;

import com.bravazo.sharedlibrary.IAPActivity;

import kotlin.jvm.internal.Ref;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final byte type;
    public final Object target;

    /**
     * Any type needs a Ref.BooleanRef target (the paywall's restore: the flag that the restore was
     * cancelled); otherwise onCancel throws ClassCastException. (Kind 0 was a RevenueCat internal:
     * DialogCancelListenerLibraryCopy.)
     */
    public DialogCancelListener(final Object target, final byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final var target = this.target;
        final int iapFlag = IAPActivity.state;
        ((Ref.BooleanRef) target).element = true;
    }
}
