package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Runs on VideoAmbientBackground's background thread: turns a captured frame into the background
 * for its mode (blur: the blurred frame; muted and muted_light: the frame's average colour taken
 * halfway to black or to white) and hands it to the main thread, which crossfades to it and
 * schedules the next capture. A capture that went stale meanwhile is dropped.
 */
public final class BitmapSetterTask implements Runnable {
    public final VideoAmbientBackground background;
    public final int token;
    public final Bitmap bitmap;
    public final AmbientFrame ambientFrame;
    public final byte kind;

    public BitmapSetterTask(VideoAmbientBackground background, int token, Bitmap bitmap, AmbientFrame ambientFrame, byte kind) {
        this.background = background;
        this.token = token;
        this.bitmap = bitmap;
        this.ambientFrame = ambientFrame;
        this.kind = kind;
    }

    @Override
    public void run() {
        VideoAmbientBackground background = this.background;
        Drawable drawable;
        try {
            if ("blur".equals(background.backgroundMode)) {
                drawable = new BitmapDrawable(background.imageView.getResources(), VideoAmbientBackground.blurBitmap(this.bitmap, this.ambientFrame));
            } else {
                int mix = "muted_light".equals(background.backgroundMode) ? 255 : 0;
                int average = averageColor(this.bitmap);
                drawable = new ColorDrawable(Color.rgb((Color.red(average) + mix) / 2, (Color.green(average) + mix) / 2, (Color.blue(average) + mix) / 2));
            }
        } finally {
            this.bitmap.recycle();
        }
        background.mainHandler.post(() -> {
            if (this.token != background.captureToken || !background.active) {
                return;
            }
            background.crossfadeTo(drawable);
            background.finishCapture(this.token, false);
        });
    }

    private static int averageColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long red = 0;
        long green = 0;
        long blue = 0;
        for (int pixel : pixels) {
            red += Color.red(pixel);
            green += Color.green(pixel);
            blue += Color.blue(pixel);
        }
        int count = Math.max(1, pixels.length);
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }
}
