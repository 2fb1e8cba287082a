package unnamed;

import java.util.List;

/**
 * What the photo index knows of a slideshow's folder, read back by PhotoIndexSync.inspectSlideshow:
 * the item count, indexed photo and folder counts, the subfolders, the item identities in order
 * and the signatures they were built from.
 */
public final class SlideshowSummary {
    public final int itemCount;
    public final int photoCount;
    public final int folderCount;
    public final List folders;
    public final long[] itemIds;
    public final String listSignature;
    public final String sortKey;
    public final String imageSnapshotSignature;
    public final String orderSignature;
    public final int videoCount;

    public SlideshowSummary(int itemCount, int photoCount, int folderCount, List folders, long[] itemIds, String listSignature,
                            String sortKey, String imageSnapshotSignature, String orderSignature, int videoCount) {
        this.itemCount = itemCount;
        this.photoCount = photoCount;
        this.folderCount = folderCount;
        this.folders = folders;
        this.itemIds = itemIds;
        this.listSignature = listSignature;
        this.sortKey = sortKey;
        this.imageSnapshotSignature = imageSnapshotSignature;
        this.orderSignature = orderSignature;
        this.videoCount = videoCount;
    }
}
