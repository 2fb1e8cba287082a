package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/** View binding of the wizard's offline page: the options that show while albums are kept. */
public final class WizardOfflineBinding {
    public final View root;
    public final ScrollView scrollView;
    public final LinearLayout container;

    public WizardOfflineBinding(View root, ScrollView scrollView, LinearLayout container) {
        this.root = root;
        this.scrollView = scrollView;
        this.container = container;
    }
}
