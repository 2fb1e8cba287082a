/*
 * A one-argument Kotlin function whose behaviour depends on mode. Mode 0 treats the argument as a
 * Subscription, stores it as the holder's current value and passes it to the callback, skipping
 * the holder or the callback when either is null, and returns Unit. Any other mode adds the
 * callback to the holder's listeners and returns a ContinuationImpl2 built from the same holder
 * and callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ValueUpdateFunction extends Lambda implements Function1
{
    public final byte mode;
    public final SubscriptionHolder state;
    public final Function1 callback;

    public ValueUpdateFunction(SubscriptionHolder state, Function1 callback, byte mode)
    {
        super(1);
        this.mode = mode;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value)
    {
        switch (this.mode)
        {
            default:
                ResultValue continuationConsumer = (ResultValue) value;
                this.state.listeners.add(this.callback);
                return new ContinuationImpl2(this.state, this.callback, (byte) 6);
            case 0:
                Subscription subscription = (Subscription) value;
                SubscriptionHolder state = this.state;
                if (state != null)
                {
                    state.current.setValue(subscription);
                }

                if (this.callback != null)
                {
                    this.callback.invoke(subscription);
                }

                return Unit.INSTANCE;
        }
    }
}
