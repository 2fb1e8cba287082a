/*
 * Registers a socket channel with an executor's selector for interest set 8 and, when constructed,
 * schedules a RecoveryRunnable after the manager's connect timeout. run performs the registration.
 * Any failure from register goes to onRegistrationFailed, and the cancelled flag lets that failure
 * path act at most once.
 */
package unnamed;

import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChannelRegistration implements Runnable {

    public final EventExecutor executor;
    public final HashMap attachments;
    public final AtomicBoolean cancelled;
    public final Cancellable cancelHandle;
    public final SocketChannel channel;

    public ChannelRegistration(EventExecutor eventLoop, SocketChannel socketChannel, HashMap hashMap) {
        this.executor = eventLoop;
        this.cancelled = new AtomicBoolean();
        this.channel = socketChannel;
        this.attachments = hashMap;
        this.cancelHandle = eventLoop.manager.scheduler.schedule(new RecoveryRunnable(this, (byte) 8), eventLoop.manager.connectTimeout);
    }

    public final void onRegistrationFailed(Throwable error) {
        // compareAndSet lets only the first caller cancel the timer, close the channel and report
        // the failure. Later calls do nothing.
        if (this.cancelled.compareAndSet(false, true)) {
            this.cancelHandle.cancel();
            SocketChannel socketChannel = this.channel;
            EventExecutor.closeQuietly(socketChannel);
            this.executor.manager.onConnectFailed(socketChannel, error, this.attachments);
        }
    }

    @Override 
    public final void run() {
        try {
            // This object is passed as the key's attachment, so the selector side can get back to
            // the registration.
            this.channel.register(this.executor.selector, 8, this);
        } catch (Throwable error) {
            onRegistrationFailed(error);
        }
    }
}
