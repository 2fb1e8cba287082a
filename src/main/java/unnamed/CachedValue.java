/*
 * Caches a computed value together with a hash over the state records it read, and decides whether
 * that cache still holds for a snapshot. validate first compares the stored version and generation
 * with the snapshot under the shared snapshot lock. Only on a mismatch does it call computeHash to
 * rehash the dependencies, and on success it records the snapshot's version and generation so that
 * later checks skip the rehash. assign copies the cached content from another record.
 */
package unnamed;

public final class CachedValue extends StateRecord {
	/**
	 * Dependency hash that validate compares against a fresh computeHash result when the snapshot
	 * differs.
	 */
	public int		hash;
	/**
	 * Snapshot version and generation this record last validated against; this class reads and
	 * writes both only under Snapshots.LOCK.
	 */
	public long		version;
	public int		generation;
	/**
	 * Dependencies keyed by node with an int read level; only entries with level 1 feed the hash.
	 */
	public IntList	table;
	public Object	value;
	/**
	 * Sentinel for "no value stored", compared by identity; validate always reports a record
	 * holding it as invalid.
	 */
	public static final Object	UNSET	= new Object();

	public CachedValue(long id) {
		super(id);
		// Starts with the shared default table; the getClass call throws NullPointerException if
		// that default is null.
		IntList defaultTable = PoolDefaults.DEFAULT_POOL;
		defaultTable.getClass();
		this.table = defaultTable;
		this.value = UNSET;
	}

	public final boolean validate(DlnaDevice state, CacheKey snapshot) {
		Object lock = Snapshots.LOCK;
		boolean valid;
		boolean changed;
		synchronized (lock) {
			long recordedVersion = this.version;
			long snapshotVersion = snapshot.getVersion();
			valid = true;
			if (recordedVersion == snapshotVersion && this.generation == snapshot.getGeneration()) {
				changed = false;
			} else {
				changed = true;
			}
		}

		// An unset value is never valid, and the hash is recomputed only when version or
		// generation differ, so an unchanged snapshot skips the dependency walk.
		if (this.value == UNSET || changed && this.hash != this.computeHash(state, snapshot)) {
			valid = false;
		}

		// Storing the snapshot's version and generation lets the next validate against the same
		// snapshot return without rehashing.
		if (valid && changed) {
			synchronized (lock) {
				this.version = snapshot.getVersion();
				this.generation = snapshot.getGeneration();
			}
			return valid;
		}

		return valid;
	}

	public final int computeHash(DlnaDevice state, CacheKey snapshot) {
		IntList dependencies;
		// Only the table reference is read under the lock; the walk itself runs outside it.
		synchronized (Snapshots.LOCK) {
			dependencies = this.table;
		}

		int size = dependencies.size;
		int hash = 7;
		// An empty table returns the seed 7 without notifying any observer.
		if (size != 0) {
			// Every current observer gets onEnter before the walk and onExit in the finally block,
			// even if the walk throws or returns early.
			MutableVector observers = ApplyObservers.current();
			Object[] content = observers.content;
			int count = observers.size;
			for (int index = 0; index < count; index++) {
				((ApplyObserver) content[index]).onEnter();
			}

			try {
				Object[] keys = dependencies.keys;
				int[] values = dependencies.values;
				long[] metadata = dependencies.metadata;
				// metadata holds one long per group of eight slots, and lastGroup is the index of
				// the last group to scan.
				int lastGroup = metadata.length - 2;
				if (lastGroup >= 0) {
					hash = 7;
					int group = 0;
					// Metadata is read in groups of eight one-byte slots; a slot below 0x80 holds an entry.
					while (true) {
						long slots = metadata[group];
						// Groups that fail this mask test are skipped without examining their
						// slots.
						if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
							// slotCount is 8 for every group before lastGroup and 7 for lastGroup
							// itself: when group equals lastGroup, ~0 >>> 31 is 1.
							int slotCount = 8 - (~(group - lastGroup) >>> 31);
							for (int slot = 0; slot < slotCount; slot++) {
								if ((0xffL & slots) < 128L) {
									int entry = (group << 3) + slot;
									Object key = keys[entry];
									int readLevel = values[entry];
									NodeOps dependency = (NodeOps) key;
									// Entries with any read level other than 1 are passed over.
									if (readLevel == 1) {
										StateRecord record;
										// A DlnaDevice dependency has its record passed through
										// resolve for this snapshot; any other dependency uses the
										// record readRecord returns for newNode().
										if (dependency instanceof DlnaDevice) {
											DlnaDevice derived = (DlnaDevice) dependency;
											record = derived.resolve((CachedValue) Snapshots.readRecord(derived.key, snapshot),
													snapshot, false, derived.flag);
										} else {
											record = Snapshots.readRecord(dependency.newNode(), snapshot);
										}

										// Mixes record identity and id: from hash 7, a record with
										// identity hash h and id 5 gives (7*31 + h)*31 + 5, and
										// ids wider than 32 bits are folded by xoring their
										// halves.
										int partial = (hash * 31 + System.identityHashCode(record)) * 31;
										long recordId = record.id;
										hash = partial + (int) (recordId ^ recordId >>> 32);
									}
								}

								slots >>= 8;
							}

							// Only the last group has fewer than eight slots, so this return ends
							// the scan there, and the finally block still runs.
							if (slotCount != 8) {
								return hash;
							}
						}

						if (group == lastGroup) {
							break;
						}

						group++;
					}
				}
			} finally {
				Object[] exitContent = observers.content;
				int exitCount = observers.size;
				for (int index = 0; index < exitCount; index++) {
					((ApplyObserver) exitContent[index]).onExit();
				}
			}

			return hash;
		}

		return 7;
	}

	@Override
	public final void assign(StateRecord other) {
		// other must be a non-null CachedValue; version and generation are not copied, so the
		// target keeps its own validation state.
		other.getClass();
		CachedValue source = (CachedValue) other;
		this.table = source.table;
		this.value = source.value;
		this.hash = source.hash;
	}
}
