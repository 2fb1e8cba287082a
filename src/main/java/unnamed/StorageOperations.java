package unnamed;

/** Base of the storage helpers (UploadSource): only the kind its subclass passes up. */
public abstract class StorageOperations {
    public final int kind;

    protected StorageOperations(int kind) {
        this.kind = kind;
    }
}
