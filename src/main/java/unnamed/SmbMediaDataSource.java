package unnamed;

import android.media.MediaDataSource;

import com.bravazo.sharedlibrary.VideoPosterBudgetExceededException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.EnumSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A MediaDataSource over one SMB file whose reads draw on a VideoPosterBudget. Whoever removes the
 * file from fileRef with getAndSet is the one that closes it.
 */
public final class SmbMediaDataSource extends MediaDataSource {
    public final long length;
    public final VideoPosterBudget budget;
    public final ResourceCloser closeable;
    public final AtomicReference<SmbEntry> fileRef;

    public SmbMediaDataSource(final SmbConnection connection, final String path, final long initialLength, final VideoPosterBudget budget) throws VideoPosterBudgetExceededException, InterruptedIOException {
        Objects.requireNonNull(connection);
        Objects.requireNonNull(path);
        Objects.requireNonNull(budget);
        this.budget = budget;
        fileRef = new AtomicReference<>();
        // The deadline is checked before opening, so an expired budget never opens a file.
        budget.checkDeadline();
        var file = connection.open(path, EnumSet.of(ShareAccess.FILE_SHARE_READ), AlbumLock.DEFAULT_OPTIONS);
        var opened = false;
        ResourceCloser closer = null;
        try {
            budget.checkDeadline();
            // A negative initialLength means the size is unknown, so it is taken from the file's
            // end-of-file.
            this.length = initialLength < 0L ? file.getInfo().standardInfo.endOfFile : initialLength;
            opened = true;
            // The file is published only after length is known. From here on, close,
            // releaseStaleFile and the catch below compete for it through getAndSet.
            fileRef.set(file);
            var timeout = budget.timeout;
            // The closer exists only when the budget has a timeout; when it fires, it releases the
            // file quietly.
            closer = (timeout != null) ? timeout.createCloser(this::releaseStaleFile) : null;
            closeable = closer;
            budget.checkDeadline();
        } catch (final Throwable throwable) {
            // The closer is closed first so it cannot fire during the cleanup below.
            if (closer != null) {
                closer.close();
            }
            if (opened) {
                // This may return null if the timeout already released the file; in that case
                // nothing is closed here.
                file = (SmbFile) fileRef.getAndSet(null);
            }
            var activeTimeout = this.budget.timeout;
            if (activeTimeout != null && activeTimeout.enforced) {
                // Send a close request instead of closing the file directly.
                if (file != null) {
                    var tree = file.treeConnection;
                    var fileId = file.fileId;
                    // The request is built from the tree's dialect, session ID and tree ID, plus
                    // the file's ID.
                    tree.send(new SmbCloseRequest(tree.dialect, tree.sessionId, tree.treeId, fileId));
                }
            } else if (file != null) {
                file.close();
            }
            // The original throwable propagates after the cleanup.
            throw throwable;
        }
    }

    @Override
    public void close() {
        // Stopping the closer first keeps it from firing after close. getAndSet ensures the file
        // is closed at most once.
        if (closeable != null) {
            closeable.close();
        }
        SmbEntry file = (SmbFile) fileRef.getAndSet(null);
        if (file != null) {
            file.close();
        }
    }

    private void releaseStaleFile() {
        closeQuietly(fileRef.getAndSet(null));
    }

    /**
     * null is allowed, for a file that was already taken; close failures are ignored.
     */
    private static void closeQuietly(final SmbEntry file) {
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
                IoFailures.raise(LongMessages.withPrefix(position, "Negative read position: "));
                return 0;
            }
            // The check uses subtraction, so offset plus size cannot overflow. Example: offset 4,
            // size 8, capacity 10 is rejected.
            if (offset < 0 || size < 0 || offset > buffer.length || size > buffer.length - offset) {
                int capacity = buffer.length;
                throw new IOException(StringBuilders.of("Invalid buffer range: offset=", offset, " size=", size, " capacity=").append(capacity).toString());
            }
            // A zero-size read returns 0 before the closed check and without touching the budget.
            if (size == 0) {
                return 0;
            }
            var file = (SmbFile) fileRef.get();
            if (file == null) {
                IoFailures.raise("SMB media source is closed");
                return 0;
            }

            // A position at or past the end reports end of stream with -1.
            if (position >= length) {
                return -1;
            }

            // The size is clamped to the bytes remaining, computed as a long before the int cast.
            // Example: length 100, position 90, size 64 gives 10.
            var requested = (int) Math.min((long) size, length - position);
            if (requested <= 0) {
                return -1;
            }
            // Bytes are reserved before reading, and file.read is asked for the reserved amount,
            // not the requested one.
            var reserved = budget.reserveBytes(requested);
            int read;
            try {
                read = file.read(position, buffer, offset, reserved);
            } catch (final SmbOperationException exception) {
                // An interruption anywhere in the cause chain, or on the current thread, becomes
                // an InterruptedIOException.
                if (isInterruption(exception) || Thread.currentThread().isInterrupted()) {
                    var interrupted = new InterruptedIOException("Interrupted while reading SMB video");
                    interrupted.initCause(exception);
                    throw interrupted;
                }
                throw new IOException("Failed to read SMB video", exception);
            }
            if (read > reserved) {
                IoFailures.raise(StringJoins.join("SMB read returned ", read, " bytes for a ", reserved, "-byte request"));
                return 0;
            }
            // A read of zero or fewer bytes counts as end of stream; the deadline is still
            // checked.
            if (read <= 0) {
                budget.checkDeadline();
                return -1;
            }
            // The budget receives both the reserved count and the count actually read.
            budget.returnBytes(reserved, read);
            budget.checkDeadline();
            return read;
        } catch (final Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Walks the cause chain until it finds an interruption type or runs out of causes.
     */
    private boolean isInterruption(final Throwable throwable) {
        var current = throwable;
        while (current != null) {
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
