package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;

import com.bravazo.sharedlibrary.SidecarSubtitles;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * The constructor picks a role, and the untyped fields change type with it. Byte 1 matches
 * subtitles to video paths. Any other byte caches locales, using cache as the lock. The
 * URI-permission methods instead expect owners as a HashMap, cache as a HashSet and paths as a
 * UriGrantHolder.
 */
public final class SubtitleStore {
    public Object cache;
    public Object paths;
    public Object owners;

    public SubtitleStore(byte b) {
        switch (b) {
            case 1:
                paths = new ArrayList<>();
                this.owners = new ArrayList<>();
                break;
            default:
                this.cache = new Object();
                break;
        }
    }

    /**
     * Ignores names that are not subtitle files and ids that are null or empty. It also drops the
     * index so the next findEntries rebuilds it.
     */
    public void addEntry(String str, String id, String remoteId, String extra) {
        String entriesKey = str;
        if (!SidecarSubtitleUtils.isSubtitleFile(entriesKey) || id == null || id.isEmpty()) {
            return;
        }
        ((ArrayList) this.owners).add(new SidecarSubtitles.Entry(entriesKey, id, remoteId, extra, null));
        this.cache = null;
    }

    public void addPath(String path) {
        // Needs a dot after the first character: "a.mkv" is kept, while ".mkv" and "mkv" are not.
        if (path != null && path.lastIndexOf(46) > 0) {
            ((ArrayList) this.paths).add(path);
            this.cache = null;
        }
    }

    /**
     * Rebuilds the path index on the first call after any add. Lookups ignore case. A null or
     * unknown path gets a new empty list, but a hit returns the cached list itself.
     */
    public ArrayList findEntries(String str) {
        if (str == null) {
            return new ArrayList();
        }
        if (((HashMap) this.cache) == null) {
            this.cache = new HashMap();
            ArrayList arrayList = (ArrayList) this.owners;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                SidecarSubtitles.Entry entry = (SidecarSubtitles.Entry) it.next();
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = (ArrayList) this.paths;
                Iterator it2 = arrayList3.iterator();
                String str2 = null;
                int i = -1;
                while (it2.hasNext()) {
                    String str3 = (String) it2.next();
                    String str4 = entry.name;
                    // Language suffix of the entry name after the path's base name, "" when both base names match
                    if (str3.lastIndexOf(46) > 0) {
                        if (!SidecarSubtitleUtils.isSubtitleFile(str4)) {
                            str4 = null;
                        } else {
                            String substring = str3.substring(0, str3.lastIndexOf(46));
                            String substring2 = str4.substring(0, str4.lastIndexOf(46));
                            // With path "Movie.mkv": "movie.srt" gives "", "Movie.en_US.srt" gives
                            // "en-US", and "MovieX.srt" and "Movie..srt" give null.
                            str4 = substring2.equalsIgnoreCase(substring) ? "" : (!substring2.regionMatches(true, 0, substring, 0, substring.length()) || substring2.length() <= substring.length() + 1 || substring2.charAt(substring.length()) != '.') ? null : substring2.substring(substring.length() + 1).replace('_', '-');
                            // A suffix must look like a tag: 2–3 letters, then hyphenated parts of
                            // 2–8 letters or digits. So "x" and "english" are rejected.
                            if (str4 != null && !str4.isEmpty() && !str4.matches("(?i)[a-z]{2,3}(-[a-z0-9]{2,8})*")) {
                                str4 = null;
                            }
                        }
                    } else {
                        str4 = null;
                    }
                    // Only the longest matching base name counts, and equal lengths are all kept.
                    // For "Movie.en.srt" against "Movie.mkv" and "Movie.en.mkv", the second wins
                    // with language "".
                    if (str4 != null && str3.substring(0, str3.lastIndexOf(46)).length() >= i) {
                        String substring3 = str3.substring(0, str3.lastIndexOf(46));
                        if (substring3.length() > i) {
                            arrayList2.clear();
                        }
                        arrayList2.add(str3);
                        i = substring3.length();
                        // When several paths tie, the language from the last of them is attached
                        // to all of them.
                        str2 = str4;
                    }
                }
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    String str5 = (String) it3.next();
                    ((ArrayList) ((HashMap) this.cache).computeIfAbsent(str5.toLowerCase(Locale.ROOT), new ByKindFunction((byte) 11))).add(new SidecarSubtitles.Entry(entry.name, entry.id, entry.remoteId, entry.extra, str2));
                }
            }
        }
        ArrayList arrayList4 = (ArrayList) ((HashMap) this.cache).get(str.toLowerCase(Locale.ROOT));
        return arrayList4 != null ? arrayList4 : new ArrayList();
    }

    /**
     * Releases read grants recorded in cache that no owner still lists, then saves the rest under
     * "owned". This method is not synchronized itself; putValidUris calls it while holding the
     * lock.
     */
    public void releaseUnusedPermissions() {
        UriGrantHolder formatterHolder = (UriGrantHolder) this.paths;
        HashSet hashSet = (HashSet) this.cache;
        // Works on a copy so the tracked set shrinks only one URI at a time below.
        HashSet hashSet2 = new HashSet(hashSet);
        Iterator it = ((HashMap) this.owners).values().iterator();
        while (it.hasNext()) {
            hashSet2.removeAll((Set) it.next());
        }
        Iterator it2 = hashSet2.iterator();
        while (it2.hasNext()) {
            String str = (String) it2.next();
            try {
                ((Context) formatterHolder.context).getContentResolver().releasePersistableUriPermission(Uri.parse(str), 1);
            } catch (SecurityException unused) {
            }
            // The URI leaves tracking even when the release throws, so it is not retried.
            hashSet.remove(str);
        }
        ((SharedPreferences) formatterHolder.preferences).edit().putStringSet("owned", new HashSet(hashSet)).apply();
    }

    /**
     * Replaces the owner's whole set with its valid URIs, and an empty result removes the owner.
     * URIs the owner no longer lists are released unless another owner holds them.
     */
    public void putValidUris(Object obj, Collection collection) {
        synchronized (this) {
            HashSet hashSet = new HashSet();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (UploadQueueStore.isValidUri(str)) {
                    hashSet.add(str);
                }
            }
            if (hashSet.isEmpty()) {
                ((HashMap) this.owners).remove(obj);
            } else {
                ((HashMap) this.owners).put(obj, hashSet);
            }
            releaseUnusedPermissions();
        }
    }

    /**
     * Adds the URIs to the owner's set and persists read access only for those without an existing
     * read grant. Only newly taken grants go into cache, so grants that existed before are never
     * released here.
     */
    public synchronized void grantUriPermissions(Object obj, ArrayList arrayList) {
        HashSet hashSet = new HashSet((Collection) ((HashMap) this.owners).getOrDefault(obj, Collections.EMPTY_SET));
        hashSet.addAll(arrayList);
        UriGrantHolder formatterHolder = (UriGrantHolder) this.paths;
        HashSet hashSet2 = new HashSet();
        for (UriPermission uriPermission : ((Context) formatterHolder.context).getContentResolver().getPersistedUriPermissions()) {
            if (uriPermission.isReadPermission()) {
                hashSet2.add(uriPermission.getUri().toString());
            }
        }

        // Iterates a copy so duplicates are tried once.
        Iterator it = new HashSet(arrayList).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (UploadQueueStore.isValidUri(str)) {
                // Failures are swallowed; a valid URI still joins the owner's set.
                try {
                    if (!hashSet2.contains(str)) {
                        ((Context) ((UriGrantHolder) this.paths).context).getContentResolver().takePersistableUriPermission(Uri.parse(str), 1);
                        ((HashSet) this.cache).add(str);
                    }
                } catch (SecurityException | UnsupportedOperationException unused) {
                }
            }
        }
        // Re-enters this monitor, which Java allows, and releases anything the owner dropped.
        putValidUris(obj, hashSet);
    }

    /**
     * Leaves every field null, so they must be set before any method runs.
     */
    public SubtitleStore() {
    }
}
