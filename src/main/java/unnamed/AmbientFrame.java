package unnamed;

/**
 * The last blurred ambient frame of a VideoAmbientBackground, kept so the next frame of the same
 * size is blended with it instead of jumping.
 */
public final class AmbientFrame {
    public final byte kind;
    public Object pixels;
    public int width;
    public int height;

    public AmbientFrame(byte kind) {
        this.kind = kind;
    }
}
