package unnamed;

import android.graphics.Bitmap;

/**
 * On the UI thread, shows a finished background blur behind its gallery page, unless the page
 * was rebound, the load cancelled or the generation moved on meanwhile; then the blurred bitmap
 * is recycled.
 */
public final class ShowBlurRunnable implements Runnable {
    public final SlideImageLoadTask task;
    public final ListItemViewHolder holder;
    public final Object cachedValue;
    public final long generation;
    public final BitmapDrawer drawer;
    public final Bitmap result;

    public ShowBlurRunnable(SlideImageLoadTask task, ListItemViewHolder holder, Object cachedValue, long generation, BitmapDrawer drawer, Bitmap result) {
        this.task = task;
        this.holder = holder;
        this.cachedValue = cachedValue;
        this.generation = generation;
        this.drawer = drawer;
        this.result = result;
    }

    @Override
    public void run() {
        if (!task.isTaskCancelled() && holder.cachedValue == cachedValue && BitmapUtils.isCurrentGeneration(generation)
                && !task.activity.isFinishing() && !task.activity.isDestroyed() && holder.badge != null) {
            holder.badge.setImageDrawable(drawer);
            return;
        }
        result.recycle();
    }
}
