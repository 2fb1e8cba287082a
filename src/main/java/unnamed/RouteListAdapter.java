/*
 * Adapts a media route chooser's routes for a RecyclerView. rebuildItems flattens the dialog's
 * routes into items, with a header row first and then one row per route. getItemViewType reads
 * each item's type so that onCreateViewHolder can inflate a header layout for type 1 or a route
 * layout for type 2. onBindViewHolder fills the header text, or a route's name, click listener and
 * icon. Fallback icons are resolved from theme attributes once in the constructor.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class RouteListAdapter extends RecyclerAdapterBase {
    public final MediaRouteChooserDialog controller;
    public final LayoutInflater inflater;
    /**
     * Rebuilt from scratch by rebuildItems, and indexed directly by adapter position.
     */
    public final ArrayList items;
    /**
     * Fallback icons used when a route has no loadable icon URI.
     */
    public final Drawable defaultIcon;
    public final Drawable tvIcon;
    public final Drawable speakerIcon;
    public final Drawable speakerGroupIcon;

    public RouteListAdapter(MediaRouteChooserDialog controller) {
        super();
        this.items = new ArrayList();
        this.controller = controller;
        Context context = controller.context;
        this.inflater = LayoutInflater.from(context);
        this.defaultIcon = ActionBarHelper.resolveDrawable(context, R.attr.mediaRouteDefaultIconDrawable);
        this.tvIcon = ActionBarHelper.resolveDrawable(context, R.attr.mediaRouteTvIconDrawable);
        this.speakerIcon = ActionBarHelper.resolveDrawable(context, R.attr.mediaRouteSpeakerIconDrawable);
        this.speakerGroupIcon = ActionBarHelper.resolveDrawable(context, R.attr.mediaRouteSpeakerGroupIconDrawable);
        // Fills items right away, so getItemCount is correct before the first layout pass.
        this.rebuildItems();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((RouteListItem) this.items.get(position)).type;
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        int viewType = this.getItemViewType(position);
        RouteListItem item = (RouteListItem) this.items.get(position);
        // Any view type other than 1 or 2 is logged and the holder is left unbound.
        if (viewType != 1) {
            if (viewType != 2) {
                Log.w("RecyclerAdapter", "Cannot bind item to ViewHolder because of wrong view type");
                return;
            }

            RouteViewHolder routeViewHolder = (RouteViewHolder) holder;
            Object data = item.value;
            MediaRouteItem routeItem = (MediaRouteItem) data;
            View itemView = routeViewHolder.itemView;
            itemView.setVisibility(View.VISIBLE);
            // 4 is View.INVISIBLE, so the check mark is hidden but keeps its space in the row.
            routeViewHolder.checkView.setVisibility(4);
            // A new click listener is built on each bind, so it always refers to the route now
            // shown in this holder.
            itemView.setOnClickListener(new ActionClickListener(routeViewHolder, routeItem, (byte) 3));
            routeViewHolder.nameView.setText(routeItem.name);

            ImageView iconView = routeViewHolder.iconView;
            RouteListAdapter adapter = routeViewHolder.adapter;
            Uri iconUri = routeItem.iconUri;
            Drawable drawable = null;
            boolean iconLoaded = false;

            // The icon is read through the content resolver, and try-with-resources closes the
            // stream. A failed read or a null decoded drawable both lead to the fallback below.
            if (iconUri != null) {
                try {
                    ContentResolver resolver = adapter.controller.context.getContentResolver();
                    try (InputStream stream = resolver.openInputStream(iconUri)) {
                        drawable = Drawable.createFromStream(stream, null);
                        if (drawable != null) iconLoaded = true;
                    }
                } catch (IOException e) {
                    Log.w("RecyclerAdapter", "Failed to load " + iconUri, e);
                }
            }

            // Fall back to an icon chosen by the device type
            if (!iconLoaded) {
                int deviceType = routeItem.deviceType;
                // deviceType is checked before isGroup, so a group whose device type is 2 gets the
                // speaker icon, not the group icon.
                if (deviceType == 1) {
                    drawable = adapter.tvIcon;
                } else if (deviceType == 2) {
                    drawable = adapter.speakerIcon;
                } else if (routeItem.isGroup()) {
                    drawable = adapter.speakerGroupIcon;
                } else {
                    drawable = adapter.defaultIcon;
                }
            }

            iconView.setImageDrawable(drawable);
            return;
        }

        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        Object obj = item.value;
        // The header's value is shown through toString.
        String headerText = obj.toString();
        headerViewHolder.headerText.setText(headerText);
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.inflater;
        if (viewType != 1) {
            if (viewType == 2) {
                View view = inflater.inflate(R.layout.mr_picker_route_item, parent, false);
                return new RouteViewHolder(this, view);
            } else {
                // Unknown view types go to throwIllegalState, and the null return is reached only
                // if that call returns.
                MultiplexListener.throwIllegalState();
                return null;
            }
        }

        View headerView = inflater.inflate(R.layout.mr_picker_header_item, parent, false);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
        // The header TextView is looked up once here and cached on the holder for later binds.
        TextView headerText = (TextView) headerView.findViewById(R.id.mr_picker_header_name);
        headerViewHolder.headerText = headerText;
        return headerViewHolder;
    }

    public final void rebuildItems() {
        ArrayList list = this.items;
        // Clearing first means repeated calls replace rows instead of appending duplicates.
        list.clear();
        // Header row with the list title
        list.add(new RouteListItem(this.controller.context.getString(2131952797)));

        // Routes keep the controller's order after the header. For example, route i is at position
        // i + 1.
        Iterable iterable = this.controller.items;
        for (Object element : iterable) {
            MediaRouteItem route = (MediaRouteItem) element;
            Object data = route;
            list.add(new RouteListItem(data));
        }
        // Notifies every observer that the whole data set changed, since rows may have been added,
        // removed or reordered.
        this.observers.notifyChanged();
    }
}
