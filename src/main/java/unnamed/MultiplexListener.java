package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.google.firebase.datatransport.TransportRegistrar;

import java.io.IOException;

/**
 * One class serves four listener interfaces. kind only affects create. onError ignores errors, and
 * onRequest always answers DEFAULT.
 */
public final class MultiplexListener implements OnInsetsListener, ErrorCallback, InstanceFactory, RequestHandler {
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

    public static void throwNullSubfield(int index, Object source) {
        // A null source throws NullPointerException here instead of the IllegalStateException.
        String message = "Source subfield " + index + " is present but null: " + source.toString();
        throw new IllegalStateException(message);
    }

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
            // The checked IOException leaves through rethrow$, so this method needs no throws
            // clause.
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
    public ListenerResult onRequest(Request aoRequest) {
        return ListenerResult.DEFAULT;
    }

    @Override
    public Object create(RequestBuilder builder1) {
        switch (kind) {
            case 3:
                // kind 3 uses c and kind 4 uses b. Every other kind, including values never
                // assigned, uses a.
                return TransportRegistrar.c(builder1);
            case 4:
                return TransportRegistrar.b(builder1);
            default:
                return TransportRegistrar.a(builder1);
        }
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat windowInsets) {
        EdgeInsets insets = windowInsets.impl.getInsets(519);
        // The view's padding takes up the insets, and the consumed value is returned.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return InsetsCompat.CONSUMED;
    }

    /**
     * T is inferred as RuntimeException at call sites, so any Throwable, checked or not,
     * propagates unchanged without a throws clause. This never returns; the return type only lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
