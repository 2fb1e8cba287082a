package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/** Offline sync and upload never run twice at once; a stop from the status screen revokes. */
public class SyncLockHolderTest {

    @Test
    public void overlappingKindsExcludeOtherThreadsAndStopRevokes() throws Exception {
        SyncLockHolder lock = new SyncLockHolder();
        ExecutorService other = Executors.newSingleThreadExecutor();
        try (SyncCheck all = lock.acquire(SyncLockHolder.keyFor("all"), () -> false)) {
            // The same thread may take a kind it already covers (the worker calls the locked helpers).
            try (SyncCheck nested = lock.acquire(2, () -> false)) {
                assertNotNull(nested);
            }
            assertNull(other.submit(() -> lock.tryAcquire(SyncLockHolder.keyFor("upload"), () -> false)).get());
            lock.stop(SyncLockHolder.parseMode("offline"));
            assertTrue(all.isRevoked());
        }
        assertFalse(lock.isLocked(3));
        assertNotNull(other.submit(() -> lock.tryAcquire(1, () -> false)).get());
        other.shutdown();
    }
}
