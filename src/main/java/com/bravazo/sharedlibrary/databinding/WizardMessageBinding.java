/*
 * Holds the message page's root and scroll view as passed in; the constructor does no lookup and
 * accepts nulls.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/** View binding of the wizard's message page. */
public final class WizardMessageBinding {
    public final View root;
    public final ScrollView scrollView;

    public WizardMessageBinding(View root, ScrollView scrollView) {
        this.root = root;
        this.scrollView = scrollView;
    }
}
