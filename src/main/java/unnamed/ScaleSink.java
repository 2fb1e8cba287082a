package unnamed;

/** Takes a new scale factor. */
public interface ScaleSink {
    void setScale(float scale);
}
