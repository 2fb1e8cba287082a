/*
 * Wraps a completion callback so that the given buffers go back to their pool once the operation
 * finishes, whether it succeeds or fails.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferReleasingCallback implements CompletionCallback {
    public final CompletionCallback delegate;
    public final BufferPool pool;
    public final ByteBuffer[] buffers;

    public BufferReleasingCallback(CompletionCallback callback, BufferPool pool, ByteBuffer... buffers) {
        this.delegate = callback;
        this.pool = pool;
        this.buffers = buffers;
    }

    @Override
    public final void succeeded() {
        // The buffers are released before the delegate runs, so the delegate must not use them any
        // more. The same release loop also runs on failure.
        for (ByteBuffer buffer : buffers) {
            pool.release(buffer);
        }
        delegate.succeeded();
    }

    @Override
    public final void failed(Throwable failure) {
        for (ByteBuffer buffer : buffers) {
            pool.release(buffer);
        }
        delegate.failed(failure);
    }
}
