/*
 * Runnable that refreshes a ToggleTarget's pending items. It prepares the target, then on API 30
 * and above queues the items that are newer than the stored timestamps and processes them.
 */
package unnamed;

import android.os.Build;
import android.util.SparseArray;

import java.util.List;

public final class PendingItemsTask implements Runnable {
  public final ToggleTarget target;
  public final List items;

  public PendingItemsTask(ToggleTarget consentInformation, List items) {
    this.target = consentInformation;
    this.items = items;
  }

  @Override
  public final void run() {
    ToggleTarget consentInformation = this.target;
    consentInformation.prepare();
    // Below API 30 only prepare runs; nothing is queued or processed.
    if (Build.VERSION.SDK_INT < 30) {
      return;
    }
    ItemStore store = ((ConsentManager) consentInformation.owner).store;
    ConsentManager.checkInitialized(store);
    SparseArray sparseArray = store.getTimestamps();
    for (PendingItem item : (List<PendingItem>) this.items) {
      int key = item.key;
      // An item is queued when its key has no stored timestamp or the stored one is older: stored
      // 100 with item 150 queues it, while equal times don't.
      if (!sparseArray.contains(key) || ((Long) sparseArray.get(key)).longValue() < item.timestamp) {
        consentInformation.getPendingItems().add(item);
      }
    }
    consentInformation.processPendingItems();
  }
}
