package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

/**
 * A back callback's remembered state (library-internal to the back-handler composable): the key it
 * was made for, its key mapper, the action it runs now, and two flags that a snapshot change sets
 * to ask for the callback's enabled state and its handler to be read again.
 */
public final class CallbackData {
    public final Object key;
    public Object keyMapper;
    public Function0 callback;
    public final AtomicBoolean first = new AtomicBoolean();
    public final AtomicBoolean second = new AtomicBoolean();

    public CallbackData(Object key) {
        this.key = key;
    }
}
