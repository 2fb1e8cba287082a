package unnamed;

/** A folder listed in a scope: its JSON and its position in the source's listing (-1: none). */
public final class FolderItemRef {
    public final String itemJson;
    public final int sourcePosition;

    public FolderItemRef(String itemJson, int sourcePosition) {
        this.itemJson = itemJson;
        this.sourcePosition = sourcePosition;
    }
}
