package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.bravazo.skyfolio.R;

/**
 * The switch of a bottom-sheet item: toggling it does what tapping its row does. Album list
 * sheet: kind 1 the device-view row, 2 the hidden-albums row, 3 the local storage row.
 */
public final class SheetCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final View sheet;
    public final byte kind;

    public SheetCheckListener(View sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        int row;
        switch (this.kind) {
            case 1:
                row = R.id.local_item;
                break;
            case 2:
                row = R.id.album_filter_item;
                break;
            case 3:
                row = R.id.action_local;
                break;
            // ThumbnailActivity's sheet: list layout, hide and offline-sync entries.
            case 4:
                row = R.id.gotoAlwaysList;
                break;
            case 5:
                row = R.id.gotoHide;
                break;
            case 6:
                row = R.id.gotoSync;
                break;
            default:
                return;
        }
        // Only a change the person made is forwarded; setChecked from code passes no press.
        View item = this.sheet.findViewById(row);
        if (item != null && button.isPressed()) {
            item.callOnClick();
        }
    }
}
