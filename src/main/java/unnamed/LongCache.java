/*
 * Wraps a store and reads one Long per key by running a query object against that store.
 */
package unnamed;

public final class LongCache
{
	public final DatabaseHolder store;
	public final ValueCache cache;

	public LongCache(DatabaseHolder store)
	{
		this.store = store;
		this.cache = new ValueCache((byte)5);
	}

	public final Long getLong(String key)
	{
		return (Long)AnalyticsLogger.executeQuery(this.store, true, false, new PhotoIndexQuery(key, (byte) 6));
	}
}
