/*
 * Serves several interfaces from one class, with the kind byte choosing the behavior of construct,
 * applyTransfer and invoke. The static helpers build messages by string concatenation and throw.
 * Each switch has a default branch, so a kind not named in a switch still takes that branch:
 * construct returns an ArrayDeque, applyTransfer applies pqEotf and invoke reads a player
 * snapshot.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.autofill.AutofillId;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

public final class TransferFunctions implements ImageProcessor, Processor, Sink, TransferFunction, ConfigListener {
    public final byte kind;

    public TransferFunctions(byte b) {
        this.kind = b;
    }

    public static Bitmap.Config getOutConfig(BitmapFactory.Options options) {
        return options.outConfig;
    }

    public static AutofillId toAutofillId(Object obj) {
        return (AutofillId) obj;
    }

    public static void throwIndexed(int first, int second, Object middle, String prefix) {
        // For example, prefix "range (", first 2, middle ", " and second 5 give "range (2, 5)".
        String message = prefix + first + middle + second + ')';
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwWithValue(int number, Object value, String prefix) {
        String message = prefix + number + value;
        throw new IllegalArgumentException(message);
    }

    public static void throwWithCount(int count, String prefix) {
        String message = prefix + count;
        throw new IllegalArgumentException(message);
    }

    public static void throwWithText(Object value, String prefix) {
        // value.toString throws NullPointerException for a null value before CodedException is
        // built.
        throw new CodedException(prefix + value.toString(), (byte) 6);
    }

    @Override
    public String getLabel(LabeledItem item) {
        String label = item.label;
        // A null label falls back to the id's string form.
        return label != null ? label : item.id.toString();
    }

    @Override
    public void onError(VideoFrameProcessingException exception) {
        // The exception is only logged, not rethrown.
        Log2.e("BaseGlShaderProgram", "Exception caught by default BaseGlShaderProgram errorListener.", exception);
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            case 21:
                return new LinkedTreeMap(true);
            case 22:
                return new LinkedHashMap();
            case 23:
                return new TreeMap();
            case 24:
                return new ConcurrentHashMap();
            case 25:
                return new ConcurrentSkipListMap();
            case 26:
                return new ArrayList();
            case 27:
                return new LinkedHashSet();
            case 28:
                return new TreeSet();
            default:
                // Kinds 21 to 28 each map to one collection; any other kind yields an ArrayDeque.
                return new ArrayDeque();
        }
    }

    @Override
    public double applyTransfer(double d) {
        // abs feeds only cases 13 and 14, which restore the sign with copySign; the other cases
        // receive d unchanged.
        double abs = d < 0.0d ? -d : d;
        switch (this.kind) {
            case 13:
                // Inverse of case 14: a power of 0.41666..., which is 1/2.4, above the threshold
                // and a linear division below it. For example, 1.0 gives (1 - 0.0521...) /
                // 0.9478... = 1.0, and -1.0 gives -1.0.
                return Math.copySign(abs >= 0.0031308049535603718
                        ? (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                        : abs / 0.07739938080495357, d);
            case 14:
                // Linear below 0.04045 and a 2.4 power above it; 1.0 gives (0.9478... +
                // 0.0521...)^2.4 = 1.0.
                return Math.copySign(abs >= 0.04045
                        ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                        : abs * 0.07739938080495357, d);
            case 15: {
                float[] primaries = ColorSpace3.PRIMARIES;
                return ColorSpace3.hlgOetf(ColorSpace3.HLG_PARAMETERS, d);
            }
            case 16: {
                float[] primaries = ColorSpace3.PRIMARIES;
                return ColorSpace3.hlgEotf(ColorSpace3.HLG_PARAMETERS, d);
            }
            case 17: {
                float[] primaries = ColorSpace3.PRIMARIES;
                return ColorSpace3.pqOetf(ColorSpace3.PQ_PARAMETERS, d);
            }
            default: {
                float[] primaries = ColorSpace3.PRIMARIES;
                return ColorSpace3.pqEotf(ColorSpace3.PQ_PARAMETERS, d);
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                FactorySession session = (FactorySession) obj;
                ProcessorFactory2 factory = session.owner;
                // The action runs only when the session is still the factory's current one, a
                // holder exists and enabled is true; a stale session does nothing.
                if (session == factory.currentSession) {
                    ValueHolder5 holder = factory.holder;
                    if (holder != null && factory.enabled) {
                        PendingAction action = ((PlayerComponent) holder.value).pendingAction;
                        if (action != null) {
                            action.run();
                        }
                    }
                }
                return;
            }
            case 1: {
                FactorySession session = (FactorySession) obj;
                ProcessorFactory2 factory = session.owner;
                // signalled is set only for the current session while waiting is true.
                if (session == factory.currentSession && factory.waiting) {
                    factory.signalled = true;
                }
                return;
            }
            default: {
                ValueHolder5 holder = ((FactoryEvent) obj).owner.holder;
                if (holder != null) {
                    LockedComponent component = (PlayerComponent) holder.value;
                    StateSnapshot snapshot;
                    // current is read under the component's lock, and the check on it happens
                    // after the lock is released.
                    synchronized (component.lock) {
                        snapshot = component.current;
                    }
                    if (snapshot != null) {
                        // fails with a NullPointerException when the snapshot has no source
                        snapshot.source.getClass();
                    }
                }
                return;
            }
        }
    }
}
