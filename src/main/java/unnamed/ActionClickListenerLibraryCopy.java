package unnamed;

import android.view.View;

/**
 * Library copy: androidx.mediarouter's dynamic route chooser row click (MediaRouteDynamicChooserDialog's
 * adapter selecting a route and showing its progress view), merged by R8 into ActionClickListener
 * as kind 3. Only RouteListAdapter, itself a copy of that dialog's adapter, builds it; the app uses
 * androidx.mediarouter. This copy stays out of the build.
 */
public final class ActionClickListenerLibraryCopy implements View.OnClickListener
{
    public final byte kind;
    public final Object extra;
    public final Object target;

    public ActionClickListenerLibraryCopy(Object extra, Object target, byte kind)
    {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.kind)
        {
            case 3:
            {
                // The dialog records the route before it is selected. The default view is hidden
                // but still takes space, and the pending view is shown.
                RouteViewHolder holder = (RouteViewHolder) this.extra;
                (holder.adapter.dialog.selectedRoute = (MediaRouteItem) this.target).select(true);
                holder.defaultView.setVisibility(4);
                holder.pendingView.setVisibility(0);
                return;
            }
            default:
                return;
        }
    }
}
