package unnamed;

/**
 * One album's part of the slideshow catalog: its id, the catalog position its photos start at,
 * how many it has, and the signature of their order (null while unknown).
 */
public final class AlbumRange {
    public final String albumId;
    public final int start;
    public final int count;
    public final String orderSignature;

    public AlbumRange(String albumId, int start, int count, String orderSignature) {
        this.albumId = albumId;
        this.start = start;
        this.count = count;
        this.orderSignature = orderSignature;
    }
}
