package unnamed;

import android.os.Build;
import android.widget.LinearLayout;

import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;

import com.bravazo.skyfolio.R;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the given layout with video settings rows. Mode 0 builds the subtitle section and any
 * other mode builds the playback section.
 */
public final class VideoSettingsBuilder implements Function1 {
    public final byte mode;
    public final VideoSettingsActivity activity;
    public final SharedSettingsColors settings;

    public VideoSettingsBuilder(VideoSettingsActivity videoSettingsActivity, SharedSettingsColors themeColors, byte mode) {
        this.mode = mode;
        this.activity = videoSettingsActivity;
        this.settings = themeColors;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        LinearLayout linearLayout = (LinearLayout) obj;
        List list = VideoSettingsActivity.supportedLanguages;
        switch (b) {
            case 0:
                linearLayout.getClass();
                VideoSettingsActivity videoSettingsActivity = this.activity;
                SharedSettingsColors activityThemeColors = this.settings;
                
                // Preference key videoAutoShowSubtitles defaults to off.
                videoSettingsActivity.addSwitchRow(linearLayout, activityThemeColors, "videoAutoShowSubtitles", R.string.video_auto_subtitles_title, R.string.video_auto_subtitles_summary, false);
                videoSettingsActivity.addDivider(linearLayout, activityThemeColors);
                LinearLayout rowLayout = videoSettingsActivity.createRowLayout(activityThemeColors);
                String string = videoSettingsActivity.getString(R.string.video_subtitle_language_title);
                string.getClass();
                // The returned label is kept in summaryView. It starts with the current summary
                // for videoPreferredSubtitleLanguage.
                videoSettingsActivity.summaryView = videoSettingsActivity.addRowLabels(rowLayout, activityThemeColors, string, videoSettingsActivity.getLanguageSummary("videoPreferredSubtitleLanguage"));
                videoSettingsActivity.addChevron(rowLayout, activityThemeColors);
                linearLayout.addView(rowLayout);
                // rows collects every row added here, including the clickable ones.
                videoSettingsActivity.rows.add(rowLayout);
                rowLayout.setOnClickListener(new VideoSettingsClickListener(videoSettingsActivity, (byte) 0 ));
                return unit;
            default:
                linearLayout.getClass();
                int i = Build.VERSION.SDK_INT;
                VideoSettingsActivity settingsActivity2 = this.activity;
                SharedSettingsColors themeColors2 = this.settings;
                // The videoSurfaceView2 switch is only shown on API 24 (N) and above. Its default
                // comes from FeatureFlags.
                if (i >= Build.VERSION_CODES.N) {
                    Set deviceModels = MediaFileUtils.excludedDeviceModels;
                    settingsActivity2.addSwitchRow(linearLayout, themeColors2, "videoSurfaceView2", R.string.video_surface_view_title, R.string.video_surface_view_summary, FeatureFlags.isSurfaceViewEnabled());
                }
                Set deviceModels2 = MediaFileUtils.excludedDeviceModels;
                // Shown on every API level. It defaults to WebLinkHelper.isAmazonModelMatch.
                settingsActivity2.addSwitchRow(linearLayout, themeColors2, "videoAsyncDecoding", R.string.video_async_decoding_title, R.string.video_async_decoding_summary, WebLinkHelper.isAmazonModelMatch);
                // Frame rate switching is only offered on API 31 (S) and above.
                if (i >= Build.VERSION_CODES.S) {
                    settingsActivity2.addSwitchRow(linearLayout, themeColors2, "videoChangeDisplayFrameRate", R.string.video_frame_rate_title, R.string.video_frame_rate_summary, false);
                }
                // Each optional row appears only when the launching intent sets its boolean extra.
                // A missing extra hides the row.
                if (settingsActivity2.getIntent().getBooleanExtra("sharedVideoSettings.showDecoderFallback", false)) {
                settingsActivity2.addSwitchRow(linearLayout, themeColors2, "decoder_fallback", R.string.decoder_fallback_title, R.string.decoder_fallback_summary, false);
                }
                if (settingsActivity2.getIntent().getBooleanExtra("sharedVideoSettings.showUseVlc", false)) {
                    settingsActivity2.addSwitchRow(linearLayout, themeColors2, "usevlc", R.string.use_vlc_title, R.string.use_vlc_summary, false);
                }
                if (settingsActivity2.getIntent().getBooleanExtra("sharedVideoSettings.showVlcSettings", false)) {
                    String string2 = settingsActivity2.getString(R.string.vlc_settings_title);
                    string2.getClass();
                    String string3 = settingsActivity2.getString(R.string.vlc_settings_summary);
                    // This row opens VlcSettingsAction on click instead of toggling a preference.
                    VlcSettingsAction vlcAction = new VlcSettingsAction(settingsActivity2, (byte) 1 );
                    settingsActivity2.addDivider(linearLayout, themeColors2);
                    LinearLayout rowLayout2 = settingsActivity2.createRowLayout(themeColors2);
                    settingsActivity2.addRowLabels(rowLayout2, themeColors2, string2, string3);
                    settingsActivity2.addChevron(rowLayout2, themeColors2);
                    linearLayout.addView(rowLayout2);
                    settingsActivity2.rows.add(rowLayout2);
                    rowLayout2.setOnClickListener(new ClickActionHandler(vlcAction, (byte) 16));
                }
                return unit;
        }
    }
}
