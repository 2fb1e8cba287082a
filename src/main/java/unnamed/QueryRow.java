package unnamed;

/** One indexed row of a scope's favorites query (QueryFunction kind 0): the photo, its asset key and whether it is a favorite. */
public final class QueryRow {
    public final String photoId;
    public final String assetKey;
    public final boolean favorite;

    public QueryRow(String photoId, String assetKey, boolean favorite) {
        this.photoId = photoId;
        this.assetKey = assetKey;
        this.favorite = favorite;
    }
}
