package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a local (MediaStore) photo or video to a file for the slideshow: a thumbnail when asked
 * for one, otherwise the photo itself, or for a video a poster frame. GIFs are copied byte for
 * byte so they stay animated.
 */
public final class LocalPosterDownloader {
    public final long mediaDbId;
    public final Context context;
    public final File localFile;
    public final boolean thumbnail;
    public final boolean isVideo;
    public final boolean isGif;

    public LocalPosterDownloader(long mediaDbId, Context context, File localFile, boolean thumbnail, boolean isVideo, boolean isGif) {
        this.mediaDbId = mediaDbId;
        this.context = context;
        this.localFile = localFile;
        this.thumbnail = thumbnail;
        this.isVideo = isVideo;
        this.isGif = isGif;
    }

    public void run() throws IOException, InterruptedException {
        Uri base = this.isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = ContentUris.withAppendedId(base, this.mediaDbId);
        ContentResolver resolver = this.context.getContentResolver();
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
        if (this.thumbnail) {
            writeJpeg(resolver.loadThumbnail(uri, new Size(512, 384), null));
        } else if (this.isVideo) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this.context, uri);
                Bitmap frame = retriever.getFrameAtTime();
                if (frame == null) {
                    throw new FileNotFoundException("No poster frame in " + uri);
                }
                writeJpeg(frame);
            } finally {
                retriever.release();
            }
        } else {
            // Photos, GIFs included, are copied as they are stored.
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(this.localFile)) {
                if (in == null) {
                    throw new FileNotFoundException(uri.toString());
                }
                byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    private void writeJpeg(Bitmap bitmap) throws IOException {
        try (OutputStream out = new FileOutputStream(this.localFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
