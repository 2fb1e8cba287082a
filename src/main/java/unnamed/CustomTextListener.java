/*
 * Fills the caption dialog's text field once the dialog shows. onShow reads the dialog from the
 * shared holder and searches the builder's view depth-first for the first EditText. It then sets
 * the held text and puts the cursor after it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import kotlin.jvm.internal.Ref;

/**
 * Show listener of the slideshow caption dialog (SettingsClickAction action 1, kind 1): when the
 * held dialog shows, its text field gets the saved caption with the cursor at the end.
 */
public final class CustomTextListener implements DialogInterface.OnShowListener {
    public final byte kind;
    public final Ref.ObjectRef holder;
    public final String text;

    public CustomTextListener(Ref.ObjectRef holder, String text, byte kind) {
        this.kind = kind;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The holder's element is null until the dialog is stored in it, and then there is nothing
        // to fill.
        AlertDialog2 dialog = (AlertDialog2) this.holder.element;
        if (dialog == null) {
            return;
        }
        EditText field = findEditText(dialog.builder.view);
        if (field != null) {
            field.setText(this.text);
            // Selecting at the text's length puts the cursor after the last character, e.g. 7 for
            // a seven-letter caption.
            field.setSelection(field.getText().length());
        }
    }

    /**
     * Depth-first in child order: the first EditText found wins, so a later field is never
     * reached.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
