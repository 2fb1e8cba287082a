package unnamed;

import com.bravazo.skyfolio.data.SnapImage;

import java.util.ArrayList;

/**
 * An album's items as last loaded, with the listing's signatures and, for device albums, the
 * media access they were read under.
 */
public final class CachedPage {
    public final ArrayList<SnapImage> images;
    public final String signature;
    public final String slideshowSignature;
    public final PageMeta access;

    public CachedPage(ArrayList images, String signature, String slideshowSignature, PageMeta access) {
        this.images = images;
        this.signature = signature;
        this.slideshowSignature = slideshowSignature;
        this.access = access;
    }

    public ArrayList<SnapImage> getImages() {
        return images;
    }

    public String getSignature() {
        return signature;
    }

    public String getSlideshowSignature() {
        return slideshowSignature;
    }

    public PageMeta getAccess() {
        return access;
    }
}
