/*
 * Decides whether a media3 PlayerView crops video to fill or fits it. getCropToFillMode combines a
 * feature flag with two preferences, applyResizeMode uses that mode and the padded view and video
 * sizes to pick a resize mode, and attachResizeListener installs a layout listener on the view.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.media3.common.VideoSize;
import androidx.media3.ui.PlayerView;

public abstract class PlayerCropUtils {
    public static String getCropToFillMode(SharedPreferences preferences) {
        boolean videoCropEnabled = FeatureFlags.isEnabled("video_crop_to_fill");
        boolean singlePhotoCrop = preferences.getBoolean("videoCropToFill", false);
        String feedCropIndex = preferences.getString("cropToFill", "never");
        // The stored mode counts only when both the feature flag and the videoCropToFill
        // preference are on. For example, a preference of "always" with the flag off still yields
        // "never".
        if (!videoCropEnabled || !singlePhotoCrop || feedCropIndex == null) {
            return "never";
        }
        return feedCropIndex;
    }

    public static void applyResizeMode(PlayerView playerView, VideoSize videoSize) {
        if (playerView == null) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(playerView.getContext());
        String cropToFillMode = PlayerCropUtils.getCropToFillMode(preferences);
        int viewWidth = playerView.getWidth();
        int viewHeight = playerView.getHeight();
        // Padding is excluded so the comparison uses the content area, and the video width is
        // scaled by the pixel aspect ratio.
        viewWidth -= (playerView.getPaddingLeft() + playerView.getPaddingRight());
        viewHeight -= (playerView.getPaddingTop() + playerView.getPaddingBottom());
        boolean shouldCropToFill = AspectUtil.fillsView(cropToFillMode, viewWidth, viewHeight,
                videoSize.width * videoSize.pixelWidthHeightRatio, videoSize.height);
        // Media3 resize mode 4 is RESIZE_MODE_ZOOM (crop to fill), and 0 is RESIZE_MODE_FIT.
        playerView.setResizeMode(shouldCropToFill ? 4 : 0);
    }

    public static void attachResizeListener(PlayerView playerView) {
        playerView.addOnLayoutChangeListener(new LayoutChangeHandler(playerView, (byte) 4));
    }
}
