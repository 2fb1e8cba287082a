package unnamed;

import kotlin.Unit;

/**
 * Library copy R8 had merged into ConfigLambda as its default kind, which no app code builds:
 * WorkManager's preference DAO insert (a long value under a key). Moved here from ConfigLambda;
 * this copy stays out of the build.
 */
final class ConfigLambdaLibraryCopy {
    public final Object first;
    public final Object second;

    ConfigLambdaLibraryCopy(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public final Object invoke(Object obj) {
                LongCache longCache = (LongCache) this.first;
                CacheRecord record = (CacheRecord) this.second;
                SqlConnection connection5 = (SqlConnection) obj;
                longCache.cache.write(connection5, record);
                return Unit.INSTANCE;
    }
}
