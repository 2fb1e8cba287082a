/*
 * Builds the Crop-to-Fill settings screen on the shared settings base. The preference key and
 * default select the stored value, and createPreviewView makes the preview with it. onValueChanged
 * pushes each new choice into that preview. getChoices turns the paired resource arrays into one
 * group of options, each with a per-value hint.
 */
package com.bravazo.sharedlibrary.settings;

import android.view.View;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import unnamed.BaseSettingsActivity;
import unnamed.SettingGroup2;
import unnamed.SettingOption;

/**
 * Crop-to-Fill settings screen: a live CropToFillPreviewView above the list
 * of fill options.
 */
public final class CropToFillSettingsActivity extends BaseSettingsActivity {

    /**
     * Null until createPreviewView runs, which is why onValueChanged checks it.
     */
    public CropToFillPreviewView previewView;
    public final String settingKey = "cropToFill";
    /**
     * Matches the preview view's own initial setting value, so both start as never.
     */
    public final String defaultValue = "never";

    @Override
    public final String getPreferenceKey() {
        return settingKey;
    }

    @Override
    public final String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public final View createPreviewView(final String currentValue) {
        previewView = new CropToFillPreviewView(this, null);
        previewView.setSettingValue(currentValue);
        return previewView;
    }

    @Override
    public final void onValueChanged(final String newValue) {
        if (previewView != null) previewView.setSettingValue(newValue);
    }

    // One group holding an option per fill value, labelled from the matching entry of FillArray.
    @Override
    public final List<SettingGroup2> getChoices() {
        String[] labels = getResources().getStringArray(R.array.FillArray);
        String[] values = getResources().getStringArray(R.array.FillValues);
        ArrayList options = new ArrayList<>(values.length);
        int index = 0;
        for (String value : values) {
            String label;
            // Labels are paired with values by position. When FillArray is shorter than
            // FillValues, the value itself becomes the label; for example, a fourth value with
            // only three labels shows as its raw string.
            if (index >= 0 && index < labels.length) {
                label = labels[index];
            } else {
                label = value;
            }
            String hint;
            switch (value) {
                case "orientation":
                    hint = getString(R.string.crop_fill_hint_orientation);
                    break;
                case "always":
                    hint = getString(R.string.crop_fill_hint_always);
                    break;
                case "size":
                    hint = getString(R.string.crop_fill_hint_size);
                    break;
                case "never":
                    hint = getString(R.string.crop_fill_hint_never);
                    break;
                // Any value other than the four known ones gets a null hint.
                default:
                    hint = null;
                    break;
            }
            options.add(new SettingOption(8, value, label, hint));
            index++;
        }
        // requireNonNull throws rather than building a group with a null title.
        return CollectionsKt.listOf(new SettingGroup2(Objects.requireNonNull(getString(R.string.crop_fill_title)), options));
    }
}
