/*
 * Declares a delegatable node that draws content and is told when measure results change.
 */
package unnamed;

public interface DrawModifierNode extends DelegatableNode
{
    void draw(final ContentDrawScope scope);
    
    void onMeasureResultChanged();
}
