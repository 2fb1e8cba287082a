package com.bravazo.sharedlibrary.databinding;

import android.view.View;

import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;

/** View binding of the wizard's widget page (wizard_widget): the overlay preview. */
public final class WizardWidgetBinding {
    public final View root;
    public final SlideshowOverlayPreviewView view;

    public WizardWidgetBinding(View root, SlideshowOverlayPreviewView view) {
        this.root = root;
        this.view = view;
    }
}
