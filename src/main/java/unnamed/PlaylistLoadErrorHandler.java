/*
 * Reacts to a playlist load failure reported to a PlaylistTracker by deciding whether to exclude
 * the failing URL, or the live session, for a while. It counts how many URLs of the failing
 * bundle's playlist and how many tracked playlists the tracker's exclusion checks accept at the
 * current time. It passes these counts and the error info to PlatformHelper.getRetryPolicy and
 * acts on the returned type and duration. A false result means nothing was excluded. release
 * detaches the handler from the tracker's listeners.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;

public final class PlaylistLoadErrorHandler implements PlaylistRetryListener {
    public final PlaylistTracker tracker;

    public PlaylistLoadErrorHandler(PlaylistTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void release() {
        this.tracker.listeners.remove(this);
    }

    @Override
    public final boolean onLoadError(Uri url, LoadFormat loadErrorInfo, boolean forceRetry) {
        PlaylistTracker tracker = this.tracker;
        HashMap<Uri, PlaylistExclusionTracker> hashMap = this.tracker.playlistBundles;
        // While a primary snapshot exists, errors are not handled here.
        if (tracker.primarySnapshot != null) {
            return false;
        } else {
            PlaylistSession stats = tracker.session;
            boolean isLive = stats != null && stats.live;
            long now = SystemClock.elapsedRealtime();
            PlaylistExclusionTracker bundle = hashMap.get(url);
            // getClass() acts as a null check, so an unknown url throws here.
            bundle.getClass();
            PlaylistSource playlist = bundle.playlist;
            // Total URL count of the playlist. retryCounter below counts only those accepted by
            // excludeUrl.
            int safeRetryCount = playlist.urls.size();
            int retryCounter = 0;
            Iterator<Uri> it = EventFilter.copyOf(playlist.urls.values()).elementIterator();

            // Count the URLs that could be excluded
            while (it.hasNext()) {
                Uri key = it.next();
                if (tracker.excludeUrl(key, now)) {
                    ++retryCounter;
                }
            }

            int retryCount = 0;
            ReadOnlyIterator playlistsIterator = tracker.playlists.listIterator(0);

            // Count the playlists that could be excluded
            while (playlistsIterator.hasNext()) {
                PlaylistEntry playlists = (PlaylistEntry) playlistsIterator.next();
                // For a live session each playlist is judged by its URL; otherwise it is judged as
                // a whole playlist.
                if (isLive ? tracker.excludeUrl(playlists.getUrl(), now) : tracker.excludePlaylist(playlists, now)) {
                    ++retryCount;
                }
            }

            // Example: live, 4 URLs with 1 accepted, and 3 playlists with 2 accepted gives
            // FallbackCounts(true, 4, 1, 3, 2).
            FallbackCounts fallbackSelection = new FallbackCounts(isLive, safeRetryCount, retryCounter, tracker.playlists.size(), retryCount);
            tracker.errorPolicy.getClass();
            LoadRetryPolicy retryPolicy = PlatformHelper.getRetryPolicy(fallbackSelection, loadErrorInfo);
            if (retryPolicy == null) {
                return false;
            } else {
                long duration = retryPolicy.durationMs;
                int fallbackType = retryPolicy.type;
                // Type 1 on a live session excludes the whole session for the duration. Any other
                // case excludes only the failing URL in its bundle, and returns false if the
                // bundle is gone.
                if (isLive && fallbackType == 1) {
                    PlaylistSession stats1 = tracker.session;
                    stats1.getClass();
                    return stats1.excludeFor(duration);
                } else {
                    PlaylistExclusionTracker exclusionTracker = hashMap.get(url);
                    return exclusionTracker != null && exclusionTracker.excludeUri(url, duration, null);
                }
            }
        }
    }
}
