package com.bravazo.sharedlibrary.settings;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravazo.skyfolio.R;

/**
 * A small slideshow of the sample pictures that plays the chosen transition ("slideshowAnimation"
 * value) at the chosen speed ("slideshowAnimationSpeed", a percentage of the normal duration: 200
 * is twice as slow). Ken Burns values zoom slowly within each slide and fade between slides.
 */
public class SlideshowAnimationPreviewView extends FrameLayout {
    public static final int[] imageIds = {R.drawable.gates, R.drawable.umbrellas};
    /** How long a slide stays before the next transition starts. */
    public static final long SLIDE_MILLIS = 2500L;
    /** Duration of a transition at speed 100. */
    public static final long TRANSITION_MILLIS = 600L;

    public String animationSetting = "0";
    public int speedPercent = 100;
    public int slideIndex;
    public final ImageView[] pages = new ImageView[2];
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable advanceRunnable = this::advance;

    public SlideshowAnimationPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < pages.length; i++) {
            ImageView page = new ImageView(context);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(page, new LayoutParams(-1, -1));
            pages[i] = page;
        }
        pages[0].setImageResource(imageIds[0]);
        pages[1].setVisibility(View.INVISIBLE);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (float) dp(18));
            }
        });
        setClipToOutline(true);
    }

    public final int dp(int value) {
        return (int) ((float) value * getResources().getDisplayMetrics().density + 0.5F);
    }

    public final void setSettingValue(String value) {
        animationSetting = value != null ? value : "0";
        restart();
    }

    /** A value that is not a whole number counts as 100. */
    public final void setTransitionSpeedValue(String value) {
        int speed = 100;
        try {
            speed = Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
        }
        speedPercent = speed > 0 ? speed : 100;
        restart();
    }

    public final boolean isKenBurns() {
        return animationSetting.startsWith("kenburns");
    }

    /** Duration of one transition for the current speed. */
    public final long getTransitionMillis() {
        return "none".equals(animationSetting) ? 0L : TRANSITION_MILLIS * speedPercent / 100L;
    }

    private void restart() {
        handler.removeCallbacks(advanceRunnable);
        if (isAttachedToWindow()) {
            handler.postDelayed(advanceRunnable, SLIDE_MILLIS);
        }
    }

    /** Brings in the next sample picture with the chosen transition. */
    public final void advance() {
        ImageView outgoing = pages[slideIndex % 2];
        slideIndex++;
        ImageView incoming = pages[slideIndex % 2];
        incoming.setImageResource(imageIds[slideIndex % imageIds.length]);
        incoming.animate().cancel();
        outgoing.animate().cancel();
        incoming.setScaleX(1f);
        incoming.setScaleY(1f);
        incoming.setTranslationX(0f);
        long duration = getTransitionMillis();
        incoming.bringToFront();
        incoming.setVisibility(View.VISIBLE);
        if (isKenBurns() || animationSetting.contains("fade") || "0".equals(animationSetting)) {
            incoming.setAlpha(0f);
            incoming.animate().alpha(1f).setDuration(duration).start();
        } else {
            incoming.setAlpha(1f);
            incoming.setTranslationX(getWidth());
            incoming.animate().translationX(0f).setDuration(duration).start();
        }
        if (isKenBurns()) {
            // The slide zooms in slowly for as long as it is shown.
            incoming.animate().scaleX(1.15f).scaleY(1.15f).setDuration(duration + SLIDE_MILLIS).start();
        }
        outgoing.postDelayed(() -> outgoing.setVisibility(View.INVISIBLE), duration);
        handler.postDelayed(advanceRunnable, duration + SLIDE_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advanceRunnable);
        super.onDetachedFromWindow();
    }

    /** 16:9, as wide as the parent allows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width * 9 / 16;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
