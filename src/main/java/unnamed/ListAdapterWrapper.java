/*
 * Wraps a dialog list's adapter: getView restyles each row the wrapped adapter returns, and every
 * other method returns the wrapped adapter's result, so counts, ids, view types and observers are
 * exactly its own.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

/**
 * Passes every call to the list dialog's own adapter and restyles each row it returns: the
 * settings text color and size and a rounded highlight, so the rows match the restyled dialog.
 */
public final class ListAdapterWrapper implements ListAdapter {
    public final Context context;
    public final ListAdapter adapter;

    public ListAdapterWrapper(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = adapter.getView(position, convertView, parent);
        // Only text rows get the color and size; TV and tablets use 15sp, other devices 16sp.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextColor(context.getColor(R.color.shared_settings_primary_text));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, MultiModeHelper.isTvOrTablet(context) ? 15f : 16f);
        }
        // Every row gets the background, text or not; the row is used without a null check, so the
        // wrapped adapter must return a view.
        view.setBackground(context.getDrawable(R.drawable.bg_primary_button));
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(android.database.DataSetObserver observer) {
        // Observers go to the wrapped adapter, so its change notifications reach the list without
        // this class relaying them.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // With unchanged view types, the list passes back as convertView only rows of the type the
        // wrapped adapter expects; those rows are restyled again on reuse.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
