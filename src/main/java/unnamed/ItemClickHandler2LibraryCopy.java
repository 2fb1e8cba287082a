/*
 * Handles a drop-down row click in one of two ways, chosen by kind. Kind 0 selects the row in a
 * popup list, replays the click through the list's own listener and then closes the popup. Kind 1
 * puts the chosen item's text into a completion field, passes the click on to the field's listener
 * and closes the field's popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Library copy: appcompat's ListPopupWindow item click (kind 0) and material's
 * MaterialAutoCompleteTextView drop-down item click (kind 1), merged by R8 into ItemClickHandler2.
 * ListPopup and CompletionView exist nowhere; the app uses the real library widgets. This copy
 * stays out of the build.
 */
public final class ItemClickHandler2LibraryCopy implements AdapterView.OnItemClickListener {

    public final byte kind;
    public final Object target;

    public ItemClickHandler2LibraryCopy(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        byte k = this.kind;
        Object t = target;
        switch (k) {
            case 0:
                ListPopup listPopup = (ListPopup) t;
                // The row is selected before the click is replayed, so the list's listener sees a
                // selection that matches the clicked position.
                listPopup.listView.setSelection(position);
                if (listPopup.listView.getOnItemClickListener() != null) {
                    listPopup.listView.performItemClick(view, position, listPopup.adapter.getItemId(position));
                }
                listPopup.dismiss();
                break;
            case 1:
                CompletionView completionView = (CompletionView) t;
                PopupHost host = completionView.popupHost;
                // A negative position means no row came with the click. The item is then the popup
                // list's selected item while the popup shows, and null once it has closed.
                Object itemValue = position < 0
                        ? !host.popupWindow.isShowing() ? null : host.listView.getSelectedItem()
                        : completionView.getAdapter().getItem(position);
                completionView.setText(CompletionView.textForItem(completionView, itemValue), false);

                AdapterView.OnItemClickListener listener = completionView.getOnItemClickListener();
                if (listener != null) {

                    int pos = position;
                    View selectedView = view;
                    long selectedId = id;
                    // A missing view or a negative position is filled in from the popup list's
                    // current selection. When the popup is closed, the listener gets a null view,
                    // position -1 and Long.MIN_VALUE, which is AdapterView's invalid row id.
                    if (selectedView == null || pos < 0) {
                        if (!host.popupWindow.isShowing()) {
                            selectedView = null;
                        } else {
                            selectedView = host.listView.getSelectedView();
                        }
                        pos = !host.popupWindow.isShowing() ? -1 : host.listView.getSelectedItemPosition();
                        selectedId = !host.popupWindow.isShowing() ? Long.MIN_VALUE : host.listView.getSelectedItemId();
                    }
                    listener.onItemClick(host.listView, selectedView, pos, selectedId);
                }
                // The popup is closed only after the listener has run, so the listener still reads
                // the popup list's selection while it is showing.
                host.dismiss();
                break;
        }
    }
}
