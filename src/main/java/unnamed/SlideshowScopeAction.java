/*
 * Zero-argument action chosen by kind. Kind 0 reports whether the DAO has a slideshow for key and
 * returns a Boolean. Any other kind runs a DatabaseTask2 for key through
 * AnalyticsLogger.performBlocking on the DAO's database and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SlideshowScopeAction implements Function0 {
    public final SlideshowScopeDao dao;
    public final String key;
    public final byte kind;

    public SlideshowScopeAction(SlideshowScopeDao dao, String key, byte kind) {
        this.kind = kind;
        this.dao = dao;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        boolean exists = true;
        String key = this.key;
        SlideshowScopeDao dao = this.dao;
        switch (this.kind) {
            case 0:
                if (dao.getSlideshowForScope(key) == null)
                    exists = false;
                return exists;
            default:
                // getClass() throws NullPointerException when dao is null, before any database
                // call.
                dao.getClass();
                AnalyticsLogger.performBlocking(dao.database, false, true, new DatabaseTask2(key, (byte) 23));
                return Unit.INSTANCE;
        }
    }
}
