package unnamed;

import java.util.ArrayList;

/**
 * A volatile slot: the local-media session's preference snapshot (a Map), or a String for match
 * and setValue. (The servlet async-context completion and listener roles of the first commit were
 * web container internals with no caller in the app.)
 */
public final class AsyncContextHolder {
    public volatile Object state;

    public AsyncContextHolder() {
    }

    public AsyncContextHolder(int i) {
    }

    /**
     * True only if allowed and forced, not waiting, or out of time; for example, remaining 0 with
     * waiting true still returns true.
     */
    public static boolean shouldRetry(boolean allowed, boolean forced, boolean waiting, long remaining) {
        if (allowed && (forced || !waiting || remaining <= 0)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null, not false, when disabled, when str is null or when nothing matches.
     */
    public final Boolean match(String str, boolean enabled, boolean negate) {
        if (enabled && str != null && str.equals((String) this.state)) {
            return !negate;
        }
        return null;
    }

    public final void setValue(String value) {
        this.state = value;
    }

    public final void clear() {
        this.state = null;
    }
}
