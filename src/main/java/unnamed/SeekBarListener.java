/*
 * Links the volume sliders in RouteVolumeDialog to media route items, with each slider's tag
 * holding its MediaRouteItem. User drags update the row's mute state and request the new volume.
 * Touch start and touch stop cancel and schedule message 2 on the owner's handler.
 */
package unnamed;

import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   public final RouteVolumeDialog owner;

   public SeekBarListener(RouteVolumeDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      // Progress set by code is ignored; setMuted gets true at progress 0 and false for any other
      // value.
      if (fromUser) {
         MediaRouteItem item = (MediaRouteItem)bar.getTag();
         RouteItemView itemView = (RouteItemView)this.owner.routeItems.get(item.id);
         if (itemView != null) {
            itemView.setMuted(progress == 0);
         }

         item.requestVolume(progress);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
      RouteVolumeDialog owner = this.owner;
      if (owner.trackedItem != null) {
         // If trackedItem is set, any message 2 queued by an earlier release and not yet handled
         // is removed.
         owner.handler.removeMessages(2);
      }

      owner.trackedItem = (MediaRouteItem)bar.getTag();
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
      this.owner.handler.sendEmptyMessageDelayed(2, 500L);
   }
}
