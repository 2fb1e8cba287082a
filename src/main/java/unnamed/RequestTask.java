package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import androidx.work.impl.WorkDatabase;

import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;

// Callable whose work is selected by the type byte; the three objects are its captured arguments.
// Kinds 0, 1 and 3 (an executor wrapper, jUPnP's blocking HTTP exchange and a WorkManager query)
// were library code R8 had merged in here; they stand in RequestTaskLibraryCopy, left out.
public final class RequestTask implements Callable {
    public final byte type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The type byte picks the branch in call(), and each branch casts first, second and third to
     * its own types, so a mismatch throws ClassCastException.
     */
    public RequestTask(final Object first, final Object second, final Object third, final byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.app = false;
    }

    /** True for SyncService's own kinds, made by the three-argument constructor. */
    public final boolean app;

    /**
     * SyncService's kinds against the signed-in account: 0 loads the album list before an auto
     * upload, 1 checks that the account can still be reached (a failure pauses auto upload).
     */
    public RequestTask(final ImageRepository repository, final Context context, final byte type) {
        this.type = type;
        this.first = repository;
        this.second = context;
        this.third = null;
        this.app = true;
    }

    @Override
    public final Object call() throws UserException, IOException, InterruptedException, ExecutionException, TimeoutException {
        if (this.app) {
            final ImageRepository repository = (ImageRepository) this.first;
            final Context context = (Context) this.second;
            // Kind 1 asks the service again instead of the cache, so a refused account shows.
            return repository.getAlbums(0, context, this.type == 1);
        }
        switch (this.type) {
            case 2: {
                final AtomicBoolean atomicBoolean = (AtomicBoolean) this.first;
                final Geocoder geocoder = (Geocoder) this.second;
                final NormalizedLocation normalizedLocation = (NormalizedLocation) this.third;
                // Only a caller that flips the flag from false to true geocodes; every other
                // caller gets null at once instead of waiting.
                if (atomicBoolean.compareAndSet(false, true)) {
                    try {
                        // Asks for at most one address; a null list yields null.
                        final List<Address> fromLocation = geocoder.getFromLocation(normalizedLocation.latitude, normalizedLocation.longitude, 1);
                        if (fromLocation != null) {
                            return (Address) CollectionsKt.firstOrNull(fromLocation);
                        }
                        return null;
                    }
                    finally {
                        // Cleared in finally, so an exception from getFromLocation does not leave
                        // it set.
                        GeocoderGate.busy.set(false);
                    }
                }
                return null;
            }
            default: {
                final ImageRepository repository = (ImageRepository) this.first;
                final Context context = (Context) this.second;
                final SnapAlbum snapAlbum = (SnapAlbum) this.third;
                final Class[] foregroundStartArgs = SyncService.foregroundStartArgs;
                // Any other type byte lands here; prepare runs before getImages and the branch
                // always returns null.
                repository.loadAlbums(context, true, false, 0);
                repository.getImages(context, snapAlbum, 0, true, null, true, false, null, null);
                return null;
            }
        }
    }
}
