package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Show listener of the read-only password dialogs (kind 0: choosing the password, kind 1: typing
 * it to leave read-only mode): the field takes the focus and the keyboard opens.
 */
public final class FocusRequestListener implements DialogInterface.OnShowListener {
    public final EditText edit;
    public final byte kind;

    public FocusRequestListener(EditText edit, byte kind) {
        this.edit = edit;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.edit.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) this.edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.showSoftInput(this.edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
