/*
 * Holds the slideshow-job page's root view and its scroll view exactly as the constructor receives
 * them, with no lookup or checks.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/** View binding of the wizard's slideshow-job page. */
public final class WizardJobSlideshowBinding {
    public final View root;
    public final ScrollView scrollView;

    public WizardJobSlideshowBinding(View root, ScrollView scrollView) {
        this.root = root;
        this.scrollView = scrollView;
    }
}
