/*
 * Forwards handwriting gesture and preview requests to HandwritingBridge.instance when a Flow2
 * target is present, and gives fixed fallbacks when it is not. The perform path also decides how
 * the integer result reaches the caller's IntConsumer: through the given executor if there is one,
 * and directly otherwise.
 */
package unnamed;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;
import kotlin.jvm.functions.Function1;

public final class HandwritingDispatcher {
    public static final HandwritingDispatcher instance = new HandwritingDispatcher();

    /**
     * Result 3 is used when there is no flow2. If there is no consumer, the result is computed and
     * then dropped.
     */
    public final void performGesture(Flow2 flow2, Store2 store2, HandwritingGesture handwritingGesture, GestureFilter gestureFilter, Executor executor, IntConsumer intConsumer, Function1 function1) {
        int result;
        if (flow2 != null) {
            result = HandwritingBridge.instance.performGestureInternal(flow2, handwritingGesture, store2, gestureFilter, function1);
        } else {
            result = 3;
        }
        if (intConsumer == null) {
            return;
        }
        if (executor != null) {
            // With an executor, the consumer runs on whatever thread that executor uses; without
            // one, it runs on the calling thread.
            executor.execute(new ConsumerRunnable(intConsumer, result, (byte) 0));
            return;
        }
        intConsumer.accept(result);
    }

    /**
     * Returns false without a preview attempt when flow2 is null.
     */
    public final boolean previewGesture(Flow2 flow2, Store2 store2, PreviewableHandwritingGesture previewableHandwritingGesture, CancellationSignal cancellationSignal) {
        if (flow2 != null) {
            return HandwritingBridge.instance.previewGestureInternal(flow2, previewableHandwritingGesture, store2, cancellationSignal);
        }
        return false;
    }
}
