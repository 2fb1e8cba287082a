/*
 * Static helpers that read or write Configuration fields, return Bitmap configs and a blend mode,
 * and cast plain objects to audio, autofill and back-navigation types. An ApiHelper instance acts
 * as an ImageProcessor callback that picks its behaviour from the byte given at construction. With
 * 28 it reports buffer state for the owner's active SinkHandle. With any other value it lowers a
 * shared pending-release counter and posts a dispatch event. Both paths deliver through the
 * listener's event dispatcher Handler, so nothing is delivered when that Handler is null.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.media.AudioDescriptor;
import android.media.AudioFocusRequest;
import android.os.Handler;
import android.os.SystemClock;
import android.view.autofill.AutofillManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class ApiHelper implements ImageProcessor {
    /**
     * Selects the branch in invoke: 28 means a buffer report, and any other value means a release
     * notification.
     */
    public final byte fontWeightSource;

    public ApiHelper(byte b) {
        fontWeightSource = b;
    }

    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    public static Bitmap.Config getHardwareConfig() {
        return Bitmap.Config.HARDWARE;
    }

    public static Bitmap.Config getRgbaF16Config() {
        return Bitmap.Config.RGBA_F16;
    }

    /**
     * Each as* cast throws ClassCastException when the object is not of the target type, and
     * passes null through unchanged.
     */
    public static AudioDescriptor asAudioDescriptor(Object obj) {
        return (AudioDescriptor) obj;
    }

    public static AudioFocusRequest asAudioFocusRequest(Object obj) {
        return (AudioFocusRequest) obj;
    }

    public static AutofillManager asAutofillManager(Object obj) {
        return (AutofillManager) obj;
    }

    public static OnBackInvokedCallback asBackInvokedCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static OnBackInvokedDispatcher asBackInvokedDispatcher(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    public static Class getAutofillManagerClass() {
        return AutofillManager.class;
    }

    public static BlendMode getSrcOverBlendMode() {
        return BlendMode.SRC_OVER;
    }

    @Override
    public final void invoke(Object obj) {
        final SinkHandle handle = (SinkHandle) obj;
        switch (fontWeightSource) {
            case 28: {
                ProcessorFactory2 factory = handle.owner;
                // Handles that are no longer the owner's active handle are ignored, so a replaced
                // sink reports nothing.
                if (handle == factory.activeHandle) {
                    if (factory.listener != null) {
                        OutputConfig config = factory.outputConfig;
                        int frameSize = config.frameSize;
                        // The duration comes from the buffer size in frames. For example, a
                        // bufferSize of 4096 with frameSize 4 gives 1024 frames, which are
                        // converted using the track's sample rate. A frameSize of -1 skips the
                        // division and uses the fixed constant instead.
                        long duration = frameSize != -1
                                ? BuildFlags.framesToDuration(factory.trackHolder.track.getSampleRate(),
                                (long) (((BufferSettings) config.settings).bufferSize / frameSize)) : -9223372036854775807L;
                        // Time since the owner's lastFeedTime, measured on the elapsed-realtime
                        // clock.
                        long elapsedRealtime = SystemClock.elapsedRealtime() - factory.lastFeedTime;
                        ValueHolder5 listener = factory.listener;
                        int bufferSize = ((BufferSettings) factory.outputConfig.settings).bufferSize;
                        long convertedDuration = BuildFlags.convertDuration(duration);
                        TypedHolder handlerPrimitives = ((RendererHost) listener.value).eventDispatcher;
                        Handler handler = (Handler) handlerPrimitives.primary;
                        // The event is posted only when the dispatcher holds a Handler; otherwise
                        // the report is dropped silently.
                        if (handler != null) {
                            handler.post(new BufferEventTask(handlerPrimitives, bufferSize, convertedDuration, elapsedRealtime, (byte) 0));
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                // Throws NullPointerException when the handle is null, before the shared counter
                // is changed.
                handle.getClass();
                // The counter is static, so it is shared by every ProcessorFactory2 instance.
                ProcessorFactory2.pendingReleases.getAndDecrement();
                ValueHolder5 listener = handle.owner.listener;
                if (listener != null) {
                    LockScreenState lockScreenState = new LockScreenState((byte) 14);
                    TypedHolder dispatcher = ((RendererHost) listener.value).eventDispatcher;
                    Handler handler2 = (Handler) dispatcher.primary;
                    if (handler2 != null) {
                        handler2.post(new DispatchTask(dispatcher, lockScreenState, (byte) 0));
                    }
                }
                return;
            }
        }
    }
}
