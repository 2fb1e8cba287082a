package com.bravazo.sharedlibrary.databinding;

import android.view.View;

import com.bravazo.sharedlibrary.settings.CropToFillPreviewView;

/** View binding of the wizard's photo page (wizard_photo): the crop preview. */
public final class WizardPhotoBinding {
    public final View root;
    public final CropToFillPreviewView view;

    public WizardPhotoBinding(View root, CropToFillPreviewView view) {
        this.root = root;
        this.view = view;
    }
}
