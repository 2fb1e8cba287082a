package unnamed;

/**
 * What auto upload knows of a source file at one moment: its size and modification time. Two
 * fingerprints match when both are equal; a file that could not be read has size -1.
 */
public final class FileFingerprint {
    public final long size;
    public final long modified;

    public FileFingerprint(long size, long modified) {
        this.size = size;
        this.modified = modified;
    }

    public final boolean matches(FileFingerprint other) {
        return other != null && this.size == other.size && this.modified == other.modified;
    }

    @Override
    public final String toString() {
        return this.size + ":" + this.modified;
    }
}
