package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import com.bravazo.sharedlibrary.PreloadBandwidthGate;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Data sources for a video preload: every open and read first waits on the preload's bandwidth
 * gate, so a preload only takes bandwidth while the playing videos have buffer enough (or once a
 * player uses it), and fails once the preload is cancelled.
 */
public final class PreloadGatedDataSourceFactory implements DataSource.Factory {
    public final DataSource.Factory upstream;
    public final PreloadBandwidthGate gate;

    public PreloadGatedDataSourceFactory(DataSource.Factory upstream, PreloadBandwidthGate gate) {
        this.upstream = upstream;
        this.gate = gate;
    }

    @Override
    public DataSource createDataSource() {
        return new GatedDataSource(this.upstream.createDataSource(), this.gate);
    }

    static final class GatedDataSource implements DataSource {
        private final DataSource upstream;
        private final PreloadBandwidthGate gate;

        GatedDataSource(DataSource upstream, PreloadBandwidthGate gate) {
            this.upstream = upstream;
            this.gate = gate;
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
            this.upstream.addTransferListener(transferListener);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            this.gate.waitForPlayback();
            return this.upstream.open(dataSpec);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            this.gate.waitForPlayback();
            return this.upstream.read(buffer, offset, length);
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
}
