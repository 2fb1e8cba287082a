package unnamed;

/**
 * What the gallery's callback (GalleryActivityCallback) answers: the end of a photo action, whose
 * result the gallery passes back to the screen that opened it.
 */
public interface ActivityCallback3 {
    void finishWithResult();
}
