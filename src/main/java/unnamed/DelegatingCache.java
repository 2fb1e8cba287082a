/*
 * Adapts a CacheBackend to ResourceLoader and ScopeProvider: load hands its path, direction and
 * continuation straight to the backend, and getScope returns the backend's scope field.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DelegatingCache implements ResourceLoader, ScopeProvider {
    public final CacheBackend delegate;

    @Override
    public final Object load(String path, Function1 direction, f91 continuation) {
        return this.delegate.load(path, direction, continuation);
    }

    @Override
    public final SqlConnection getScope() {
        return this.delegate.scope;
    }

    public DelegatingCache(CacheBackend delegate) {
        this.delegate = delegate;
    }
}
