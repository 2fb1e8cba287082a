package com.bravazo.sharedlibrary;

/** A MediaStore bucket: its id, display name and modification date (seconds). */
public final class LocalAlbum {
    public final String bucketId;
    public final String title;
    public final long date;

    public LocalAlbum(String bucketId, String title, long date) {
        this.bucketId = bucketId;
        this.title = title;
        this.date = date;
    }

    /** One album per bucket, whatever row it was read from. */
    @Override
    public boolean equals(Object other) {
        return other instanceof LocalAlbum && bucketId.equals(((LocalAlbum) other).bucketId);
    }

    @Override
    public int hashCode() {
        return bucketId.hashCode();
    }
}
