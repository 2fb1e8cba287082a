package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The last write of an indexed listing, in one transaction: after a complete listing, the scope's
 * photo rows and folder memberships not seen in this generation are marked not present; then the
 * scope's record is saved.
 */
public final class DatabaseWork implements Function1 {
    public final boolean complete;
    public final CacheDao cacheDao;
    public final AccountRef account;
    public final long generation;
    public final CacheDao membershipDao;
    public final SlideshowScopeDao scopeDao;
    public final Scope2 scope;

    public DatabaseWork(boolean complete, CacheDao cacheDao, AccountRef account, long generation, CacheDao membershipDao,
                        SlideshowScopeDao scopeDao, Scope2 scope) {
        this.complete = complete;
        this.cacheDao = cacheDao;
        this.account = account;
        this.generation = generation;
        this.membershipDao = membershipDao;
        this.scopeDao = scopeDao;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object connection) {
        SqlConnection sql = (SqlConnection) connection;
        if (this.complete) {
            markGone(sql, "UPDATE photo_index SET present = 0 WHERE scope_key = ? AND generation != ? AND present = 1");
            markGone(sql, "UPDATE photo_index_folder_membership SET present = 0 WHERE scope_key = ? AND generation != ? AND present = 1");
        }
        this.scopeDao.mapper.write(sql, this.scope);
        return Unit.INSTANCE;
    }

    private void markGone(SqlConnection sql, String update) {
        RowStatement statement = sql.prepare(update);
        try {
            statement.bindText(1, this.account.scopeKey);
            statement.bindLong(2, this.generation);
            statement.step();
        } finally {
            statement.close();
        }
    }
}
