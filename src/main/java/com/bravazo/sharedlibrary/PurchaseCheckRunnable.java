/*
 * Ends a website purchase check that is still active and delivers the last recorded result, which
 * may still be PENDING.
 */
package com.bravazo.sharedlibrary;

public final class PurchaseCheckRunnable implements Runnable
{
    public final PurchaseCheckState state;

    public PurchaseCheckRunnable(PurchaseCheckState state)
    {
        this.state = state;
    }

    @Override
    public final void run()
    {
        PurchaseCheckState state = this.state;
        // After one run active is false, so a second run does nothing, and finished makes later
        // results be ignored.
        if (state.active)
        {
            WebsitePurchaseCheck.Result validResult = state.lastResult;
            state.finished = true;
            state.active = false;
            kotlin.jvm.functions.Function1 onComplete = state.onComplete;
            onComplete.invoke(state.dispatcher);
            onComplete.invoke(state.poller);
            state.onResult.invoke(validResult);
        }
    }
}
