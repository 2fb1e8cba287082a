package unnamed;

import android.location.Geocoder;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands an asynchronous geocoder result to a waiting thread. Both success and error count the
 * latch down, so a waiter is released either way.
 */
public final class GeocodeResultLatch implements Geocoder.GeocodeListener {
    public final AtomicReference resultRef;
    public final CountDownLatch latch;

    public GeocodeResultLatch(AtomicReference atomicReference, CountDownLatch countDownLatch) {
        this.resultRef = atomicReference;
        this.latch = countDownLatch;
    }

    public final void onError(String errorMessage) {
        this.latch.countDown();
    }

    public final void onGeocode(List addresses) {
        addresses.getClass();
        // Only the success path sets the reference; after an error it keeps whatever it held
        // before.
        // The waiter reads the best (first) address, not the list.
        this.resultRef.set(kotlin.collections.CollectionsKt.firstOrNull(addresses));
        this.latch.countDown();
    }
}
