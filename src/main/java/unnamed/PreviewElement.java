package unnamed;

/**
 * One sample slide of the slideshow settings preview (SlideshowOverlayPreviewView.SAMPLES): its
 * picture and the metadata the overlay shows for it.
 */
public final class PreviewElement {
    public final int drawableId;
    public final String title;
    public final String caption;
    public final String description;
    public final String filename;
    public final String album;
    public final String geolocation;
    public final String geoLabel;

    public PreviewElement(int drawableId, String title, String caption, String description, String filename, String album, String geolocation, String geoLabel) {
        this.drawableId = drawableId;
        this.title = title;
        this.caption = caption;
        this.description = description;
        this.filename = filename;
        this.album = album;
        this.geolocation = geolocation;
        this.geoLabel = geoLabel;
    }
}
