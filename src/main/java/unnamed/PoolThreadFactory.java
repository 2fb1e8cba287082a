package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of one task family's pool: threads are named after the family and numbered from
 * 1, e.g. "CustomAsyncTask #3". Kinds: 0 album images, 1 custom tasks, 4 SMB gallery, 5 SMB
 * thumbnails, 6 thumbnails.
 */
public final class PoolThreadFactory implements ThreadFactory {
    public final byte kind;
    public final AtomicInteger count = new AtomicInteger(1);

    public PoolThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String family;
        switch (this.kind) {
            case 0:
                family = "AlbumBaseAsyncTask";
                break;
            case 1:
                family = "CustomAsyncTask";
                break;
            case 4:
                family = "SMBGalleryBaseAsyncTask";
                break;
            case 5:
                family = "SMBThumbBaseAsyncTask";
                break;
            default:
                family = "ThumbBaseAsyncTask";
                break;
        }
        return new Thread(runnable, family + " #" + this.count.getAndIncrement());
    }
}
