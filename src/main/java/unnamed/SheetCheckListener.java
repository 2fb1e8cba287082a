package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.bravazo.skyfolio.R;

/**
 * The switch inside a checkable sheet entry. Flipping it does what tapping the entry does, so the
 * entry's own click listener keeps the one place where the setting changes. Kinds 4, 5 and 6 are
 * the thumbnail sheet's list layout, hide and offline-sync entries.
 */
public final class SheetCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final Object host;

    public SheetCheckListener(View sheet, byte kind) {
        this.kind = kind;
        this.host = sheet;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!button.isPressed()) {
            // Set from code (the initial state), not by the user.
            return;
        }
        if (kind == 4 || kind == 5 || kind == 6) {
            onThumbnailSheet((View) host);
        }
    }

    private void onThumbnailSheet(View sheet) {
        int id = kind == 4 ? R.id.gotoAlwaysList : kind == 5 ? R.id.gotoHide : R.id.gotoSync;
        View entry = sheet.findViewById(id);
        if (entry != null) {
            entry.performClick();
        }
    }
}
