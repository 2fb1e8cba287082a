package com.bravazo.skyfolio;

import android.content.Context;

import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.ProgressDialogs;

/** The accounts screen's loading dialog: a title over a spinner and a message. */
public final class MyProgressDialog {
    private MyProgressDialog() {
    }

    public static AlertDialog2 show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        AlertBuilder builder = ProgressDialogs.progressBuilder(context, message);
        builder.title = title;
        builder.cancelable = cancelable;
        AlertDialog2 dialog = new AlertDialog2(builder);
        dialog.show();
        return dialog;
    }
}
