package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Collects what an AlertDialog2 shows (title, message, custom view or list, up to three buttons)
 * and what it calls back. Callers either set the public fields or use the setters, then build
 * the dialog with new AlertDialog2(builder) or create().
 */
public class AlertBuilder {
    public final Context context;
    public CharSequence title;
    public CharSequence content;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence neutralText;
    /** Custom content; customView(int) inflates it at once so callers can find its views. */
    public View view;
    public boolean wrapInScrollView;
    public CharSequence[] items;
    /** Index checked in a single-choice list, -1 for a plain list. */
    public int checkedItem = -1;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    /** When false a button press leaves the dialog open (e.g. to retry a wrong password). */
    public boolean autoDismiss = true;
    /** Gives the positive button the focus when the dialog shows (TV remotes). */
    public boolean positiveFocus;

    public DialogButtonCallback onPositive;
    public DialogButtonCallback onNegative;
    public DialogButtonCallback onNeutral;
    /** Called after the button's own callback, for any button. */
    public DialogButtonCallback onAny;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener neutralListener;
    /** Called with the index of a tapped row of a plain list; the dialog then closes. */
    public DialogInterface.OnClickListener itemListener;
    /** Called with the index picked in a single-choice list; the dialog then closes. */
    public ChoiceListener choiceListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener focusListener;
    /** Stretches the dialog's window across the screen's width when it shows. */
    public boolean fullWidth;

    public AlertBuilder(Context context) {
        this.context = context;
    }

    public final void title(int resId) {
        this.title = context.getText(resId);
    }

    public final void title(CharSequence text) {
        this.title = text;
    }

    public final void content(int resId) {
        this.content = context.getText(resId);
    }

    public final void content(CharSequence text) {
        this.content = text;
    }

    public final void positiveText(int resId) {
        this.positiveText = context.getText(resId);
    }

    public final void negativeText(int resId) {
        this.negativeText = context.getText(resId);
    }

    public final void neutralText(int resId) {
        this.neutralText = context.getText(resId);
    }

    public final void customView(int layoutRes) {
        this.view = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public final void setTitle(int resId) {
        title(resId);
    }

    public final void setTitle(CharSequence text) {
        this.title = text;
    }

    public final void setTitleRes(int resId) {
        title(resId);
    }

    public final void setMessage(int resId) {
        content(resId);
    }

    public final void setMessage(CharSequence text) {
        this.content = text;
    }

    public final void setPositiveButton(int resId) {
        positiveText(resId);
    }

    public final void setPositiveRes(int resId) {
        positiveText(resId);
    }

    public final void setPositiveText(int resId) {
        positiveText(resId);
    }

    public final void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public final void setPositiveButton(DialogButtonCallback callback) {
        this.onPositive = callback;
    }

    public final void setNegativeButton(DialogButtonCallback callback) {
        this.onNegative = callback;
    }

    public final void setNeutralButton(DialogButtonCallback callback) {
        this.onNeutral = callback;
    }

    public final void setFullWidth() {
        this.fullWidth = true;
    }

    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public final void setNegativeButton(int resId) {
        negativeText(resId);
    }

    public final void setNegativeText(int resId) {
        negativeText(resId);
    }

    /** A negative button labelled with the platform's "Cancel" that only closes the dialog. */
    public final void setNegativeDefault() {
        negativeText(android.R.string.cancel);
    }

    public final void setNeutralRes(int resId) {
        neutralText(resId);
    }

    public final void setNeutralListener(DialogInterface.OnClickListener listener) {
        this.neutralListener = listener;
    }

    public final void setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public final void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /** Gives the positive button the focus when the dialog shows, so a TV remote reaches it. */
    public final void applyDefaults() {
        this.positiveFocus = true;
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public final void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public final void setView(View view, boolean wrapInScrollView) {
        this.view = view;
        this.wrapInScrollView = wrapInScrollView;
    }

    public final void setLayout(int layoutRes) {
        customView(layoutRes);
    }

    public final void setItems(CharSequence[] items) {
        this.items = items;
    }

    public final void setItems(List<? extends CharSequence> items) {
        this.items = items.toArray(new CharSequence[0]);
    }

    /** Builds the dialog and lays out its views, so titleView and messageView can be styled. */
    public final AppAlertDialog create() {
        return new AppAlertDialog(this);
    }

    /** Builds the dialog without showing it. */
    public final AlertDialog2 build() {
        return create();
    }
}
