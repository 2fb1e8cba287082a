package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * Once a filter sheet is on screen, moves the focus to the entry that matches the current choice,
 * so a remote's D-pad starts there. Kind 1: the thumbnail screen's filter sheet; kind 0: the album
 * list's filter sheet.
 */
public final class ItemShowListener implements DialogInterface.OnShowListener {
    public final View item;
    public final byte kind;

    public ItemShowListener(View item, byte kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (kind == 1 || kind == 0) {
            onThumbnailFilter();
        }
    }

    private void onThumbnailFilter() {
        if (item != null) {
            item.requestFocus();
        }
    }
}
