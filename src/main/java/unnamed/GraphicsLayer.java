/*
 * Contract for a drawable layer: its transform (scale, rotation, translation, pivot, camera
 * distance), elevation and shadow, alpha, clipping and outline, blend mode and compositing
 * strategy, brush and colour filter, position and size. Most properties come as a getter and
 * setter pair. drawLayer renders through a callback into a target for an owner, and clear and
 * reset act on the layer as a whole.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Outline;

public interface GraphicsLayer {
    /**
     * Interface fields are implicitly public static final, so this is one shared constant.
     */
    ModeKind DEFAULTS = ModeKind.DEFAULT;

    float getScaleYPivot();

    float getShadowElevation();

    void setBrush(BrushSpec brush);

    void setClip(boolean clip);

    float getElevation();

    void drawLayer(ScaleCurve scaleCurve, DrawTarget target, LayerOwner owner, DrawCallback callback);

    void setCompositingStrategy(int strategy);

    void setCameraDistance(float distance);

    void setPosition(long position);

    Matrix getMatrix();

    void setShadowElevation(float elevation);

    float getRotationYaw();

    float getPivotFraction();

    void setPivotFraction(float fraction);

    int getBlendMode();

    float isReady();

    void setScaleX(float scaleX);

    float getScaleY();

    void setScaleY(float scaleY);

    BrushSpec getReadIndex();

    void setAlpha(float alpha);

    void setTranslationX(float translationX);

    void setOutline(Outline outline, long size);

    void setBlendMode(int blendMode);

    void clear();

    void setColorFilter(ColorFilterSpec colorFilter);

    int getCompositingStrategy();

    SpacingSpec getSpacing();

    void setTranslationY(float translationY);

    void setSize(int x, int y, long size);

    float getRotationZ();

    boolean isClip();

    float getRotationX();

    void setPivotOffset(long offset);

    long getPivotOffset();

    void setRotationX(float rotationX);

    float getCameraDistance();

    long getSize();

    void setTopLeft(long topLeft);

    void reset();

    void setRotationZ(float rotationZ);
}
