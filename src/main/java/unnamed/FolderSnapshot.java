/*
 * Immutable holder returned by FolderSource.fetchFolder when a folder has a stored listing; the
 * getters hand the fields out as kept.
 */
package unnamed;

import java.util.List;

/**
 * A folder's stored listing (item maps) with its signatures.
 */
public final class FolderSnapshot {
    public final List items;
    public final String snapshotSignature;
    public final String slideshowSignature;

    public FolderSnapshot(List items, String snapshotSignature, String slideshowSignature) {
        this.items = items;
        this.snapshotSignature = snapshotSignature;
        this.slideshowSignature = slideshowSignature;
    }

    /**
     * Returns the same list, not a copy, typed as Iterable.
     */
    public Iterable getItems() {
        return items;
    }

    public String getSnapshotSignature() {
        return snapshotSignature;
    }

    public String getSlideshowSignature() {
        return slideshowSignature;
    }
}
