/*
 * Forwards hotspot coordinates to the view so that its drawables can move their hotspot.
 */
package unnamed;

import android.view.View;

public abstract class ViewHotspotHelper {
   public static void setHotspot(View view, float x, float y) {
      view.drawableHotspotChanged(x, y);
   }
}
