/*
 * Video data source that passes every call straight to a DefaultHttpDataSource with a fixed user
 * agent. At construction it registers a TempAuthCallback on that source, holding the context, this
 * renderer and the repository. Opening, reading, closing, the URI and the response headers all
 * come from that one upstream source.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;

import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Reads a video from the photo service over HTTP; TempAuthCallback, registered on the HTTP
 * source, signs each request with the account's token.
 */
public final class DefaultRenderer implements DataSource {
    public final Context context;
    public final ImageRepository repository;
    public final DefaultHttpDataSource upstream = new DefaultHttpDataSource.Factory().setUserAgent("com.example.viewer/1.0").createDataSource();

    public DefaultRenderer(Context context, ImageRepository repository) {
        this.context = context;
        this.repository = repository;
        // The callback is registered in the constructor, so it is already in place before the
        // first open().
        this.upstream.addTransferListener(new TempAuthCallback(context, this, repository));
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return this.upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.upstream.read(buffer, offset, length);
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // Listeners added by the player go to the same upstream source and receive transfer events
        // alongside TempAuthCallback.
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        this.upstream.close();
    }
}
