package unnamed;

import java.io.IOException;

/** I/O failure carrying only a message (MultiplexListener.throwMessageException). */
public final class MessageException extends IOException {
    public MessageException(String message) {
        super(message);
    }
}
