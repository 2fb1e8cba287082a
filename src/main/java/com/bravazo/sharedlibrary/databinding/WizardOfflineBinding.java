package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/** View binding of the wizard's offline page. */
public final class WizardOfflineBinding {
    public final View root;
    public final ScrollView scrollView;

    public WizardOfflineBinding(View root, ScrollView scrollView) {
        this.root = root;
        this.scrollView = scrollView;
    }
}
