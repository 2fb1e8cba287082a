/*
 * Defers a Function0 behind the holder that AnalyticsLogger.lazyOf builds, and get returns its
 * value whatever context is passed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValueProvider implements ValueSource {
    public final mn7 lazy;

    public LazyValueProvider(Function0 value) {
        lazy = AnalyticsLogger.lazyOf(value);
    }

    @Override
    public final Object get(ApplicationContext context) {
        return lazy.getValue();
    }
}
