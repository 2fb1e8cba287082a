/*
 * Source of platform magnifier handles: isEnabled reports availability, and createMagnifier builds
 * one for a view from size, corner radius, elevation, clipping and zoom settings.
 */
package unnamed;

import android.view.View;

public interface MagnifierProvider {
    boolean isEnabled();

    MagnifierHandle createMagnifier(View view, boolean useTextDefault, long size, float cornerRadius, float elevation, boolean clippingEnabled, ScaleCurve initialZoom, float finalZoom);
}
