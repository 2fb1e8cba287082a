package unnamed;

import android.graphics.Bitmap;

/**
 * Kind 0: makes the blurred background of a gallery page off the UI thread
 * (SlideImageLoadTask.postBlurredBackground), checked against the load's lock and generation.
 */
public final class BlurRunnable implements Runnable {
    public final SlideImageLoadTask task;
    public final Bitmap source;
    public final Integer color;
    public final ListItemViewHolder holder;
    public final long generation;
    public final byte kind;

    public BlurRunnable(SlideImageLoadTask task, Bitmap source, Integer color, ListItemViewHolder holder, long generation, byte kind) {
        this.task = task;
        this.source = source;
        this.color = color;
        this.holder = holder;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            task.postBlurredBackground(source, color, holder, task.lock, generation);
        }
    }
}
