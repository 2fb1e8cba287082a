package com.bravazo.sharedlibrary;

import java.io.Serializable;

import unnamed.AppUtils;
import unnamed.StringBuilders;

/**
 * Serializable value for one music folder, with its id, display title and track count.
 */
public final class MusicFolder implements Serializable {
    private static final long serialVersionUID = 1;
    private final String id;
    private final String title;
    private final int trackCount;

    public MusicFolder(String id, String title, int trackCount) {
        this.id = id;
        this.title = title;
        this.trackCount = trackCount;
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getTrackCount() {
        return this.trackCount;
    }

    /**
     * Two folders are equal only when id, title and trackCount all match; null ids or titles count
     * as equal to each other.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MusicFolder)) {
            return false;
        }
        MusicFolder musicFolder = (MusicFolder) obj;
        if (!AppUtils.equalsNullable(this.id, musicFolder.id)) {
            return false;
        }
        if (!AppUtils.equalsNullable(this.title, musicFolder.title)) {
            return false;
        }
        if (this.trackCount == musicFolder.trackCount) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in the same order equals checks them; title may
        // be null through Objects.hashCode, but id must be non-null or this throws
        // NullPointerException.
        return (this.id.hashCode() * 31 + java.util.Objects.hashCode(this.title)) * 31 + this.trackCount;
    }

    @Override
    public final String toString() {
        String id = this.id;
        String title = this.title;
        StringBuilder builder = StringBuilders.startBuilder("MusicFolder(id=", id, ", title=", title, ", trackCount=");
        // Produces the form MusicFolder(id=a, title=b, trackCount=3).
        return StringBuilders.finishWithInt(this.trackCount, ")", builder);
    }
}
