/*
 * Static helpers for sync preferences: one turns a preference map into a set of excluded names,
 * the other passes a null refresh result to Dispatcher3.throwIoException.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SyncPreferences {
    public static final int[] scratchCounts = new int[2];

    // Records every "sync<Name>" flag set to false as excluded, and clears it otherwise
    public static void filterSyncKeys(Map<String, ?> source, HashMap<String, String> output) {
        Iterator<? extends Map.Entry<String, ?>> iterator = source.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, ?> entry = iterator.next();
            String key = entry.getKey();
            // A bare "sync" is skipped so no empty name is produced, as are "synchronize" and
            // "synchronizeVideos"; values that are not Boolean are ignored.
            if (key.startsWith("sync") && key.length() != 4 && !"synchronize".equals(key) && !"synchronizeVideos".equals(key)) {
                Object val = entry.getValue();
                if (val instanceof Boolean) {
                    String trimmedKey = key.substring(4);
                    if (Boolean.FALSE.equals(val)) {
                        // "syncPhotos" = false stores "Photos" -> "Photos"; true removes it, and
                        // entries already in output whose names are absent from source stay.
                        output.put(trimmedKey, trimmedKey);
                    } else {
                        output.remove(trimmedKey);
                    }
                }
            }
        }

    }

    public static void warnUnableToRefresh(List<?> list) {
        if (list == null) {
            Dispatcher3.throwIoException("Unable to refresh folder; preserving offline files");
        }

    }
}
