/*
 * View holder for a volume-group row. It passes the adapter's controller dialog, together with the
 * row's volume button and slider, to RouteVolumeViewHolder, keeps the title view, and caches the
 * row height in pixels.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteVolumeSlider;

import com.bravazo.skyfolio.R;

public final class VolumeGroupViewHolder extends RouteVolumeViewHolder {
    public final RouteAdapter parent;
    public final TextView titleView;
    public final int itemHeight;

    public VolumeGroupViewHolder(RouteAdapter adapter, View view) {
        super(adapter.controllerDialog, view, (ImageButton) view.findViewById(R.id.mr_dialog_group_volume_route_volume_button), (MediaRouteVolumeSlider) view.findViewById(R.id.mr_dialog_group_volume_route_volume_slider));
        this.parent = adapter;
        this.titleView = (TextView) view.findViewById(R.id.mr_dialog_group_volume_route_name);
        Resources resources = this.parent.controllerDialog.context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, resource references are followed. getDimension converts
        // the unit using the display metrics: for example, 48dp at density 2 gives 96 px, and the
        // int cast drops any fraction.
        resources.getValue(R.dimen.mr_dynamic_volume_group_list_item_height, typedValue, true);
        this.itemHeight = (int) typedValue.getDimension(displayMetrics);
    }
}
