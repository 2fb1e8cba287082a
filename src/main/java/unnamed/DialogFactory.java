package unnamed;

import android.content.Context;

/** Builds and shows the settings screens' dialogs, and sizes their content. */
public final class DialogFactory {
    private DialogFactory() {
    }

    public static AlertBuilder createBuilder(Context context) {
        return new AlertBuilder(context);
    }

    public static AlertBuilder create(Context context) {
        return new AlertBuilder(context);
    }

    public static void showDialog(AlertDialog2 dialog) {
        dialog.show();
    }

    /** Rounds to the nearest pixel, e.g. 4 dp at density 2.625 gives 11 px. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
