/*
 * Defers shader creation: each invoke() asks the owner, cast to TransformableShaderBrush, for a
 * shader built from the stored handle. An owner of any other type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ShaderSupplier implements Function0 {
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
