/*
 * Reads media from SMB shares for the app: a Media3 data source, a video poster taken within a
 * VideoPosterBudget, an image's metadata, and a JXL file's full bytes. scheduleMetadataLoad blocks
 * on readMetadata, which tries the cached metadata first and then readSmbMetadata, which connects
 * through AlbumLock.connectionManager and reads the file under a CancellationScope.
 * createVideoPoster and readSmbMetadata both hook cleanup tasks (DispatchTask) onto an open
 * resource and release everything in finally blocks, in reverse order of opening. isCancelled is
 * the one cancellation test: readMetadata checks it before storing anything, and its
 * CancellationScope polls it during the read.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.media3.common.VideoFrameProcessingException;

import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import unnamed.AlbumLock;
import com.hierynomus.smbj.share.File;
import unnamed.StringUtils;
import unnamed.DispatchTask;
import unnamed.SidecarSubtitleUtils;
import unnamed.SmbDataSource;
import unnamed.SmbFileItem;
import unnamed.MetricsTimer;
import unnamed.MediaMetadataHelper;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import unnamed.MetadataResult;
import unnamed.IntParser;
import unnamed.WebLinkHelper;
import unnamed.SmbMediaDataSource;
import unnamed.CollectionUtils;
import unnamed.StringBuilders;
import unnamed.SmbFileHandle;
import unnamed.AppUtils;
import unnamed.CancellationScope;
import com.hierynomus.smbj.common.SMBRuntimeException;
import unnamed.ShaderUtils;
import unnamed.ImageLoadTask;
import unnamed.FilterEntry;
import unnamed.LocationUtils;
import kotlin.Unit;
import unnamed.FeatureFlags;
import unnamed.AnalyticsLogger;
import unnamed.Dispatcher3;
import unnamed.VideoDecoderSelection;
import unnamed.VideoPosterBudget;
import unnamed.Logger6;
import unnamed.ColorMath;
import unnamed.SmbItemMapper;
import unnamed.MediaUtil;
import unnamed.GestureHelpers;
import unnamed.MediaFileNames;
import unnamed.SmbConnection;
import unnamed.AlbumEntry;
import unnamed.ThreadInterruptGuard;

import kotlin.io.CloseableKt;

/**
 * The members of SmbConnections that read media from a share: the video data source and poster
 * (they need Media3, which is not on the class path yet), the metadata read (it waits on the
 * metadata reader, ImageLoadTask and CancelToken) and the JXL byte read (its only caller waits
 * on the JXL decoder). Moved here verbatim so the saved-share and listing code compiles; their
 * callers still name SmbConnections: fold these back into SmbConnections once they compile.
 */
public abstract class SmbConnectionsMedia {

    public static SmbDataSource createDataSource(Context context, HashMap map) {
        return new SmbDataSource(context, map);
    }

    /**
     * Returns null when the retriever yields neither a primary image nor a frame. The budget is
     * checked between the costly steps (probe, setDataSource, frame decode), so a read that runs
     * over stops before the next step starts.
     */
    public static Bitmap createVideoPoster(Context context, SmbConnection connection, SmbFileItem smbFile, VideoPosterBudget budget) throws IOException, InterruptedException, VideoFrameProcessingException {
        Bitmap poster = null;
        String time;
        SmbMediaDataSource dataSource = new SmbMediaDataSource(connection, smbFile.getPath(), smbFile.getLength(), budget);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        ScheduledFuture<?> deadlineFuture = null;
        try {
            // The value that budget.checkDeadline() returns is the delay, in milliseconds, before
            // the DispatchTask acts on the data source. The future is kept so that finally can
            // cancel it when the read ends first.
            deadlineFuture = AlbumLock.scheduler.schedule(new DispatchTask(dataSource, (byte)2), budget.checkDeadline(), TimeUnit.MILLISECONDS);
            VideoDecoderSelection videoSelection = MediaUtil.probeVideoTrack(dataSource, budget);
            VideoPosterBudget.enforceLimits(budget);
            int sdkInt = Build.VERSION.SDK_INT;
            // The HDR check only logs here: both HDR and SDR videos go on to the retriever below.
            // It runs only on API 29 and up, and only when the feature flag is on.
            if (sdkInt >= 29 && MediaUtil.needsHdrTonemap(sdkInt, FeatureFlags.isEnabled("smb_hdr_poster_tone_mapping"), videoSelection.getFormat())) {
                // Media3's HDR-to-SDR tone mapping (HdrPosterExtractor) needs media3-effect, which
                // this build does not have: HDR videos take the MediaMetadataRetriever path.
                // compareAndSet makes the unsupported-device message log once per process rather
                // than for every video.
                boolean bl = AlbumLock.hdrUnsupportedWarned.compareAndSet(false, true);
                if (bl) {
                    Logger6.logInfo("Quinn - Media3 HDR poster tone mapping is unsupported on this device; using MediaMetadataRetriever");
                }
            }
            retriever.setDataSource(dataSource);
            VideoPosterBudget.enforceLimits(budget);
            // A primary image is used only on API 28 and up, when the metadata value is "yes".
            // Otherwise a frame is decoded below.
            if (Build.VERSION.SDK_INT >= 28 && "yes".equals(retriever.extractMetadata(26))) {
                poster = retriever.getPrimaryImage();
            }
            if (poster == null) {
                time = retriever.extractMetadata(9);
                // The frame time comes from the "video_frame_index" flag together with the
                // extracted value. That value may be null when the file has none.
                long frameTime = MediaUtil.parseDurationLimit(FeatureFlags.getLong("video_frame_index"), time);
                budget.checkDeadline();
                poster = retriever.getFrameAtTime(frameTime, 2);
            }
            // The deadline is checked once more after the decode, so a poster that finishes late
            // still goes through the budget.
            budget.checkDeadline();
        } catch (Throwable e) {
            // A budget exception already carries its limit, so it is rethrown as is. Any other
            // throwable goes to budget.failIfExceeded first and, if that returns, is rethrown
            // unchanged.
            if (!(e instanceof VideoPosterBudgetExceededException)) {
                budget.failIfExceeded(e);
            }
            throw e;
        } finally {
            if (deadlineFuture != null) {
                deadlineFuture.cancel(false);
            }
            // The nested try closes the data source even when release() throws.
            try {
                retriever.release();
            } finally {
                dataSource.close();
            }
        }
        return poster;
    }

    public static boolean isCancelled(ImageLoadTask task) {
        // && binds tighter than ||, so a null task checks only the thread's interrupt flag. For
        // example, a null task on an interrupted thread gives true.
        if (task != null && task.isCancelled() || Thread.currentThread().isInterrupted()) {
            return true;
        }
        return false;
    }

    /**
     * A missing connection or a myPhotos entry fails before any network work, with the codes
     * "connection_missing" and "connection_not_configured". Cancellation is checked both before
     * and after connect, which may block.
     */
    public static MetadataResult readSmbMetadata(Context context, HashMap map, ImageLoadTask listener, CancellationScope cancelToken) throws Exception {
        SmbFileItem mapFile = SmbItemMapper.fromMap(map);
        AlbumEntry share = SmbConnections.findConnection(context, mapFile.getServer(), mapFile.getShare());
        if (share == null) {
            throw new MetadataScanAccessException("connection_missing");
        }
        if (share.isMyPhotos()) {
            throw new MetadataScanAccessException("connection_not_configured");
        }
        cancelToken.throwIfCancelled();
        SmbConnection conn = AlbumLock.connectionManager.connect(share);
        cancelToken.throwIfCancelled();
        String path = mapFile.getPath();
        File file = conn.openFile(path, EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ), AlbumLock.createOptions);
        // The handle returned by register is closed in the outer finally before the file itself.
        // This ends the token's hold on the file before the file is closed.
        AutoCloseable fileTracker = cancelToken.register(new DispatchTask(file, (byte)3));
        // Close in reverse order of opening: stream, interrupt guard, then the file
        try {
            InputStream inputStream = cancelToken.wrap(file.getInputStream());
            // The current thread is registered with the token only for the span of the read.
            AutoCloseable interruptTracker = cancelToken.register(new ThreadInterruptGuard(Thread.currentThread(), (byte)0));
            try {
                MetadataResult result;
                try {
                    result = MediaMetadataHelper.readMetadata(context, map, inputStream, listener);
                } catch (Throwable e) {
                    // closeFinally closes the stream and keeps e as the primary failure. On
                    // success the stream is closed normally, and an error from close would
                    // propagate.
                    CloseableKt.closeFinally(inputStream, e);
                    throw e;
                }
                inputStream.close();
                return result;
            } finally {
                interruptTracker.close();
            }
        } finally {
            fileTracker.close();
            file.close();
        }
    }

    public static void scheduleMetadataLoad(Context context, HashMap map, ImageLoadTask task) {
        // Only supported images are read, and only while the task is live. runBlocking holds the
        // calling thread until readMetadata returns.
        if (MediaMetadataHelper.isSupportedImage(map) && !SmbConnectionsMedia.isCancelled(task)) {
            try {
                AppUtils.runBlocking((scope, continuation) -> readMetadata(context, task, map));
            } catch (InterruptedException e) {
                // The interrupt flag is set again so callers up the stack can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The body of scheduleMetadataLoad's blocking read: cached metadata first, else the file is
     * read from its share (cancelled with the task); then the place name and EXIF fields are
     * stored on the item, as for local items.
     */
    private static Object readMetadata(Context context, ImageLoadTask task, HashMap map) {
        // A cache hit skips the share entirely. No connection or token is made in that case.
        FilterEntry metadata = MediaMetadataHelper.getCachedMetadata(context, map);
        if (metadata == null) {
            // The token polls the task, so cancelling the task or interrupting this thread aborts
            // the SMB read. The token is closed whether the read succeeds or fails.
            CancellationScope token = new CancellationScope(() -> SmbConnectionsMedia.isCancelled(task));
            try {
                MetadataResult result = readSmbMetadata(context, map, task, token);
                metadata = result != null ? result.location : null;
            } catch (Throwable ex) {
                // A failed read is logged and swallowed, and metadata stays null. The method then
                // returns without storing anything.
                Logger6.logError(null, ex);
            } finally {
                token.close();
            }
        }
        // Cancellation is checked again after the read, so a task cancelled during it stores no
        // fields.
        if (metadata == null || SmbConnectionsMedia.isCancelled(task)) {
            return Unit.INSTANCE;
        }
        // The place name is looked up only when the flag is on, both coordinates exist and no
        // cached name is found. This avoids repeated lookups for the same place.
        if (FeatureFlags.getBooleanValue("metadata_location_enabled") && metadata.latitude != null && metadata.longitude != null && LocationUtils.getCachedPlaceName(context, metadata.latitude, metadata.longitude) == null) {
            LocationUtils.getLocationName(context, metadata.latitude, metadata.longitude);
        }
        MediaMetadataHelper.putExifFields(metadata, context, map);
        return Unit.INSTANCE;
    }

    /**
     * The length must be between 1 and 33554432 bytes (32 MiB), and exactly that many bytes are
     * read. A stream that ends early is logged and gives null. A stream with more data, or a bad
     * length, goes to throwIoErrorWithDetails. For example, with length 10 and reads of 4 then 6,
     * the final read() gives -1 and the buffer is returned. With reads of 4 then -1, "expected 10
     * bytes, received 4" is logged and null is returned.
     */
    public static byte[] readJxlBytes(InputStream stream, long length, String fileName) throws IOException {
        if (length > 0L) {
            if (length <= 33554432L) {
                // The cast cannot overflow, because length was already bounded by 33554432.
                int bufferSize = (int)length;
                byte[] buffer = new byte[bufferSize];
                int index = 0;
                while (index < bufferSize) {
                    int bytesRead = stream.read(buffer, index, bufferSize - index);
                    if (bytesRead < 0) {
                        Logger6.warn(StringBuilders.appendToString(new StringBuilder("Incomplete JXL file: expected ").append(length)
                                .append(" bytes, received ").append(index), " for ", fileName));
                        return null;
                    }
                    if (bytesRead == 0) {
                        // A zero-length read may still be followed by data; fall back to a single-byte read
                        int nextByte = stream.read();
                        if (nextByte >= 0) {
                            buffer[index] = (byte)nextByte;
                            index++;
                            continue;
                        }
                        Logger6.warn(StringBuilders.appendToString(new StringBuilder("Incomplete JXL file: expected ").append(length)
                                .append(" bytes, received ").append(index), " for ", fileName));
                        return null;
                    }
                    index += bytesRead;
                }
                // One extra read confirms that the stream ends exactly at the advertised length.
                if (stream.read() == -1) {
                    return buffer;
                }
                GestureHelpers.throwIoErrorWithDetails("JXL file exceeded its advertised size of ", length, " bytes for ", fileName);
                return null;
            }
            GestureHelpers.throwIoErrorWithDetails("JXL file is too large to decode safely: ", length, " bytes for ", fileName);
            return null;
        }
        // This branch covers a zero or negative length.
        GestureHelpers.throwIoErrorWithDetails("Invalid JXL size ", length, " for ", fileName);
        return null;
    }
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
