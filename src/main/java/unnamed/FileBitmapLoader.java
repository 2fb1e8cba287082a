package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Reads a still frame straight from a local video file, for the slideshow's video pages.
 */
public final class FileBitmapLoader {
    private FileBitmapLoader() {
    }

    /**
     * The frame nearest the start of the video; null when the file can't be read or has no frame.
     */
    public static Bitmap load(String path) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            Logger6.error("Unable to read a frame of " + path, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
