/*
 * Hands scanner callbacks back to the host activity. Each callback acts only when the host is a
 * ThumbnailActivity. Each one reads the activity's _mediaScannerConnection at the moment it is
 * called, so if that field is null then, the callback does nothing.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.bravazo.skyfolio.ThumbnailActivity;

/**
 * Adds one saved file to the media store through the host's scanner connection: scans the path
 * once connected, and disconnects when the scan is done. Kind 1: ThumbnailActivity.
 */
public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final byte kind;
    public final Object host;
    public final String path;

    public MediaScanClient(ThumbnailActivity activity, String path, byte kind) {
        this.kind = kind;
        this.host = activity;
        this.path = path;
    }

    @Override
    public void onMediaScannerConnected() {
        if (host instanceof ThumbnailActivity) {
            onThumbnailConnected((ThumbnailActivity) host);
        }
    }

    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        if (host instanceof ThumbnailActivity) {
            onThumbnailScanned((ThumbnailActivity) host);
        }
    }

    private void onThumbnailConnected(ThumbnailActivity activity) {
        MediaScannerConnection connection = activity._mediaScannerConnection;
        if (connection != null && path != null) {
            // A null MIME type lets the scanner infer the type from the file's extension.
            connection.scanFile(path, null);
        }
    }

    private void onThumbnailScanned(ThumbnailActivity activity) {
        MediaScannerConnection connection = activity._mediaScannerConnection;
        // The scanned path and uri are ignored, so any completed scan disconnects the connection.
        if (connection != null) {
            connection.disconnect();
        }
    }
}
