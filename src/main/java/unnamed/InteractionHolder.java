/*
 * Bundles a stream reader, dispatch handler and options provider fixed at construction, next to a
 * pending set and a lock object held in static fields.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class InteractionHolder {
    /**
     * Both statics are shared by every instance; the set keeps insertion order.
     */
    public static final LinkedHashSet pendingSet = new LinkedHashSet<>();
    public static final Object LOCK = new Object();
    public final StreamReader scope;
    public final DispatchHandler dispatcher;
    public final OptionsProvider options;

    public InteractionHolder(StreamReader streamReader, DispatchHandler dispatchHandler, OptionsProvider optionsProvider) {
        this.scope = streamReader;
        this.dispatcher = dispatchHandler;
        this.options = optionsProvider;
    }
}
