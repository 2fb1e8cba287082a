/*
 * Stacks two copies of one sample drawable, a cropped full-size backdrop under a fit-centred
 * photo, clips them to rounded corners, and restyles only the backdrop when setSettingValue gets a
 * value. The value is read by prefix and suffix rather than against a fixed list, so any value
 * starting with "blur" or "muted", or ending in "_dark" or "_light", takes that effect.
 */
package com.bravazo.sharedlibrary.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Outline;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravazo.skyfolio.R;

/**
 * A portrait sample picture on a 16:9 screen, with the chosen "slideBackground" around it: black,
 * the picture itself blurred ("blur", darkened for "blur_dark"), or the picture's colours muted
 * ("muted", lighter for "muted_light", darker for "muted_dark").
 */
public class SlideBackgroundPreviewView extends FrameLayout {
    public final ImageView backdrop;
    public final ImageView photo;
    public String backgroundSetting = "black";

    public SlideBackgroundPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backdrop = new ImageView(context);
        backdrop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backdrop.setImageResource(R.drawable.umbrellas);
        // Added first, so it draws under the photo; -1 is MATCH_PARENT.
        addView(backdrop, new LayoutParams(-1, -1));
        photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photo.setImageResource(R.drawable.umbrellas);
        addView(photo, new LayoutParams(-1, -1));
        setBackgroundColor(Color.BLACK);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is 18 dp in pixels: 36 px at density 2.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 18 * getResources().getDisplayMetrics().density);
            }
        });
        setClipToOutline(true);
        setSettingValue("black");
    }

    public final void setSettingValue(String value) {
        // Null falls back to black, so the string tests below never see null.
        backgroundSetting = value != null ? value : "black";
        boolean black = "black".equals(backgroundSetting);
        backdrop.setVisibility(black ? View.INVISIBLE : View.VISIBLE);
        boolean blur = backgroundSetting.startsWith("blur");
        // RenderEffect needs API 31; below that, blur values show a sharp backdrop with only the
        // colour filter.
        if (Build.VERSION.SDK_INT >= 31) {
            backdrop.setRenderEffect(blur ? RenderEffect.createBlurEffect(40f, 40f, Shader.TileMode.CLAMP) : null);
        }
        float scale;
        if (backgroundSetting.endsWith("_dark")) {
            // blur_dark ends up blurred and at 45% brightness; muted_light ends up at saturation
            // 0.25, then 125% brightness.
            scale = 0.45f;
        } else if (backgroundSetting.endsWith("_light")) {
            scale = 1.25f;
        } else {
            scale = 1f;
        }
        ColorMatrix matrix = new ColorMatrix();
        if (backgroundSetting.startsWith("muted")) {
            matrix.setSaturation(0.25f);
        }
        ColorMatrix brightness = new ColorMatrix();
        brightness.setScale(scale, scale, scale, 1f);
        // postConcat applies the brightness scale after the saturation change.
        matrix.postConcat(brightness);
        backdrop.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** 16:9, as wide as the parent allows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width*9/16 in integer maths, so 1000 px wide gives 562 px; the parent's height
        // spec is ignored.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }
}
