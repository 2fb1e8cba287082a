/*
 * Each guard throws an unchecked exception when a value is null or a condition is false. Otherwise
 * it returns normally, and the null checks hand back the same value so a call can sit inside an
 * expression. The other methods pass their arguments on to Character.digit, WindowCompat or Room.
 */
package unnamed;

import android.content.Context;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Checks and calls the compiler gathered into one class: Kotlin/Guava-style preconditions, a
 * decimal digit value, androidx WindowCompat and Room's database builder.
 */
public final class Checks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * The message given here becomes the NullPointerException's message. The one-argument form
     * throws without one.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T notNull(T value) {
        return checkNotNull(value);
    }

    /**
     * A null here is reported as an IllegalStateException, not as a NullPointerException.
     */
    public static <T> T checkStateNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
        return value;
    }

    public static void checkState(boolean value) {
        if (!value) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean value) {
        if (!value) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message comes first and the condition last.
     */
    public static void checkArgument(String message, boolean value) {
        if (!value) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Every call throws, so code after a call to error never runs.
     */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * This only checks the context for null. It fails with the message Context is null.
     */
    public static void requireInitialized(Context context) {
        checkNotNull(context, "Context is null");
    }

    /** The decimal value of a digit character, or -1 when it is no digit. */
    public static int digitValue(char c) {
        // Character.digit with radix 10 also accepts non-ASCII decimal digits. For example, '7'
        // gives 7 and 'a' gives -1.
        return Character.digit((int) c, 10);
    }

    /**
     * All three window methods pass the flag unchanged to WindowCompat.setDecorFitsSystemWindows.
     * False lets content draw behind the system bars.
     */
    public static void setDecorFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }

    public static void setFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }

    public static void setEdgeToEdge(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }

    /**
     * Returns an unbuilt builder, so the caller adds options and calls build.
     */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return Room.databaseBuilder(context, klass, name);
    }
}
