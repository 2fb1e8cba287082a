/*
 * Stand-in for the RevenueCat paywall UI's FontProvider (see views/PaywallView.java); the stand-in
 * paywall uses the system font whatever is passed.
 */
package com.revenuecat.purchases.ui.revenuecatui.fonts;

public interface FontProvider {
}
