/*
 * Implements both SourceCallback and BufferCallback with no-op bodies, so a subclass overrides
 * only the events it handles.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Callback with empty default implementations.
 */
public abstract class SimpleCallback implements SourceCallback, BufferCallback {
  public void onStarted(Source2 source) {}

  public void onBufferReady(Source2 source, ByteBuffer buffer) {}

  public void onFinished(Source2 source) {}

  public void onError(Source2 source, Throwable t) {}
}
