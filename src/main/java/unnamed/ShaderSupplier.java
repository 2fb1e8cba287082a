package unnamed;

/**
 * Defers shader creation to invoke; owner must be a TransformableShaderBrush or the cast throws.
 */
public final class ShaderSupplier implements Invokable {
    public final long handle;
    public final BrushStyle owner;

    public ShaderSupplier(BrushStyle brushStyle, long j) {
        this.owner = brushStyle;
        this.handle = j;
    }

    public final Object invoke() {
        return ((TransformableShaderBrush) this.owner).createShader_uvyYCjk(this.handle);
    }
}
