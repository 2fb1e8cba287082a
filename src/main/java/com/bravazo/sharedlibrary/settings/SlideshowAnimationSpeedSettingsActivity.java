/*
 * Lets the user pick the slideshow transition speed from a single list of options and shows a live
 * preview of the choice. getPreferenceKey and getDefaultValue supply the key and fallback for the
 * stored value. createPreviewView builds the preview, and onValueChanged pushes each new choice
 * into it. The preview also reads the separately stored animation type, so the speed is shown on
 * the chosen effect.
 */
package com.bravazo.sharedlibrary.settings;

import android.content.SharedPreferences;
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

public final class SlideshowAnimationSpeedSettingsActivity extends BaseSettingsActivity {
    public static final int DEFAULT_INDEX = 0;

    public final String preferenceKey = "slideshowAnimationSpeed";
    public final String defaultValue = "100";
    public SlideshowAnimationPreviewView previewView;

    @Override
    public final CharSequence getScreenTitle() {
        // A title passed in the launching intent wins; otherwise the standard animation speed
        // title is used.
        CharSequence intentTitle = getIntent().getCharSequenceExtra("com.bravazo.sharedlibrary.settings.TITLE");
        return intentTitle != null
                ? intentTitle
                : getString(R.string.animation_speed_title);
    }

    @Override
    public final CharSequence getSubtitle() {
        // Returns null when the launching intent carries no subtitle extra.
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
        // The preview also needs the chosen animation type, read from its own preference with "0"
        // as fallback; initialValue only sets the speed.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String settingValue = preferences.getString("slideshowAnimation", "0");
        SlideshowAnimationPreviewView view = new SlideshowAnimationPreviewView(this, null);
        // Kept so onValueChanged can push later speed choices into the same preview.
        previewView = view;
        view.setSettingValue(settingValue != null ? settingValue : "0");
        view.setTransitionSpeedValue(initialValue);
        return view;
    }

    @Override
    public final void onValueChanged(String value) {
        // previewView stays null until createPreviewView runs, so changes before that are ignored.
        SlideshowAnimationPreviewView view = previewView;
        if (view != null) {
            view.setTransitionSpeedValue(value);
        }
    }

    @Override
    public final java.util.List<SettingGroup2> getChoices() {
        String[] labels = getResources().getStringArray(R.array.TransitionSpeedArray);
        String[] values = getResources().getStringArray(R.array.TransitionSpeedValues);
        // The values array sets the option count; labels are matched to values by index.
        ArrayList<SettingOption> options = new ArrayList<>(values.length);

        for (int i = 0; i < values.length; i++) {

            String value = values[i];
            // Fall back to the raw value when no label exists for this index
            String label = i >= 0 && i < labels.length ? labels[i] : value;
            options.add(new SettingOption(
                12,
                value,
                label,
                null
            ));
        }
        // All options go into one group titled with the animation speed string.
        return ListUtils.singletonList(new SettingGroup2(Objects.requireNonNull(getString(R.string.animation_speed_title)), options));
    }
}
