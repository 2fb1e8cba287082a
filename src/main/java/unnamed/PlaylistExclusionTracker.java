/*
 * Keeps a timed exclusion for each variant URI of one playlist source and moves playback away from
 * excluded variants. The constructor builds one PlaylistEntry per key of the source, indexed by
 * that key's URI, and each accessor first checks that the URI is present. excludeUri stamps an
 * expiry on the elapsedRealtime clock. It then either switches this source to another group
 * through excludeGroup or has the owning PlaylistTracker pick the first selected URI, across all
 * its sources, that is not excluded. The owner's replacement field and its trackers map are shared
 * by all trackers.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class PlaylistExclusionTracker {
   public final PlaylistSource playlist;
   public final HashMap states;
   public final boolean live;
   public final PlaylistTracker owner;

   public PlaylistExclusionTracker(PlaylistTracker owner, PlaylistSource playlist, boolean live) {
      this.owner = owner;
      this.playlist = playlist;

      HashMap entriesByUri = new HashMap<>();
      Iterator iterator = playlist.keys().keyIterator();
      while (iterator.hasNext()) {
         String key = (String) iterator.next();
         Uri uri = (Uri) playlist.uriByKey.get(key);
         // A key with no URI fails here. If two keys map to the same URI, only the later entry
         // stays in the map.
         Objects.requireNonNull(uri);
         entriesByUri.put(uri, new PlaylistEntry(this.owner, uri, key));
      }

      this.states = entriesByUri;
      this.live = live;
   }

   public final boolean excludeUri(Uri uri, long exclusionDurationMs, String exclusionGroup) {
      HashMap states = this.states;
      ListUtils.check(states.containsKey(uri));
      PlaylistEntry entry = (PlaylistEntry) states.get(uri);
      Objects.requireNonNull(entry);
      // The expiry is an absolute elapsedRealtime value; with a duration of 0 the URI still counts
      // as excluded at that same millisecond.
      entry.expiresAt = SystemClock.elapsedRealtime() + exclusionDurationMs;
      PlaylistTracker owner = this.owner;
      SelectionState selection = owner.selection;
      // Short-circuiting means excludeGroup is not tried when the selection is forced and no group
      // was named. The fallback below runs in that case or when excludeGroup finds no group;
      // otherwise the group switch has handled it and true is returned.
      if ((selection != null && selection.forced && exclusionGroup == null) || !this.excludeGroup(exclusionGroup, false)) {
         Uri replacement = owner.replacement;
         // A replacement is chosen again only if there is none or if it is the URI just excluded;
         // a different active replacement is left alone and true is returned.
         if (replacement == null || uri.equals(replacement)) {
            PlaylistSourceList playlistUris = owner.playlistUris;
            long nowMs = SystemClock.elapsedRealtime();
            // Sources are scanned in list order and the first whose selected URI is not excluded
            // at nowMs is taken. Returning false means every source is currently excluded.
            for (int i = 0; i < playlistUris.size(); i++) {
               Uri candidate = ((PlaylistSource) playlistUris.get(i)).getSelectedUri();
               PlaylistExclusionTracker tracker = (PlaylistExclusionTracker) owner.trackers.get(candidate);
               Objects.requireNonNull(tracker);
               if (!tracker.isExcluded(candidate, nowMs)) {
                  owner.replacement = candidate;
                  tracker.setReplacement(candidate, owner.replacementFor(candidate));
                  return true;
               }
            }
            return false;
         }
      }
      return true;
   }

   public final PlaylistSnapshot getPlaylistSnapshot(Uri uri) {
      HashMap states = this.states;
      ListUtils.check(states.containsKey(uri));
      PlaylistEntry entry = (PlaylistEntry) states.get(uri);
      Objects.requireNonNull(entry);
      return entry.options;
   }

   public final boolean isExcluded(Uri uri, final long nowMs) {
      HashMap states = this.states;
      ListUtils.check(states.containsKey(uri));
      PlaylistEntry entry = (PlaylistEntry) states.get(uri);
      Objects.requireNonNull(entry);
      // The comparison is inclusive: with expiresAt at 5000, a nowMs of 5000 is excluded and 5001
      // is not.
      return nowMs <= entry.expiresAt;
   }

   public final void setReplacement(Uri thisUri, Uri uri) {
      HashMap states = this.states;
      ListUtils.check(states.containsKey(thisUri));
      PlaylistEntry entry = (PlaylistEntry) states.get(thisUri);
      Objects.requireNonNull(entry);
      entry.setReplacement(uri);
   }

   public final void updatePlaylistUri(Uri uri, boolean live) {
      HashMap states = this.states;
      ListUtils.check(states.containsKey(uri));
      PlaylistEntry entry = (PlaylistEntry) states.get(uri);
      Objects.requireNonNull(entry);
      entry.setReplacement(live ? entry.liveUri() : entry.defaultUri);
   }

   public final boolean excludeGroup(String groupKey, boolean forceStartFromIndex0) {
      long nowMs = SystemClock.elapsedRealtime();
      PlaylistSource playlist = this.playlist;
      HashMap states = this.states;
      if (groupKey == null) {
         // pick the first group that is not selected and whose exclusion has expired
         for (PlaylistEntry entry : (Collection<PlaylistEntry>) states.values()) {
            // Only the first group of the chosen entry is used. If no entry qualifies, groupKey
            // stays null and the method returns false.
            if (!entry.groups.contains(playlist.selectedKey) && nowMs > entry.expiresAt) {
               groupKey = (String) entry.groups.iterator().next();
               break;
            }
         }
      } else {
         for (PlaylistEntry entry : (Collection<PlaylistEntry>) states.values()) {
            if (entry.groups.contains(groupKey)) {
               // Naming a group clears the exclusion of every entry in it, so those entries are
               // eligible again at once.
               entry.expiresAt = 0L;
            }
         }
      }

      if (groupKey != null) {
         Uri previousUri = playlist.getSelectedUri();
         ListUtils.check(playlist.uriByKey.containsKey(groupKey));
         playlist.selectedKey = groupKey;
         Uri uri = playlist.getSelectedUri();
         PlaylistTracker owner = this.owner;
         // The owner switches playback only if the previously selected URI was its current
         // replacement.
         if (previousUri.equals(owner.replacement)) {
            owner.switchTo(uri, forceStartFromIndex0);
         }

         PlaylistEntry previous = (PlaylistEntry) states.get(previousUri);
         Objects.requireNonNull(previous);
         PlaylistEntry current = (PlaylistEntry) states.get(uri);
         Objects.requireNonNull(current);
         // The pinned flag moves from the old selection to the new one.
         current.pinned = previous.pinned;
         previous.pinned = false;
         return true;
      }
      return false;
   }
}
