package unnamed;

/** Running totals of the offline files under a folder: thumbnails ("-Ti" names) and photos. */
public final class FileCounts {
    public int thumbnails;
    public int photos;
    public long thumbnailBytes;
    public long photoBytes;
}
