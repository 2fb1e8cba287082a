package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/**
 * View binding of the wizard screen (wizard.xml): the page container, its buttons and the header
 * icon; focusView is the button a page hands focus to.
 */
public final class WizardBinding {
    public final View root;
    public final FrameLayout container;
    public final Button nextButton;
    public final Button skipButton;
    public final ImageView iconView;
    public final Button focusView;

    public WizardBinding(View root, FrameLayout container, Button nextButton, Button skipButton, ImageView iconView, Button focusView) {
        this.root = root;
        this.container = container;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.iconView = iconView;
        this.focusView = focusView;
    }
}
