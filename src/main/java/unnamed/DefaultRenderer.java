package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;

import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads a video from the photo service over HTTP with the account's bearer token. As for the
 * service's other requests, the token is left off a URL that carries tempauth unless the
 * authenticate_when_tempauth flag is on. Without a repository or account the request goes out
 * unsigned.
 */
public final class DefaultRenderer implements DataSource {
    public final Context context;
    public final ImageRepository repository;
    private final DataSource upstream = new DefaultHttpDataSource.Factory().setUserAgent("com.example.viewer/1.0").createDataSource();

    public DefaultRenderer(Context context, ImageRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Account account = this.repository != null ? this.repository.account : null;
        String url = dataSpec.uri.toString();
        if (account != null && (!url.contains("&tempauth=") || FeatureFlags.isEnabled("authenticate_when_tempauth"))) {
            String token;
            try {
                token = account.getSession(this.context);
            } catch (Exception e) {
                throw new IOException(e);
            }
            dataSpec = dataSpec.withAdditionalHeaders(Collections.singletonMap("Authorization", "Bearer " + token));
        }
        return this.upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.upstream.read(buffer, offset, length);
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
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
