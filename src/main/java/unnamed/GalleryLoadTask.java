/*
 * Fetches a download URL for a background music track off the main thread, then plays it only if
 * the request is still current. generation ties the task to activity.musicRequestId, so results
 * from superseded requests are dropped.
 */
package unnamed;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.operations.ImageRepository;

public final class GalleryLoadTask extends BaseAsyncTask {
    public GalleryActivity activity;
    public BackgroundTrack request;
    public long generation;

    @Override
    public final Object doInBackground() {
        try {
            if (this.future.isCancelled()) return null;
            GalleryActivity activity = this.activity;
            return OneDriveUtils.getDownloadUrl(activity, activity.operationsHelper.account, null, this.request.itemId);
        } catch (Throwable error) {
            Object lock = ImageRepository.locationLock;
            Logger6.i("", error);
            return null;
        }
    }

    @Override // unnamed.BaseAsyncTask
    public final void onPostExecute(Object obj) {
        String url = (String) obj;
        if (this.future.isCancelled()) return;
        GalleryActivity activity = this.activity;
        BackgroundTrack backgroundTrack = this.request;
        long generation = this.generation;
        // The staleness checks and the player update all run under the activity's monitor, so they
        // act on one consistent state.
        synchronized (activity) {
            if (generation != activity.musicRequestId || !backgroundTrack.source.equals(MusicUtils.resolveMusicSource(activity))) {
                return;
            }
            BackgroundMusicPlayer backgroundMusicPlayer = activity.musicPlayer;
            if (backgroundMusicPlayer == null || backgroundMusicPlayer.currentTrack != backgroundTrack) {
                return;
            }
            // A URL with a current session plays the track. No URL with a current session goes to
            // the player's error handling. Otherwise the player is reset and the music ids are
            // cleared.
            if (url != null && activity.isCurrentSession(generation, backgroundTrack.source)) {
                activity.playMusic(backgroundTrack, url);
            } else if (activity.isCurrentSession(generation, backgroundTrack.source)) {
                BackgroundMusicPlayer player = activity.musicPlayer;
                player.getClass();
                player.handleTrackError(backgroundTrack);
            } else {
                activity.musicPlayer.resetPlayer();
                activity.currentMusicId = null;
                activity.musicSourceKey = null;
            }
        }
    }
}
