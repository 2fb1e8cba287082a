package unnamed;

/** A photo's favourite state as photo_index holds it (photo_id, item_type, favorite). */
public final class FavoriteRow {
    public final String photoId;
    public final String itemType;
    public final boolean favorite;

    public FavoriteRow(String photoId, String itemType, boolean favorite) {
        this.photoId = photoId;
        this.itemType = itemType;
        this.favorite = favorite;
    }
}
