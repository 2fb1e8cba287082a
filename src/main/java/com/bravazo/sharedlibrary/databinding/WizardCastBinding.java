/*
 * Holds the cast page's root view and its scroll view as the caller passes them; nothing is looked
 * up here.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/** View binding of the wizard's cast page. */
public final class WizardCastBinding {
    public final View root;
    public final ScrollView scrollView;

    public WizardCastBinding(View root, ScrollView scrollView) {
        this.root = root;
        this.scrollView = scrollView;
    }
}
