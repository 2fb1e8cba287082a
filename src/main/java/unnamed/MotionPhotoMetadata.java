/*
 * Immutable value that holds the start positions and sizes of the still photo and the video, plus
 * the photo's presentation timestamp in microseconds. It adds nothing to a metadata builder and
 * wraps no other format's bytes. It therefore acts as a plain value that is compared, hashed and
 * printed over all five fields.
 */
package unnamed;

public final class MotionPhotoMetadata implements MetadataEntry {
    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    @Override
    public final void populate(MediaMetadataBuilder paramBuilder) {
    }

    @Override
    public final CaptionFormat getWrappedMetadataFormat() {
        return null;
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            // Requires exactly this class rather than a subtype; null has already been answered
            // with false above.
            if (MotionPhotoMetadata.class != obj.getClass()) {
                return false;
            }
            MotionPhotoMetadata motion = (MotionPhotoMetadata) obj;
            return (this.photoStartPosition == motion.photoStartPosition
                    && this.photoSize == motion.photoSize
                    && this.photoPresentationTimestampUs
                    == motion.photoPresentationTimestampUs
                    && this.videoStartPosition == motion.videoStartPosition
                    && this.videoSize == motion.videoSize);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 527, which is 17 times 31, then folds in the five fields in declaration order
        // with multiplier 31. Instances that are equal under equals therefore get equal hashes,
        // and changing the order of the steps changes the resulting values.
        int result =
                527
                        + HashUtil.hashLong(this.photoStartPosition);
        result = 31 * result
                + HashUtil.hashLong(this.photoSize);
        result = 31 * result
                + HashUtil.hashLong(this.photoPresentationTimestampUs);
        result = 31 * result
                + HashUtil.hashLong(this.videoStartPosition);
        result = 31 * result
                + HashUtil.hashLong(this.videoSize);
        return result;
    }

    @Override
    public final String toString() {
        // Lists all five fields in declaration order, labelled by name, for logging.
        return "Motion photo metadata: photoStartPosition=" + this.photoStartPosition
                + ", photoSize=" + this.photoSize + ", photoPresentationTimestampUs="
                + this.photoPresentationTimestampUs + ", videoStartPosition="
                + this.videoStartPosition + ", videoSize=" + this.videoSize;
    }
}
