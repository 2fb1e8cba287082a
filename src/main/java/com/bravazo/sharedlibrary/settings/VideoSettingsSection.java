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

public final class VideoSettingsSection implements Function1 {
    public final byte type;
    public final VideoSettingsActivity activity;
    public final SharedSettingsColors preferenceGroup;

    public VideoSettingsSection(VideoSettingsActivity activity, SharedSettingsColors preferenceGroup, byte b) {
        this.type = b;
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
                String string = videoSettingsActivity.getString(R.string.Video_Background);
                String backgroundSummary = videoSettingsActivity.getBackgroundSummary();
                VideoSettingsActivity.addSettings$1$1 videoSettingsActivity$addSettings$1$1 = new VideoSettingsActivity.addSettings$1$1(0, videoSettingsActivity, VideoSettingsActivity.class, "backgroundSummary", "backgroundSummary()Ljava/lang/CharSequence;", 0);
                SharedSettingsColors sharedSettingsColors = this.preferenceGroup;
                videoSettingsActivity.addActionRow(linearLayout, sharedSettingsColors, "videoBackground", string, backgroundSummary, R.array.VideoBackgroundArray, R.array.VideoBackgroundValues, videoSettingsActivity$addSettings$1$1);
                if (FeatureFlags.isEnabled("video_crop_to_fill")) {
                    videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoCropToFill", R.string.Setting_VideoCropToFill, R.string.Setting_VideoCropToFill_Summary, false);
                }
                videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "resume_video", R.string.Video_Resume, R.string.Video_Resume_Summary, true);
                videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoAutoPlay", R.string.Setting_AutoPlay, R.string.Video_Autoplay_Summary, false);
                boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                if (!videoSettingsActivity.getIntent().getBooleanExtra("sharedVideoSettings.isTv", MultiModeHelper.isTvOrTablet(videoSettingsActivity))) {
                    videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoAutoPlayOnSwipe", R.string.Setting_AutoPlayOnSwipe, R.string.Video_AutoplayOnSwipe_Summary, false);
                }
                videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoAutoRepeat", R.string.Video_autoRepeat, R.string.Video_autoRepeatDescription, false);
                if (videoSettingsActivity.getIntent().getBooleanExtra("sharedVideoSettings.isTv", MultiModeHelper.isTvOrTablet(videoSettingsActivity))) {
                    videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoNavigation", R.string.VideoNavigation, R.string.VideoNavigationDescription, false);
                }
                if (!videoSettingsActivity.getIntent().getBooleanExtra("sharedVideoSettings.isTv", MultiModeHelper.isTvOrTablet(videoSettingsActivity))) {
                    videoSettingsActivity.addSwitchRow(linearLayout, sharedSettingsColors, "videoSwipeGestures", R.string.VideoSwipeGestures, R.string.VideoSwipeGesturesDescription, true);
                    break;
                }
                break;
            default:
                LinearLayout linearLayout2 = (LinearLayout) obj;
                List list2 = VideoSettingsActivity.supportedLanguages;
                VideoSettingsActivity videoSettingsActivity2 = this.activity;
                String string2 = videoSettingsActivity2.getString(R.string.VideoVolume);
                String volumeSummary = videoSettingsActivity2.getVolumeSummary();
                VideoSettingsActivity.addSettings$2$1 videoSettingsActivity$addSettings$2$1 = new VideoSettingsActivity.addSettings$2$1(0, videoSettingsActivity2, VideoSettingsActivity.class, "volumeSummary", "volumeSummary()Ljava/lang/CharSequence;", 0);
                SharedSettingsColors sharedSettingsColors2 = this.preferenceGroup;
                videoSettingsActivity2.addActionRow(linearLayout2, sharedSettingsColors2, "videoVolume", string2, volumeSummary, R.array.VideoVolumeArray, R.array.VideoVolumeValues, videoSettingsActivity$addSettings$2$1);
                boolean amazonBuild2 = WebLinkHelper.isAmazonBuild;
                videoSettingsActivity2.addDivider(linearLayout2, sharedSettingsColors2);
                LinearLayout createRowLayout = videoSettingsActivity2.createRowLayout(sharedSettingsColors2);
                String string3 = videoSettingsActivity2.getString(R.string.PreferredAudioLanguage);
                videoSettingsActivity2.titleView = videoSettingsActivity2.addRowLabels(createRowLayout, sharedSettingsColors2, string3, videoSettingsActivity2.getLanguageSummary("videoPreferredAudioLanguage"));
                videoSettingsActivity2.addChevron(createRowLayout, sharedSettingsColors2);
                linearLayout2.addView(createRowLayout);
                videoSettingsActivity2.rows.add(createRowLayout);
                createRowLayout.setOnClickListener(new VideoSettingsClickListener(videoSettingsActivity2, (byte) 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
