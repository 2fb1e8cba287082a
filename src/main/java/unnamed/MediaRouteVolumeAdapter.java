/*
 * Binds media route items to the rows of a list, each with a name, an icon and a volume slider
 * whose color, range and enabled state come from the item and from state on the controller. Rows
 * never report themselves as enabled. Each bound slider is stored in the controller's sliderMap
 * under its item. Rows whose items are in invisibleItems are hidden, and rows whose items are in
 * fadedItems are faded out, so the controller's sets must be current before the list redraws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteVolumeSlider;

import com.bravazo.skyfolio.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class MediaRouteVolumeAdapter extends ArrayAdapter
{
    public final MediaRouteController controller;
    public final float density;

    public MediaRouteVolumeAdapter(MediaRouteController controller, Context context, ArrayList arrayList)
    {
        super(context, 0, arrayList);
        this.controller = controller;
        // Opacity for the icons of unselected items; getView scales it to the 0–255 range.
        this.density = ActionBarHelper.getDisabledAlpha(context);
    }

    @Override
    public final boolean isEnabled(int i)
    {
        // Every position returns false, so rows act as display only and just their sliders take
        // input.
        return false;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup)
    {
        // Only recycled views get their row height and icon size reset from the controller;
        // freshly inflated rows keep the sizes from the layout.
        if (view == null)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mr_controller_volume_item, viewGroup, false);
        else
        {
            MediaRouteController.applyItemHeight((LinearLayout) view.findViewById(R.id.volume_item_container), this.controller.itemHeight);
            View imageView = view.findViewById(R.id.mr_volume_item_icon);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = this.controller.iconSize;
            layoutParams.height = this.controller.iconSize;
            imageView.setLayoutParams(layoutParams);
        }

        MediaRouteItem item = (MediaRouteItem) getItem(i);
        if (item != null)
        {
            boolean isSelected = item.enabled;
            TextView textView = view.findViewById(R.id.mr_volume_item_name);
            textView.setEnabled(isSelected);
            textView.setText(item.name);
            androidx.mediarouter.app.MediaRouteVolumeSlider mediaRouteVolumeSlider = (androidx.mediarouter.app.MediaRouteVolumeSlider) view.findViewById(R.id.mr_volume_slider);
            Context context = viewGroup.getContext();
            View view2 = this.controller.backgroundView;
            int q = ActionBarHelper.getSliderColor(context);
            // A translucent color is blended over the color kept in the view's tag
            if(Color.alpha(q) != 255)
                q = lv0.g(q, ((Integer)view2.getTag()).intValue());
            mediaRouteVolumeSlider.setColor(q);
            // Tagging the slider with its item and mapping the item to the slider links the two in
            // both directions.
            mediaRouteVolumeSlider.setTag(item);
            this.controller.sliderMap.put(item, mediaRouteVolumeSlider);
            // An unselected item gets a disabled slider with no thumb, and its max and progress
            // are left as the recycled view had them.
            mediaRouteVolumeSlider.setHideThumb(!isSelected);
            mediaRouteVolumeSlider.setEnabled(isSelected);
            if (isSelected)
            {
                if (this.controller.volumeControlEnabled)
                {
                    int volumeHandling;
                    // A router-dependent item reads volumeHandling 0 when no global router exists,
                    // which leads to the fixed full slider below.
                    if (item.dependsOnRouter())
                        if (RouteSessionManager.globalRouter == null)
                            volumeHandling = 0;
                        else
                        {
                            RouteSessionManager.getGlobalRouter().getClass();
                            volumeHandling = item.volumeHandling;
                        }
                    else
                        volumeHandling = item.volumeHandling;

                    // Only volumeHandling 1 gives a live slider with the item's own range; for
                    // example, volumeMax 15 and volume 6 shows 6 of 15. Any other value shows a
                    // disabled slider at 100 of 100.
                    if (volumeHandling == 1)
                    {
                        mediaRouteVolumeSlider.setMax(item.volumeMax);
                        mediaRouteVolumeSlider.setProgress(item.volume);
                        mediaRouteVolumeSlider.setOnSeekBarChangeListener(this.controller.volumeChangeListener);
                    }
                    else
                    {
                        mediaRouteVolumeSlider.setMax(100);
                        mediaRouteVolumeSlider.setProgress(100);
                        mediaRouteVolumeSlider.setEnabled(false);
                    }
                }
                else
                {
                    mediaRouteVolumeSlider.setMax(100);
                    mediaRouteVolumeSlider.setProgress(100);
                    mediaRouteVolumeSlider.setEnabled(false);
                }
            }

            ((ImageView) view.findViewById(R.id.mr_volume_item_icon)).setAlpha(isSelected ? 255 : (int) (this.density * 255.0f));
            ((LinearLayout) view.findViewById(R.id.volume_item_container)).setVisibility(this.controller.invisibleItems.contains(item) ? 4 : 0);
            HashSet hashSet = this.controller.fadedItems;
            if (hashSet != null && hashSet.contains(item))
            {
                // A zero-length animation from alpha 0 to 0 that fills after leaves the row fully
                // transparent until its animation is cleared.
                Animation alphaAnimation = new AlphaAnimation(0.0f, 0.0f);
                alphaAnimation.setDuration(0);
                alphaAnimation.setFillEnabled(true);
                alphaAnimation.setFillAfter(true);
                view.clearAnimation();
                view.startAnimation(alphaAnimation);
            }
        }

        return view;
    }
}
