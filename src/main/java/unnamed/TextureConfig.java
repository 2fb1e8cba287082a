/*
 * Plain holder of GL texture settings; textureId starts at 0 and dirty at false until callers set
 * them.
 */
package unnamed;

import android.opengl.GLES20;

/// Texture state: size, transform, viewport and filter.
public final class TextureConfig {

    public final int width;
    public final int height;
    public int textureId;
    public final float[] transform;
    public final int[] viewport;
    public int minFilter;
    public boolean dirty;

    public TextureConfig(String cacheKey, int width, int height) {
        this.width = width;
        this.height = height;
        minFilter = GLES20.GL_LINEAR;
        // The arrays are sized 16 and 4 up front and, since the fields are final, stay the same
        // objects.
        this.transform = new float[16];
        this.viewport = new int[4];
    }
}
