/*
 * Stand-in for material-dialogs 0.9 (com.afollestad.material-dialogs:core), whose served build is
 * written against the pre-androidx support library and can't load beside androidx. Only the
 * members the app calls: a title, a message or a single-choice list, and two buttons, on the
 * platform's AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Extends the platform AlertDialog, unlike material-dialogs, where MaterialDialog is a Dialog
 * subclass with its own layout.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    protected MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private boolean autoDismiss = true, alwaysCallSingleChoice;
        private ListCallbackSingleChoice singleChoiceCallback;
        private SingleButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) { this.title = title; return this; }
        public Builder title(int titleRes) { return title(context.getText(titleRes)); }
        public Builder content(CharSequence content) { this.content = content; return this; }
        public Builder content(int contentRes) { return content(context.getText(contentRes)); }
        public Builder positiveText(CharSequence text) { positiveText = text; return this; }
        public Builder positiveText(int textRes) { return positiveText(context.getText(textRes)); }
        public Builder negativeText(CharSequence text) { negativeText = text; return this; }
        public Builder negativeText(int textRes) { return negativeText(context.getText(textRes)); }
        /**
         * The flag is ignored here; in material-dialogs, true makes the positive button take focus
         * when the dialog shows.
         */
        public Builder positiveFocus(boolean focus) { return this; }
        public Builder autoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; return this; }
        public Builder onPositive(SingleButtonCallback callback) { onPositive = callback; return this; }
        public Builder onNegative(SingleButtonCallback callback) { onNegative = callback; return this; }
        public Builder alwaysCallSingleChoiceCallback() { alwaysCallSingleChoice = true; return this; }

        public Builder items(CharSequence... items) { this.items = items; return this; }

        public Builder items(List<? extends CharSequence> items) {
            return items(items.toArray(new CharSequence[0]));
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            singleChoiceCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            MaterialDialog dialog = new MaterialDialog(context);
            if (title != null) dialog.setTitle(title);
            if (content != null) dialog.setMessage(content);
            // AlertDialog buttons dismiss the dialog after their listener runs, so
            // autoDismiss(false) does not keep the dialog open on a button press here, unlike
            // material-dialogs, which then skips the dismiss.
            if (positiveText != null) dialog.setButton(BUTTON_POSITIVE, positiveText, (d, w) -> click(dialog, onPositive, DialogAction.POSITIVE));
            if (negativeText != null) dialog.setButton(BUTTON_NEGATIVE, negativeText, (d, w) -> click(dialog, onNegative, DialogAction.NEGATIVE));
            if (items != null) {
                android.widget.ListView list = new android.widget.ListView(context);
                list.setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
                if (selectedIndex >= 0) list.setItemChecked(selectedIndex, true);
                list.setOnItemClickListener((parent, view, position, id) -> {
                    boolean changed = position != selectedIndex;
                    if (singleChoiceCallback != null && (changed || alwaysCallSingleChoice)
                            && singleChoiceCallback.onSelection(dialog, view, position, items[position])) {
                        selectedIndex = position;
                    }
                    if (autoDismiss && positiveText == null) dialog.dismiss();
                });
                dialog.setView(list);
            }
            return dialog;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }

        private void click(MaterialDialog dialog, SingleButtonCallback callback, DialogAction which) {
            if (callback != null) callback.onClick(dialog, which);
        }
    }
}
