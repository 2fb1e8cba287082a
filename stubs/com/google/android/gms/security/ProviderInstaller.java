/* Stand-in for a device service: Play services' security provider updater cannot be had here.
 * The JVM's own TLS provider is current, so there is nothing to install. */
package com.google.android.gms.security;

import android.content.Context;

public final class ProviderInstaller {
    private ProviderInstaller() {
    }

    public static void installIfNeeded(Context context) {
    }
}
