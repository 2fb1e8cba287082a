/*
 * Copies bytes from a shared random-access file into a segmented buffer, starting at a tracked
 * file offset that advances after each successful read. Several sources can share one
 * ThrottledStream, so each read seeks and reads while holding the stream object's monitor, because
 * the file pointer is shared. close decrements the stream's open-source count under its
 * ReentrantLock. The underlying file is closed only when that count reaches zero and the stream
 * itself is already marked closed.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FileSource2 implements Source5 {
    public final ThrottledStream file;
    /**
     * Set once by close; any later read fails with an illegal-state error.
     */
    public boolean closed;
    /**
     * Absolute file offset of the next read, advanced only by the number of bytes a read actually
     * delivered.
     */
    public long position;

    public FileSource2(ThrottledStream file, long filePosition) {
        this.file = file;
        this.position = filePosition;
    }

    @Override
    public final long read2(Buffer2 sink, long byteCount) {
        try {
            if (!this.closed) {
                ThrottledStream file = this.file;
                long start = this.position;
                if (byteCount >= 0L) {
                    // Exclusive end offset: position 100 with byteCount 50 keeps reading until
                    // current reaches 150, possibly across several segments.
                    long end = byteCount + start;
                    long current = start;
                    long result;
                    while (true) {
                        if (current < end) {
                            BufferSegment tail = sink.writableSegment(1);
                            byte[] data = tail.data;
                            int offset = tail.limit;
                            // A read never exceeds the free room in the tail segment (capacity
                            // 8192 here), so a limit of 8000 allows at most 192 bytes per pass
                            // even if more were requested.
                            int toRead = (int) Math.min(end - current, 8192 - offset);
                            int bytesRead;
                            // Seek and read happen under one monitor, so another source sharing
                            // this file cannot move the pointer in between.
                            synchronized (file) {
                                ((RandomAccessFile) file.randomAccessFile).seek(current);
                                bytesRead = 0;
                                while (bytesRead < toRead) {
                                    int read = ((RandomAccessFile) file.randomAccessFile).read(data, offset + bytesRead, toRead - bytesRead);
                                    if (read != -1) {
                                        bytesRead += read;
                                        continue;
                                    }
                                    // At end of file, -1 is used only when nothing at all went
                                    // into this segment; otherwise the partial count is kept.
                                    if (bytesRead == 0) {
                                        bytesRead = -1;
                                    }
                                    break;
                                }
                            }
                            if (bytesRead != -1) {
                                // The segment limit and the buffer's total size are extended
                                // together, so both report the same new bytes.
                                tail.limit += bytesRead;
                                long count = bytesRead;
                                current += count;
                                sink.size += count;
                                continue;
                            }
                            // Nothing was read: drop the empty segment again.
                            if (tail.pos == tail.limit) {
                                sink.head = tail.pop();
                                SegmentRecycler.recycle(tail);
                            }
                            // If end of file is hit before any byte was read in this call, the
                            // result is -1; otherwise it is the number of bytes read so far.
                            if (start == current) {
                                result = -1L;
                                break;
                            }
                        }
                        result = current - start;
                        break;
                    }
                    if (result != -1L) {
                        this.position += result;
                    }
                    return result;
                }
                // A negative byteCount is reported as an invalid argument, with the value in the
                // message.
                Errors.invalidArgument(StringBuilders.concatLong(byteCount, "byteCount < 0: "));
                return 0L;
            }
            Errors.illegalState("closed");
            return 0L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() throws IOException {
        ThrottledStream file = this.file;
        if (this.closed) {
            return;
        }
        this.closed = true;
        ReentrantLock lock = (ReentrantLock) file.lock;
        lock.lock();
        try {
            // Only the last source to close can close the file, and only if the stream was marked
            // closed; otherwise the file stays open for other readers.
            int remaining = file.openStreamCount - 1;
            file.openStreamCount = remaining;
            if (remaining != 0) {
                return;
            }
            if (!file.closed) {
                return;
            }
        } finally {
            lock.unlock();
        }
        // Closing takes the same monitor that reads use, so it cannot cut into a read in progress.
        synchronized (file) {
            ((RandomAccessFile) file.randomAccessFile).close();
        }
    }

    @Override
    public final TimeoutPolicy timeout() {
        return TimeoutPolicy.NONE;
    }

    // Rethrows checked exceptions that the interface does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
