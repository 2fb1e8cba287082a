/*
 * Drives content output for one StreamSession, working on the head chunk of the session queue and
 * the session's write buffer. Both produceContent and writeContent only peek at the queue and
 * never remove the chunk. produceContent hands a finished buffer to this producer and an emptied
 * one to the session sink; otherwise it uses compare-and-set on the session's shared state to
 * defer or to switch to SENDING and retry. onError marks the buffer and fails the session.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ContentProducer extends BaseContentProducer {
  public final StreamSession session;


  public ContentProducer(final StreamSession owner) {
    session = owner;
  }


  @Override
  public int produceContent() {
    final int ret;
    final StreamSession session = this.session;
    final Chunk buffer = session.queue.peek();
    if (buffer != null) {
      final OptionsType type = buffer.type;
      final ContentBuffer writeBuffer = session.buffer;
      if (writeBuffer != null) {
        // The loop repeats only after a lost compare-and-set or after the SENDING switch; every
        // other path returns.
        for (; ; ) {
          final boolean flush = writeBuffer.isFinished();
          final boolean release = writeBuffer.data == ContentBuffer.EMPTY;
          final ConnectionHandler log = StreamSession.LOG;
          if (log.isEnabled()) {
            log.debug("Content {} consumed {} for {}", flush, release, type);
          }
          // A finished buffer wins over an empty one and is the only outcome that returns 2; all
          // others, including no chunk or no buffer, return 1.
          if (flush) {
            session.transfer(writeBuffer, this);
            return 2;
          } else if (release) {
            session.transfer(writeBuffer, session.sink);
            return 1;
          }
          final StreamState lockState = session.state.get();
          switch (lockState.ordinal()) {
            case 1: {
              // If another thread changed the state first, the CAS fails and the loop re-reads it.
              if (session.compareAndSetState(lockState, StreamState.IDLE)) {
                if (log.isEnabled()) {
                  log.debug("Content is deferred for {}", type);
                }
                return 1;
              }
              continue;
            }
            case 2: {
              // The CAS result is ignored because the next pass re-reads the state either way.
              session.compareAndSetState(lockState, StreamState.SENDING);
              continue;
            }
            default: {
              session.handleState(lockState);
              return 1;
            }
          }
        }
      }
    }
    ret = 1;
    return ret;
  }

  @Override
  public void writeContent() {
    final StreamSession session = this.session;
    final Chunk chunk = session.queue.peek();
    if (chunk != null) {
      final ContentBuffer buffer = session.buffer;
      if (buffer != null) {
        // The buffer is flipped from writing to reading before its data is handed to write.
        buffer.flip();
        final ByteBuffer contents = buffer.data;
        session.write(chunk, contents);
        super.writeContent();
      }
    }
  }

  @Override
  public void onError(final Throwable error) {
    final StreamSession session = this.session;
    final ContentBuffer buffer = session.buffer;
    // Without a buffer the error is dropped and the session is not failed.
    if (buffer == null) {
      return;
    }
    buffer.setError(error);
    session.fail(error);
  }
}
