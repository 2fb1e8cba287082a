/*
 * A MediaDataSource that serves random-access reads from a single file on an SMB share, under a
 * VideoPosterBudget. The constructor opens the file and fixes its length, and it may register a
 * timeout closer that releases the file. readAt reserves budget bytes before each read and hands
 * the actual count back afterwards. The file is held in an AtomicReference, so close, the timeout
 * release and failure cleanup each take it with getAndSet; only the first of them receives a
 * non-null File and closes it.
 */
package unnamed;

import android.media.MediaDataSource;

import com.bravazo.sharedlibrary.VideoPosterBudgetExceededException;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.common.SMBRuntimeException;
import com.hierynomus.smbj.share.File;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SmbMediaDataSource extends MediaDataSource {
    public final long length;
    public final VideoPosterBudget budget;
    public final TimeoutHandle.Subscription closeable;
    public final AtomicReference<File> fileRef;

    public SmbMediaDataSource(final SmbConnection connection, final String path, final long initialLength, final VideoPosterBudget budget) throws VideoPosterBudgetExceededException, InterruptedIOException {
        Objects.requireNonNull(connection);
        Objects.requireNonNull(path);
        Objects.requireNonNull(budget);
        this.budget = budget;
        fileRef = new AtomicReference<>();
        // The deadline is checked before the open, after it, and after the length is known, so a
        // slow step fails before any more work is done.
        budget.checkDeadline();
        var file = connection.openFile(path, EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ), AlbumLock.DEFAULT_OPTIONS);
        var opened = false;
        TimeoutHandle.Subscription closer = null;
        try {
            budget.checkDeadline();
            // A negative initialLength makes the source query the file's end-of-file position.
            // Zero or a positive value is trusted as given.
            this.length = initialLength < 0L ? file.getFileInformation().getStandardInformation().getEndOfFile() : initialLength;
            opened = true;
            fileRef.set(file);
            var timeout = budget.timeout;
            // The closer is created only when the budget has a timeout. When it fires,
            // releaseStaleFile takes the file out of fileRef.
            closer = (timeout != null) ? timeout.createCloser(this::releaseStaleFile) : null;
            closeable = closer;
            budget.checkDeadline();
        } catch (final Throwable throwable) {
            if (closer != null) {
                closer.close();
            }
            // Once the file is in fileRef, it is taken back atomically; a null result means the
            // timeout release already closed it. Before that point, the local reference is closed
            // instead.
            if (opened) {
                file = (File) fileRef.getAndSet(null);
            }
            var activeTimeout = this.budget.timeout;
            // An enforced timeout leads to closeNoWait, so cleanup does not block. Otherwise the
            // file is closed normally.
            if (activeTimeout != null && activeTimeout.enforced) {
                // Send a close request instead of closing the file directly.
                if (file != null) {
                    // smbj sends the close request for the file's ID on its tree and session
                    // without waiting for the answer.
                    file.closeNoWait();
                }
            } else if (file != null) {
                file.close();
            }
            throw throwable;
        }
    }

    @Override
    public void close() {
        // The timeout closer is cancelled first. getAndSet then ensures this call and a concurrent
        // release cannot both close the file.
        if (closeable != null) {
            closeable.close();
        }
        File file = (File) fileRef.getAndSet(null);
        if (file != null) {
            file.close();
        }
    }

    private void releaseStaleFile() {
        // This runs as the timeout callback, and any exception from closing is swallowed.
        closeQuietly(fileRef.getAndSet(null));
    }

    private static void closeQuietly(final File file) {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (final Exception ignored) {
        }
    }

    @Override
    public long getSize() {
        return length;
    }

    @Override
    public int readAt(final long position, final byte[] buffer, final int offset, final int size) throws IOException {
        try {
            Objects.requireNonNull(buffer);

            if (position < 0) {
                throw new IOException("Negative read position: " + position);
            }
            // The range test compares size with buffer.length - offset rather than adding offset
            // and size, which avoids int overflow. For example, a 10-byte buffer with offset 8 and
            // size 4 fails because 4 > 2.
            if (offset < 0 || size < 0 || offset > buffer.length || size > buffer.length - offset) {
                int capacity = buffer.length;
                throw new IOException(StringBuilders.of("Invalid buffer range: offset=", offset, " size=", size, " capacity=").append(capacity).toString());
            }
            if (size == 0) {
                return 0;
            }
            var file = (File) fileRef.get();
            if (file == null) {
                throw new IOException("SMB media source is closed");
            }

            // A position at or beyond the fixed length reports end of data as -1.
            if (position >= length) {
                return -1;
            }

            // The request is clipped to the bytes that remain. For example, with length 100,
            // position 90 and size 32, the request becomes 10.
            var requested = (int) Math.min((long) size, length - position);
            if (requested <= 0) {
                return -1;
            }
            var reserved = budget.reserveBytes(requested);
            int read;
            try {
                read = file.read(buffer, position, offset, reserved);
            } catch (final SMBRuntimeException exception) {
                // An interruption anywhere in the cause chain, or an interrupted thread, becomes
                // an InterruptedIOException. Any other SMB failure becomes a plain IOException
                // that keeps the cause.
                if (isInterruption(exception) || Thread.currentThread().isInterrupted()) {
                    var interrupted = new InterruptedIOException("Interrupted while reading SMB video");
                    interrupted.initCause(exception);
                    throw interrupted;
                }
                throw new IOException("Failed to read SMB video", exception);
            }
            // A reply larger than the reserved count is rejected, because it would overrun the
            // space granted in the buffer.
            if (read > reserved) {
                throw new IOException("SMB read returned " + read + " bytes for a " + reserved + "-byte request");
            }
            if (read <= 0) {
                budget.checkDeadline();
                return -1;
            }
            // Both the reserved count and the count actually read go back to the budget, and then
            // the deadline is checked again.
            budget.returnBytes(reserved, read);
            budget.checkDeadline();
            return read;
        } catch (final Throwable thrown) {
            // Every throwable, checked or not, propagates unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    private boolean isInterruption(final Throwable throwable) {
        var current = throwable;
        while (current != null) {
            // Walks getCause links until one of them is an interruption type or the chain ends.
            if (current instanceof InterruptedException || current instanceof InterruptedIOException) {
                return true;
            }
            current = current.getCause();
        }
        return false;
    }

    // Rethrows the throwable unchanged without declaring its checked type.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
