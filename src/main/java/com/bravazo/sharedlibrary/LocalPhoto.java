package com.bravazo.sharedlibrary;

/** A MediaStore image or video row: its id, bucket, modification date and video duration. */
public final class LocalPhoto {
    public final long id;
    public final String bucketId;
    public final long date;
    public final boolean video;
    public final long duration;

    public LocalPhoto(long id, String bucketId, long date, boolean video, long duration) {
        this.id = id;
        this.bucketId = bucketId;
        this.date = date;
        this.video = video;
        this.duration = duration;
    }
}
