package unnamed;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A callback of a store request, (customer info, error); kind selects the request.
 * Kind 0: the website purchase check asked the store for the customer info again: the answer is
 * judged against the expected purchase on the paywall's UI thread (DispatchRunnable kind 1), which
 * hands the check's result to the callback.
 */
public final class AppInitializer implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public AppInitializer(byte kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke(Object info, Object error) {
        if (kind == 0) {
            Activity activity = (Activity) second;
            // first = the expected website purchase, third = the check's result callback.
            activity.runOnUiThread(new DispatchRunnable(first, activity, third, error, info, (byte) 1));
        }
        return Unit.INSTANCE;
    }
}
