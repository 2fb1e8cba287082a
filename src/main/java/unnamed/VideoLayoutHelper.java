package unnamed;

import androidx.media3.common.VideoSize;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.bravazo.skyfolio.R;

/** Fits the player view's content frame to the video's shape (its pixel aspect included). */
public final class VideoLayoutHelper {
    private VideoLayoutHelper() {
    }

    public static void applyVideoSize(PlayerView playerView, VideoSize size) {
        if (playerView == null || size == null || size.width <= 0 || size.height <= 0) {
            return;
        }
        AspectRatioFrameLayout frame = playerView.findViewById(R.id.exo_content_frame);
        if (frame != null) {
            frame.setAspectRatio(size.width * size.pixelWidthHeightRatio / size.height);
        }
    }
}
