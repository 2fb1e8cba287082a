package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Before API 33 the platform geocoder blocks; lookups then run one at a time on this executor,
 * and busy is set while one runs, so a second lookup is skipped instead of queued.
 */
public final class GeocoderGate {
    public static final AtomicBoolean busy = new AtomicBoolean(false);
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private GeocoderGate() {
    }
}
