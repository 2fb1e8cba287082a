package unnamed;

/**
 * What reading one photo's metadata gave: the location (photo_metadata) entry, whether the read
 * stopped at its size limit, and whether the decoder rejected the file (with its error); a
 * rejected read still keeps the entry it built.
 */
public final class MetadataResult {
    public final FilterEntry location;
    public final boolean limited;
    public final boolean rejected;
    public final Throwable error;

    public MetadataResult(FilterEntry location, boolean limited, boolean rejected, Throwable error) {
        this.location = location;
        this.limited = limited;
        this.rejected = rejected;
        this.error = error;
    }

    /** A read whose decode error was tolerated counts as rejected; flags are not used. */
    public MetadataResult(FilterEntry location, boolean limited, Throwable error, int flags) {
        this(location, limited, error != null, error);
    }
}
