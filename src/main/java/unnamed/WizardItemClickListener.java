/*
 * Handles a click on a row in the app list shown by a wizard step. It reads the clicked AppItem
 * from the adapter's items. In single-select mode it records the position and refreshes the list,
 * and in every case it reports the item's name to the WizardActivity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.WizardStep;

import java.util.ArrayList;

public final class WizardItemClickListener implements AdapterView.OnItemClickListener {
    public final AppListAdapter adapter;
    public final WizardActivity activity;
    /**
     * When true, a click also moves the adapter's highlighted selection.
     */
    public final boolean singleSelect;

    public WizardItemClickListener(AppListAdapter appListAdapter, boolean z, WizardActivity wizardActivity) {
        this.adapter = appListAdapter;
        this.singleSelect = z;
        this.activity = wizardActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        WizardStep companion = WizardActivity.callbacks;
        AppListAdapter appListAdapter2 = this.adapter;
        ArrayList arrayList = appListAdapter2.items;
        // An out-of-range position throws here, before the bounds check further down.
        Object obj = arrayList.get(i);
        obj.getClass();
        AppItem appItem = (AppItem) obj;
        // notifyDataSetChanged makes the list redraw, so the new selectedPosition shows up.
        if (this.singleSelect && i >= 0 && i < arrayList.size()) {
            appListAdapter2.selectedPosition = i;
            appListAdapter2.notifyDataSetChanged();
        }
        String str = appItem.name;
        // The activity receives only the name, not the position or the AppItem.
        this.activity.onItemSelected(str);
    }
}
