package unnamed;

/**
 * Two hashes of an album listing: signature covers every field of every item, slideshowSignature
 * only the item ids and their order. Both are null when the listing could not be hashed.
 */
public final class MediaSignature {
    public final String signature;
    public final String slideshowSignature;

    public MediaSignature(String signature, String slideshowSignature) {
        this.signature = signature;
        this.slideshowSignature = slideshowSignature;
    }
}
