package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.skyfolio.R;

import java.util.ArrayList;

/**
 * Holds a fixed list of entries chosen once by mode. Rows are recycled, so getView resets every
 * property it touches.
 */
public final class AppListAdapter extends BaseAdapter {
    /** Which apps the list offers: the photo-service apps with descriptions, or the other apps by name. */
    public enum Mode { PHOTO_SERVICES, OTHER_APPS }

    /** One app of the list: its package, title, icon, optional description and a size in dp. */
    public static final class AppEntry {
        public final String packageName;
        public final int title;
        public final int icon;
        public final Integer description;
        public final int sizeDp;

        public AppEntry(String packageName, int title, int icon, Integer description, int sizeDp) {
            this.packageName = packageName;
            this.title = title;
            this.icon = icon;
            this.description = description;
            this.sizeDp = sizeDp;
        }
    }

    public final WizardActivity context;
    public final ArrayList items = new ArrayList<AppEntry>();
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;

    public AppListAdapter(WizardActivity context, Mode mode) {
        this.context = context;
        // Every entry in this mode carries a description. Entries in the other mode have none, so
        // their rows show only a normal-weight title.
        if (mode == Mode.PHOTO_SERVICES) {
            items.add(new AppEntry("com.bravazo.gfolio", 2131951871, 2131231561, Integer.valueOf(2131951872), 16));
            items.add(new AppEntry("com.bravazo.skyfolio", 2131951879, 2131231563, Integer.valueOf(2131951880), 16));
            items.add(new AppEntry("com.bravazo.dropfolio", 2131951867, 2131231559, Integer.valueOf(2131951868), 16));
            items.add(new AppEntry("com.bravazo.flickfolio", 2131951869, 2131231560, Integer.valueOf(2131951870), 16));
            items.add(new AppEntry("com.bravazo.nfolio", 2131951877, 2131231013, Integer.valueOf(2131951878), 16));
        } else {
            final boolean amazon = WebLinkHelper.isAmazonBuild;
            items.add(new AppEntry("com.bravazo.gfolio", 2131951694, 2131231022, null, 24));
            // A build flag swaps the package name of the second entry.
            items.add(new AppEntry(WebLinkHelper.isPicfolioBuild ? "com.bravazo.picfolio" : "com.bravazo.photos2", 2131951696, 2131231467, null, 24));
            items.add(new AppEntry("com.bravazo.nfolio", 2131952915, 2131231013, null, 24));
            items.add(new AppEntry("com.bravazo.dropfolio", 2131951692, 2131230907, null, 24));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return (AppEntry) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
        AppEntry item = (AppEntry) getItem(position);
        Integer description = item.description;

        // The view id is the row position, so it changes whenever a recycled view is rebound.
        convertView.setId(position);
        convertView.setActivated(position == selectedPosition);
        convertView.setSelected(position == selectedPosition);

        TextView title = convertView.findViewById(R.id.app_name);
        title.setText(item.title);
        // Bold marks rows that have a description.
        title.setTypeface(null, description == null ? Typeface.NORMAL : Typeface.BOLD);

        TextView descView = convertView.findViewById(R.id.app_description);
        // Both branches set visibility because a recycled row may still carry the other state.
        if (description == null) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(description.intValue());
            descView.setVisibility(View.VISIBLE);
        }

        ImageView image = convertView.findViewById(R.id.app_image);
        image.setImageResource(item.icon);
        return convertView;
    }
}
