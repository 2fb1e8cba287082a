package com.bravazo.sharedlibrary.databinding;

import android.view.View;

import com.bravazo.sharedlibrary.settings.SlideBackgroundPreviewView;

/** View binding of the wizard's photo background page (wizard_photo_background): its preview. */
public final class WizardPhotoBackgroundBinding {
    public final View root;
    public final SlideBackgroundPreviewView view;

    public WizardPhotoBackgroundBinding(View root, SlideBackgroundPreviewView view) {
        this.root = root;
        this.view = view;
    }
}
