/*
 * Closes the dialog it holds on a single key event, consuming that event and letting every other
 * key through.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import unnamed.ActionClickListener2.DismissibleDialog;

// Dismisses the dialog when the menu key goes down.
public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
	public final DismissibleDialog dialog;

	public DialogBackKeyListener(DismissibleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
		// Action 0 is a key-down and code 82 is the menu key; returning true stops the event from
		// going further.
		if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 82) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
