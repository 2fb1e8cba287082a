/*
 * Step task that walks its listener list one entry per runStep call, handing each BufferListener
 * the same buffer slice and skipping other entries. runStep returns 2 after handling an entry and
 * 3 once the index reaches the list size. Completion and failure are forwarded to the
 * CompletionCallback.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public final class ListenerNotifier extends StepTask {
    public int currentIndex;
    public final CompletionCallback listener;
    public final List items;
    public final Source2 owner;
    public final ByteBuffer buffer;

    public ListenerNotifier(BufferDispatcher notifier, List items, Source2 owner, ByteBuffer buffer, CompletionCallback listener) {
        this.listener = listener;
        this.items = items;
        this.owner = owner;
        // The slice gives this task its own position and limit over the caller's buffer content,
        // so clearing it between listeners leaves the caller's markers untouched.
        this.buffer = buffer.slice();
    }

    @Override
    public final void onFailure(Throwable th) {
        this.listener.onError(th);
    }

    @Override
    public final void onFinished() {
        this.listener.onComplete();
    }

    @Override
    public final int runStep() {
        if (this.currentIndex == this.items.size()) {
            return 3;
        }
        ListenerEntry entry = (ListenerEntry) this.items.get(this.currentIndex);
        if (entry instanceof BufferListener) {
            ByteBuffer byteBuffer = this.buffer;
            ((Buffer) byteBuffer).clear();
            BufferListener bufferListener = (BufferListener) entry;
            Source2 source = this.owner;
            try {
                try {
                    bufferListener.onBufferReady(source, byteBuffer);
                    advance();
                } catch (Exception e) {
                    fail(e);
                }
            } catch (Throwable th) {
                // Throwables that are not Exceptions, and anything thrown by advance or fail, are
                // logged here instead of propagating, and the step still returns 2.
                BufferDispatcher.logger.warn("Exception while notifying listener " + entry, th);
            }
            return 2;
        }
        advance();
        return 2;
    }

    @Override
    public final void advance() {
        // The index moves before super.advance runs, so the superclass already sees the task
        // pointing at the next entry.
        this.currentIndex++;
        super.advance();
    }

    @Override
    public final String toString() {
        return String.format("%s@%x", ListenerNotifier.class.getSimpleName(), Integer.valueOf(hashCode()));
    }
}
