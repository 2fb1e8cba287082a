/*
 * Value class holding a photo index row, parent album and image, with equality, hash and string
 * form over all three fields.
 */
package unnamed;

public final class PreparedPhotoSearchRow {

    /**
     * May be null; equals and hashCode handle it null-safely.
     */
    public final PhotoIndexRow index;

    /**
     * parentAlbum and image are dereferenced in equals and hashCode, so both must be non-null.
     */
    public final Object parentAlbum;

    public final Object image;

    public PreparedPhotoSearchRow(PhotoIndexRow photoIndexRow, Object parentAlbum, Object image) {
        this.index = photoIndexRow;
        this.parentAlbum = parentAlbum;
        this.image = image;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PreparedPhotoSearchRow)) {
                return false;
            }
            PreparedPhotoSearchRow preparedPhotoSearchRow = (PreparedPhotoSearchRow) obj;
            if (!AppUtils.equalsNullable(this.index, preparedPhotoSearchRow.index) || !this.parentAlbum.equals(preparedPhotoSearchRow.parentAlbum) || !this.image.equals(preparedPhotoSearchRow.image)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash with multiplier 31: (h(index) * 31 + h(parentAlbum)) * 31 + h(image), where a null
        // index hashes to 0.
        return this.image.hashCode() + ((this.parentAlbum.hashCode() + ((this.index == null ? 0 : this.index.hashCode()) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PreparedPhotoSearchRow(index=" + this.index + ", parentAlbum=" + this.parentAlbum + ", image=" + this.image + ")";
    }
}
