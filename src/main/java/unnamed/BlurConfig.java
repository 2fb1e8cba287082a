package unnamed;

/**
 * How a gallery page's background blur is made (RenderScriptBlur): the source size, the blur
 * radius, the factor the source is first scaled down by, a colour laid over it (0 for none), and
 * whether the result is wrapped in a BitmapDrawer.
 */
public final class BlurConfig {
    public int width;
    public int height;
    public int radius = 25;
    public int sampling = 1;
    public int color = 0;
    public boolean wrapDrawable;
}
