/*
 * Holds a list of items and two signature strings, either of which may be null. equals, hashCode
 * and toString all cover the three fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class PhotoIndexMigrationCacheSnapshot {
    public final ArrayList items;
    public final String snapshotSignature;
    public final String slideshowSignature;

    public PhotoIndexMigrationCacheSnapshot(ArrayList items, String snapshotSignature, String slideshowSignature) {
        this.items = items;
        this.snapshotSignature = snapshotSignature;
        this.slideshowSignature = slideshowSignature;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change equality
     * and the hash.
     */
    public final Collection getItems() {
        return items;
    }

    public final String getSlideshowSignature() {
        return slideshowSignature;
    }

    public final String getSnapshotSignature() {
        return snapshotSignature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhotoIndexMigrationCacheSnapshot)) {
            return false;
        }
        PhotoIndexMigrationCacheSnapshot photoIndexMigrationCacheSnapshot = (PhotoIndexMigrationCacheSnapshot) obj;
        // items must be non-null, because it is dereferenced directly; the two signatures go
        // through equalsNullable.
        return this.items.equals(photoIndexMigrationCacheSnapshot.items) && AppUtils.equalsNullable(this.snapshotSignature, photoIndexMigrationCacheSnapshot.snapshotSignature) && AppUtils.equalsNullable(this.slideshowSignature, photoIndexMigrationCacheSnapshot.slideshowSignature);
    }

    @Override
    public final int hashCode() {
        // The hash is ((items*31 + snapshot)*31 + slideshow), with 0 for a null signature. For
        // example, an items hash of 1 with both signatures null gives (31+0)*31 = 961.
        int itemsHash = this.items.hashCode() * 31;
        String snapshot = this.snapshotSignature;
        int partialHash = (itemsHash + (snapshot == null ? 0 : snapshot.hashCode())) * 31;
        String slideshow = this.slideshowSignature;
        return partialHash + (slideshow != null ? slideshow.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // In the output, the label for slideshowSignature reads slideshowSnapshotSignature.
        StringBuilder sb = new StringBuilder("PhotoIndexMigrationCacheSnapshot(items=");
        sb.append(this.items);
        sb.append(", snapshotSignature=");
        sb.append(this.snapshotSignature);
        sb.append(", slideshowSnapshotSignature=");
        return StringBuilders.appendAndClose(sb, this.slideshowSignature, ")");
    }
}
