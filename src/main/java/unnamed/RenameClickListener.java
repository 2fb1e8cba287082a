package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import kotlin.jvm.internal.Ref;
import com.bravazo.skyfolio.R;

/**
 * Kind 0: when the rename dialog (TextSourceUtils.showRenameDialog) shows, its entry field gets the
 * current file name, with the cursor at its end. The dialog is read from the shared holder.
 */
public final class RenameClickListener implements DialogInterface.OnShowListener {
    public final byte kind;
    public final Ref.ObjectRef holder;
    public final String filename;

    public RenameClickListener(Ref.ObjectRef holder, String filename, byte kind) {
        this.kind = kind;
        this.holder = holder;
        this.filename = filename;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog2 dialog = (AlertDialog2) this.holder.element;
        if (dialog == null || this.filename == null) {
            return;
        }
        EditText entry = (EditText) dialog.findViewById(R.id.entry_text);
        if (entry != null) {
            entry.setText(this.filename);
            entry.setSelection(this.filename.length());
        }
    }
}
