package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.share.File;

import com.bravazo.sharedlibrary.SmbConnections;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;

import kotlin.text.StringsKt;

public final class SmbDataSource implements DataSource {
    public InputStream inputStream;
    /**
     * Bytes still to serve. read returns -1 once this reaches 0, so read must lower it by exactly
     * what it returns.
     */
    public long bytesRemaining;
    public final Context context;
    /**
     * File offset of the next byte. read's reconnect path seeks back to this value, so it must
     * advance with every successful read.
     */
    public long position;
    public final HashMap options;
    public File smbFile;
    public Uri uri;
    /**
     * The path that uri was built from. getUri rebuilds uri whenever getPath returns a different
     * path.
     */
    public String cachedPath;

    public SmbDataSource(Context context, HashMap options) {
        // Each getClass call is a null check: a null argument throws NullPointerException here.
        context.getClass();
        options.getClass();
        this.context = context;
        this.options = options;
    }

    @Override
    public final long open(DataSpec dataSpec) {
        // The outer catch passes any checked exception through sneakyThrow unchanged, since this
        // override declares none.
        try {
            dataSpec.getClass();
            long requestedLength = dataSpec.length;
            long pos = dataSpec.position;
            boolean debug = WebLinkHelper.isAmazonBuild;
            try {
                Semaphore lock = AlbumLock.semaphore;
                // If no share is returned, nothing is opened and the method returns the previous
                // bytesRemaining, which is 0 on a fresh instance.
                SmbConnection smbShare = SmbConnections.getSmbShare(context, options);
                if (smbShare != null) {
                    String path = getPath();
                    EnumSet accessMask = AlbumLock.accessMask;
                    smbFile = smbShare.openPath(path, EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ), accessMask);
                    inputStream = smbFile.getInputStream();
                    long toSkip = pos;
                    // skip may return 0 before the end of the stream, so one read() both moves a
                    // byte forward and detects EOF. For pos 100: skip gives 60, then 0, so one
                    // byte is read, and skip(39) finishes.
                    while (toSkip > 0) {
                        InputStream stream = inputStream;
                        long skipped = stream.skip(toSkip);
                        if (skipped > 0) {
                            toSkip -= skipped;
                            continue;
                        }
                        if (stream.read() == -1) {
                            throw new IOException("Unable to seek SMB stream to byte " + pos);
                        }
                        toSkip -= 1;
                    }
                    position = pos;
                    // A negative requested length means read to the end, computed as
                    // smbFile.getFileInformation().getStandardInformation().getEndOfFile() minus pos; e.g. 1000 and pos 200 give 800.
                    long length = requestedLength < 0 ? smbFile.getFileInformation().getStandardInformation().getEndOfFile() - pos : requestedLength;
                    bytesRemaining = length;
                }
                return bytesRemaining;
            } catch (Throwable error) {
                // The full stack trace, causes included, is rendered and searched without regard
                // to case, so the marker can appear in any nested exception.
                StringWriter stringWriter = new StringWriter();
                error.printStackTrace(new PrintWriter(stringWriter));
                String trace = stringWriter.toString();
                trace.getClass();
                Locale locale = Locale.ROOT;
                String lowerTrace = trace.toLowerCase(locale);
                lowerTrace.getClass();
                String marker = "imeout expired".toLowerCase(locale);
                marker.getClass();
                if (StringsKt.contains(lowerTrace, marker, false)) {
                    boolean debugAfterError = WebLinkHelper.isAmazonBuild;
                    InputStream oldStream = inputStream;
                    // The stale stream and file are closed and nulled before reconnecting, so a
                    // retry that fails leaves close nothing old to release.
                    if (oldStream != null) {
                        Util.closeQuietly(oldStream);
                        inputStream = null;
                    }
                    File oldFile = smbFile;
                    if (oldFile != null) {
                        oldFile.close();
                        smbFile = null;
                    }
                    AlbumLock.connectionCache.reset();
                    SmbConnection retryShare = SmbConnections.getSmbShare(context, options);
                    // Only one retry is made. A second failure here reaches the outer catch and is
                    // rethrown.
                    if (retryShare != null) {
                        String retryPath = getPath();
                        EnumSet retryAccessMask = AlbumLock.accessMask;
                        smbFile = retryShare.openPath(retryPath, EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ), retryAccessMask);
                        inputStream = smbFile.getInputStream();
                        long retryToSkip = pos;
                        while (retryToSkip > 0) {
                            InputStream reopened = inputStream;
                            long retrySkipped = reopened.skip(retryToSkip);
                            if (retrySkipped > 0) {
                                retryToSkip -= retrySkipped;
                                continue;
                            }
                            if (reopened.read() == -1) {
                                Dispatcher3.throwIoException("Unable to seek SMB stream to byte " + pos);
                                return 0L;
                            }
                            retryToSkip -= 1;
                        }
                        position = pos;
                        // Unlike the first attempt, requestedLength itself is replaced by the
                        // remainder to end of file.
                        if (requestedLength < 0) {
                            requestedLength = smbFile.getFileInformation().getStandardInformation().getEndOfFile() - pos;
                        }
                        bytesRemaining = requestedLength;
                    }
                    return bytesRemaining;
                }
                // Failures without the timeout text are rethrown unchanged.
                throw error;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        // The listener is null-checked but not kept, so no transfer events are reported.
        transferListener.getClass();
    }

    @Override
    public final void close() {
        boolean debug = WebLinkHelper.isAmazonBuild;
        InputStream stream = inputStream;
        if (stream != null) {
            Util.closeQuietly(stream);
            inputStream = null;
        }
        File file = smbFile;
        if (file != null) {
            file.close();
            smbFile = null;
        }
    }

    @Override
    public final Map getResponseHeaders() {
        // SMB reads carry no response headers, so an empty map is returned.
        return Collections.EMPTY_MAP;
    }

    @Override
    public final Uri getUri() {
        String path = getPath();
        Uri cachedUri = uri;
        if (cachedUri != null && path.equals(cachedPath)) {
            return cachedUri;
        }
        Uri parse = Uri.parse("file://" + path);
        cachedPath = path;
        uri = parse;
        return parse;
    }

    public final String getPath() {
        // A missing path throws NullPointerException, and a path that is not a String throws
        // ClassCastException.
        Object pathValue = options.get("path");
        pathValue.getClass();
        return (String) pathValue;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        buffer.getClass();
        int min;
        int read;
        int result = -1;
        // A zero-length request returns 0 without touching the stream, even after the data has run
        // out.
        if (length == 0) {
            return 0;
        }
        boolean debug = WebLinkHelper.isAmazonBuild;
        // Once the requested length is used up, -1 reports the end of input without another read.
        if (bytesRemaining == 0) {
            return -1;
        }
        try {
            InputStream stream = inputStream;
            // Before a successful open the stream is null. The NullPointerException lands in the
            // catch below and is rethrown, since its trace lacks the marker.
            stream.getClass();
            // The read is capped at bytesRemaining: with 500 bytes left and length 8192, at most
            // 500 bytes are read. The int cast cannot overflow because the minimum never exceeds
            // length.
            min = (int) Math.min(bytesRemaining, (long) length);
            read = stream.read(buffer, offset, min);
            if (read == -1) {
                return -1;
            }
            bytesRemaining -= (long) read;
            position += (long) read;
            return read;
        } catch (Throwable error) {
            StringWriter stringWriter = new StringWriter();
            error.printStackTrace(new PrintWriter(stringWriter));
            String trace = stringWriter.toString();
            trace.getClass();
            Locale locale = Locale.ROOT;
            String lowerTrace = trace.toLowerCase(locale);
            lowerTrace.getClass();
            String marker = "has already been closed".toLowerCase(locale);
            marker.getClass();
            // Only a stream that was already closed triggers a reconnect. Any other failure is
            // rethrown at the else branch.
            if (StringsKt.contains(lowerTrace, marker, false)) {
                boolean debugAfterError = WebLinkHelper.isAmazonBuild;
                InputStream oldStream = inputStream;
                if (oldStream != null) {
                    Util.closeQuietly(oldStream);
                    inputStream = null;
                }
                File oldFile = smbFile;
                if (oldFile != null) {
                    oldFile.close();
                    smbFile = null;
                }
                AlbumLock.connectionCache.reset();
                SmbConnection smbShare = SmbConnections.getSmbShare(context, options);
                if (smbShare != null) {
                    String path = getPath();
                    EnumSet accessMask = AlbumLock.accessMask;
                    smbFile = smbShare.openPath(path, EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ), accessMask);
                    inputStream = smbFile.getInputStream();
                    // Seeking to position, the offset just past the last successful read, lets the
                    // retried read continue where the closed stream stopped.
                    long seekTarget = position;
                    long toSkip = seekTarget;
                    while (toSkip > 0) {
                        InputStream reopened = inputStream;
                        long skipped = reopened.skip(toSkip);
                        if (skipped > 0) {
                            toSkip -= skipped;
                            continue;
                        }
                        if (reopened.read() == -1) {
                            Dispatcher3.throwIoException("Unable to seek SMB stream to byte " + seekTarget);
                            return 0;
                        }
                        toSkip -= 1;
                    }
                }
                InputStream retryStream = inputStream;
                retryStream.getClass();
                // The failed read is repeated once on the new stream. An exception here propagates
                // without another retry.
                min = (int) Math.min(bytesRemaining, (long) length);
                read = retryStream.read(buffer, offset, min);
                if (read != -1) {
                    bytesRemaining -= (long) read;
                    position += (long) read;
                    result = read;
                } else {
                    result = -1;
                }
            } else {
                throw sneakyThrow(error);
            }
        }
        return result;
    }

    // Rethrows any throwable without the compiler requiring it to be declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
