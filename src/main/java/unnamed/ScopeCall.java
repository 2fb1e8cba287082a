package unnamed;

import kotlin.jvm.functions.Function0;

/** Kind 13: whether the photo index already holds the scope (it was indexed before). */
public final class ScopeCall implements Function0 {
    public final SlideshowScopeDao dao;
    public final AccountRef scope;
    public final byte kind;

    public ScopeCall(SlideshowScopeDao dao, AccountRef scope, byte kind) {
        this.dao = dao;
        this.scope = scope;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.dao.getSlideshowForScope(this.scope.scopeKey) != null;
    }
}
