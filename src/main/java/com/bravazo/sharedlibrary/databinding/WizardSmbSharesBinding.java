package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/**
 * View binding of the wizard's SMB share page: the share grid, or focusView when the grid is
 * hidden.
 */
public final class WizardSmbSharesBinding {
    public final View root;
    public final ScrollView scrollView;
    public final GridView gridView;
    public final TextView focusView;

    public WizardSmbSharesBinding(View root, ScrollView scrollView, GridView gridView, TextView focusView) {
        this.root = root;
        this.scrollView = scrollView;
        this.gridView = gridView;
        this.focusView = focusView;
    }
}
