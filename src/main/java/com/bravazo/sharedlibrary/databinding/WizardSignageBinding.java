package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

/**
 * View binding of the wizard's start and sleep page (wizard_signage): the signage note, and the
 * sleep times that show while sleep is on.
 */
public final class WizardSignageBinding {
    public final View root;
    public final TextView text;
    public final LinearLayout container;
    public final Button sleepStart;
    public final Button sleepEnd;

    public WizardSignageBinding(View root, TextView text, LinearLayout container, Button sleepStart, Button sleepEnd) {
        this.root = root;
        this.text = text;
        this.container = container;
        this.sleepStart = sleepStart;
        this.sleepEnd = sleepEnd;
    }
}
