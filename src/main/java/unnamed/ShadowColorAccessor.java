/*
 * Static wrappers that read and set a RenderNode's ambient and spot shadow colors. Each method
 * makes exactly one call on the node.
 */
package unnamed;

import android.view.RenderNode;

public abstract class ShadowColorAccessor {
    public static int getAmbientShadowColor(RenderNode renderNode) {
        return renderNode.getAmbientShadowColor();
    }

    public static int getSpotShadowColor(RenderNode renderNode) {
        return renderNode.getSpotShadowColor();
    }

    public static void setAmbientShadowColor(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }

    public static void setSpotShadowColor(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }
}
