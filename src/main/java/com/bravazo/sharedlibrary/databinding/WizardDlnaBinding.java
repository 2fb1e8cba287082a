package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/**
 * View binding of the wizard's DLNA page: the found-server grid in its scroll view, and the
 * searching state shown until the first server is found.
 */
public final class WizardDlnaBinding {
    public final View root;
    public final ScrollView scrollView;
    public final GridView gridView;
    public final TextView state;

    public WizardDlnaBinding(View root, ScrollView scrollView, GridView gridView, TextView state) {
        this.root = root;
        this.scrollView = scrollView;
        this.gridView = gridView;
        this.state = state;
    }
}
