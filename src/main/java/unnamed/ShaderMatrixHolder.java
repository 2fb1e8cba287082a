/*
 * Keeps an optional shader and a reusable Matrix. applyMatrixValues creates the matrix only the
 * first time values arrive, reuses it afterwards and drops it on null. It then sets the result, or
 * null, as the shader's local matrix when a shader is present.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Shader;

// On-demand initialisation.
public final class ShaderMatrixHolder {
    public Shader shader;
    public Matrix matrix;

    public final void applyMatrixValues(float[] values) {
        Matrix targetMatrix;
        
        // Null values discard the matrix and also clear the shader's local matrix.
        if (values == null) {
            targetMatrix = null;
            matrix = null;
        } else {
            targetMatrix = matrix;
            if (targetMatrix == null) {
                targetMatrix = new Matrix();
                matrix = targetMatrix;
            }
            MatrixUtils.setMatrixValues(targetMatrix, values);
        }

        Shader shaderRef = shader;
        if (shaderRef != null) {
            shaderRef.setLocalMatrix(targetMatrix);
        }
    }
}
