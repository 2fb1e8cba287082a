/*
 * Describes a transformation effect for a frame of the given positive size and turns it into a
 * shader-based effect on request. createShaderProgram passes this factory as the only
 * transformation and picks the fragment shader by whether the second list is empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;

import com.bravazo.skyfolio.R;

import java.util.AbstractCollection;

public final class TransformationEffectFactory implements EffectFactory {
   public final int width;
   public final int height;
   public float rotation;
   public float scaleX;
   public float scaleY;
   public Matrix transformMatrix;

   public TransformationEffectFactory(int width, int height) {
      this.width = width;
      this.height = height;
      // Rotation and both scale factors start at -1; the shown methods never change them.
      this.rotation = -1.0F;
      this.scaleX = -1.0F;
      this.scaleY = -1.0F;
      this.transformMatrix = new Matrix();
   }

   /**
    * Rejects a zero or negative width or height through checkArgument, so create(0, 10) fails with
    * the width message while the constructor would accept it.
    */
   public static TransformationEffectFactory create(int width, int height) {
      boolean positive;
      if (width > 0) {
         positive = true;
      } else {
         positive = false;
      }

      ListUtils.checkArgument(width, positive, "width %s must be positive");
      if (height > 0) {
         positive = true;
      } else {
         positive = false;
      }

      ListUtils.checkArgument(height, positive, "height %s must be positive");
      return new TransformationEffectFactory(width, height);
   }

   @Override
   public final EffectResult createShaderProgram(Context context, boolean useLinearColorSpaceForOutput) {
      ImmutableSequence transformations = ImmutableSequences.of(this);
      AbstractCollection emptyList = ImmutableSequence.EMPTY;
      ImmutableSequence defaultList = ShaderEffect.DEFAULT_LIST;
      // ImmutableSequence.EMPTY is passed as the second list. When that list is empty, the copy
      // fragment shader is chosen instead of the transformation one, with the transformation
      // vertex shader in both cases.
      ShaderProgramHandle program = ShaderEffect.createProgram(R.raw.vertex_shader_transformation_es2, emptyList.isEmpty() ? R.raw.fragment_shader_copy_es2 : R.raw.fragment_shader_transformation_es2, context);
      return new ShaderEffect(program, ImmutableSequences.copyOf(transformations), ImmutableSequences.copyOf(emptyList), useLinearColorSpaceForOutput);
   }
}
