/*
 * Supplies the rows of a wizard screen's app list. The constructor fills a fixed list of AppEntry
 * values chosen by Mode. getView inflates or reuses an app_item row and fills in the title, icon
 * and optional description. It also marks the row at selectedPosition as activated and selected.
 * Changing selectedPosition does not redraw anything by itself, so the caller must refresh the
 * list for the mark to move.
 */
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

public final class AppListAdapter extends BaseAdapter {
    /** Which apps the list offers: the photo-service apps with descriptions, or the other apps by name. */
    public enum Mode { PHOTO_SERVICES, OTHER_APPS }

    /** One app of the list: its package, title, icon, optional description and a size in dp. */
    public static final class AppEntry {
        public final String packageName;
        public final int title;
        public final int icon;
        /**
         * A null description means the row hides its description view and shows the title in
         * normal weight. A non-null value is a string resource id.
         */
        public final Integer description;
        /**
         * Photo-service entries carry 16 and other-app entries carry 24.
         */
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
     * -1 matches no position, so no row is marked until a caller sets this.
     */
    public int selectedPosition = -1;

    public AppListAdapter(WizardActivity context, Mode mode) {
        this.context = context;
        // PHOTO_SERVICES gives five entries, each with a description and size 16. Any other mode
        // gives four entries with no description and size 24.
        if (mode == Mode.PHOTO_SERVICES) {
            items.add(new AppEntry("com.bravazo.gfolio", R.string.service_google_drive, R.drawable.promo_gfolio, Integer.valueOf(R.string.service_google_drive_summary), 16));
            items.add(new AppEntry("com.bravazo.skyfolio", R.string.service_onedrive, R.drawable.promo_skyfolio, Integer.valueOf(R.string.service_onedrive_summary), 16));
            items.add(new AppEntry("com.bravazo.dropfolio", R.string.service_dropbox, R.drawable.promo_dropfolio, Integer.valueOf(R.string.service_dropbox_summary), 16));
            items.add(new AppEntry("com.bravazo.flickfolio", R.string.service_flickr, R.drawable.promo_flickfolio, Integer.valueOf(R.string.service_flickr_summary), 16));
            items.add(new AppEntry("com.bravazo.nfolio", R.string.service_nfolio, R.drawable.app_icon_nfolio, Integer.valueOf(R.string.service_nfolio_summary), 16));
        } else {
            final boolean amazon = WebLinkHelper.isAmazonBuild;
            items.add(new AppEntry("com.bravazo.gfolio", R.string.app_name_gfolio, R.drawable.app_icon_gfolio, null, 24));
            // Only the package name depends on WebLinkHelper.isPicfolioBuild; the title and icon
            // are the same either way.
            items.add(new AppEntry(WebLinkHelper.isPicfolioBuild ? "com.bravazo.picfolio" : "com.bravazo.photos2", R.string.app_name_photos2, R.drawable.app_icon_photos, null, 24));
            items.add(new AppEntry("com.bravazo.nfolio", R.string.app_name_nfolio, R.drawable.app_icon_nfolio, null, 24));
            items.add(new AppEntry("com.bravazo.dropfolio", R.string.app_name_dropfolio, R.drawable.app_icon_dropfolio, null, 24));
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
        // Positions work as stable ids because the list is only filled in the constructor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every view state below must be set on every bind, not
        // just on inflation.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
        AppEntry item = (AppEntry) getItem(position);
        Integer description = item.description;

        // The view id becomes the position. A recycled row therefore gets a new id each time it is
        // bound to another position.
        convertView.setId(position);
        convertView.setActivated(position == selectedPosition);
        convertView.setSelected(position == selectedPosition);

        TextView title = convertView.findViewById(R.id.app_name);
        title.setText(item.title);
        // Titles are bold only when a description exists, which in practice means PHOTO_SERVICES
        // rows.
        title.setTypeface(null, description == null ? Typeface.NORMAL : Typeface.BOLD);

        TextView descView = convertView.findViewById(R.id.app_description);
        // Both branches set visibility, because a recycled row may still hold the visibility its
        // previous entry needed.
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
