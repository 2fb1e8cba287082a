/*
 * An InputStream whose bytes come from buffers filled by a connection's request parser, with every
 * read guarded by the stream's own monitor. read and available take the current buffer from
 * nextBuffer, which pulls more data from the endpoint through the parser whenever the buffer is
 * empty. When no content arrives, the current InputState decides whether to block or what result
 * to give. nextBuffer also moves the stream into a recorded EOF state. drain discards data until
 * that state reports it is finished.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Input stream over the content parsed from a connection; its state is guarded by the stream itself.
 */
public abstract class AsyncInputStream extends InputStream implements Runnable {
    public static final DebugLog logger = Logs.getLogger(AsyncInputStream.class.getName());

    /**
     * Shared state objects; isEnded compares state against EOF_STATE by identity.
     */
    public static final BasicInputState IDLE_STATE = new BasicInputState((byte) 0);

    public static final BasicInputState EOF_STATE = new BasicInputState((byte) 1);

    public static final BasicInputState BEGIN_STATE = new BasicInputState((byte) 2);

    public static final ClosedInputState CLOSED_STATE = new ClosedInputState();

    public ContentSource source;

    public Throwable error;

    public final byte[] singleByte = new byte[1];

    /**
     * Every stream starts idle, and resetState restores this value.
     */
    public InputState state = IDLE_STATE;

    /**
     * A pending end state; nextBuffer copies it into state the first time it finds no content.
     */
    public InputState eofState;

    /**
     * Every synchronized block uses this field, which is the stream itself, so outside code
     * synchronizing on the stream takes the same lock.
     */
    public final AsyncInputStream lock = this;

    @Override
    public final void run() {
        // only acquires and releases the lock
        synchronized (lock) {
        }
    }

    @Override
    public final int read(byte[] array, int offset, int length)
            throws StreamException {
        synchronized (lock) {
            ByteBuffer current = nextBuffer();
            if (current == null) {
                // no buffer? then ask handler if we can retrieve it somehow.
                state.blockForContent(this);
                // check again, if still no buffer the state decides the result.
                current = nextBuffer();
                if (current == null) {
                    return state.noContentResult();
                }
            }

            int remaining = current.remaining();
            int size = Math.min(remaining, length);
            current.get(array, offset, size);
            return size;
        }
    }


    @Override
    public final int read()
            throws StreamException {

        // A negative count becomes -1; otherwise the byte is masked to 0-255, so a stored byte of
        // -1 is returned as 255.
        final int l = read(singleByte, 0, 1);
        return l < 0 ? -1 : 0xff & singleByte[0];
    }

    @Override
    public final int available() {
        try {
            // lets the catch below compile; an IOException may still be thrown undeclared
            if (false) {
                throw (IOException) null;
            }
            synchronized (lock) {
                ByteBuffer current = nextBuffer();
                if (current == null) return 0;
                return current.remaining();
            }
        } catch (IOException e) {
            throw new WrappedIoException(e);
        }
    }

    /**
     * Discards content until the state reports it is finished, blocking through the state whenever
     * no buffer is available. Returns false at once if an error is recorded, and also returns
     * false after logging an IOException.
     */
    public final boolean drain() {
        synchronized (lock) {
            if (error == null) {
                try {
                    // lets the catch below compile; an IOException may still be thrown undeclared
                    if (false) {
                        throw (IOException) null;
                    }
                    while (!isStateReady()) {
                        ByteBuffer next = nextBuffer();
                        if (next != null) {
                            // Moving the position to the limit marks the whole buffer as consumed
                            // without copying it.
                            next.position(next.position() + next.remaining());
                        } else {
                            state.blockForContent(this);
                        }
                    }
                    return true;
                } catch (IOException exception) {
                    logger.logException(exception);

                    return false;
                }
            }
        }
        return false;
    }

    public final ByteBuffer nextBuffer() {
        // Only ConnectionInputStream subclasses work here; any other subclass fails this cast.
        ConnectionInputStream input = (ConnectionInputStream) this;
        ByteBuffer content;
        if (!BufferChecks.hasContent(input.content)) {
            input.content = null;
            ServerConnection connection = input.connection;
            ConnectionEndPoint endPoint = connection.endPoint;
            RequestParser parser = connection.parser;
            // The request buffer is taken from the pool lazily, on the first call that needs it.
            if (connection.requestBuffer == null) {
                connection.requestBuffer = connection.bufferPool.acquire(connection.inputBufferSize, false);
            }
            ByteBuffer buffer = connection.requestBuffer;
            // parse only while the parser state lies within this range of states
            while (parser.state.ordinal() >= 14 && parser.state.ordinal() < 21) {
                // A null buffer is replaced by the shared empty buffer so the parser always
                // receives a ByteBuffer.
                boolean handled = parser.parseNext(buffer == null ? BufferChecks.EMPTY_BUFFER : buffer);
                // If the input is shut down and the buffer is empty, the parser is told about EOF.
                // The loop parses again only when the last step was not handled.
                if (BufferChecks.isEmpty(buffer) && endPoint.isInputShutdown()) {
                    parser.atEof();
                    if (!handled) {
                        continue;
                    }
                } else if (!handled) {
                    // A positive fill means more bytes to parse. A negative fill means EOF and is
                    // passed to the parser. A fill of 0 ends the loop with no content.
                    int filled = endPoint.fill(buffer);
                    DebugLog connectionLogger = ServerConnection.LOG;
                    if (connectionLogger.isDebugEnabled()) {
                        connectionLogger.debug("{} filled {}", connection, filled);
                    }
                    if (filled > 0) {
                        continue;
                    }
                    if (filled < 0) {
                        parser.atEof();
                        continue;
                    }
                }
                break;
            }
            // Parsing is expected to place content in input.content; an empty buffer there counts
            // as no content.
            if (BufferChecks.hasContent(input.content)) {
                content = input.content;
            } else {
                content = null;
            }
        } else {
            content = input.content;
        }
        // Once content runs out, a recorded eofState becomes the current state, so the next read
        // sees the end result.
        if (content == null) {
            synchronized (lock) {
                if (eofState != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("{} eof {}", this, eofState);
                    }
                    state = eofState;
                }
            }
        }
        return content;
    }

    public final boolean isEnded() {
        synchronized (lock) {
            return state == EOF_STATE;
        }
    }

    public final boolean isStateReady() {
        synchronized (lock) {
            return state.isFinished();
        }
    }

    /**
     * True only when an end state has been recorded and that state already reports it is finished.
     */
    public final boolean hasPendingEof() {
        synchronized (lock) {
            return eofState != null && eofState.isFinished();
        }
    }

    /**
     * Clears the error, the state and the pending end state together under the lock, so no reader
     * sees a partial reset.
     */
    public void resetState() {
        synchronized (lock) {
            error = null;
            state = IDLE_STATE;
            eofState = null;
        }
    }
}
