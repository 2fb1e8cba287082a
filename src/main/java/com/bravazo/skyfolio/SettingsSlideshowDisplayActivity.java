/*
 * Slideshow display settings screen, inheriting all behavior from BaseSlideshowSettingsActivity.
 */
package com.bravazo.skyfolio;

import com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity;

public class SettingsSlideshowDisplayActivity extends BaseSlideshowSettingsActivity
{
}
