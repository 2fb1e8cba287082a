package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/** View binding of the wizard's jobs page: the choices in the inner scroll view. */
public final class WizardJobsBinding {
    public final View root;
    public final ScrollView innerScrollView;
    public final RadioButton radioButton;

    public WizardJobsBinding(View root, ScrollView innerScrollView, RadioButton radioButton) {
        this.root = root;
        this.innerScrollView = innerScrollView;
        this.radioButton = radioButton;
    }
}
