package unnamed;

/** Holds the upload whose progress is posted to the screen (kind 1: UploadSource's transfer). */
public final class UploadProgressHolder {
    public final byte kind;
    public final boolean posted;
    public Object value;

    public UploadProgressHolder(byte kind, boolean posted) {
        this.kind = kind;
        this.posted = posted;
    }
}
