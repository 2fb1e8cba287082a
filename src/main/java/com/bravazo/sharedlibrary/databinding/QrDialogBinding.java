/*
 * Inflates the qr_dialog layout without a parent and looks up the message text, the column
 * container and its two columns once, in the constructor, so callers reach them through final
 * fields. getRoot and root both return that same root layout.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravazo.sharedlibrary.R;

/** The views of layout qr_dialog: a message, and two columns (hidden at first) for QR codes. */
public final class QrDialogBinding {
    public final LinearLayout rootView;
    public final TextView messageText;
    /** The same view as messageText. */
    public final TextView messageView;
    public final LinearLayout extraLayout;
    public final LinearLayout firstColumn;
    public final LinearLayout secondColumn;

    private QrDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.messageText = rootView.findViewById(R.id.qrDialogMessage);
        this.messageView = messageText;
        this.extraLayout = rootView.findViewById(R.id.qrDialogColumns);
        this.firstColumn = rootView.findViewById(R.id.qrDialogFirstColumn);
        this.secondColumn = rootView.findViewById(R.id.qrDialogSecondColumn);
    }

    public static QrDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view is only built here and gets no
        // parent layout params; the caller must add it somewhere itself.
        View root = inflater.inflate(R.layout.qr_dialog, null, false);
        return new QrDialogBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public LinearLayout root() {
        return rootView;
    }
}
