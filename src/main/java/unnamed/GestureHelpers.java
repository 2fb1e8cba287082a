/*
 * Gathers static helpers that cast objects to the platform's handwriting gesture types or test
 * them with instanceof, build and throw exceptions with formatted messages, and set EditorInfo
 * hint locales. An instance also serves as an executor-shutdown task and a dialog-button callback,
 * and carries a variant byte that neither callback reads.
 */
package unnamed;

import android.os.LocaleList;
import android.view.inputmethod.DeleteGesture;
import android.view.inputmethod.DeleteRangeGesture;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InsertGesture;
import android.view.inputmethod.JoinOrSplitGesture;
import android.view.inputmethod.RemoveSpaceGesture;
import android.view.inputmethod.SelectGesture;
import android.view.inputmethod.SelectRangeGesture;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

/**
 * The callbacks behave the same for every variant (matchesVariant, the one that read it, moved
 * to GestureHelpersLibraryCopy with the other library roles).
 */
public final class GestureHelpers implements ConsumerTask, DialogButtonCallback {

    public final byte variant;

    public GestureHelpers(byte variant) {
        this.variant = variant;
    }

    /**
     * Each as-helper is a bare cast: a null argument comes back as null, and an object of another
     * type raises ClassCastException.
     */
    public static DeleteGesture asDeleteGesture(Object gesture) {
        return (DeleteGesture) gesture;
    }

    public static DeleteRangeGesture asDeleteRangeGesture(Object gesture) {
        return (DeleteRangeGesture) gesture;
    }

    public static InsertGesture asInsertGesture(Object gesture) {
        return (InsertGesture) gesture;
    }

    public static JoinOrSplitGesture asJoinOrSplitGesture(Object gesture) {
        return (JoinOrSplitGesture) gesture;
    }

    public static RemoveSpaceGesture asRemoveSpaceGesture(Object gesture) {
        return (RemoveSpaceGesture) gesture;
    }

    public static SelectGesture asSelectGesture(Object gesture) {
        return (SelectGesture) gesture;
    }

    public static SelectRangeGesture asSelectRangeGesture(Object gesture) {
        return (SelectRangeGesture) gesture;
    }

    /**
     * Always throws, so callers reach it only after finding a bad value; an offset of -3 yields
     * the message "scrollOffset should be non-negative (-3)".
     */
    public static void throwNegativeScrollOffset(int scrollOffset) {
        final String s = "scrollOffset should be non-negative (" + scrollOffset + ")";
        throw new IllegalStateException(s.toString());
    }

    /**
     * Always throws; position 5 with size 3 gives the message "position=5, limit=3".
     */
    public static void throwPositionOutOfBounds(int position, int size) {
        final String s = "position=" + position + ", limit=" + size;
        throw new IndexOutOfBoundsException(s);
    }

    /**
     * The message and the connection's string form are joined with no separator, and a null
     * connection appends "null".
     */
    public static void throwIoError(Object urlConnection, String message) throws IOException {
        final String M = message + urlConnection;
        throw new IOException(M);
    }

    /**
     * All four parts are concatenated with no separators, so a status line ending in "500"
     * followed by a length of 12 reads "50012".
     */
    public static void throwIoErrorWithDetails(String statusLine, long contentLength,
                                               Object headerJson, Object target) throws IOException {
        final String M = statusLine + contentLength + headerJson + target;
        throw new IOException(M);
    }

    public static void setHintLocales(EditorInfo obj, LocaleList list) {
        obj.hintLocales = list;
    }

    /**
     * Each is-helper returns false for null, since instanceof never matches null.
     */
    public static boolean isRemoveSpaceGesture(Object obj) {
        return obj instanceof RemoveSpaceGesture;
    }

    public static boolean isJoinOrSplitGesture(Object obj) {
        return obj instanceof JoinOrSplitGesture;
    }

    public static boolean isDeleteGesture(Object obj) {
        return obj instanceof DeleteGesture;
    }

    public static boolean isSelectRangeGesture(Object obj) {
        return obj instanceof SelectRangeGesture;
    }

    public static boolean isDeleteRangeGesture(Object obj) {
        return obj instanceof DeleteRangeGesture;
    }

    public static boolean isInsertGesture(Object obj) {
        return obj instanceof InsertGesture;
    }

    /** Variant 14 is the neutral button of the discount dialog: it only closes the dialog. */
    @Override
    public final void onButtonClick(AlertDialog2 dialog, Response which) {
        dialog.dismiss();
    }

    /**
     * Any object that is not an ExecutorService raises ClassCastException. shutdown lets tasks
     * already submitted finish but refuses new ones.
     */
    @Override
    public final void accept(Object executor) {
        ((ExecutorService) executor).shutdown();
    }
}
