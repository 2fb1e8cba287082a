package unnamed;

import java.util.concurrent.Semaphore;

/** Limits how many device (MediaStore) pictures are decoded at once, as AlbumLock does for SMB. */
public final class LocalMediaLock {
    public static final Semaphore lock = new Semaphore(4);
}
