/*
 * Plays a list of background tracks one after another on an ExoPlayer that is created when first
 * needed, wrapping back to the start after the last track. setTracks copies the list, optionally
 * shuffles the copy, and starts it. playNext then moves trackIndex forward and either prepares the
 * track's URI, builds an SMB-backed URI, or hands the track to the callback. Each prepared track
 * gets a TrackListener stamped with the current generation. Each reset, advance, prepare or
 * release increments generation, so older listeners ignore events. failureCount counts failures in
 * a row, and playback stops once it reaches the list size.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.bravazo.sharedlibrary.SmbConnectionsMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class BackgroundMusicPlayer {
    public final GalleryActivityCallback callback;
    public final Context appContext;
    public ExoPlayer player;
    public TrackListener listener;
    public ArrayList tracks;
    /**
     * -1 means no track has been chosen yet, so the first playNext call lands on index 0.
     */
    public int trackIndex;
    public BackgroundTrack currentTrack;
    /**
     * Incremented by playNext, prepareTrack, resetPlayer and release; a TrackListener acts only
     * while its stored generation still equals this value.
     */
    public long generation;
    public float volume;
    /**
     * Failures in a row; set back to 0 when a track ends normally, when play starts from idle, and
     * in setTracks and release.
     */
    public int failureCount;

    public BackgroundMusicPlayer(Context context, GalleryActivityCallback callback) {
        if (context == null) {
            throw new NullPointerException();
        }
        this.callback = callback;
        // The application context is used later both to build the player and to create data
        // sources.
        appContext = context.getApplicationContext();
        tracks = new ArrayList<>();
        trackIndex = -1;
        volume = 1.0f;
    }

    public final void handleTrackError(BackgroundTrack track) {
        // Errors from a track other than the current one are ignored, so a late error from a
        // replaced track cannot skip the new one.
        if (track != null && this.currentTrack == track && !this.tracks.isEmpty()) {
            // Example with 3 tracks: the first two failures advance to the next track, and the
            // third resets the player and clears currentTrack instead of cycling again.
            if (++this.failureCount >= this.tracks.size()) {
                this.resetPlayer();
                this.currentTrack = null;
            } else {
                this.playNext();
            }
        }

    }

    public final void pause() {
        ExoPlayer current = this.player;
        if (current != null) {
            current.setPlayWhenReady(false);
        }

    }

    public final void play() {
        // With no current track (first start, or after giving up on errors) this clears the
        // failure count and advances; otherwise it only resumes the existing player.
        if (this.currentTrack == null && !this.tracks.isEmpty()) {
            this.failureCount = 0;
            this.playNext();
        } else {
            this.getPlayer().setPlayWhenReady(true);
        }

    }

    public final void playNext() {
        ExoPlayer current = this.player;
        // Bumping generation and detaching the old listener first stops the outgoing track's end
        // or error events from triggering a second advance.
        ++this.generation;
        TrackListener oldListener = this.listener;
        if (oldListener != null && current != null) {
            current.removeListener(oldListener);
        }

        this.listener = null;
        if (!this.tracks.isEmpty()) {
            // floorMod wraps the index: with 4 tracks, index 3 becomes 0, and the initial -1 also
            // becomes 0.
            this.trackIndex = Math.floorMod(this.trackIndex + 1, this.tracks.size());
            BackgroundTrack track = (BackgroundTrack)this.tracks.get(this.trackIndex);
            this.currentTrack = track;
            Uri uri;
            String type;
            String params;
            DataSource.Factory dataFactory;
            try {
                uri = track.uri;
                type = track.source;
                params = track.extra;
                dataFactory = null;
            } catch (Throwable thr) {
                Logger6.i("Unable to start background music track", thr);
                this.handleTrackError(track);
                return;
            }

            try {
                // A track with its own URI is prepared with the default data source.
                if (uri != null) {
                    this.prepareTrack(track, uri, null);
                    return;
                }

                // Tracks whose source is "smb" and whose extra is not blank get a URI built from
                // the track and a data source created from the parsed extra parameters.
                if (type.equals("smb") && params != null && !StringUtils.isBlank(params)) {
                    Uri built = MusicUtils.buildUri(track);
                    Context appCtx = this.appContext;
                    if (type.equals("smb") && params != null && !StringUtils.isBlank(params)) {
                        final HashMap smbParams = MusicUtils.parseSmbParams(params);
                        // The lambda captures the application context and the parsed map, and it
                        // creates a new SMB data source each time the player asks the factory for
                        // one.
                        dataFactory = () -> SmbConnectionsMedia.createDataSource(appCtx, smbParams);
                    }
                    this.prepareTrack(track, built, dataFactory);
                    return;
                }

                // Tracks with neither a URI nor usable SMB parameters go to the callback, and
                // nothing is prepared here.
                this.callback.handleSelection(track);

            } catch (Throwable trackError) {
                Logger6.i("Unable to start background music track", trackError);
                this.handleTrackError(track);
            }
        }
    }

    public final void prepareTrack(BackgroundTrack backgroundTrack, Uri uri, DataSource.Factory factory) {
        // A null track or URI throws NullPointerException before any state changes.
        backgroundTrack.getClass();
        uri.getClass();

        try {
            this.currentTrack = backgroundTrack;
            ExoPlayer player = this.getPlayer();

            // This first increment invalidates the previous listener; a second increment below
            // gives the new listener a fresh value.
            this.generation++;
            TrackListener listener = this.listener;
            if (listener != null) {
                player.removeListener(listener);
            }

            this.listener = null;
            // Stops the player and empties its playlist before the new track goes in.
            player.stop();
            player.clearMediaItems();

            long newGeneration = ++this.generation;
            // The new listener carries the generation just assigned, so it stays the only one that
            // passes the equality check until the next increment.
            TrackListener playerListener = new TrackListener(this, backgroundTrack, newGeneration);
            this.listener = playerListener;

            player.addListener(playerListener);

            // Without a custom factory, DefaultDataSource reads ordinary local, content and HTTP
            // URIs.
            if (factory == null) {
                Context ctx = this.appContext;
                factory = new DefaultDataSource.Factory(ctx);
            }

            // Create progressive media source (1 MiB continue-loading check interval)
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(factory, new DefaultExtractorsFactory())
                    .setContinueLoadingCheckIntervalBytes(1048576)
                    .createMediaSource(MediaItem.fromUri(uri));

            // The source replaces the playlist, resetting the position
            player.setMediaSource(mediaSource, true);
            player.prepare();

            // Playback starts as soon as preparation finishes.
            player.setPlayWhenReady(true);
            return;

        } catch (Throwable throwable) {
            // A failure while preparing is counted like a playback error and may move on to the
            // next track.
            Logger6.i("Unable to prepare background music track", throwable);
            handleTrackError(backgroundTrack);
            return;
        }
    }

    /**
     * The player is built once on first use. The audio attributes mark the output as music, and
     * the false flag leaves audio focus unmanaged. The stored volume is applied here, so a
     * setVolume call made before the player exists still takes effect.
     */
    public final ExoPlayer getPlayer() {
        ExoPlayer existing = this.player;
        if (existing != null) {
            return existing;
        } else {
            Context context = this.appContext;
            ExoPlayer created = new ExoPlayer.Builder(context).build();
            created.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(), false);
            created.setVolume(this.volume);
            this.player = created;
            return created;
        }
    }

    /**
     * Unlike resetPlayer, this frees the player and forgets the track list; a later play() with an
     * empty list only builds a new idle player.
     */
    public final void release() {
        ExoPlayer current = this.player;
        ++this.generation;
        TrackListener oldListener = this.listener;
        if (oldListener != null && current != null) {
            current.removeListener(oldListener);
        }

        this.listener = null;
        ExoPlayer toRelease = this.player;
        if (toRelease != null) {
            toRelease.release();
        }

        this.player = null;
        this.currentTrack = null;
        this.trackIndex = -1;
        this.failureCount = 0;
        this.tracks.clear();
    }

    public final void setTracks(ArrayList tracks, boolean shuffle) {
        tracks.getClass();
        // Playback works on a copy, so later edits to the caller's list do not change the order,
        // and shuffling permutes only the copy.
        this.tracks = new ArrayList(tracks);
        if (shuffle) {
            Collections.shuffle(this.tracks);
        }

        this.trackIndex = -1;
        this.currentTrack = null;
        this.failureCount = 0;
        // The old playback is stopped before the new list starts at index 0, and nothing plays if
        // the list is empty.
        this.resetPlayer();
        if (!this.tracks.isEmpty()) {
            this.failureCount = 0;
            this.playNext();
        }

    }

    public final void setVolume(float volume) {
        // The clamped value is stored so that getPlayer can apply it to a player created later.
        this.volume = AbstractParcelCodec.coerceInFloat(volume, 0.0F, 1.0F);
        ExoPlayer current = this.player;
        if (current != null) {
            current.setVolume(this.volume);
        }

    }

    /**
     * Stops and empties the player but keeps it, the track list and trackIndex, so a later advance
     * continues from the current position.
     */
    public final void resetPlayer() {
        ExoPlayer current = this.player;
        ++this.generation;
        TrackListener oldListener = this.listener;
        if (oldListener != null && current != null) {
            current.removeListener(oldListener);
        }

        this.listener = null;
        ExoPlayer toStop = this.player;
        if (toStop != null) {
            toStop.stop();
            toStop.clearMediaItems();
        }

    }

    /**
     * Follows one prepared track: its end plays the next track, its error counts as a failure.
     * Events reach it only while its generation is current.
     */
    public static final class TrackListener implements Player.Listener {
        public final BackgroundMusicPlayer owner;
        public final BackgroundTrack track;
        public final long generation;

        public TrackListener(BackgroundMusicPlayer owner, BackgroundTrack track, long generation) {
            this.owner = owner;
            this.track = track;
            this.generation = generation;
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Only one media item is loaded per track, so STATE_ENDED means this track finished:
            // the failure streak is cleared and the next track starts.
            if (playbackState == Player.STATE_ENDED && owner.generation == generation) {
                owner.failureCount = 0;
                owner.playNext();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // A listener from an older generation ignores its errors, so they do not count against
            // the current track.
            if (owner.generation == generation) {
                Logger6.i("Background music track failed", error);
                owner.handleTrackError(track);
            }
        }
    }
}
