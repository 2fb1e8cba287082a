package unnamed;

import java.util.Objects;

/**
 * One photo or video of the device's media store, as the local tab lists and caches it
 * (MediaItemJson reads and writes its JSON and map form). Two items are equal when all their
 * values are.
 */
public final class MediaItem {
    public final long id;
    public final String bucket;
    public final long dateLong;
    public final long dateTakenLong;
    public final String name;
    public final long size;
    public final boolean isVideo;
    public final long duration;
    public final String filePath;

    public MediaItem(long id, String bucket, long dateLong, long dateTakenLong, String name, long size, boolean isVideo, long duration, String filePath) {
        this.id = id;
        this.bucket = bucket;
        this.dateLong = dateLong;
        this.dateTakenLong = dateTakenLong;
        this.name = name;
        this.size = size;
        this.isVideo = isVideo;
        this.duration = duration;
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaItem)) {
            return false;
        }
        MediaItem item = (MediaItem) other;
        return id == item.id && dateLong == item.dateLong && dateTakenLong == item.dateTakenLong && size == item.size
                && isVideo == item.isVideo && duration == item.duration && Objects.equals(bucket, item.bucket)
                && Objects.equals(name, item.name) && Objects.equals(filePath, item.filePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, bucket, dateLong, dateTakenLong, name, size, isVideo, duration, filePath);
    }
}
