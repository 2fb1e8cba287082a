/*
 * Runs one accept loop for a SocketServer on whatever thread executes it. It renames the thread,
 * stores it in the owner's acceptors slot, then keeps accepting connections from the owner's
 * server channel and passes each to accepted() until the server stops running or the channel is
 * closed or null. On exit it restores the thread name, clears its slot and counts down the owner's
 * stopping latch if one is set, so code waiting on that latch sees this acceptor finish.
 */
package unnamed;

import java.nio.channels.ServerSocketChannel;
import java.util.concurrent.CountDownLatch;

public final class AcceptorThread implements Runnable {
    public final SocketServer owner;
    public final int index;
    public String threadName;

    public AcceptorThread(SocketServer socketServer, int i) {
        this.owner = socketServer;
        this.index = i;
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String name = thread.getName();
        // The name combines the original thread name, the acceptor index, this object's hash in
        // hex and the owner's text, and is kept so toString can report it.
        this.threadName = String.format("%s-acceptor-%d@%x-%s", name, Integer.valueOf(this.index),
                Integer.valueOf(hashCode()), this.owner.toString());
        thread.setName(this.threadName);
        thread.getPriority();
        // Every write to the acceptors slot, here and in the finally block, holds the owner's
        // lock.
        synchronized (this.owner) {
            this.owner.acceptors[this.index] = thread;
        }
        try {
            while (true) {
                SocketServer server = this.owner;
                ServerSocketChannel channel;
                if (!(server.isRunning() && (channel = server.serverChannel) != null && channel.isOpen())) {
                    break;
                }
                try {
                    // The channel is read again because it may have been nulled or closed since
                    // the loop check.
                    ServerSocketChannel x = this.owner.serverChannel;
                    if (x != null && x.isOpen()) {
                        this.owner.accepted(x.accept());
                    }
                } catch (Throwable th) {
                    SocketServer server2 = this.owner;
                    ServerSocketChannel channel2;
                    // Failures while still accepting are reported; after shutdown they are ignored
                    if (server2.isRunning() && (channel2 = server2.serverChannel) != null && channel2.isOpen()) {
                        server2.log.warn(th);
                    } else {
                        server2.log.ignore(th);
                    }
                }
            }
        } finally {
            // Cleanup runs however the loop ends, including when an Error escapes the inner catch.
            thread.setName(name);
            synchronized (this.owner) {
                this.owner.acceptors[this.index] = null;
            }
            CountDownLatch countDownLatch = this.owner.stopping;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }

    @Override
    public final String toString() {
        String str = this.threadName;
        if (str != null) {
            return str;
        }
        return String.format("acceptor-%d@%x", Integer.valueOf(this.index), Integer.valueOf(hashCode()));
    }
}
