package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The URIs of uploads still waiting in SyncService's queue. Content URIs picked by the user keep
 * their read grant (a persistable one where the provider offers it) while they wait, so a queue
 * that outlives the picking screen can still read them; a URI leaving the queue gives its grant
 * back. The set is kept in the "upload_queue" preferences under "pending".
 */
public final class UploadQueueStore {
    public static final String PREFERENCES = "upload_queue";
    public static final String PENDING = "pending";

    /** Only content URIs carry grants; file paths and file URIs need none. */
    public static boolean isValidUri(String uri) {
        return uri != null && uri.startsWith("content://");
    }

    public static Set<String> load(Context context) {
        return new HashSet<String>(context.getSharedPreferences(PREFERENCES, 0).getStringSet(PENDING, new HashSet<String>()));
    }

    /** Called before the service starts: intent passes read access on, keys join the queue. */
    public static synchronized void addPending(Context context, Intent intent, Collection keys) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Set<String> pending = load(context);
        for (Object key : keys) {
            String uri = (String) key;
            if (isValidUri(uri) && pending.add(uri)) {
                try {
                    context.getContentResolver().takePersistableUriPermission(Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                catch (SecurityException | UnsupportedOperationException e) {
                    // Not persistable: the grant lasts as long as the app's process.
                }
            }
        }
        save(context, pending);
    }

    /** The queue now holds exactly pending; URIs no longer in it release their grant. */
    public static synchronized void update(Context context, Object owner, Collection pending) {
        Set<String> now = new HashSet<String>();
        for (Object key : pending) {
            if (isValidUri((String) key)) {
                now.add((String) key);
            }
        }
        for (String uri : load(context)) {
            if (!now.contains(uri)) {
                try {
                    context.getContentResolver().releasePersistableUriPermission(Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                catch (SecurityException e) {
                    // No persisted grant was held for it.
                }
            }
        }
        save(context, now);
    }

    public static void clear(Context context, Object owner) {
        update(context, owner, new HashSet());
    }

    public static void save(Context context, Set<String> pending) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, 0).edit();
        if (pending.isEmpty()) {
            editor.remove(PENDING);
        }
        else {
            editor.putStringSet(PENDING, pending);
        }
        editor.apply();
    }
}
