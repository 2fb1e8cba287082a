/*
 * Holds a list row's title text and its thumbnail foreground view, looked up once at construction
 * so that binding needs no further searches.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravazo.skyfolio.R;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final View thumbnailView;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        // Only below API 26 is the row marked focusable here. Newer levels keep whatever the
        // layout sets.
        if (Build.VERSION.SDK_INT < 26) {
            itemView.setFocusable(true);
        }
        titleView = (TextView) itemView.findViewById(R.id.title);
        thumbnailView = itemView.findViewById(R.id.thumbnail_fg);
    }
}
