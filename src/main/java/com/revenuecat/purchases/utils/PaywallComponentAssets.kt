package com.revenuecat.purchases.utils

import android.net.Uri

/**
 * Tracks remote assets used by components in a paywall.
 */
internal data class PaywallComponentAssets(
    val imageUris: Set<Uri>,
    val webViews: Set<WebViewAsset>,
)
