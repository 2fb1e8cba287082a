/*
 * Builds and shows a cancelable dialog from R.layout.rename with OK and cancel buttons. The
 * positive action goes through TextInputDialogHandler, which wraps callback.
 */
package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The rename dialog of the thumbnail screen. Okio's UTF-8 reading of a buffer, which R8 had merged
 * in here, stands in TextSourceUtilsLibraryCopy, left out.
 */
public abstract class TextSourceUtils {
    public static final void showRenameDialog(Context context, String filename, Function1 callback) {
        // The ObjectRef is shared with the focus and cancel listeners built below. Those listeners
        // are created before the dialog exists and reach it through state.element once that is
        // filled in.
        Ref.ObjectRef state = new Ref.ObjectRef();
        AlertBuilder builder = new AlertBuilder(context);
        builder.setLayout(R.layout.rename);
        builder.positiveText(R.string.ok);
        builder.cancelable = true;
        builder.focusListener = new RenameClickListener(state, filename, (byte) 0);
        builder.onPositive = new TextInputDialogHandler(callback);
        builder.cancelListener = new DialogCancelListener2(state, (byte) 0);
        builder.setNegativeButton(R.string.cancel);
        builder.wrapInScrollView = false;
        builder.canceledOnTouchOutside = true;
        builder.autoDismiss = true;
        AlertDialog2 dialog = new AlertDialog2(builder);
        // Must be set before show, so the listeners can reach the dialog.
        state.element = dialog;
        boolean flag = WebLinkHelper.isAmazonBuild;
        // The dialog is sized before it is shown.
        MultiModeHelper.sizeDialog(dialog);
        ((AlertDialog2) state.element).show();
    }
}
