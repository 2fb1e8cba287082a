/*
 * Click handler for a PromptDialog: mode 0 just dismisses it, and any other mode first records
 * event 2 with PromptStats when the dialog's state is set, then dismisses.
 */
package unnamed;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final byte mode;
    public final PromptDialog target;

    public DismissClickListener(PromptDialog dialog, byte b) {
        mode = b;
        target = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                target.dismiss();
                return;
            default:
                PromptDialog dialog = target;
                if (dialog.state.isSet()) {
                    // Throws NullPointerException if the dialog has no tracker, before anything is
                    // recorded.
                    dialog.tracker.getClass();
                    PromptStats.record(2);
                }
                dialog.dismiss();
                return;
        }
    }
}
