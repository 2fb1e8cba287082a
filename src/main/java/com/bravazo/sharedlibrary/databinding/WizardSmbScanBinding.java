package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/** View binding of the wizard's SMB scan page: the found-server list in its scroll view. */
public final class WizardSmbScanBinding {
    public final LinearLayout root;
    public final ScrollView scrollViewScan;
    public final TextView textView;

    public WizardSmbScanBinding(LinearLayout root, ScrollView scrollViewScan, TextView textView) {
        this.root = root;
        this.scrollViewScan = scrollViewScan;
        this.textView = textView;
    }
}
