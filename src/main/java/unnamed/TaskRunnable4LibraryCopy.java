/*
 * Runs one deferred action chosen by kind. Each case casts target and value to the types it needs
 * and acts on them, so the constructor's pair must match the kind or run() fails with a
 * ClassCastException. Most cases pass value to one method of target. The longer ones swap a video
 * surface, start a media period's preparation at most once, turn the active network into a
 * connection type code, and copy tracked playlist URIs to cloned media ids. The class keeps no
 * state of its own between runs; only the objects it is given change.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import com.amazon.device.iap.model.RequestId;
import com.revenuecat.purchases.amazon.handler.ProductDataHandler;
import com.revenuecat.purchases.ui.revenuecatui.components.video.MediaPlayerThreadOwner;
import com.bravazo.sharedlibrary.database.AppDatabase;
import com.bravazo.sharedlibrary.CrashlyticsReporter;
import com.bravazo.sharedlibrary.LocalMediaDeleter;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.TransitionViewPager;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function0;

/**
 * Library copies R8 had merged into TaskRunnable4, which nothing in the app builds or calls: Media3's spherical surface texture swap (kind 27), a resize task result (kind 1), Media3's playback-session metrics (kinds 2 to 6), player events (9), network type observer (11, 12), PlayerView artwork (18), PreloadMediaSource start (19) and HLS playlist clone update (the default kind), RevenueCat's video player thread (7, 8), WorkManager's processor listeners (20), Amazon IAP product handlers (21, 22), a set consumer (16) and an event sink (23). Moved here from TaskRunnable4; this copy stays out of the build.
 */
final class TaskRunnable4LibraryCopy implements Runnable
{
    /**
     * Selects the case in run(); a kind with no case of its own falls to the default
     * playlist-clone branch.
     */
    public final byte kind;
    /**
     * The object the action works on. Its runtime type is fixed by kind, and it is cast without a
     * check.
     */
    public final Object target;
    /**
     * The argument for the action, cast by kind just as target is; some cases pass it straight to
     * a method of target.
     */
    public final Object value;

    /**
     * Stores the pair and the kind without checking them; any mismatch only shows up when run()
     * casts.
     */
    public TaskRunnable4LibraryCopy(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    // The cases of the kinds above in TaskRunnable4.run().
    public final void run() {
        switch (this.kind) {
            // Installs the new surface on every listener's player before releasing the old texture
            // and surface. Doing it in this order means no player is still holding a surface at
            // the moment it is released.
            case 27: {
                SurfaceTextureHolder holder = (SurfaceTextureHolder) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.value;
                int i4 = SurfaceTextureHolder.surfaceCount;
                SurfaceTexture oldSurfaceTexture = holder.surfaceTexture;
                Surface oldSurface = holder.surface;
                // A new Surface is built from the incoming texture on each run, and the holder
                // becomes its owner.
                Surface newSurface = new Surface(surfaceTexture);
                holder.surfaceTexture = surfaceTexture;
                holder.surface = newSurface;
                Iterator it4 = holder.listeners.iterator();
                while (it4.hasNext()) {
                    FrameListener fb = (FrameListener) it4.next();
                    fb.player.setVideoSurface(newSurface);
                }
                // Either old reference may be null on the first swap; in that case nothing is
                // released.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            case 1: {
                ResizeTask resizeTask = (ResizeTask) this.target;
                MediaItemList mediaList = (MediaItemList) this.value;
                // Builds the result from the media list with the task's options and a final
                // argument of 0, then stores it in pendingResult for whoever is waiting on it.
                resizeTask.pendingResult.set(resizeTask.buildResult(mediaList, resizeTask.options, 0));
                return;
            }
            case 2:
                ((PlaybackSession) this.target).reportTrackChangeEvent((TrackChangeEvent) this.value);
                return;
            case 3:
                ((PlaybackSession) this.target).reportNetworkEvent((NetworkEvent) this.value);
                return;
            case 4:
                ((PlaybackSession) this.target).reportPlaybackErrorEvent((PlaybackErrorEvent) this.value);
                return;
            case 5:
                ((PlaybackSession) this.target).reportPlaybackMetrics((PlaybackMetrics) this.value);
                return;
            case 6:
                ((PlaybackSession) this.target).reportPlaybackStateEvent((PlaybackStateEvent) this.value);
                return;
            case 7:
                MediaPlayerThreadOwner.b((MediaPlayerThreadOwner) this.target, (Function0) this.value);
                return;
            case 8:
                MediaPlayerThreadOwner.a((MediaPlayerThreadOwner) this.target, (Surface) this.value);
                return;
            case 9:
                ((ConsumerTask) this.target).accept((PlayerEvent) this.value);
                return;

            // Registers a receiver for the connectivity-change broadcast on the given context. The
            // receiver is built with kind 8 and the watcher as its target, and the case 12 code
            // later reads that target back as the watcher.
            case 11: {
                ConnectivityWatcher watcher = (ConnectivityWatcher) this.target;
                Context context = (Context) this.value;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(new ConnectivityReceiver(watcher, (byte) 8), filter);
                return;
            }
            case 12: {
                ConnectivityReceiver receiver = (ConnectivityReceiver) this.target;
                Context context = (Context) this.value;
                ConnectivityWatcher watcher = (ConnectivityWatcher) receiver.target;
                // If there is no connectivity service, the code falls through to code 0.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // Maps the active network's type and subtype to a connection type code
                int connectionType;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // A missing or disconnected active network gives code 1, before its type
                        // is looked at.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            connectionType = 1;
                        } else {
                            // The outer switch works on NetworkInfo.getType(); types 0, 4 and 5
                            // are refined by getSubtype(). For example, type 0 with subtype 13
                            // gives 5, type 0 with subtype 18 gives 2, and type 1 also gives 2
                            // without any subtype check.
                            switch (activeNetworkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5:
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            connectionType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            connectionType = 4;
                                            break;
                                        case 13:
                                            connectionType = 5;
                                            break;
                                        case 18:
                                            connectionType = 2;
                                            break;
                                        case 20:
                                            // Subtype 20 gives 9 only on API 29 and up; on older
                                            // releases it gives 0.
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                connectionType = 9;
                                            } else {
                                                connectionType = 0;
                                            }
                                            break;
                                        default:
                                            connectionType = 6;
                                            break;
                                    }
                                    break;
                                case 1:
                                    connectionType = 2;
                                    break;
                                case 6:
                                    connectionType = 5;
                                    break;
                                case 9:
                                    connectionType = 7;
                                    break;
                                default:
                                    connectionType = 8;
                                    break;
                            }
                        }
                    } catch (SecurityException e) {
                        connectionType = 0;
                    }
                } else {
                    connectionType = 0;
                }
                // Below API 31, or for any code other than 5, the watcher is told the code
                // directly. On API 31 and up, code 5 goes to ConnectivityCompat.updateWatcher with
                // the context instead.
                if (Build.VERSION.SDK_INT < 31 || connectionType != 5) {
                    watcher.updateNetworkType(connectionType);
                    return;
                } else {
                    ConnectivityCompat.updateWatcher(context, watcher);
                    return;
                }
            }

            case 16:
                ((SetConsumer) this.target).invoke((Set) this.value);
                return;

            case 18: {
                PlayerView playerView = (PlayerView) this.target;
                Bitmap bitmap = (Bitmap) this.value;
                int i = PlayerView.H;
                playerView.f(bitmap);
                return;
            }
            case 19: {
                PreloadingMediaSource source = (PreloadingMediaSource) this.target;
                Payload payload = (Payload) this.value;
                // Does nothing once a player uses the source or a preload has begun. Setting
                // preloadStarted before any work is done makes a second run of this case a no-op.
                if (source.isUsedByPlayer() || source.preloadStarted) {
                    return;
                }
                source.preloadStarted = true;
                // Resolves window 0 at the source's start position into a pair: the period key is
                // first and the start position is second. Both the period and the listener are
                // created from that pair.
                Pair r = payload.getPeriodPosition(new TimelineWindow(), new PlaybackTimeline(), 0, source.startPositionUs);
                MediaPeriodHolder mediaPeriod = (MediaPeriodHolder) source.createPeriod(new PeriodId((Object) r.first), source.allocator, (Long) r.second);
                MediaPlaybackListener listener = new MediaPlaybackListener(source, (Long) r.second);
                long startPositionUs = ((Long) r.second).longValue();
                mediaPeriod.callback = listener;
                // If the period is already prepared, the listener is attached right away, since it
                // would otherwise miss that event.
                if (mediaPeriod.prepared) {
                    listener.attachListener(mediaPeriod);
                }
                // prepareStarted guards prepare() so the period is asked to prepare at most once,
                // starting at the resolved position.
                if (!mediaPeriod.prepareStarted) {
                    mediaPeriod.prepareStarted = true;
                    mediaPeriod.period.prepare(new TargetWrapper(mediaPeriod, (byte) 7), startPositionUs);
                    return;
                }
                return;
            }
            case 20: {
                Processor2 processor = (Processor2) this.target;
                WorkId info = (WorkId) this.value;
                // Listeners are walked while holding processor.lock, so other code that takes the
                // same lock cannot change the list during the loop. Each listener receives the
                // work id with false.
                synchronized (processor.lock) {
                    Iterator it3 = processor.listeners.iterator();
                    while (it3.hasNext()) {
                        ((StateListener2) it3.next()).onStateChanged(info, false);
                    }
                }
                return;
            }
            case 21:
                ProductDataHandler.a((ProductDataHandler) this.target, (RequestId) this.value);
                return;
            case 22:
                ((ProductFetcher) this.target).fetchProducts((ProductRequest) this.value);
                return;
            case 23:
                ((EventSink) this.target).emit((SinkEvent) this.value);
                return;

            default: {
                DispatchWrapper wrapper = (DispatchWrapper) this.target;
                ItemStateUpdate update = (ItemStateUpdate) this.value;
                // The default branch copies playlist tracking for cloned media ids. An entry is
                // applied only when its source id is known and its target id is not, and adding
                // the target id afterwards keeps the same clone from being applied twice.
                PlaylistState state2 = (PlaylistState) ((ItemStateHolder) wrapper.target).update.state;
                ListUtils.checkState(state2.prepared);
                ReadOnlyIterator i7 = update.clones.listIterator(0);
                while (i7.hasNext()) {
                    PlaylistEntry entry3 = (PlaylistEntry) i7.next();
                    String fromMediaId = entry3.key;
                    MultiMapKey key = entry3.mapKey;
                    String str = entry3.nextKey;
                    if (state2.knownIds.contains(fromMediaId) && !state2.knownIds.contains(str)) {
                        UriListBuilder toUris = new UriListBuilder(4);
                        UriListBuilder fromUris = new UriListBuilder(4);
                        ReadOnlyIterator n = state2.variants.listIterator(0);
                        while (n.hasNext()) {
                            PlaylistItem playlistItem = (PlaylistItem) n.next();
                            // getClass() on fromUri throws NullPointerException when a variant has
                            // no URI for the source id, before any change is made for that
                            // variant.
                            Uri fromUri = (Uri) playlistItem.uris.get(fromMediaId);
                            String mediaId = playlistItem.source.id;
                            fromUri.getClass();
                            // Uses the URI mapped for this variant in key.mapTwo when there is
                            // one, and otherwise builds it from fromUri and the key. The to and
                            // from lists only grow together, so index n in one pairs with index n
                            // in the other.
                            Uri toUri = key.mapTwo.containsKey(mediaId) ? (Uri) key.mapTwo.get(mediaId) : PlaylistState.buildUri(fromUri, key).build();
                            if (toUri != null) {
                                toUris.add(toUri);
                                fromUris.add(fromUri);
                            }
                        }
                        // The same collected URI pairs are applied to all three rendition lists.
                        PlaylistState.applyClone(entry3, state2.firstRenditions, toUris, fromUris);
                        PlaylistState.applyClone(entry3, state2.secondRenditions, toUris, fromUris);
                        PlaylistState.applyClone(entry3, state2.thirdRenditions, toUris, fromUris);
                        state2.knownIds.add(str);
                        TrackerHolder trackerHolder = state2.trackerHolder;
                        UriList toList = toUris.build();
                        UriList fromList = fromUris.build();
                        HashMap map = ((PlaylistTracker) trackerHolder.tracker).playlists;
                        // Checks that both lists have the same count, since the loop below indexes
                        // them in parallel.
                        ListUtils.checkState(toList.count == fromList.count);
                        for (int index = 0; index < toList.count; index++) {
                            // Looks up the tracker entry under the old URI and then stores the
                            // same entry under the new URI. The cloned URI therefore shares its
                            // playlist data and its exclusion states with the URI it came from.
                            PlaylistExclusionTracker playlistData = (PlaylistExclusionTracker) map.get(fromList.get(index));
                            playlistData.getClass();
                            Uri uri = (Uri) toList.get(index);
                            playlistData.playlist.uriMap.put(str, uri);
                            HashMap states = playlistData.states;
                            ExcludedUri excluded = (ExcludedUri) states.get(uri);
                            // A URI seen for the first time gets a new exclusion record owned by
                            // the target id. An existing record just gains the target id as one
                            // more owner, so duplicate URIs are not recorded twice.
                            if (excluded == null) {
                                states.put(uri, new ExcludedUri(playlistData.owner, uri, str));
                            } else {
                                excluded.owners.add(str);
                            }
                            map.put(uri, playlistData);
                        }
                    }
                }
                // The enabled flag and the refresh are applied even when no clone entry qualified.
                state2.active = update.enabled;
                state2.refresh(-9223372036854775807L);
                return;
            }
        }
    }
}
