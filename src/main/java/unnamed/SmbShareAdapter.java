/*
 * Feeds a list of ShareItem into a list view, with each row a one-line TextView showing the
 * share's name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The shares of an SMB server on the source wizard's share page, one row per share name. */
public final class SmbShareAdapter extends BaseAdapter {
    public final Context context;
    public final List<ShareItem> shares;

    public SmbShareAdapter(Context context, List<ShareItem> shares) {
        this.context = context;
        this.shares = shares;
    }

    @Override
    public final int getCount() {
        return this.shares.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.shares.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise the platform's
        // simple_list_item_1 layout is inflated.
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(this.context, android.R.layout.simple_list_item_1, null);
        row.setText(this.shares.get(position).name);
        return row;
    }
}
