/*
 * Extends the base route provider so that after the base class fills a device's info bundle, the
 * bundle also carries the route's device type as an int under "deviceType".
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class DeviceInfoProvider extends MediaRouteProviderBase {
    public DeviceInfoProvider(Context context, RouteCallback routeCallback) {
        super(context, routeCallback);
    }

    @Override // unnamed.MediaRouteProviderBase
    public final void populateDeviceInfo(MediaRouteEntry device, AlbumTabHost deviceInfo) {
        super.populateDeviceInfo(device, deviceInfo);
        int deviceType = device.routeInfo.getDeviceType();
        ((Bundle) deviceInfo.bundle).putInt("deviceType", deviceType);
    }
}
