/*
 * Streams bytes from the app's bundled assets. open maps a URI path to an asset name, opens the
 * asset, skips to the requested position and works out how many bytes may be read. read serves
 * bytes while counting down that budget, and close releases the stream. The three calls share uri,
 * inputStream, opened and bytesRemaining, and fire the inherited transfer callbacks in the order
 * initializing, started, transferred for each read, then ended. Failures surface as
 * AssetDataSourceException carrying a numeric code.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class AssetDataSource extends BaseDataSource {

    public final AssetManager assets;

    /**
     * Bytes still allowed for this open; -1 means the length is unknown and no limit is enforced.
     */
    public long bytesRemaining;

    public InputStream inputStream;

    /**
     * Set only after open fully succeeds, so close can tell whether transferEnded is owed.
     */
    public boolean opened;

    public Uri uri;

    public AssetDataSource(Context applicationContext) {
        super(false);
        this.assets = applicationContext.getAssets();
    }

    @Override
    public final void close() throws AssetDataSourceException {
        this.uri = null;
        try {
            try {
                InputStream stream = this.inputStream;
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ioException) {
                throw new AssetDataSourceException(ioException, 2000);
            }
        } finally {
            this.inputStream = null;
            // Guards against calling transferEnded without a matching transferStarted, for example
            // after a failed open or a second close.
            if (this.opened) {
                this.opened = false;
                transferEnded();
            }

        }

    }

    @Override
    public final long open(DataSpec dataSpec) throws AssetDataSourceException {
        String assetPath;

        long bytesAlreadySkipped = dataSpec.position;

        try {
            this.uri = dataSpec.uri;
            String uriPath = this.uri.getPath();
            Objects.requireNonNull(uriPath);
            // The prefix is 15 characters long, so "/android_asset/clips/a.mp4" becomes
            // "clips/a.mp4"; other paths only lose one leading slash, so "/a.mp4" becomes "a.mp4".
            if (uriPath.startsWith("/android_asset/")) {
                assetPath = uriPath.substring(15);
            } else {
                assetPath = uriPath;
                if (uriPath.startsWith("/")) {
                    assetPath = uriPath.substring(1);
                }
            }

            transferInitializing(dataSpec);
            // Access mode 1 is AssetManager.ACCESS_RANDOM.
            this.inputStream = this.assets.open(assetPath, 1);
            // A short skip means the position lies past the end of the asset; this is reported as
            // code 2008 with no cause.
            if (this.inputStream.skip(bytesAlreadySkipped) < bytesAlreadySkipped) {
                throw new AssetDataSourceException((IOException) null, 2008);
            }

            long byteArrayRemaining;
            long dataSpecLength = dataSpec.length;
            if (dataSpecLength != -1L) {
                byteArrayRemaining = dataSpecLength;
            } else {
                byteArrayRemaining = this.inputStream.available();
                // available() returning Integer.MAX_VALUE is not a real size, so it is treated as
                // an unknown length.
                if (byteArrayRemaining == 2147483647L) {
                    byteArrayRemaining = -1L;
                }
            }

            this.bytesRemaining = byteArrayRemaining;
        } catch (AssetDataSourceException assetException) {
            throw assetException;
        } catch (IOException ioException) {
            // A missing asset gets code 2005; any other I/O failure gets 2000.
            throw new AssetDataSourceException(ioException, ioException instanceof FileNotFoundException ? 2005 : 2000);
        }

        this.opened = true;
        transferStarted(dataSpec);
        return this.bytesRemaining;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final int read(byte[] bytes, int bytesOffset, int bytesToRead) throws AssetDataSourceException {
        // A zero-length request returns 0 even at end of data; only a positive request can report
        // -1.
        if (bytesToRead == 0) {
            return 0;
        } else {
            long byteArrayRemaining = this.bytesRemaining;
            if (byteArrayRemaining == 0L) {
                return -1;
            } else {
                int bytesReadCount;
                try {
                    if (byteArrayRemaining != -1L) {
                        // Clamps the request to the budget: with 100 bytes left and 4096 asked,
                        // only 100 are read.
                        bytesToRead = (int) Math.min(byteArrayRemaining, bytesToRead);
                    }

                    InputStream stream = this.inputStream;
                    String utilValue = e98.a;
                    bytesReadCount = stream.read(bytes, bytesOffset, bytesToRead);
                } catch (IOException ioException) {
                    throw new AssetDataSourceException(ioException, 2000);
                }

                if (bytesReadCount == -1) {
                    return -1;
                } else {
                    long byteArrayRemainingOffset = this.bytesRemaining;
                    // An unknown length (-1) is never decremented, so reads continue until the
                    // stream itself returns -1.
                    if (byteArrayRemainingOffset != -1L) {
                        this.bytesRemaining = byteArrayRemainingOffset - bytesReadCount;
                    }

                    bytesTransferred(bytesReadCount);
                    return bytesReadCount;
                }
            }
        }
    }
}
