package com.bravazo.sharedlibrary.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import unnamed.AspectUtil;
import unnamed.FramedImageView;

/**
 * Preview for the Crop-to-Fill setting: draws the image into the frame either
 * fitted whole or cropped to fill, depending on the selected setting value.
 */
public final class CropToFillPreviewView extends FramedImageView {

    /**
     * Starts as "never", the same default that CropToFillSettingsActivity declares.
     */
    public String settingValue = "never";
    // Reused on every draw so no new RectF is allocated per frame.
    public final RectF targetRect = new RectF();

    public CropToFillPreviewView(final Context context) {
        this(context, null);
    }

    public CropToFillPreviewView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Goes through the setter so that the starting value also triggers invalidate().
        setSettingValue(settingValue);
    }

    public final void setSettingValue(final String value) {
        this.settingValue = value;
        invalidate();
    }

    // Centers the image in the given area, fitted whole unless the setting asks to fill.
    @Override
    public final void drawImage(final Canvas canvas, final Bitmap bitmap,
                                final RectF cropAreaInView) {
        // Source region for 1.25 times the target aspect ratio.
        final Rect srcRect = computeSourceRect(bitmap, getTargetAspectRatio() * 1.25f);
        final int sw = srcRect.width();
        final int sh = srcRect.height();
        // Fit on the tighter axis; when the setting applies, scale up to cover the whole area.
        float scale;
        // Example: a 400×300 area and a 200×100 source give 300/100=3 and 400/200=2, so the scale
        // is 2. The image is drawn 400×200, leaving 50 px bands above and below.
        if (cropAreaInView.height() / sh >= cropAreaInView.width() / sw) {
            scale = cropAreaInView.width() / sw;
        } else {
            scale = cropAreaInView.height() / sh;
        }
        if (AspectUtil.fillsView(settingValue,
                cropAreaInView.width(), cropAreaInView.height(), sw, sh)) {
            // Filling takes the larger ratio, 3 in the example above. The image is drawn 600×300
            // and overflows the area by 100 px on each side.
            scale = Math.max(cropAreaInView.width() / sw, cropAreaInView.height() / sh);
        }
        final float dw = sw * scale;
        final float dh = sh * scale;
        // When the image overflows, the offset goes negative, so the excess is split evenly on
        // both sides.
        final float left = cropAreaInView.left + (cropAreaInView.width() - dw) / 2f;
        final float top  = cropAreaInView.top  + (cropAreaInView.height() - dh) / 2f;
        targetRect.set(left, top, left + dw, top + dh);
        canvas.drawBitmap(bitmap, srcRect, targetRect, getImagePaint());
    }
}
