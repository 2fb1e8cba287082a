/*
 * Collects static helpers that build a message and throw, alongside the insets listener and the
 * error callback of the class. Every helper throws on each call and never returns normally, so
 * callers can place one wherever a branch must end. The IOException and MessageException helpers
 * route through rethrow$, which lets them throw without the helper declaring a throws clause.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;

/**
 * The content view's window-insets listener (the insets become its padding) and an error callback
 * that ignores errors; kind is the caller's tag. (The Firebase component factory and OkHttp event
 * listener roles of the first commit were library internals with no caller in the app.)
 */
public final class MultiplexListener implements OnApplyWindowInsetsListener, ErrorCallback {
    public final byte kind;

    public MultiplexListener(byte kind) {
        this.kind = kind;
    }

    public static WindowInsets consumedInsets() {
        return WindowInsets.CONSUMED;
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    /**
     * source.toString() runs before the throw, so a null source yields NullPointerException
     * instead.
     */
    public static void throwNullSubfield(int index, Object source) {
        String message = "Source subfield " + index + " is present but null: " + source.toString();
        throw new IllegalStateException(message);
    }

    /**
     * Appends the index to the caller's builder, leaving that builder modified, and uses its whole
     * text as the message.
     */
    public static void throwIndexOutOfBounds(int index, StringBuilder builder) {
        builder.append(index);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalStateMessage(Object message) {
        throw new IllegalStateException(message.toString());
    }

    public static void throwIoException(Object value, String prefix) {
        try {
            // The IOException is caught at once and handed to rethrow$, which throws it unchanged.
            throw new IOException(new StringBuilder(prefix).append(value).toString());
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwFormattedIllegalArgument(String format, Object[] args) {
        // A format that does not match its args throws from String.format before the
        // IllegalArgumentException is built.
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    public static void throwAbort() throws AbortException {
        throw new AbortException();
    }

    public static void throwIllegalArgumentMessage(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwMessageException(String message) {
        try {
            throw new MessageException(message);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void onError(Exception exception) {

    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // The insets for this mask become the view's padding, and CONSUMED is returned so they are
        // not passed on to child views.
        Insets insets = windowInsets.getInsets(519);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * The cast to T is erased at run time, so the Throwable is thrown unchanged; the
     * RuntimeException return type is never produced and only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
