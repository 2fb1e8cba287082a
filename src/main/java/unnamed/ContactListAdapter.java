package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.bravazo.skyfolio.ContactListActivity;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The contacts screen's list (built by ContactLoadTask). allAlbums holds every contact, albums
 * the ones whose name holds filterText; selectedPositions holds the indexes into allAlbums of the
 * contacts picked for sync, saved as their comma-separated ids under "syncContacts". itemCache
 * maps each shown row to its index in allAlbums.
 */
public final class ContactListAdapter extends BaseAdapter {
    public ContactListActivity activity;
    public SnapAlbum[] albums;
    public SnapAlbum[] allAlbums;
    public HashMap selectedPositions;
    public String filterText;
    public HashMap itemCache;

    /** Shows only the contacts whose name holds text (ignoring case); "" shows all of them. */
    public final void filter(String text) {
        filterText = text == null ? "" : text;
        String needle = filterText.toLowerCase(Locale.ROOT);
        ArrayList<SnapAlbum> shown = new ArrayList<>();
        itemCache.clear();
        for (int i = 0; i < allAlbums.length; i++) {
            Object title = allAlbums[i].m_data.get("title");
            if (needle.length() == 0 || (title != null && title.toString().toLowerCase(Locale.ROOT).contains(needle))) {
                itemCache.put(shown.size(), i);
                shown.add(allAlbums[i]);
            }
        }
        albums = shown.toArray(new SnapAlbum[0]);
        notifyDataSetChanged();
    }

    /** Picks or unpicks the contact in row position for sync and saves the picked ids. */
    public final void toggle(int position) {
        Integer index = indexOf(position);
        if (selectedPositions.containsKey(index)) {
            selectedPositions.remove(index);
        } else {
            selectedPositions.put(index, null);
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < allAlbums.length; i++) {
            if (selectedPositions.containsKey(i)) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(allAlbums[i].m_data.get("id"));
            }
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("syncContacts", ids.toString());
        SDKHelper.applyOrCommit(editor);
        notifyDataSetChanged();
    }

    private Integer indexOf(int position) {
        Integer index = (Integer) itemCache.get(position);
        return index != null ? index : Integer.valueOf(position);
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.length;
    }

    @Override
    public Object getItem(int position) {
        return albums[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        Object title = albums[position].m_data.get("title");
        row.setText(title == null ? "" : title.toString());
        row.setChecked(selectedPositions.containsKey(indexOf(position)));
        row.setOnClickListener(v -> toggle(position));
        return row;
    }
}
