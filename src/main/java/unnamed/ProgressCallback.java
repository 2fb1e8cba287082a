/*
 * Delivers a timestamp to a renderer's event dispatcher. invoke casts its argument to a
 * ProcessorListener and acts only if that listener is still its factory's active one and the
 * factory's holder is set. It then marks the renderer state as notified and posts a ListenerEvent
 * carrying the timestamp to the dispatcher's handler.
 */
package unnamed;

import android.os.Handler;

public final class ProgressCallback implements ImageProcessor {
    public final long timestamp;

    public ProgressCallback(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override // unnamed.ImageProcessor
    public final void invoke(Object obj) {
        ProcessorListener processorListener = (ProcessorListener) obj;
        ProcessorFactory2 processorFactory2 = processorListener.factory;
        // Only the listener that is still active reports to the renderer.
        if (processorListener == processorFactory2.activeListener) {
            ValueHolder5 valueHolder5 = processorFactory2.holder;
            if (valueHolder5 != null) {
                RendererState rendererState = (RendererState) valueHolder5.value;
                // notified is set before the handler check, so it becomes true even when no event
                // can be posted.
                rendererState.notified = true;
                TypedHolder typedHolder = rendererState.eventDispatcher;
                Handler handler = (Handler) typedHolder.primary;
                // A null handler skips only the post, not the notified flag.
                if (handler != null) {
                    handler.post(new ListenerEvent(typedHolder, this.timestamp, (byte) 0));
                }
            }
        }
    }
}
