package unnamed;

/**
 * Names of the cover files LocalMediaUtils stores for device albums.
 */
public final class ThumbnailNames {
    private ThumbnailNames() {
    }

    public static boolean isThumbnail(String name) {
        return name.indexOf("-Ti") > 0;
    }
}
