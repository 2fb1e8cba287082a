package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The photo index's part of a user change (PhotoIndexSync.onUserChanged, DeferredTask kind 4),
 * run inside one transaction: the rows indexed under the previous user's account key are moved
 * to the new user's, in photo_index (mediaDao), photo_index_folder (folderDao), photo_index_scope
 * (albumDao) and recently_viewed_folder (syncDao), as DispatchTask6 kind 20 does. Kind 0 is the
 * only kind. provider and storedUser (the "currentUser" setting when the change was queued) are
 * kept for the record.
 */
public final class DatabaseUpdateTask implements Function0 {
    public final CacheDao mediaDao;
    public final String provider;
    public final String storedUser;
    public final String user;
    public final String previousUser;
    public final SlideshowScopeDao albumDao;
    public final TransactionHost folderDao;
    public final ServiceHost syncDao;
    public final byte kind;

    public DatabaseUpdateTask(CacheDao mediaDao, String provider, String storedUser, String user, String previousUser, SlideshowScopeDao albumDao, TransactionHost folderDao, ServiceHost syncDao, byte kind) {
        this.mediaDao = mediaDao;
        this.provider = provider;
        this.storedUser = storedUser;
        this.user = user;
        this.previousUser = previousUser;
        this.albumDao = albumDao;
        this.folderDao = folderDao;
        this.syncDao = syncDao;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        AnalyticsLogger.performBlocking(this.mediaDao.database, false, true, new KeyedDatabaseTask(this.previousUser, this.user, (byte) 2));
        AnalyticsLogger.performBlocking(this.folderDao.database, false, true, new KeyedDatabaseTask(this.previousUser, this.user, (byte) 4));
        AnalyticsLogger.performBlocking(this.albumDao.database, false, true, new KeyedDatabaseTask(this.previousUser, this.user, (byte) 5));
        AnalyticsLogger.performBlocking(this.syncDao.database, false, true, new KeyedDatabaseTask(this.previousUser, this.user, (byte) 6));
        return Unit.INSTANCE;
    }
}
