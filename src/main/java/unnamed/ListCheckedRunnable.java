package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

/**
 * Posted once the list dialog is shown: scrolls the checked row into view and gives it the focus
 * (on TV and tablets the D-pad then starts on the current value). Nothing is checked at -1.
 */
public final class ListCheckedRunnable implements Runnable {
    public final ListView list;
    public final Context context;
    public final int checkedPosition;
    public final AlertDialog dialog;

    public ListCheckedRunnable(ListView list, Context context, int checkedPosition, AlertDialog dialog) {
        this.list = list;
        this.context = context;
        this.checkedPosition = checkedPosition;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (checkedPosition < 0 || !dialog.isShowing() || checkedPosition >= list.getCount()) {
            return;
        }
        list.setSelection(checkedPosition);
        if (MultiModeHelper.isTvOrTablet(context)) {
            list.requestFocus();
        }
    }
}
