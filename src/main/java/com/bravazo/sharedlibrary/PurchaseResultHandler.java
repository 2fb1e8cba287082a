/*
 * Receives each website purchase check result and decides whether to finish the check or poll
 * again. It clears busy and records the result. On CONFIRMED, or once the clock reaches the
 * deadline, it finishes the check and delivers the result; otherwise it schedules the dispatcher
 * again.
 */
package com.bravazo.sharedlibrary;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public final class PurchaseResultHandler implements Function1
{
    public final PurchaseCheckState state;

    public PurchaseResultHandler(PurchaseCheckState state)
    {
        this.state = state;
    }

    @Override
    public final Object invoke(Object resultValue)
    {
        PurchaseCheckState state = this.state;
        WebsitePurchaseCheck.Result validResult = (WebsitePurchaseCheck.Result) resultValue;
        state.busy = false;
        // Once the check is finished or canceled, late results are dropped and lastResult stays
        // unchanged.
        if (state.finished)
        {
            return Unit.INSTANCE;
        }
        state.lastResult = validResult;
        // While inactive, the result is stored but neither delivered nor rescheduled.
        if (!state.active)
        {
            return Unit.INSTANCE;
        }
        // Example: with a deadline of 12000, a PENDING result at clock 9000 reschedules, while the
        // same result at clock 12000 ends the check and delivers PENDING.
        if (validResult == WebsitePurchaseCheck.Result.CONFIRMED || ((Number) IAPActivity.CheckClock.INSTANCE.invoke()).longValue() >= state.deadline)
        {
            state.finished = true;
            state.active = false;
            IAPActivity.CallbackRemover onComplete = (IAPActivity.CallbackRemover) state.onComplete;
            onComplete.invoke(state.dispatcher);
            onComplete.invoke(state.poller);
            state.onResult.invoke(validResult);
        }
        else
        {
            // Not confirmed yet and still before the deadline: check again later
            state.scheduler.invoke(state.dispatcher, 3000L);
        }
        return Unit.INSTANCE;
    }
}
