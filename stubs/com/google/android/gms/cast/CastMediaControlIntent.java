/* Stand-in for a device service: the Play services Cast SDK (device and session side) cannot be had
 * here, so this plain replacement keeps the called members and a receiver in memory. */
package com.google.android.gms.cast;

import java.util.Locale;

public final class CastMediaControlIntent {
    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";

    public static String categoryForCast(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId.toUpperCase(Locale.ROOT) + "///ALLOW_IPV6";
    }
}
