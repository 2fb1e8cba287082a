package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.media3.ui.PlayerView;

public abstract class PlayerCropUtils {
    /**
     * The stored cropToFill mode is only used when the feature flag and the videoCropToFill
     * preference are both on. Otherwise, or when the stored value is null, the result is "never".
     */
    public static String getCropToFillMode(SharedPreferences preferences) {
        boolean videoCropEnabled = FeatureFlags.isEnabled("video_crop_to_fill");
        boolean singlePhotoCrop = preferences.getBoolean("videoCropToFill", false);
        String feedCropIndex = preferences.getString("cropToFill", "never");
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
        // Padding is removed so the aspect comparison uses the area that actually shows video.
        viewWidth -= (playerView.getPaddingLeft() + playerView.getPaddingRight());
        viewHeight -= (playerView.getPaddingTop() + playerView.getPaddingBottom());
        // Width is scaled by the pixel aspect ratio. For example, 720 at ratio 1.5 counts as 1080.
        boolean shouldCropToFill = AspectUtil.shouldCropToFill(cropToFillMode, viewWidth, viewHeight,
                videoSize.width * videoSize.pixelWidthHeightRatio, videoSize.height);
        // In media3, resize mode 4 is zoom, which crops to fill, and 0 is fit.
        playerView.setResizeMode(shouldCropToFill ? 4 : 0);
    }

    public static void attachResizeListener(PlayerView playerView) {
        playerView.addOnLayoutChangeListener(new LayoutChangeHandler(playerView, (byte) 4));
    }

    // Moves the range in container so that it stays valid after content is removed
    public static final long computeCrop(long container, long content) {
        int start = RangeUtil.start(container);
        int end = RangeUtil.end(container);
        // Example with container 10..20: content 12..15 gives 10..17, content 5..25 collapses to
        // 5..5, content 15..25 gives 10..15, and content 2..5 shifts to 7..17.
        if ((RangeUtil.start(content) < RangeUtil.end(container)) & (RangeUtil.start(container) < RangeUtil.end(content))) {
            if ((RangeUtil.start(content) <= RangeUtil.start(container)) & (RangeUtil.end(container) <= RangeUtil.end(content))) {
                start = RangeUtil.start(content);
                end = start;
            } else if ((RangeUtil.start(container) <= RangeUtil.start(content)) & (RangeUtil.end(content) <= RangeUtil.end(container))) {
                end -= RangeUtil.length(content);
            } else {
                int contentStart = RangeUtil.start(content);
                if (start >= RangeUtil.end(content) || contentStart > start) {
                    end = RangeUtil.start(content);
                } else {
                    start = RangeUtil.start(content);
                    end -= RangeUtil.length(content);
                }
            }
        } else if (end > RangeUtil.start(content)) {
            start -= RangeUtil.length(content);
            end -= RangeUtil.length(content);
        }
        return ComposableLayout.packRange(start, end);
    }
}
