/*
 * Pairs a platform MediaRouter route with its string id, plus a mutable slot for the selected sm4
 * session.
 */
package unnamed;

import android.media.MediaRouter;

public final class MediaRouteEntry {
    public sm4 selectedSession;
    public final MediaRouter.RouteInfo routeInfo;
    public final String routeId;

    public MediaRouteEntry(MediaRouter.RouteInfo routeInfo, String routeId) {
        this.routeInfo = routeInfo;
        this.routeId = routeId;
    }
}
