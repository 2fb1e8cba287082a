/*
 * Updates a CacheTransaction that groups keys into sets stored under wrapper keys. A running count
 * sits under CacheStore.c and the most recently added key under CacheStore.d. If the key equals
 * the last one, it is moved from the set that holds it into the set under indexKey, unless no set
 * holds it or that set's name already equals value. Otherwise the key joins indexKey's set and the
 * count rises. When that would make 30, the lexicographically smallest string in any set-valued
 * entry is removed first, so the count stays at 29.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class CacheEvictionTask implements Function1 {
	public final CacheStore cache;
	public final String key;
	public final StringWrapper indexKey;
	public final String value;

	public CacheEvictionTask(CacheStore cacheStore, String str, String str2, StringWrapper stringWrapper) {
		this.cache = cacheStore;
		this.key = str;
		this.value = str2;
		this.indexKey = stringWrapper;
	}

	@Override
	public final Object invoke(Object obj) {
		CacheTransaction cacheTransaction = (CacheTransaction) obj;
		CacheStore cacheStore = this.cache;
		cacheStore.getClass();
		Long l = 0L;
		StringWrapper stringWrapper = CacheStore.c;
		StringWrapper stringWrapper2 = CacheStore.d;
		String str = (String) AbstractParcelCodec.getCopyOrDefault(cacheTransaction, stringWrapper2, "");
		String str2 = this.key;
		if (str.equals(str2)) {
			StringWrapper lookupIndex = CacheStore.lookupIndex(cacheTransaction, str2);
			// A null lookup means no set holds the key, and a matching name means it is already in
			// place. Either way the transaction is left unchanged.
			if (lookupIndex == null || lookupIndex.value.equals(this.value)) {
				return null;
			}
			StringWrapper lookupIndex2 = CacheStore.lookupIndex(cacheTransaction, str2);
			if (lookupIndex2 != null) {
				// Edits go to a fresh HashSet that is then put back, rather than changing the
				// stored collection.
				HashSet hashSet = new HashSet((Collection) AbstractParcelCodec.getCopyOrDefault(cacheTransaction, lookupIndex2, new HashSet()));
				hashSet.remove(str2);
				// A set emptied by the removal is dropped from the entries entirely instead of
				// being stored empty.
				if (hashSet.isEmpty()) {
					cacheTransaction.flush();
					cacheTransaction.entries.remove(lookupIndex2);
				} else {
					cacheTransaction.put(lookupIndex2, hashSet);
				}
			}
			HashSet hashSet2 = new HashSet((Collection) AbstractParcelCodec.getCopyOrDefault(cacheTransaction, this.indexKey, new HashSet()));
			hashSet2.add(str2);
			cacheTransaction.put(this.indexKey, hashSet2);
			return null;
		}
		long longValue = (Long) AbstractParcelCodec.getCopyOrDefault(cacheTransaction, stringWrapper, l);
		// With 29 stored, this add would make 30, so one string is evicted first.
		if (longValue + 1 == 30) {
			long longValue2 = (Long) AbstractParcelCodec.getCopyOrDefault(cacheTransaction, stringWrapper, l);
			Set field = new HashSet();
			String str3 = "";
			String str4 = null;
			// Every set-valued entry is scanned, keeping the smallest string and the set and key
			// name that hold it. For example, sets {"b","d"} and {"a"} select "a". On ties the
			// first one found is kept, because the comparison is strict.
			for (Map.Entry entry : (Set<Map.Entry>) cacheTransaction.getEntries().entrySet()) {
				if (entry.getValue() instanceof Set) {
					Set set = (Set) entry.getValue();
					for (String lhs : (Set<String>) set) {
						if (str4 == null || str4.compareTo(lhs) > 0) {
							StringWrapper stringWrapper3 = (StringWrapper) entry.getKey();
							str3 = stringWrapper3.value;
							field = set;
							str4 = lhs;
						}
					}
				}
			}
			HashSet oldValue = new HashSet(field);
			oldValue.remove(str4);
			str3.getClass();
			cacheTransaction.put(new StringWrapper(str3), oldValue);
			// The count drops from 29 to 28 here and becomes 29 again when the new key is counted
			// below.
			longValue = longValue2 - 1;
			l = Long.valueOf(longValue);
			cacheTransaction.put(stringWrapper, l);
		}
		HashSet hashSet3 = new HashSet((Collection) AbstractParcelCodec.getCopyOrDefault(cacheTransaction, this.indexKey, new HashSet()));
		hashSet3.add(str2);
		cacheTransaction.put(this.indexKey, hashSet3);
		cacheTransaction.put(stringWrapper, Long.valueOf(longValue + 1));
		// Recording the key as the last one makes an immediate repeat take the move branch above.
		cacheTransaction.put(stringWrapper2, str2);
		return null;
	}
}
