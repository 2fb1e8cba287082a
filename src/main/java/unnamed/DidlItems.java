package unnamed;

import java.util.ArrayList;

/**
 * Entries of a DIDL-Lite result: items (photos, videos, music) are ready to show; containers
 * (folders) wait to be browsed themselves.
 */
public final class DidlItems {
    public final ArrayList<DidlObject> readyItems = new ArrayList<>();
    public final ArrayList<DidlObject> pendingItems = new ArrayList<>();
}
