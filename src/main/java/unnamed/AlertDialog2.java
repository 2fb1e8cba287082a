/*
 * Turns an AlertBuilder's settings into a dialog. The constructor copies the title, message, and
 * either a list or a custom view, and adds each button that has text with no click listener. It
 * also registers a show listener that widens the window, focuses the positive button and then
 * forwards to focusListener. onCreate then gives every existing button a handler that routes
 * presses to onButton. onButton runs the builder's callbacks and closes the dialog only when
 * autoDismiss is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog, laid out from an AlertBuilder: title, message, custom view or list, and up
 * to three buttons whose presses go to the builder's callbacks.
 */
public class AlertDialog2 extends AlertDialog {
    public final AlertBuilder builder;

    public AlertDialog2(AlertBuilder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.content != null) {
            setMessage(builder.content);
        }
        // When items is set the list takes the content area and builder.view is ignored.
        if (builder.items != null) {
            setView(createList());
        } else if (builder.view != null) {
            View content = builder.view;
            // The ScrollView wrapper lets content taller than the dialog scroll instead of being
            // cut off.
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(builder.context);
                scroll.addView(content);
                content = scroll;
            }
            setView(content);
        }
        // The presses are handled in onCreate; the listener here only makes the button appear.
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (DialogInterface.OnClickListener) null);
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) null);
        }
        if (builder.neutralText != null) {
            setButton(BUTTON_NEUTRAL, builder.neutralText, (DialogInterface.OnClickListener) null);
        }
        setCancelable(builder.cancelable);
        // Touching outside cancels only when the dialog is cancelable at all. For example,
        // cancelable false with canceledOnTouchOutside true yields false here.
        setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);
        setOnCancelListener(builder.cancelListener);
        setOnDismissListener(builder.dismissListener);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (AlertDialog2.this.builder.fullWidth && getWindow() != null) {
                    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // getButton returns null for any button the builder gave no text, so the null
                // check skips focusing.
                Button positive = getButton(BUTTON_POSITIVE);
                if (AlertDialog2.this.builder.positiveFocus && positive != null) {
                    positive.requestFocus();
                }
                if (AlertDialog2.this.builder.focusListener != null) {
                    AlertDialog2.this.builder.focusListener.onShow(dialog);
                }
            }
        });
    }

    private ListView createList() {
        final AlertBuilder b = builder;
        ListView list = new ListView(b.context);
        // A preset index or a choiceListener selects radio rows. For example, checkedItem 2 shows
        // row 2 checked, while checkedItem -1 with no choiceListener gives plain rows.
        boolean choice = b.checkedItem >= 0 || b.choiceListener != null;
        int row = choice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
        list.setAdapter(new ArrayAdapter<CharSequence>(b.context, row, b.items));
        if (choice) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (b.checkedItem >= 0) {
                list.setItemChecked(b.checkedItem, true);
            }
        }
        // For one tap both listeners may run, itemListener first. The dialog then closes whatever
        // autoDismiss says.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (b.itemListener != null) {
                    b.itemListener.onClick(AlertDialog2.this, position);
                }
                if (b.choiceListener != null) {
                    b.choiceListener.onChoiceSelected(position);
                }
                dismiss();
            }
        });
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons exist only after super.onCreate has laid out the dialog. Replacing their
        // click handlers here bypasses AlertDialog's default press handling, which would dismiss
        // on every press, so autoDismiss decides instead.
        bindButton(BUTTON_POSITIVE, Response.POSITIVE);
        bindButton(BUTTON_NEGATIVE, Response.NEGATIVE);
        bindButton(BUTTON_NEUTRAL, Response.NEUTRAL);
    }

    private void bindButton(final int which, final Response response) {
        Button button = getButton(which);
        // A button is null when the builder set no text for it, and it then gets no handler.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButton(which, response);
                }
            });
        }
    }

    /** Runs the pressed button's callbacks, then closes the dialog unless autoDismiss is off. */
    public final void onButton(int which, Response response) {
        DialogButtonCallback callback;
        DialogInterface.OnClickListener listener;
        // Any response other than POSITIVE or NEGATIVE picks the neutral callbacks.
        if (response == Response.POSITIVE) {
            callback = builder.onPositive;
            listener = builder.positiveListener;
        } else if (response == Response.NEGATIVE) {
            callback = builder.onNegative;
            listener = builder.negativeListener;
        } else {
            callback = builder.onNeutral;
            listener = builder.neutralListener;
        }
        // The button's callback runs first, then its listener with the platform's which constant,
        // then onAny.
        if (callback != null) {
            callback.onButtonClick(this, response);
        }
        if (listener != null) {
            listener.onClick(this, which);
        }
        if (builder.onAny != null) {
            builder.onAny.onButtonClick(this, response);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }
}
