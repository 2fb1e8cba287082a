package unnamed;

/**
 * Two digests of an album listing: signature over every entry, slideshowSignature over the
 * entries a slideshow shows.
 */
public final class MediaSignature {
    public final String signature;
    public final String slideshowSignature;

    public MediaSignature(String signature, String slideshowSignature) {
        this.signature = signature;
        this.slideshowSignature = slideshowSignature;
    }
}
