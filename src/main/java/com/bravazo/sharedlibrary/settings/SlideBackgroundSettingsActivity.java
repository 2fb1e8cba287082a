/*
 * Fills in the BaseSettingsActivity hooks for the slide background: title and subtitle can be
 * overridden through intent extras, the choice list is built from two parallel string arrays, and
 * each value change goes to the single preview view made in createPreviewView.
 */
package com.bravazo.sharedlibrary.settings;

import android.view.View;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.BaseSettingsActivity;
import unnamed.ListUtils;
import unnamed.SettingGroup2;
import unnamed.SettingOption;

/**
 * Settings screen for the background around a photo that does not fill the screen, stored under
 * "slideBackground" with "black" as the default; the preview shows a sample photo on it.
 */
public final class SlideBackgroundSettingsActivity extends BaseSettingsActivity {
    public final String preferenceKey = "slideBackground";
    public final String defaultValue = "black";
    public SlideBackgroundPreviewView previewView;

    @Override
    public final CharSequence getScreenTitle() {
        CharSequence intentTitle = getIntent().getCharSequenceExtra("com.bravazo.sharedlibrary.settings.TITLE");
        return intentTitle != null ? intentTitle : getString(R.string.title_background);
    }

    @Override
    public final CharSequence getSubtitle() {
        // There is no fallback here: without the SUBTITLE extra this returns null.
        return getIntent().getCharSequenceExtra("com.bravazo.sharedlibrary.settings.SUBTITLE");
    }

    @Override
    public final String getPreferenceKey() {
        return preferenceKey;
    }

    @Override
    public final String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public final View createPreviewView(String initialValue) {
        SlideBackgroundPreviewView view = new SlideBackgroundPreviewView(this, null);
        previewView = view;
        view.setSettingValue(initialValue);
        return view;
    }

    @Override
    public final void onValueChanged(String value) {
        // Null until createPreviewView has run, so changes before that are dropped.
        if (previewView != null) {
            previewView.setSettingValue(value);
        }
    }

    @Override
    public final List<SettingGroup2> getChoices() {
        String[] labels = getResources().getStringArray(R.array.SlideshowBackgroundArray);
        String[] values = getResources().getStringArray(R.array.SlideshowBackgroundValues);
        ArrayList<SettingOption> options = new ArrayList<>(values.length);
        for (int i = 0; i < values.length; i++) {
            // Labels and values are paired by index; a value with no label at its index uses the
            // value itself as its label, and extra labels are ignored.
            options.add(new SettingOption(12, values[i], i < labels.length ? labels[i] : values[i], null));
        }
        // All options go into a single group titled with title_background.
        return ListUtils.singletonList(new SettingGroup2(Objects.requireNonNull(getString(R.string.title_background)), options));
    }
}
