/*
 * Fills in the BaseSettingsActivity hooks for the slideshow transition, with intent extras able to
 * override title and subtitle and choices built from two parallel string arrays. The preview also
 * reads the saved "slideshowAnimationSpeed" from the default shared preferences, falling back to
 * "100", so the transition plays at that speed. Only the animation value follows onValueChanged;
 * the speed is read once, when the preview is built.
 */
package com.bravazo.sharedlibrary.settings;

import android.preference.PreferenceManager;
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
 * Settings screen for the slideshow transition, stored under "slideshowAnimation" with "0" (the
 * swipe transition) as the default; the preview plays the chosen transition at the saved speed.
 */
public final class SlideshowAnimationSettingsActivity extends BaseSettingsActivity {
    public final String preferenceKey = "slideshowAnimation";
    public final String defaultValue = "0";
    public SlideshowAnimationPreviewView previewView;

    @Override
    public final CharSequence getScreenTitle() {
        CharSequence intentTitle = getIntent().getCharSequenceExtra("com.bravazo.sharedlibrary.settings.TITLE");
        return intentTitle != null ? intentTitle : getString(R.string.slideshow_animation_title);
    }

    @Override
    public final CharSequence getSubtitle() {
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
        SlideshowAnimationPreviewView view = new SlideshowAnimationPreviewView(this, null);
        previewView = view;
        // Speed is set first; neither setter schedules a slide change until the view is attached,
        // and from then on both values are in place. A non-numeric or non-positive stored speed
        // counts as 100.
        view.setTransitionSpeedValue(PreferenceManager.getDefaultSharedPreferences(this).getString("slideshowAnimationSpeed", "100"));
        view.setSettingValue(initialValue);
        return view;
    }

    @Override
    public final void onValueChanged(String value) {
        // Null until createPreviewView has run; changes made before that are not shown.
        if (previewView != null) {
            previewView.setSettingValue(value);
        }
    }

    @Override
    public final List<SettingGroup2> getChoices() {
        String[] labels = getResources().getStringArray(R.array.slideshowAnimations);
        String[] values = getResources().getStringArray(R.array.slideshowAnimationValues);
        ArrayList<SettingOption> options = new ArrayList<>(values.length);
        for (int i = 0; i < values.length; i++) {
            // Pairs labels and values by index; a value past the end of the label array is shown
            // as its own label.
            options.add(new SettingOption(12, values[i], i < labels.length ? labels[i] : values[i], null));
        }
        return ListUtils.singletonList(new SettingGroup2(Objects.requireNonNull(getString(R.string.slideshow_animation_title)), options));
    }
}
