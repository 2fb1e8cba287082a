/*
 * Stand-in for the RevenueCat paywall UI's Resumable (see views/PaywallView.java): lets the
 * listener go on with (true) or stop (false) a purchase or restore the paywall was about to start.
 */
package com.revenuecat.purchases.ui.revenuecatui.utils;

public interface Resumable {
    void invoke(boolean shouldProceed);
}
