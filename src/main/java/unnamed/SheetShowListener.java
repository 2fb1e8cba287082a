package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * Once a bottom sheet is on screen, gives its content the focus so a remote's D-pad moves
 * through its rows. Kind 2: the thumbnail screen's sort sheet.
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final View content;
    public final byte kind;

    public SheetShowListener(View content, byte kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (kind == 2) {
            onSortSheet();
        }
    }

    private void onSortSheet() {
        View first = content.findViewById(com.bravazo.skyfolio.R.id.sortNameDown);
        (first != null ? first : content).requestFocus();
    }
}
