/* Stand-in for a device service: the Play services Cast SDK (device and session side) cannot be had
 * here, so this plain replacement keeps the called members and a receiver in memory. */
package com.google.android.gms.cast;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

/**
 * The route side of the device service: Play services publish each Cast device found on the
 * network as a media route whose extras hold the device. Here the devices are given to the
 * constructor, each publishing the Cast category of the given receiver application.
 */
public class CastDeviceProvider extends MediaRouteProvider {
    public CastDeviceProvider(Context context, String applicationId, CastDevice... devices) {
        super(context);
        IntentFilter filter = new IntentFilter();
        filter.addCategory(CastMediaControlIntent.categoryForCast(applicationId));
        filter.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
        MediaRouteProviderDescriptor.Builder provider = new MediaRouteProviderDescriptor.Builder();
        for (CastDevice device : devices) {
            Bundle extras = new Bundle();
            device.putInBundle(extras);
            provider.addRoute(new MediaRouteDescriptor.Builder(device.getDeviceId(), device.getFriendlyName())
                    .addControlFilter(filter)
                    .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                    .setConnectionState(0)
                    .setEnabled(true)
                    .setExtras(extras)
                    .build());
        }
        setDescriptor(provider.build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        return new RouteController() {
        };
    }
}
