package com.revenuecat.purchases.utils

/**
 * Represents a WebView asset used by a paywall component.
 *
 * @param url The URL to load in the WebView
 * @param componentId Identifies which WebView component will use this asset.
 * @param sizeToContentWidth Whether the WebView should size its width to the content.
 * @param sizeToContentHeight Whether the WebView should size its height to the content.
 */
internal data class WebViewAsset(
    val url: String,
    val componentId: String,
    val sizeToContentWidth: Boolean,
    val sizeToContentHeight: Boolean,
)
