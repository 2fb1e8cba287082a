/*
 * Fills a chooser list with route items, showing each item's name, a subtitle for some states, and
 * an icon loaded from the item's URI or picked from themed defaults by device type. The theme's
 * four icon drawables are resolved once in the constructor and shared by every row. Clicking a row
 * swaps its icon for a progress bar and selects the item.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class MediaRouteChooserAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
    public final Drawable defaultIcon;
    public final LayoutInflater inflater;
    public final Drawable speakerGroupIcon;
    public final Drawable speakerIcon;
    public final Drawable tvIcon;

    public MediaRouteChooserAdapter(Context context, ArrayList list) {
        super(context, 0, list);
        this.inflater = LayoutInflater.from(context);
        // The attribute order fixes the indices read below: 0 default, 1 TV, 2 speaker, 3 speaker
        // group; an unset attribute yields resource id 0.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(new int[]{R.attr.mediaRouteDefaultIconDrawable, R.attr.mediaRouteTvIconDrawable, R.attr.mediaRouteSpeakerIconDrawable, R.attr.mediaRouteSpeakerGroupIconDrawable});
        this.defaultIcon = ListUtils.getDrawable(context, obtainStyledAttributes.getResourceId(0, 0));
        this.tvIcon = ListUtils.getDrawable(context, obtainStyledAttributes.getResourceId(1, 0));
        this.speakerIcon = ListUtils.getDrawable(context, obtainStyledAttributes.getResourceId(2, 0));
        this.speakerGroupIcon = ListUtils.getDrawable(context, obtainStyledAttributes.getResourceId(3, 0));
        // The TypedArray must be recycled only after all four ids are read, so this call comes
        // after the last getResourceId.
        obtainStyledAttributes.recycle();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row instead of treating every row
        // as enabled.
        return false;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused when given; otherwise the row is inflated without
        // attaching, since the list adds it itself.
        if (view == null) {
            view = this.inflater.inflate(R.layout.mr_chooser_list_item, viewGroup, false);
        }

        MediaRouteItem item = (MediaRouteItem) getItem(i);
        TextView titleText = (TextView) view.findViewById(2131362584);
        TextView subtitleText = (TextView) view.findViewById(2131362582);
        titleText.setText(item.name);
        String subtitle = item.description;
        int type = item.state;

        // The subtitle shows only for states 1 and 2 with a non-empty description: state 2 with
        // "Connecting" gets bottom gravity (80) and a visible subtitle, while state 0 always hides
        // it (8 is GONE) and clears its text so a recycled view keeps no stale subtitle.
        if ((type == 2 || type == 1) && !TextUtils.isEmpty(subtitle)) {
            titleText.setGravity(80);
            subtitleText.setVisibility(0);
            subtitleText.setText(subtitle);
        } else {
            titleText.setGravity(16);
            subtitleText.setVisibility(8);
            subtitleText.setText("");
        }

        view.setEnabled(item.enabled);
        ImageView iconView = (ImageView) view.findViewById(2131362583);

        if (iconView != null) {
            Drawable drawable = null;
            Uri iconUri = item.iconUri;

            if (iconUri != null) {
                // try-with-resources closes the stream; a failed open or read is logged and leaves
                // drawable null, so the fallback icon below is used.
                try (InputStream iconStream = getContext().getContentResolver().openInputStream(iconUri)) {
                    drawable = Drawable.createFromStream(iconStream, null);
                } catch (IOException e) {
                    Log.w("MediaRouteChooserDialog", "Failed to load " + iconUri, e);
                }
            }

            if (drawable != null) {
                iconView.setImageDrawable(drawable);
            } else {
                // Fall back to an icon chosen by the device type
                int deviceType = item.deviceType;
                
                // Device type is tested before isGroup, so a group reporting device type 1 still
                // gets the TV icon.
                if (deviceType == 1) {
                    iconView.setImageDrawable(tvIcon);
                } else if (deviceType == 2) {
                    iconView.setImageDrawable(speakerIcon);
                } else if (item.isGroup()) {
                    iconView.setImageDrawable(speakerGroupIcon);
                } else {
                    iconView.setImageDrawable(defaultIcon);
                }
            }
        }

        return view;
    }

    @Override
    public final boolean isEnabled(int i) {
        // A disabled item is also drawn disabled, because getView passes the same flag to
        // setEnabled.
        return ((MediaRouteItem) getItem(i)).enabled;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        MediaRouteItem item = (MediaRouteItem) getItem(i);
        ImageView iconView = (ImageView) view.findViewById(2131362583);
        ProgressBar progressBar = (ProgressBar) view.findViewById(2131362585);
        
        // The indicator swap needs both views in the row layout; without them the click only
        // selects the item.
        if (iconView != null && progressBar != null) {
            iconView.setVisibility(8);
            progressBar.setVisibility(0);
        }

        item.select(true);
    }
}
