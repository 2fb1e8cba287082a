/*
 * Mutable state holding ids awaiting sync, an optional pending time and the last sync time.
 */
package unnamed;

import java.util.HashSet;

public final class SyncState {
	public final HashSet<String> pendingIds = new HashSet<>();
	public Long pendingTime;
	public long lastSyncTime;
}
