/*
 * Keeps one IntrinsicsNode built from fixed text, style, density, font resolver and item list, and
 * rebuilds it only when the layout direction changes or the node reports stale fonts.
 */
package unnamed;

import java.util.List;

public final class RenderCache {
    public final TextContent scope;
    public final TextStyleSpec source;
    public final boolean enabled;
    public final DensityScale callback;
    public final FontResolver factory;
    public final List items;

    public IntrinsicsNode cachedNode;
    /**
     * Direction used by the last rebuild, compared by reference in update.
     */
    public LayoutDirectionKind lastInput;

    public RenderCache(TextContent scope, TextStyleSpec source, boolean enabled, DensityScale callback, FontResolver factory, List items) {
        this.scope = scope;
        this.source = source;
        this.enabled = enabled;
        this.callback = callback;
        this.factory = factory;
        this.items = items;
    }

    public final void update(LayoutDirectionKind input) {
        IntrinsicsNode node = cachedNode;
        // Rebuilds on the first call, on a new direction or when fonts went stale, re-resolving
        // the style against the direction each time; otherwise the existing node is kept.
        if (node == null || input != lastInput || node.hasStaleFonts()) {
            lastInput = input;
            TextStyleSpec merged = StyleDefaults.resolve(source, input);
            node = new IntrinsicsNode(scope, merged, items, callback, factory);
        }
        cachedNode = node;
    }
}
