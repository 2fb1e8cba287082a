/*
 * Holds the slideshow page's root, interval button, animation label and animation preview, all
 * passed in by the code that inflates the page; the preview is a SlideshowAnimationPreviewView,
 * which plays transitions on its own.
 */
package com.bravazo.sharedlibrary.databinding;

import android.view.View;
import android.widget.*;

import com.bravazo.sharedlibrary.settings.SlideshowAnimationPreviewView;

/** View binding of the wizard's slideshow page (wizard_slideshow). */
public final class WizardSlideshowBinding {
    public final View root;
    public final Button intervalButton;
    public final TextView animationLabel;
    public final SlideshowAnimationPreviewView animationPreview;

    public WizardSlideshowBinding(View root, Button intervalButton, TextView animationLabel, SlideshowAnimationPreviewView animationPreview) {
        this.root = root;
        this.intervalButton = intervalButton;
        this.animationLabel = animationLabel;
        this.animationPreview = animationPreview;
    }
}
