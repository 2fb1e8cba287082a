/*
 * Forwards MediaRouter volume callbacks to the matching wrapped route item. Set requests apply the
 * volume directly. Update requests with a nonzero value are reported as an error to the session
 * callback found for that item. Routes without a wrapper are ignored.
 */
package unnamed;

import android.media.MediaRouter;

public final class RouteVolumeCallback extends MediaRouter.VolumeCallback {
    @Override
    public final void onVolumeSetRequest(MediaRouter.RouteInfo routeInfo, final int i) {
        RouteWrapper findWrapper = RouteLookup.findWrapper(routeInfo);
        if (findWrapper != null) {
            findWrapper.item.setVolume(i);
        }
    }

    @Override
    public final void onVolumeUpdateRequest(MediaRouter.RouteInfo routeInfo, int i) {
        RouteWrapper findWrapper = RouteLookup.findWrapper(routeInfo);
        if (findWrapper != null) {
            MediaRouteItem item = findWrapper.item;
            RouteSessionManager.initialize();
            if (i != 0) {
                AbstractStateCallback findCallback = RouteSessionManager.getInstance().findCallback(item);
                if (findCallback != null) {
                    findCallback.onError(i);
                }
            }
        }
    }
}
