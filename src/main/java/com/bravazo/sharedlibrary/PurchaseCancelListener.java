/*
 * Handles cancellation of the purchase dialog. It ends any running website purchase check and
 * clears the activity's purchase flags, pending dialog and expectation, and it resets the license
 * observer.
 */
package com.bravazo.sharedlibrary;

import android.content.DialogInterface;

public final class PurchaseCancelListener implements DialogInterface.OnCancelListener
{
    public final IAPActivity activity;

    public PurchaseCancelListener(IAPActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        IAPActivity activity = this.activity;
        PurchaseCheckState purchaseCheckState = activity.purchaseCheckState;
        // Setting finished makes PurchaseResultHandler drop late results, and clearing active
        // makes a queued PurchaseCheckRunnable do nothing.
        if (purchaseCheckState != null)
        {
            // Stop the pending website purchase check and drop its scheduled callbacks
            purchaseCheckState.finished = true;
            purchaseCheckState.active = false;
            // The cast assumes onComplete is an IAPActivity.CallbackRemover; any other Function1
            // throws ClassCastException.
            IAPActivity.CallbackRemover onComplete = (IAPActivity.CallbackRemover) purchaseCheckState.onComplete;
            onComplete.invoke(purchaseCheckState.dispatcher);
            onComplete.invoke(purchaseCheckState.poller);
        }
        activity.purchaseCheckState = null;
        activity.pendingDialog = null;
        activity.purchaseInProgress = false;
        activity.showingDialog = false;
        activity.expectation = null;
        activity.getLicenseObserver().reset();
    }
}
