/*
 * Wraps an InputStream so at most remaining bytes can be read or skipped, counting what passes
 * through in totalRead. Every read and skip first checks cancellation, through the optional
 * ImageLoadTask or the thread's interrupt flag, and throws InterruptedIOException if either is
 * set. Flags record why reading stopped: hitLimit when the budget is spent, endReached when the
 * wrapped stream ends, and failed when it throws, with the exception rethrown.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public final class LimitedInputStream extends FilterInputStream {
    public final ImageLoadTask cancelSignal;
    public long remaining;
    public long totalRead;
    public boolean hitLimit;
    public boolean endReached;
    public boolean failed;

    public LimitedInputStream(InputStream inputStream, long remaining, ImageLoadTask cancelSignal) {
        super(inputStream);
        // Throws NullPointerException for a null stream.
        inputStream.getClass();
        this.remaining = remaining;
        this.cancelSignal = cancelSignal;
    }

    public final void checkCancelled() throws InterruptedIOException {
        ImageLoadTask signal = this.cancelSignal;
        if ((signal != null && signal.isCancelled()) || Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Metadata read cancelled");
        }
    }

    @Override
    public int available() throws IOException {
        try {
            // Never reports more than the budget; the int cast cannot overflow, as the minimum is
            // at most the int from super.available().
            return (int) Math.min(super.available(), this.remaining);
        } catch (Exception e) {
            this.failed = true;
            throw e;
        }
    }

    @Override
    public int read() throws IOException {
        checkCancelled();
        // With no budget left, -1 is returned without touching the wrapped stream, so callers see
        // an end even if data remains.
        if (this.remaining <= 0) {
            this.hitLimit = true;
            return -1;
        } else {
            int result;
            try {
                result = super.read();
            } catch (Exception e) {
                this.failed = true;
                throw e;
            }

            if (result != -1) {
                this.remaining -= 1L;
                this.totalRead += 1L;
                return result;
            } else {
                this.endReached = true;
                return result;
            }
        }
    }

    @Override
    public final int read(byte[] array, int offset, int len) throws IOException {
        array.getClass();
        checkCancelled();
        if (len == 0) {
            return 0;
        }

        if (this.remaining <= 0L) {
            this.hitLimit = true;
            return -1;
        }

        int read;
        try {
            // With remaining 10 and len 64 only 10 bytes are requested; the minimum fits an int
            // because it never exceeds len.
            read = super.read(array, offset, (int) Math.min(len, this.remaining));
        } catch (Exception e) {
            this.failed = true;
            throw e;
        }

        if (read != -1) {
            this.remaining -= read;
            this.totalRead += read;
            return read;
        }

        this.endReached = true;
        return read;
    }

    @Override
    public final long skip(long n) throws IOException {
        checkCancelled();
        // Non-positive counts return 0 without marking the limit.
        if (n <= 0L) {
            return 0L;
        } else if (this.remaining <= 0L) {
            this.hitLimit = true;
            return 0L;
        }

        long skipped;
        try {
            skipped = super.skip(Math.min(n, this.remaining));

        } catch (Exception e) {
            this.failed = true;
            throw e;
        }

        this.remaining -= skipped;
        this.totalRead += skipped;
        return skipped;
    }
}
