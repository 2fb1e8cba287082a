/*
 * List adapter that shows each Place as a row with its name and an icon loaded by a
 * DlnaIconLoadTask. bitmapCache maps place ids to bitmaps. pendingTasks maps a row view's hashCode
 * to a soft reference to the task filling that row, so a recycled row can cancel the load begun
 * for its earlier item. context and items must be set before use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public final class DlnaServerAdapter extends BaseAdapter {
    public Context context;
    public List items;
    public HashMap bitmapCache;
    public HashMap pendingTasks;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final HashMap<Integer, SoftReference<DlnaIconLoadTask>> localPendingTasks = pendingTasks;
        final HashMap localIconCache = bitmapCache;
        // A recycled view is about to show another item, so any load still registered for it is
        // cancelled.
        if (convertView != null) {
            SoftReference<DlnaIconLoadTask> pendingTask = localPendingTasks.get(convertView.hashCode());
            if (pendingTask != null) {
                AsyncTask task = pendingTask.get();
                if (task != null) {

                    task.cancel(true);
                }
            }
        }

        View v = convertView;
        if (convertView == null) {
            Object systemService = context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = ((LayoutInflater) systemService).inflate(R.layout.dlna_server, null);
        }

        v.setId(position);
        Place icon = (Place) items.get(position);
        TextView textView = (TextView) v.findViewById(R.id.infoname);
        String name = icon.name;
        String id = icon.id;
        textView.setText(name);
        ImageView imageView = (ImageView) v.findViewById(R.id.icon);
        // Clearing the image first keeps a recycled row from showing the previous item's icon
        // while its own icon loads.
        imageView.setImageDrawable(null);
        imageView.setTag(id);
        // This loop runs at most once and serves only as a break target; places whose type is the
        // empty string get no icon.
        while (!AppUtils.equalsNullable(icon.type, "")) {

            final Bitmap bitmap = (Bitmap) localIconCache.get(id);
            if (bitmap != null) {

                imageView.setImageBitmap(bitmap);
                break;
            }
            // Only ids absent from the cache start a load; an id mapped to null leaves the icon
            // empty.
            if (!localIconCache.containsKey(id)) {
                final DlnaIconLoadTask dlnaIconLoadTask = new DlnaIconLoadTask();
                dlnaIconLoadTask.icon = icon;
                dlnaIconLoadTask.iconCache = localIconCache;
                dlnaIconLoadTask.imageView = imageView;

                // put returns the task registered earlier for this view, and that task is
                // cancelled so at most one load targets the view.
                SoftReference pendingTask = localPendingTasks.put(v.hashCode(), new SoftReference<DlnaIconLoadTask>(dlnaIconLoadTask));
                if (pendingTask != null) {
                    AsyncTask task = (DlnaIconLoadTask)pendingTask.get();
                    if (task != null) {
                        task.cancel(true);
                    }
                }
                dlnaIconLoadTask.execute();
                break;
            }
            break;
        }
        return v;
    }
}
