/*
 * Resolves a flag value through several fallbacks. A non-null argument wins. Otherwise the default
 * is used when pxa.c is null, and the cached value when sw4.n() holds. Failing both, every
 * FlagCache in sp9.a has its cachedValue reloaded from its provider, and then this cache's own
 * provider is queried directly. STATIC_LOCK guards cachedValue across all instances.
 */
package unnamed;

import java.util.List;

public final class FlagCache {
    public static final Object STATIC_LOCK = new Object();
    public final Object instanceLock = new Object();
    public volatile Object cachedValue = null;
    public final String flagName;
    public final Object defaultValue;
    public final q69 provider;

    public FlagCache(String str, Object obj, q69 provider) {
        this.flagName = str;
        this.defaultValue = obj;
        this.provider = provider;
    }

    public final Object getValue(Object v) {
        // Waits for any current holder of the instance lock.
        synchronized (this.instanceLock) {
        }
        if (v != null) {
            return v;
        }
        if (pxa.c == null) {
            return this.defaultValue;
        }
        synchronized (STATIC_LOCK) {
            if (sw4.n()) {
                // A null cache, including one whose provider failed during refresh, falls back to
                // defaultValue.
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }
        try {
            for (FlagCache next : (List<FlagCache>) sp9.a) {
                if (sw4.n()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                // A null provider or an IllegalStateException from zza() stores null for that
                // entry.
                Object refreshed = null;
                try {
                    q69 nextProvider = next.provider;
                    if (nextProvider != null) {
                        refreshed = nextProvider.zza();
                    }
                } catch (IllegalStateException unused) {
                }
                synchronized (STATIC_LOCK) {
                    next.cachedValue = refreshed;
                }
            }
        } catch (SecurityException unused) {
        }
        // A SecurityException ends the refresh loop early, but control still reaches this direct
        // provider query.
        q69 ownProvider = this.provider;
        if (ownProvider != null) {
            try {
                return ownProvider.zza();
            } catch (SecurityException | IllegalStateException unused) {
            }
        }
        return this.defaultValue;
    }
}
