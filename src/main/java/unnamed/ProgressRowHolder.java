/*
 * Holds the views of one list row for a RouteAdapter: an image, a progress bar and a text view
 * looked up in the item view. The owning dialog's context supplies a corner radius and the styling
 * of the progress bar.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressRowHolder extends BaseViewHolder {
   public MediaRouteItem holder;
   public final View itemView;
   public final RouteAdapter owner;
   public final ProgressBar progressBar;
   public final float radius;
   public final ImageView thumbnail;
   public final TextView titleView;

   public ProgressRowHolder(RouteAdapter owner, View itemView) {
      super(itemView);
      this.owner = owner;
      this.itemView = itemView;
      this.thumbnail = (ImageView)itemView.findViewById(2131362562);
      this.progressBar = (ProgressBar)itemView.findViewById(2131362564);
      this.titleView = (TextView)itemView.findViewById(2131362563);
      RouteDialog dialog = owner.dialog;
      // The radius is read once at construction and kept in a final field.
      this.radius = ThemeHelper.getRadius(dialog.context);
      ThemeHelper.styleProgressBar(dialog.context, this.progressBar);
   }
}
