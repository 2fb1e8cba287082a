/*
 * Forwards adapter data changes to one target picked by type. Type 0 is a popup list, 1 a
 * preference adapter, 2 the thumbnail screen, and any other type a DataRefresher.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ListPopupWindow;

import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.ThumbnailActivity;

public final class TypedDataSetObserver extends DataSetObserver {
    public final byte type;
    public final Object target;

    public TypedDataSetObserver(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        switch (this.type) {
            case 0:
                ListPopupWindow popupHost = (ListPopupWindow) this.target;
                if (popupHost.isShowing()) {
                    // Calling show again while the popup is open lays it out anew for the changed
                    // data; a closed popup stays closed.
                    popupHost.show();
                    return;
                }
                return;
            // Both callbacks are forwarded to the adapter's matching notify method.
            case 1:
                ((StyledPreferenceAdapter) this.target).notifyDataSetChanged();
                return;
            case 2:
                ThumbnailActivity thumbnailActivity = (ThumbnailActivity) this.target;
                // Only while selection mode is on is the action mode invalidated, so its menu is
                // refreshed; a null action mode is skipped.
                if (thumbnailActivity._selection) {
                    ActionMode actionModeBase = thumbnailActivity._actionMode;
                    int i = SDKHelper.sdkVersion;
                    if (actionModeBase != null) {
                        actionModeBase.invalidate();
                        return;
                    }
                    return;
                }
                return;
            default:
                ((DataRefresher) this.target).refresh();
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        switch (this.type) {
            // An invalidated data set closes the popup instead of refreshing it.
            case 0:
                ((ListPopupWindow) this.target).dismiss();
                return;
            case 1:
                ((StyledPreferenceAdapter) this.target).notifyDataSetInvalidated();
                return;
            // The thumbnail screen handles invalidation exactly as a change.
            case 2:
                onChanged();
                return;
            default:
                ((DataRefresher) this.target).refresh();
                return;
        }
    }
}
