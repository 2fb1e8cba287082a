/*
 * Inflates the link_dialog layout without a parent and keeps its root scroll view and the text
 * view found inside it, so callers can fill the text and show the root.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravazo.sharedlibrary.R;

/** The views of layout link_dialog: a scrollable text that holds the links. */
public final class LinkDialogBinding {
    public final ScrollView rootView;
    public final TextView secondary;

    private LinkDialogBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.secondary = rootView.findViewById(R.id.linkDialogText);
    }

    public static LinkDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.link_dialog, null, false);
        // The cast throws ClassCastException if the layout's root is not a ScrollView.
        return new LinkDialogBinding((ScrollView) root);
    }

    public ScrollView getLayout() {
        return rootView;
    }
}
