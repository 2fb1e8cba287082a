package unnamed;

import android.content.Context;

/** Builds and shows the list dialogs of the settings screens. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static AlertBuilder createBuilder(Context context) {
        return new AlertBuilder(context);
    }

    public static void show(AlertDialog2 dialog) {
        dialog.show();
    }
}
