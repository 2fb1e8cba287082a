/*
 * In the subtitle role, cache is a lazily built index from lower-cased video path to matching
 * entries. Every addEntry or addPath clears it, so the next findEntries rebuilds it from owners
 * and paths. The permission methods keep one set of URIs per owner object and take a persistable
 * grant for each new URI that lacks a persisted read permission, recording it as owned. They
 * release owned URIs that no owner still lists and save what remains under "owned" in preferences.
 */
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

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public SubtitleStore(byte kind) {
        switch (kind) {
            case 1:
                paths = new ArrayList<>();
                this.owners = new ArrayList<>();
                break;
            default:
                this.cache = new Object();
                break;
        }
    }

    public void addEntry(String str, String id, String remoteId, String extra) {
        String entriesKey = str;
        // An entry is ignored unless its name is a subtitle file and its id is non-empty.
        if (!SidecarSubtitleUtils.isSubtitleFile(entriesKey) || id == null || id.isEmpty()) {
            return;
        }
        ((ArrayList) this.owners).add(new SidecarSubtitles.Entry(entriesKey, id, remoteId, extra, null));
        // Nulling cache invalidates the index that findEntries builds.
        this.cache = null;
    }

    public void addPath(String path) {
        // A path is accepted only if a '.' (code 46) appears after its first character, so its
        // base name is non-empty.
        if (path != null && path.lastIndexOf(46) > 0) {
            ((ArrayList) this.paths).add(path);
            this.cache = null;
        }
    }

    public ArrayList findEntries(String path) {
        if (path == null) {
            return new ArrayList();
        }
        // The index is rebuilt only after an invalidation. For each entry, the candidates are the
        // paths whose base name the entry's name equals or extends with a language suffix.
        if (((HashMap) this.cache) == null) {
            this.cache = new HashMap();
            Iterator it = ((ArrayList) this.owners).iterator();
            while (it.hasNext()) {
                SidecarSubtitles.Entry entry = (SidecarSubtitles.Entry) it.next();
                ArrayList bestPaths = new ArrayList();
                Iterator pathIterator = ((ArrayList) this.paths).iterator();
                String language = null;
                int bestLength = -1;
                while (pathIterator.hasNext()) {
                    String candidatePath = (String) pathIterator.next();
                    String suffix = entry.name;
                    // Language suffix of the entry name after the path's base name, "" when both base names match
                    if (candidatePath.lastIndexOf(46) > 0) {
                        if (!SidecarSubtitleUtils.isSubtitleFile(suffix)) {
                            suffix = null;
                        } else {
                            String pathBase = candidatePath.substring(0, candidatePath.lastIndexOf(46));
                            String entryBase = suffix.substring(0, suffix.lastIndexOf(46));
                            // For path "Movie.mkv", entry "movie.en_US.srt" passes the
                            // case-insensitive prefix check and the '.' at index 5, so it gives
                            // "en_US" and then "en-US". "Movie.srt" gives "", and "Movies.en.srt"
                            // gives null.
                            suffix = entryBase.equalsIgnoreCase(pathBase) ? "" : (!entryBase.regionMatches(true, 0, pathBase, 0, pathBase.length()) || entryBase.length() <= pathBase.length() + 1 || entryBase.charAt(pathBase.length()) != '.') ? null : entryBase.substring(pathBase.length() + 1).replace('_', '-');
                            if (suffix != null && !suffix.isEmpty() && !suffix.matches("(?i)[a-z]{2,3}(-[a-z0-9]{2,8})*")) {
                                suffix = null;
                            }
                        }
                    } else {
                        suffix = null;
                    }
                    // A longer base name drops the earlier candidates, while ties are kept
                    // together. The language stored is the suffix of the last path accepted.
                    if (suffix != null && candidatePath.substring(0, candidatePath.lastIndexOf(46)).length() >= bestLength) {
                        String candidateBase = candidatePath.substring(0, candidatePath.lastIndexOf(46));
                        if (candidateBase.length() > bestLength) {
                            bestPaths.clear();
                        }
                        bestPaths.add(candidatePath);
                        bestLength = candidateBase.length();
                        language = suffix;
                    }
                }
                // Each entry is filed under every best path, keyed in lower case with Locale.ROOT
                // so lookups ignore case. The list for a key is created on its first use.
                Iterator matchIterator = bestPaths.iterator();
                while (matchIterator.hasNext()) {
                    String matchPath = (String) matchIterator.next();
                    ((ArrayList) ((HashMap) this.cache).computeIfAbsent(matchPath.toLowerCase(Locale.ROOT), new ByKindFunction((byte) 11))).add(new SidecarSubtitles.Entry(entry.name, entry.id, entry.remoteId, entry.extra, language));
                }
            }
        }
        // The returned list is the index's own list when present, and a new empty list otherwise.
        ArrayList entries = (ArrayList) ((HashMap) this.cache).get(path.toLowerCase(Locale.ROOT));
        return entries != null ? entries : new ArrayList();
    }

    public void releaseUnusedPermissions() {
        // Here paths must be a UriGrantHolder, cache the owned URI set and owners a map from owner
        // to URI set.
        UriGrantHolder formatterHolder = (UriGrantHolder) this.paths;
        HashSet hashSet = (HashSet) this.cache;
        // Owned URIs left after removing every owner's set are released. A SecurityException is
        // ignored, and the URI is still dropped from the owned set.
        HashSet unusedUris = new HashSet(hashSet);
        Iterator it = ((HashMap) this.owners).values().iterator();
        while (it.hasNext()) {
            unusedUris.removeAll((Set) it.next());
        }
        Iterator unusedIterator = unusedUris.iterator();
        while (unusedIterator.hasNext()) {
            String uri = (String) unusedIterator.next();
            try {
                ((Context) formatterHolder.context).getContentResolver().releasePersistableUriPermission(Uri.parse(uri), 1);
            } catch (SecurityException unused) {
            }
            // The owned set is saved as a copy after the loop, once all removals are done.
            hashSet.remove(uri);
        }
        ((SharedPreferences) formatterHolder.preferences).edit().putStringSet("owned", new HashSet(hashSet)).apply();
    }

    public void putValidUris(Object obj, Collection collection) {
        // This locks the same monitor as the synchronized grantUriPermissions, so the call from
        // there re-enters without blocking.
        synchronized (this) {
            // Only valid URIs are kept; if none remain, the owner is removed from the map
            // entirely.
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

    public synchronized void grantUriPermissions(Object obj, ArrayList arrayList) {
        // The owner's existing URIs are merged with the requested ones, so granting adds to what
        // the owner already holds.
        HashSet hashSet = new HashSet((Collection) ((HashMap) this.owners).getOrDefault(obj, Collections.EMPTY_SET));
        hashSet.addAll(arrayList);
        UriGrantHolder formatterHolder = (UriGrantHolder) this.paths;
        HashSet hashSet2 = new HashSet();
        for (UriPermission uriPermission : ((Context) formatterHolder.context).getContentResolver().getPersistedUriPermissions()) {
            if (uriPermission.isReadPermission()) {
                hashSet2.add(uriPermission.getUri().toString());
            }
        }

        // A grant is taken only for valid URIs without a persisted read permission; a failing take
        // is skipped and the URI is not recorded as owned.
        Iterator it = new HashSet(arrayList).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (UploadQueueStore.isValidUri(str)) {
                try {
                    if (!hashSet2.contains(str)) {
                        ((Context) ((UriGrantHolder) this.paths).context).getContentResolver().takePersistableUriPermission(Uri.parse(str), 1);
                        ((HashSet) this.cache).add(str);
                    }
                } catch (SecurityException | UnsupportedOperationException unused) {
                }
            }
        }
        // The merged set is stored through putValidUris, which also releases any owned URI no
        // longer referenced.
        putValidUris(obj, hashSet);
    }

    public SubtitleStore() {
    }
}
