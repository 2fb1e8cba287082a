package unnamed;

import com.bravazo.sharedlibrary.VideoPreloadSourceType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** How far ahead a video preload buffers, by where the video comes from. */
public final class Preloader {
    /**
     * URI schemes Media3's DefaultDataSource reads from the device itself; any other scheme is a
     * remote preload.
     */
    public static final Set<String> localSchemes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "file", "content", "asset", "data", "rawresource", "android.resource")));

    private Preloader() {
    }

    /**
     * A local file starts at once, so one second is enough. Remote and SMB videos preload the
     * 4000 ms the player's load control (VideoPreloadHelper.createLoadControl) wants buffered
     * before playback starts, so a swipe to the video starts without waiting.
     */
    public static long getPreloadDurationUsForConnection(VideoPreloadSourceType type) {
        return type == VideoPreloadSourceType.LOCAL ? 1_000_000L : 4_000_000L;
    }
}
