/*
 * A brush that creates its Shader lazily for a given draw size and caches it, with an optional
 * transform matrix, in a ShaderMatrixHolder. applyTo_Pq9zytI rebuilds the shader only when there
 * is no holder or the size differs from createdSize, and drops the cache for an empty size. It
 * then syncs the paint's color, shader and alpha, calling each setter only when the paint differs.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public abstract class TransformableShaderBrush extends BrushStyle {
    private ShaderMatrixHolder internalTransformShader;
    private float[] transform;
    // Packed "unspecified" size marker
    private long createdSize = 9205357640488583168L;

    public abstract Shader createShader_uvyYCjk(long size);

    public final float[] getTransform_3i98HWw() {
        return this.transform;
    }

    /**
     * The new transform is pushed into an existing holder right away. With no holder, it is
     * applied when the next shader is built.
     */
    public final void setTransform_Q8lPUPs(float[] transform) {
        this.transform = transform;
        ShaderMatrixHolder shaderMatrixHolder = this.internalTransformShader;
        if (shaderMatrixHolder != null) {
            shaderMatrixHolder.applyMatrixValues(transform);
        }
    }

    @Override // unnamed.BrushStyle
    public final void applyTo_Pq9zytI(long size, DrawScope drawScope, float f) {
        ShaderMatrixHolder shaderMatrixHolder = this.internalTransformShader;
        if (shaderMatrixHolder == null || !SizeUtils.equalsSize(this.createdSize, size)) {
            // An empty size clears the cache and resets createdSize to the unspecified marker, so
            // the next non-empty size always rebuilds.
            if (SizeUtils.isEmpty(size)) {
                shaderMatrixHolder = null;
                this.internalTransformShader = null;
                this.createdSize = 9205357640488583168L;
            } else {
                shaderMatrixHolder = this.internalTransformShader;
                if (shaderMatrixHolder == null) {
                    shaderMatrixHolder = new ShaderMatrixHolder();
                    this.internalTransformShader = shaderMatrixHolder;
                }
                float[] transform = this.transform;
                if (transform != null) {
                    shaderMatrixHolder.applyMatrixValues(transform);
                }
                Shader shader = createShader_uvyYCjk(size);
                Matrix matrix = shaderMatrixHolder.matrix;
                // The local matrix is set only when both a matrix and a shader exist; a null
                // shader is stored as is.
                if (matrix != null && shader != null) {
                    shader.setLocalMatrix(matrix);
                }
                shaderMatrixHolder.shader = shader;
                this.internalTransformShader = shaderMatrixHolder;
                this.createdSize = size;
            }
        }
        DrawState drawState = (DrawState) drawScope;
        if (!ColorEquality.equalsColor(ColorUtils2.colorToLong(((Paint) drawState.target).getColor()), ColorValue.UNSPECIFIED)) {
            drawState.setColor2(ColorValue.UNSPECIFIED);
        }
        if (!AppUtils.equalsNullable((Shader) drawState.data, shaderMatrixHolder != null ? shaderMatrixHolder.shader : null)) {
            drawState.setShader2(shaderMatrixHolder != null ? shaderMatrixHolder.shader : null);
        }
        // Paint alpha runs from 0 to 255 and is scaled to 0–1 for the comparison; e.g. alpha 128
        // gives about 0.502, so f = 0.5 calls setAlpha2.
        if (((Paint) drawState.target).getAlpha() / 255.0f != f) {
            drawState.setAlpha2(f);
        }
    }
}
