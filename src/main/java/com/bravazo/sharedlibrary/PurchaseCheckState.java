/*
 * Holds the shared mutable state of one website purchase check, which PurchaseResultHandler,
 * PurchaseCheckRunnable and the activity's cancel and purchase paths all read and write.
 */
package com.bravazo.sharedlibrary;

import unnamed.ActionDispatcher;
import unnamed.ActionDispatcher2;
import unnamed.DispatchingFunction2;
import unnamed.SnapRunnable;
import kotlin.jvm.functions.Function1;

public final class PurchaseCheckState
{
    public final DispatchingFunction2 scheduler;
    public final Function1 onComplete;
    public final ActionDispatcher2 ticker;
    public final ActionDispatcher onResult;
    public boolean busy;
    public boolean active;
    public boolean finished;
    /**
     * This must be set before a non-confirmed result arrives while active, because
     * PurchaseResultHandler unboxes it and a null deadline throws.
     */
    public Long deadline;
    public WebsitePurchaseCheck.Result lastResult;
    public final PurchaseCheckRunnable poller;
    public final SnapRunnable dispatcher;

    public PurchaseCheckState(final DispatchingFunction2 scheduler, final Function1 onComplete, final ActionDispatcher2 ticker, final ActionDispatcher onResult)
    {
        kotlin.jvm.functions.Function0<Long> clock = android.os.SystemClock::elapsedRealtime;
        this.scheduler = scheduler;
        this.onComplete = onComplete;
        this.ticker = ticker;
        this.onResult = onResult;
        this.lastResult = WebsitePurchaseCheck.Result.PENDING;
        // Both runnables are created once per state, so the exact instances that were scheduled
        // can later be handed to onComplete for removal.
        this.poller = new PurchaseCheckRunnable(this);
        this.dispatcher = new SnapRunnable(this, (byte) 17);
    }
}
