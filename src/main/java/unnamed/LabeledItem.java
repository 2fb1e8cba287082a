package unnamed;

/**
 * A local album or folder node of the device's MediaStore tree: its bucket id (or "tree." plus the
 * encoded folder path), the name shown, the folder that holds it and its newest modification time
 * in milliseconds.
 */
public final class LabeledItem {
    public final String id;
    public final String label;
    public String parentPath;
    public long modifiedTime;

    public LabeledItem(String id, String label, String parentPath, long modifiedTime) {
        this.id = id;
        this.label = label;
        this.parentPath = parentPath;
        this.modifiedTime = modifiedTime;
    }
}
