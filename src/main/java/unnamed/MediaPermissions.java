package unnamed;

/**
 * A snapshot of the media permissions the app holds: full read access to images, to videos, and
 * (API 34+) access to the photos and videos the user selected. Two snapshots are equal when all
 * three flags are, so a session can tell that the permissions changed under it.
 */
public final class MediaPermissions {
    public final boolean imagesGranted;
    public final boolean videoGranted;
    public final boolean selectedGranted;
    /** Full access to images or to videos. */
    public final boolean granted;
    /** Full access to both images and videos. */
    public final boolean fullAccess;

    public MediaPermissions(boolean imagesGranted, boolean videoGranted, boolean selectedGranted) {
        this.imagesGranted = imagesGranted;
        this.videoGranted = videoGranted;
        this.selectedGranted = selectedGranted;
        this.granted = imagesGranted || videoGranted;
        this.fullAccess = imagesGranted && videoGranted;
    }

    public final boolean isGranted() {
        return granted;
    }

    /** True when any media can be read, including only the user-selected items. */
    public final boolean hasAnyAccess() {
        return granted || selectedGranted;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaPermissions)) {
            return false;
        }
        MediaPermissions that = (MediaPermissions) other;
        return imagesGranted == that.imagesGranted && videoGranted == that.videoGranted
                && selectedGranted == that.selectedGranted;
    }

    @Override
    public int hashCode() {
        return ((imagesGranted ? 1231 : 1237) * 31 + (videoGranted ? 1231 : 1237)) * 31
                + (selectedGranted ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "MediaPermissions(imagesGranted=" + imagesGranted + ", videoGranted=" + videoGranted
                + ", selectedGranted=" + selectedGranted + ")";
    }
}
