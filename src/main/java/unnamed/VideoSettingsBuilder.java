/*
 * Function1 that fills a LinearLayout with rows for a VideoSettingsActivity, using helpers on that
 * activity and its SharedSettingsColors. Mode 0 builds the subtitle section: an auto-show switch,
 * then a clickable row for the preferred subtitle language. Any other mode builds the decoding and
 * playback switches, gated by API level or by boolean intent extras. Each clickable row is also
 * added to activity.rows, in the order it appears on screen.
 */
package unnamed;

import android.os.Build;
import android.widget.LinearLayout;

import com.bravazo.sharedlibrary.settings.VideoSettingsActivity;

import com.bravazo.skyfolio.R;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoSettingsBuilder implements Function1 {
    public final byte mode;
    public final VideoSettingsActivity activity;
    public final SharedSettingsColors settings;

    /**
     * mode selects which section invoke builds, and the activity and colors are shared by every
     * row it creates.
     */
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
                // getClass() here fails with NullPointerException if the layout argument is null,
                // before any row is added.
                linearLayout.getClass();
                VideoSettingsActivity videoSettingsActivity = this.activity;
                SharedSettingsColors activityThemeColors = this.settings;
                
                // The auto-show switch is stored under the key "videoAutoShowSubtitles" and starts
                // off.
                videoSettingsActivity.addSwitchRow(linearLayout, activityThemeColors, "videoAutoShowSubtitles", R.string.video_auto_subtitles_title, R.string.video_auto_subtitles_summary, false);
                videoSettingsActivity.addDivider(linearLayout, activityThemeColors);
                LinearLayout rowLayout = videoSettingsActivity.createRowLayout(activityThemeColors);
                String subtitleTitle = videoSettingsActivity.getString(R.string.video_subtitle_language_title);
                subtitleTitle.getClass();
                // The label view is kept in activity.summaryView, and its text comes from
                // getLanguageSummary for "videoPreferredSubtitleLanguage".
                videoSettingsActivity.summaryView = videoSettingsActivity.addRowLabels(rowLayout, activityThemeColors, subtitleTitle, videoSettingsActivity.getLanguageSummary("videoPreferredSubtitleLanguage"));
                videoSettingsActivity.addChevron(rowLayout, activityThemeColors);
                linearLayout.addView(rowLayout);
                // The row must join activity.rows as well as the layout, matching what the VLC row
                // does below.
                videoSettingsActivity.rows.add(rowLayout);
                // Clicks go to VideoSettingsClickListener in mode 0, bound to this activity.
                rowLayout.setOnClickListener(new VideoSettingsClickListener(videoSettingsActivity, (byte) 0 ));
                return unit;
            default:
                linearLayout.getClass();
                int sdkInt = Build.VERSION.SDK_INT;
                VideoSettingsActivity owner = this.activity;
                SharedSettingsColors ownerColors = this.settings;
                // The SurfaceView switch appears only on API 24 (Android N) and above. Its default
                // comes from FeatureFlags.isSurfaceViewEnabled().
                if (sdkInt >= Build.VERSION_CODES.N) {
                    Set deviceModels = MediaFileUtils.excludedDeviceModels;
                    owner.addSwitchRow(linearLayout, ownerColors, "videoSurfaceView2", R.string.video_surface_view_title, R.string.video_surface_view_summary, FeatureFlags.isSurfaceViewEnabled());
                }
                Set excludedModels = MediaFileUtils.excludedDeviceModels;
                // Shown on every API level. It defaults to WebLinkHelper.isAmazonModelMatch.
                owner.addSwitchRow(linearLayout, ownerColors, "videoAsyncDecoding", R.string.video_async_decoding_title, R.string.video_async_decoding_summary, WebLinkHelper.isAmazonModelMatch);
                // The display frame-rate switch appears only on API 31 (Android S) and above, and
                // starts off.
                if (sdkInt >= Build.VERSION_CODES.S) {
                    owner.addSwitchRow(linearLayout, ownerColors, "videoChangeDisplayFrameRate", R.string.video_frame_rate_title, R.string.video_frame_rate_summary, false);
                }
                // The next three sections are hidden unless the launching intent sets the matching
                // extra to true. A missing extra counts as false.
                if (owner.getIntent().getBooleanExtra("sharedVideoSettings.showDecoderFallback", false)) {
                // The decoder fallback switch is stored under "decoder_fallback" and starts off.
                owner.addSwitchRow(linearLayout, ownerColors, "decoder_fallback", R.string.decoder_fallback_title, R.string.decoder_fallback_summary, false);
                }
                if (owner.getIntent().getBooleanExtra("sharedVideoSettings.showUseVlc", false)) {
                    // The VLC switch is stored under "usevlc" and starts off.
                    owner.addSwitchRow(linearLayout, ownerColors, "usevlc", R.string.use_vlc_title, R.string.use_vlc_summary, false);
                }
                if (owner.getIntent().getBooleanExtra("sharedVideoSettings.showVlcSettings", false)) {
                    // Builds the VLC settings row by hand: a divider, a row with title and
                    // summary, and a chevron. It has no switch and no stored label view.
                    String vlcTitle = owner.getString(R.string.vlc_settings_title);
                    vlcTitle.getClass();
                    String vlcSummary = owner.getString(R.string.vlc_settings_summary);
                    VlcSettingsAction vlcAction = new VlcSettingsAction(owner, (byte) 1 );
                    owner.addDivider(linearLayout, ownerColors);
                    LinearLayout vlcRow = owner.createRowLayout(ownerColors);
                    owner.addRowLabels(vlcRow, ownerColors, vlcTitle, vlcSummary);
                    owner.addChevron(vlcRow, ownerColors);
                    linearLayout.addView(vlcRow);
                    owner.rows.add(vlcRow);
                    // The click goes through a ClickActionHandler wrapping a VlcSettingsAction in
                    // mode 1, instead of the listener used for the subtitle row.
                    vlcRow.setOnClickListener(new ClickActionHandler(vlcAction, (byte) 16));
                }
                return unit;
        }
    }
}
