package com.bravazo.sharedlibrary

import android.content.Context
import android.net.wifi.WifiManager
import java.util.concurrent.CancellationException
import unnamed.Logger2
import unnamed.naa

object SmbServerDiscovery {
    @JvmStatic
    suspend fun discover(context: Context, block: suspend (Context) -> Unit) {
        // The application context is used so the lock and the block never hold on to a
        // shorter-lived context.
        val appContext = context.applicationContext
        try {
            naa.d(6_000) {
                withWifiMulticastLock(appContext) {
                    block(appContext)
                }
            }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so coroutine cancellation still propagates. Any other
            // failure is only logged, and discover returns normally.
            if (throwable is CancellationException) throw throwable
            Logger2.i("SMB server discovery failed", throwable)
        }
    }

    suspend fun <T> withWifiMulticastLock(
        context: Context,
        block: suspend () -> T
    ): T {
        val appContext = context.applicationContext
        var multicastLock: WifiManager.MulticastLock? = null
        try {
            multicastLock = (appContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
                ?.createMulticastLock("smb_server_discovery")
            // With reference counting off, the single release in finally frees the lock however
            // many times it was acquired.
            multicastLock?.setReferenceCounted(false)
            multicastLock?.acquire()
        } catch (throwable: Throwable) {
            Logger2.i("Unable to acquire multicast lock for SMB discovery", throwable)
        }

        return try {
            block()
        } finally {
            try {
                // Release only a held lock. A skipped or failed acquire leaves nothing to release.
                if (multicastLock?.isHeld == true) {
                    multicastLock.release()
                }
            } catch (throwable: Throwable) {
                Logger2.i("Unable to release multicast lock for SMB discovery", throwable)
            }
        }
    }
}
