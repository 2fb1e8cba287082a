package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Moved verbatim from QueryTask: mode 2 (resets a library EntryState's title, timestamp and derived
 * cache); nothing constructs that mode. Left out of the build.
 */
public final class QueryTaskLibraryCopy implements Function1 {
    public final byte mode;
    public final long value;
    public final String key;

    public QueryTaskLibraryCopy(long value, String key, byte mode) {
        this.mode = mode;
        this.value = value;
        this.key = key;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.mode) {
            case 2: {
                EntryState state = (EntryState) o;
                // Title is cut by Strings.truncate with a limit of 80.
                state.title = Strings.truncate(80, this.key);
                state.timestamp = this.value;
                // All four cache slots are reset whenever title and timestamp are replaced.
                DerivedCache cache = state.cache;
                cache.first = null;
                cache.second = null;
                cache.third = null;
                cache.fourth = null;
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException();
        }
    }
}
