/*
 * Builds the rows of two sections of the video settings screen: invoke takes a LinearLayout and
 * adds rows to it, and the byte picked at construction decides which rows. The activity and color
 * group given to the constructor are reused for every row, so each row goes through that
 * activity's helpers (addActionRow, addSwitchRow, addDivider, createRowLayout, addRowLabels,
 * addChevron) and shares its styling. invoke always returns Unit.INSTANCE to satisfy the Kotlin
 * function type.
 */
package com.bravazo.sharedlibrary.settings;

import android.widget.LinearLayout;

import com.bravazo.skyfolio.R;

import java.util.List;

import unnamed.FeatureFlags;
import unnamed.MultiModeHelper;
import unnamed.SharedSettingsColors;
import unnamed.VideoSettingsClickListener;
import unnamed.WebLinkHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Raw Function1: invoke takes an Object and casts it, so any argument other than a LinearLayout
 * fails with ClassCastException.
 */
public final class VideoSettingsSection implements Function1 {
    /**
     * Only 0 is special-cased; every other value, including negative bytes, builds the audio
     * section.
     */
    public final byte type;
    public final VideoSettingsActivity activity;
    public final SharedSettingsColors preferenceGroup;

    public VideoSettingsSection(VideoSettingsActivity activity, SharedSettingsColors preferenceGroup, byte type) {
        this.type = type;
        this.activity = activity;
        this.preferenceGroup = preferenceGroup;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        // type 0 fills the playback section, any other type the audio section
        switch (this.type) {
            case 0:
                LinearLayout linearLayout = (LinearLayout) obj;
                List list = VideoSettingsActivity.supportedLanguages;
                VideoSettingsActivity videoSettingsActivity = this.activity;
                String backgroundTitle = videoSettingsActivity.getString(R.string.Video_Background);
                String backgroundSummary = videoSettingsActivity.getBackgroundSummary();
                // Reference object naming the activity's backgroundSummary() method, passed to
                // addActionRow along with the summary text already read on the previous line.
                VideoSettingsActivity.addSettings$1$1 videoSettingsActivity$addSettings$1$1 = new VideoSettingsActivity.addSettings$1$1(0, videoSettingsActivity, VideoSettingsActivity.class, "backgroundSummary", "backgroundSummary()Ljava/lang/CharSequence;", 0);
                SharedSettingsColors sharedSettingsColors = this.preferenceGroup;
                // The videoBackground row takes its title and summary from the activity and its
                // choices from the VideoBackgroundArray and VideoBackgroundValues resources.
                videoSettingsActivity.addActionRow(linearLayout, sharedSettingsColors, "videoBackground", backgroundTitle, backgroundSummary, R.array.VideoBackgroundArray, R.array.VideoBackgroundValues, videoSettingsActivity$addSettings$1$1);
                // The crop-to-fill row appears only while the video_crop_to_fill feature flag is
                // on.
                if (FeatureFlags.isEnabled("video_crop_to_fill")) {
                    videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoCropToFill", R.string.Setting_VideoCropToFill, R.string.Setting_VideoCropToFill_Summary, false);
                }
                videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "resume_video", R.string.Video_Resume, R.string.Video_Resume_Summary, true);
                videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoAutoPlay", R.string.Setting_AutoPlay, R.string.Video_Autoplay_Summary, false);
                boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                // The sharedVideoSettings.isTv intent extra overrides device detection, and
                // MultiModeHelper.isTvOrTablet is used only when the extra is absent; for example,
                // extra false on a tablet still shows this row.
                if (!videoSettingsActivity.getIntent().getBooleanExtra("sharedVideoSettings.isTv", MultiModeHelper.isTvOrTablet(videoSettingsActivity))) {
                    videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoAutoPlayOnSwipe", R.string.Setting_AutoPlayOnSwipe, R.string.Video_AutoplayOnSwipe_Summary, false);
                }
                videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoAutoRepeat", R.string.Video_autoRepeat, R.string.Video_autoRepeatDescription, false);
                // TV mode gets videoNavigation instead of the two swipe rows, so the three isTv
                // checks must agree; each re-reads the same extra with the same fallback.
                if (videoSettingsActivity.getIntent().getBooleanExtra("sharedVideoSettings.isTv", MultiModeHelper.isTvOrTablet(videoSettingsActivity))) {
                    videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoNavigation", R.string.VideoNavigation, R.string.VideoNavigationDescription, false);
                }
                if (!videoSettingsActivity.getIntent().getBooleanExtra("sharedVideoSettings.isTv", MultiModeHelper.isTvOrTablet(videoSettingsActivity))) {
                    // This row passes true as its final boolean, as resume_video does; the other
                    // switch rows pass false.
                    videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoSwipeGestures", R.string.VideoSwipeGestures, R.string.VideoSwipeGesturesDescription, true);
                    break;
                }
                break;
            default:
                LinearLayout audioSection = (LinearLayout) obj;
                List audioLanguages = VideoSettingsActivity.supportedLanguages;
                VideoSettingsActivity settingsActivity = this.activity;
                String volumeTitle = settingsActivity.getString(R.string.VideoVolume);
                String volumeSummary = settingsActivity.getVolumeSummary();
                VideoSettingsActivity.addSettings$2$1 videoSettingsActivity$addSettings$2$1 = new VideoSettingsActivity.addSettings$2$1(0, settingsActivity, VideoSettingsActivity.class, "volumeSummary", "volumeSummary()Ljava/lang/CharSequence;", 0);
                SharedSettingsColors audioColors = this.preferenceGroup;
                // Same pattern as the background row: a reference to volumeSummary() plus the
                // current summary and the VideoVolume array resources.
                settingsActivity.addActionRow(audioSection, audioColors, "videoVolume", volumeTitle, volumeSummary, R.array.VideoVolumeArray, R.array.VideoVolumeValues, videoSettingsActivity$addSettings$2$1);
                boolean amazonBuild2 = WebLinkHelper.isAmazonBuild;
                // The divider separates the volume row from the hand-built language row below.
                settingsActivity.addDivider(audioSection, audioColors);
                LinearLayout createRowLayout = settingsActivity.createRowLayout(audioColors);
                String languageTitle = settingsActivity.getString(R.string.PreferredAudioLanguage);
                // The label view returned for the preferred-audio-language row replaces whatever
                // the activity's titleView field held; its summary comes from getLanguageSummary
                // for the videoPreferredAudioLanguage key.
                settingsActivity.titleView = settingsActivity.addRowLabels(createRowLayout, audioColors, languageTitle, settingsActivity.getLanguageSummary("videoPreferredAudioLanguage"));
                settingsActivity.addChevron(createRowLayout, audioColors);
                audioSection.addView(createRowLayout);
                // Besides being attached to the section, the row is recorded in the activity's
                // rows list.
                settingsActivity.rows.add(createRowLayout);
                // Click handling goes to VideoSettingsClickListener, built with the activity and
                // selector byte 1.
                createRowLayout.setOnClickListener(new VideoSettingsClickListener(settingsActivity, (byte) 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
