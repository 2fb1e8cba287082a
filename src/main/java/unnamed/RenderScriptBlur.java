package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap with RenderScript for the background behind a gallery page.
 */
public final class RenderScriptBlur {
    private RenderScriptBlur() {
    }

    /**
     * The source is drawn at 1/sampling of the configured size, tinted with config.color when it
     * is not 0, then blurred with config.radius (RenderScript allows at most 25). The source is
     * left as it is.
     */
    public static Bitmap blur(RenderScript renderScript, Bitmap source, BlurConfig config) {
        int sampling = Math.max(1, config.sampling);
        int width = Math.max(1, config.width / sampling);
        int height = Math.max(1, config.height / sampling);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1.0f / sampling, 1.0f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (config.color != 0) {
            paint.setColorFilter(new PorterDuffColorFilter(config.color, PorterDuff.Mode.SRC_ATOP));
        }
        canvas.drawBitmap(source, 0.0f, 0.0f, paint);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        try {
            script.setInput(input);
            script.setRadius(Math.max(1, Math.min(25, config.radius)));
            script.forEach(output);
            output.copyTo(bitmap);
        } finally {
            input.destroy();
            output.destroy();
            script.destroy();
        }
        return bitmap;
    }
}
