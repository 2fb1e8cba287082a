/*
 * Drawing node that paints its content and then a translucent overlay of BASE_COLOR: 0.3 alpha
 * while pressed, otherwise 0.1 alpha while hovered or focused, and no overlay when idle.
 */
package unnamed;

public final class HighlightDrawable extends BaseFragment implements MeasuredDrawer {
   public boolean pressed;
   public boolean hovered;
   public boolean focused;
   public final InteractionEvents owner;

   public HighlightDrawable(InteractionEvents owner) {
      this.owner = owner;
   }

   public final void draw(SyncCallback2 scope) {
      Disposable drawScope = (Disposable)scope;
      drawScope.drawContent();
      DrawState state = drawScope.canvasScope.context;
      if (this.pressed) {
         Units.drawHighlight(drawScope, ColorValue.withAlpha(0.3F, ColorValue.BASE_COLOR), state.getSize(), 122);
      } else if (this.hovered || this.focused) {
         Units.drawHighlight(drawScope, ColorValue.withAlpha(0.1F, ColorValue.BASE_COLOR), state.getSize(), 122);
      }
   }

   public final void onAttach() {
      // On attach, launches a LaunchBlock bound to this node in the node's coroutine scope.
      SharedUtils.startAsyncDefaults(this.getCoroutineScope(), null, null, new LaunchBlock(this, null, (byte)3), 3);
   }

   public final void onMeasureResultChanged() {
   }
}
