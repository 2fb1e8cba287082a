/*
 * Handles the end of a PixelCopy capture of a video poster frame. On success it hands the bitmap,
 * the poster and video files, the gallery activity, the repository and the album to the video
 * activity's savePosterFrame. On failure it logs the result code and recycles the bitmap. Either
 * way it then quits the handler thread it holds, so one listener serves a single copy.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.view.PixelCopy;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.VideoActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.File;

public final class PosterCaptureListener
    implements PixelCopy.OnPixelCopyFinishedListener {

    public final VideoActivity activity;
    public final Bitmap poster;
    public final File posterFile;
    public final File videoFile;
    public final GalleryActivity galleryActivity;
    public final ImageRepository operations;
    public final SnapAlbum album;
    public final HandlerThread handlerThread;

    public PosterCaptureListener(VideoActivity activity,
        Bitmap poster,
        File posterFile,
        File videoFile,
        GalleryActivity galleryActivity,
        ImageRepository operations,
        SnapAlbum album,
        HandlerThread handlerThread) {

        this.activity = activity;
        this.poster = poster;
        this.posterFile = posterFile;
        this.videoFile = videoFile;
        this.galleryActivity = galleryActivity;
        this.operations = operations;
        this.album = album;
        this.handlerThread = handlerThread;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {

        HandlerThread threadRef = this.handlerThread;

        try {
            // 0 is PixelCopy.SUCCESS, and any other code means the copy failed.
            if (copyResult == 0) {
                this.activity.savePosterFrame(this.poster,
                    this.posterFile,
                    this.videoFile,
                    this.galleryActivity,
                    this.operations,
                    this.album);

            } else {
                String msg = "Unable to capture video poster: PixelCopy result="
                    + copyResult;

                AppLog.log(msg);
                // The bitmap is freed here only on failure, because on success it goes to
                // savePosterFrame.
                poster.recycle();
            }
        } finally {
            // Placed in finally, so the thread stops even if savePosterFrame throws. quitSafely
            // still lets messages that are already due finish first.
            threadRef.quitSafely();
        }
    }
}
