package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * Once a bottom sheet is on screen, gives its content the focus so a remote's D-pad moves
 * through its rows. Kind 2: the thumbnail screen's sort sheet. Kind 0: the album list's sort
 * sheet; kind 1: its account sheet (the first row shown gets the focus).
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
        } else if (kind == 0) {
            onAlbumSortSheet();
        } else if (kind == 1) {
            onAccountSheet();
        }
    }

    private void onAlbumSortSheet() {
        View first = content.findViewById(com.bravazo.skyfolio.R.id.sort_name_asc);
        (first != null ? first : content).requestFocus();
    }

    private void onAccountSheet() {
        int[] rows = {com.bravazo.skyfolio.R.id.action_sync, com.bravazo.skyfolio.R.id.action_google, com.bravazo.skyfolio.R.id.action_logout};
        for (int id : rows) {
            View row = content.findViewById(id);
            if (row != null && row.getVisibility() == View.VISIBLE) {
                row.requestFocus();
                return;
            }
        }
        content.requestFocus();
    }

    private void onSortSheet() {
        View first = content.findViewById(com.bravazo.skyfolio.R.id.sortNameDown);
        (first != null ? first : content).requestFocus();
    }
}
