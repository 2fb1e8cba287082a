/*
 * Plain holder for one list row's views and state. Every field starts as null or 0 and is assigned
 * by the code that uses the holder.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ListItemViewHolder {
    public View container = null;
    public View divider = null;
    public View footer = null;
    public long lastUpdated = 0;
    public TextView subtitle = null;
    public TextView title = null;
    public TextView label = null;
    public TextView caption = null;
    public TextView counter = null;
    public ImageView icon = null;
    public ImageView m_checkBox = null;
    public ImageView badge = null;
    public ProgressBar progressBar = null;
    /**
     * Volatile so that a value written on one thread is visible to reads on another without
     * locking.
     */
    public volatile Object cachedValue = null;
    public WebView webView = null;
}
