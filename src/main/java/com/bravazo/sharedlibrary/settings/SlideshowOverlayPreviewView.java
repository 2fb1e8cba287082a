/*
 * Renders a scaled-down, self-running slideshow preview inside a black rounded frame, using two
 * built-in sample photos and fixed metadata instead of a real gallery. The constructor nests the
 * pager and the inflated overlay layout inside a clipping frame, and onMeasure and onLayout size
 * that frame to the screen's aspect ratio. Attaching to a window reapplies the stored transition
 * effect, resets to the first slide and refreshes the overlay; detaching cancels pending work and
 * hides the widgets. applyTransitionEffect, scheduleNextAdvance and advance read the slideshow
 * preferences so the preview follows the current settings, while fitOverlayToScreen lays the
 * overlay out at full-screen size and scales it down to the frame. All pending handler work is
 * cleared on each attach and detach, and attachGeneration changes each time.
 */
package com.bravazo.sharedlibrary.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravazo.sharedlibrary.TransitionViewPager.TransitionEffect;
import com.bravazo.sharedlibrary.TransitionViewPager;
import com.bravazo.skyfolio.R;

import java.util.HashMap;

import unnamed.GalleryPageListener;
import unnamed.IntParser;
import unnamed.KenBurnsSettings;
import unnamed.ListUtils;
import unnamed.MathUtils;
import unnamed.MultiModeHelper;
import unnamed.OverlayRunnable;
import unnamed.PreviewElement;
import unnamed.PreviewPage;
import unnamed.PreviewPagerAdapter;
import unnamed.RoundedOutlineProvider;
import unnamed.SlideshowOverlay;
import unnamed.StringUtils;
import unnamed.ToggleState;
import unnamed.TypedTask;

public final class SlideshowOverlayPreviewView extends FrameLayout implements ToggleState {
    /**
     * Sample photos the preview cycles through; buildSampleMetadata picks one by slideIndex modulo
     * the array length.
     */
    public static final PreviewElement[] SAMPLES = new PreviewElement[] {
            new PreviewElement(
                    R.drawable.gates,
                    "Torii at Hie Shrine",
                    "Hie Shrine, Tokyo",
                    "Red torii gates on the hillside approach in Nagatacho.",
                    "gates.jpg",
                    "Tokyo Temples",
                    "35.674722,139.739583",
                    "Hie Shrine, Tokyo"
            ),
            new PreviewElement(
                    R.drawable.umbrellas,
                    "Kyoto Higashiyama Umbrellas",
                    "East Kyoto, Japan",
                    "Colorful umbrellas on the east side of Kyoto city.",
                    "umbrellas.jpg",
                    "Kyoto Walks",
                    "35.000700,135.779200",
                    "Higashiyama, Kyoto"
            ),
    };

    public final Activity activity;
    public final SharedPreferences preferences;
    public final TransitionViewPager viewPager;
    public final FrameLayout frame;
    public final FrameLayout clipFrame;
    public final View overlayView;
    public final Handler handler;
    public final HashMap metadataCache;
    public final SlideshowOverlay overlay;
    public final boolean isPhone;
    public final boolean isLandscapeLocked;
    /**
     * Long display side divided by short side, so it is at least 1 whenever the display metrics
     * are non-zero.
     */
    public final float aspectRatio;

    public TransitionEffect transitionEffect;
    /**
     * Pager position of the current slide; it also selects the sample shown, and advance wraps it
     * back to 0 before it reaches 999.
     */
    public int slideIndex;
    /**
     * Bumped on every attach and every detach.
     */
    public int attachGeneration;
    public final OverlayRunnable advanceRunnable;

    public SlideshowOverlayPreviewView(Context context) {
        this(context, null);
    }
    public SlideshowOverlayPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        viewPager = new TransitionViewPager(context);
        frame = new FrameLayout(context);
        clipFrame = new FrameLayout(context);
        handler = new Handler(Looper.getMainLooper());
        metadataCache = new HashMap<>();
        overlay = new SlideshowOverlay(activity, this, true);
        isPhone = MultiModeHelper.isPhone(context);
        isLandscapeLocked = MultiModeHelper.isLandscapeLocked(context);
        android.util.DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Taking max and min makes the ratio independent of the current orientation: 1080x2400 and
        // 2400x1080 both give 2400/1080, about 2.22.
        int displayWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int displayHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Falls back to a device-type ratio only when the metrics report a zero side.
        aspectRatio = displayWidth > 0 && displayHeight > 0
                ? (float) displayWidth / displayHeight
                : (MultiModeHelper.isPhone(context) ? 16f / 9f
                        : MultiModeHelper.isLargeTouchDevice(context) ? 4f / 3f : 16f / 9f);
        transitionEffect = TransitionEffect.StandardFade;
        advanceRunnable = new OverlayRunnable(this, (byte) 13);

        // Clipping is turned off on this view and on the outer frame, which leaves clipping to
        // clipFrame's outline.
        setClipChildren(false);
        setClipToPadding(false);

        // The 7dp padding leaves a black border around clipFrame; onMeasure adds the matching 14dp
        // to the height and onLayout places the frame 7dp from the top.
        frame.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
        GradientDrawable frameBackground = new GradientDrawable();
        frameBackground.setColor(Color.BLACK);
        frameBackground.setCornerRadius(dpToPx(24));
        frame.setBackground(frameBackground);
        frame.setClipChildren(false);
        frame.setClipToPadding(false);

        clipFrame.setBackgroundColor(Color.BLACK);
        // clipFrame clips the pager and the overlay to the outline from RoundedOutlineProvider.
        clipFrame.setOutlineProvider(new RoundedOutlineProvider(this, (byte) 1));
        clipFrame.setClipToOutline(true);

        clipFrame.addView(viewPager, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        // Inflated with clipFrame as parent for its layout params but not attached, then added
        // once its params are set; fitOverlayToScreen later replaces those params.
        overlayView = LayoutInflater.from(context).inflate(R.layout.overlay, clipFrame, false);
        overlayView.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        clipFrame.addView(overlayView);
        frame.addView(clipFrame, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        addView(frame, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));

        viewPager.setAdapter(new PreviewPagerAdapter(this, (byte) 1));
        // Keeps up to two pages on each side alive, so neighbouring slides already exist when
        // advance scrolls.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new GalleryPageListener(this, (byte) 1));
        // slideIndex is still 0 here, so the pager starts on the first item without animation.
        viewPager.setCurrentItem(slideIndex, false);
        applyTransitionEffect();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any task posted before this point now holds a different generation than the one captured
        // below.
        attachGeneration++;
        // Clears every pending callback, including a queued advanceRunnable, so an old timer
        // cannot advance the fresh preview.
        handler.removeCallbacksAndMessages(null);
        if (isAttachedToWindow()) {
            applyTransitionEffect();
            // An unfinished scroll from a previous attach is stopped before jumping back to slide
            // 0.
            if (viewPager.scroller != null) {
                viewPager.scroller.forceFinished(true);
            }
            slideIndex = 0;
            viewPager.setCurrentItem(0, false);
            int generation = attachGeneration;
            // The task gets the generation captured now, so it can be told apart from one posted
            // before a later attach or detach.
            viewPager.post(new TypedTask(generation, this));
        }
        // Runs even if the view is not attached. In that case refreshOverlayState just hides the
        // overlay.
        refreshOverlayState();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Changes the generation, so any task posted during the last attach now holds an outdated
        // value.
        attachGeneration++;
        handler.removeCallbacksAndMessages(null);
        if (viewPager.scroller != null) {
            viewPager.scroller.forceFinished(true);
        }
        // Every page currently held by the pager is flagged, not only the visible one.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child instanceof PreviewPage) {
                ((PreviewPage) child).needsReset = true;
            }
        }
        // Widgets are hidden before super detaches the view.
        overlay.hideWidgets(true);
        super.onDetachedFromWindow();
    }

    /**
     * Toward the shared overlay, the preview reports that it is never playing, never paused and
     * never showing video, and that it is always expanded.
     */
    @Override
    public final boolean isSlideshowPlaying() {
        return false;
    }

    @Override
    public final boolean isPaused() {
        return false;
    }

    @Override
    public final boolean isVideoPlaying() {
        return false;
    }

    @Override
    public final boolean isExpanded() {
        return true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        // Height cap: 300dp when landscape-locked, otherwise 420dp in landscape and 320dp in
        // portrait.
        int maxHeight = isLandscapeLocked
                ? dpToPx(300)
                : getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? dpToPx(420)
                        : dpToPx(320);
        // Example at density 3 in portrait with a 1080px width and a 16/9 ratio: 1080 - 54 = 1026
        // wide, 1026 / 1.78 gives 577 high, which is under the 960px cap, so the view measures
        // 1080 by 577 + 42 = 619.
        int availableWidth = width - dpToPx(isLandscapeLocked ? 21 : 18);
        // Never narrower than 180dp, even if that overflows the offered width.
        availableWidth = Math.max(availableWidth, dpToPx(180));
        int frameHeight = (int) (availableWidth / aspectRatio);
        int frameWidth = availableWidth;
        // When the height is capped, the width shrinks with it so the aspect ratio is kept.
        if (frameHeight > maxHeight) {
            frameHeight = maxHeight;
            frameWidth = (int) (frameHeight * aspectRatio);
        }
        int measuredHeight = frameHeight + dpToPx(14);
        // The view takes the full offered width; onLayout centres the frame inside it.
        setMeasuredDimension(width, measuredHeight);

        int frameWidthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(
                frameWidth,
                android.view.View.MeasureSpec.EXACTLY
        );
        int frameHeightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(
                frameHeight,
                android.view.View.MeasureSpec.EXACTLY
        );
        frame.measure(frameWidthMeasureSpec, frameHeightMeasureSpec);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int frameWidth = frame.getMeasuredWidth();
        int frameHeight = frame.getMeasuredHeight();
        // Centres the frame horizontally and leaves 7dp above it, half of the 14dp added in
        // onMeasure.
        int frameLeft = (getWidth() - frameWidth) / 2;
        int frameTop = dpToPx(7);
        frame.layout(frameLeft, frameTop, frameLeft + frameWidth, frameTop + frameHeight);
        // A size change alters clipFrame's size, so a visible overlay is refitted to it.
        if (changed && overlayView.getVisibility() == View.VISIBLE) {
            fitOverlayToScreen();
        }
    }

    public final void applyTransitionEffect() {
        // A null or missing value is treated as "0".
        String detailedAnim = preferences.getString("slideshowAnimation", "0");
        if (detailedAnim == null) {
            detailedAnim = "0";
        }
        // "0" uses the device's swipe effect; Ken Burns values use a plain fade between pages and
        // also go through scheduleFadeUpdate below; any other value is parsed as an effect name.
        if (detailedAnim.equals("0")) {
            transitionEffect = TransitionViewPager.getSwipeEffect(getContext(), isPhone);
        } else if (KenBurnsSettings.isKenBurnsEffect(detailedAnim)) {
            transitionEffect = TransitionViewPager.parseEffect("normalfade");
        } else {
            transitionEffect = TransitionViewPager.parseEffect(detailedAnim);
        }
        // randomMode makes advance draw a new effect before each slide.
        viewPager.randomMode = transitionEffect == TransitionEffect.Random;
        viewPager.setTransitionEffect(transitionEffect);
        // Pages that already exist are reset and restarted right away rather than waiting for the
        // next slide.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child instanceof PreviewPage) {
                PreviewPage page = (PreviewPage) child;
                page.needsReset = true;
                page.prepare();
                page.start();
            }
        }
        scheduleFadeUpdate();
    }

    public final void scheduleNextAdvance() {
        // Removing the runnable first keeps at most one advance queued.
        handler.removeCallbacks(advanceRunnable);
        double effectDuration = TransitionViewPager.getEffectDuration(transitionEffect);
        long delay;
        // Effects shorter than 1.1 get a fixed 250ms; longer ones scale with the speed preference:
        // a duration of 2 at speed "150" gives 2 x 300 x 150 / 100 = 900ms, so the next advance
        // runs after 10900ms.
        if (effectDuration < 1.1) {
            delay = 250;
        } else {
            String animationSpeed = preferences.getString("slideshowAnimationSpeed", "100");
            // A null speed string, or one IntParser cannot turn into a number, counts as 100.
            Integer parsedSpeed = animationSpeed == null ? null : IntParser.toIntOrNull(animationSpeed);
            int speedPercent = parsedSpeed == null ? 100 : parsedSpeed;
            delay = MathUtils.roundToLong((effectDuration * 300.0 * (double) speedPercent) / 100.0);
        }
        // Each slide stays ten seconds after its transition has finished
        handler.postDelayed(advanceRunnable, delay + 10000);
    }

    public final void scheduleFadeUpdate() {
        String detailedAnim = preferences.getString("slideshowAnimation", "0");
        // Only Ken Burns animations post here; every other effect returns without posting.
        if (!KenBurnsSettings.isKenBurnsEffect(detailedAnim != null ? detailedAnim : "0")) {
            return;
        }
        viewPager.post(new OverlayRunnable(this, (byte) 1));
    }

    public final void advance() {
        // In random mode a fresh effect is drawn for each slide and copied into transitionEffect,
        // which scheduleNextAdvance reads for its delay.
        if (viewPager.randomMode) {
            viewPager.chooseRandomEffect();
            transitionEffect = viewPager.getTransitionEffect();
        }
        // Jumping back to 0 without animation keeps slideIndex below 999; the increment below then
        // scrolls smoothly to 1.
        if (slideIndex >= 998) {
            slideIndex = 0;
            viewPager.setCurrentItem(0, false);
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child instanceof PreviewPage) {
                ((PreviewPage) child).needsReset = true;
            }
        }
        // Pre-increment: the pager animates to the new index, and buildSampleMetadata picks the
        // next sample from it.
        viewPager.setCurrentItem(++slideIndex, true);
        scheduleFadeUpdate();
    }

    /**
     * A page was selected (GalleryPageListener): the overlay shows its sample and the page starts
     * its motion.
     */
    public final void refreshPreview() {
        refreshWidgets();
        viewPager.post(new OverlayRunnable(this, (byte) 1));
    }

    public final void refreshWidgets() {
        // Nothing is shown unless the view is attached, the overlay is visible and widgets are
        // enabled, which they are by default.
        if (!isAttachedToWindow() || overlayView.getVisibility() != View.VISIBLE
                || !preferences.getBoolean("enableWidgets", true)) {
            return;
        }
        updateLabels(false);
        // Labels are bound first, then the map receives the metadata of the same sample.
        overlay.showMap(buildSampleMetadata());
    }

    public final void refreshOverlayState() {
        // Widgets are hidden first in both branches, so each refresh starts from an empty overlay.
        overlay.hideWidgets(true);
        if (!isAttachedToWindow() || !preferences.getBoolean("enableWidgets", true)) {
            overlayView.setVisibility(GONE);
            return;
        }
        overlayView.setVisibility(VISIBLE);
        overlay.applyRotation();
        // On success the layout is rebuilt at the new size and the widgets are filled in.
        if (fitOverlayToScreen()) {
            overlay.buildLayout(false);
            refreshWidgets();
            return;
        }
        // Not laid out yet; retry once the frame has a size
        clipFrame.post(new OverlayRunnable(this, (byte) 0));
    }

    public final boolean fitOverlayToScreen() {
        int availableWidth = clipFrame.getWidth();
        int availableHeight = clipFrame.getHeight();
        // Returns false before clipFrame has been laid out; refreshOverlayState then retries.
        if (availableWidth <= 0 || availableHeight <= 0) {
            return false;
        }
        android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
        ((android.view.WindowManager) getContext()
                .getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRealMetrics(displayMetrics);
        // getRealMetrics reports the full physical display, including areas taken by system bars.
        int screenLongSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The layout width is the larger of the screen's long side and the frame width, so the
        // overlay is never laid out narrower than its frame.
        int longSide = Math.max(screenLongSide, clipFrame.getWidth());
        int shortSide = Math.max(1, longSide);
        // Example: a long side of 2400 and a ratio of 2400/1080 give a 2400x1080 layout; in a
        // 600x270 frame the scale is min(0.25, 0.25) = 0.25, so it draws at 600x270 with no
        // offset.
        int rotatedHeight = Math.max(
                1,
                MathUtils.roundToInt(shortSide / aspectRatio)
        );
        // Lay the overlay out at full screen size, then scale it down into the preview frame
        float scale = Math.min(
                availableWidth / (float) shortSide,
                availableHeight / (float) rotatedHeight
        );
        float overlayWidth = shortSide * scale;
        float overlayHeight = rotatedHeight * scale;
        android.view.ViewGroup.LayoutParams lp = overlayView.getLayoutParams();
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) lp;
        fl.width = shortSide;
        fl.height = rotatedHeight;
        fl.gravity = android.view.Gravity.START | android.view.Gravity.TOP;
        fl.setMargins(0, 0, 0, 0);
        overlayView.setLayoutParams(fl);
        // Scaling from the top-left pivot, plus the translation below, centres the scaled overlay
        // and leaves equal gaps when the frame's shape differs from the ratio.
        overlayView.setPivotX(0);
        overlayView.setPivotY(0);
        overlayView.setRotation(0);
        overlayView.setScaleX(scale);
        overlayView.setScaleY(scale);
        overlayView.setTranslationX((availableWidth - overlayWidth) / 2f);
        overlayView.setTranslationY((availableHeight - overlayHeight) / 2f);
        // The margin is applied as padding inside the full-size layout, so it shrinks with the
        // scale.
        int overlayMargin = SlideshowOverlay.getOverlayMargin(getContext());
        overlayView.setPadding(overlayMargin, overlayMargin, overlayMargin, overlayMargin);
        overlayView.requestLayout();
        return true;
    }

    @Override
    public final void updateLabels(boolean enabled) {
        // The same sample metadata fills the shared overlay and the labels looked up on the
        // hosting activity.
        HashMap<String, Object> metadata = buildSampleMetadata();
        boolean hasLabels = overlay.bindMetadata(metadata);
        TextView locationView = activity.findViewById(R.id.locationView);
        TextView captionView = activity.findViewById(R.id.captionView);
        TextView filenameView = activity.findViewById(R.id.filenameView);
        TextView dateView = activity.findViewById(R.id.dateView);
        TextView albumView = activity.findViewById(R.id.albumView);
        View bottomOverlay = activity.findViewById(R.id.overlay);

        // If any of these five views is missing, nothing is changed; locationView may be absent.
        if (captionView == null || filenameView == null || dateView == null
                || albumView == null || bottomOverlay == null) {
            return;
        }

        setTextOrHide(
                captionView,
                preferences.getBoolean("slideshowCaptions", false),
                (String) metadata.get("caption")
        );

        boolean showFilename = preferences.getBoolean("slideshowFilename", false);
        String filename = (String) metadata.get("filename");
        // With hiding on, the name is cut at the dot that StringUtils.indexOf finds; when no dot
        // is found it stays whole.
        if (preferences.getBoolean("slideshowHideExtension", false)) {
            int extensionIndex = StringUtils.indexOf(filename, '.', 0, 6);
            if (extensionIndex != -1) {
                filename = filename.substring(0, extensionIndex);
            }
        }
        setTextOrHide(
                filenameView,
                showFilename,
                filename
        );

        setTextOrHide(
                albumView,
                preferences.getBoolean("slideshowAlbumTitle", false),
                (String) metadata.get("album")
        );

        // Either date preference shows the date; its text comes from a fixed timestamp in the
        // default locale's medium style, not from the sample.
        boolean showDate = preferences.getBoolean("slideshowDateTaken", false)
                || preferences.getBoolean("slideshowDateUpdated", false);
        String dateValue = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM)
                .format(new java.util.Date(1736899200000L));
        setTextOrHide(dateView, showDate, dateValue);

        // The bottom overlay stays visible only if some label is showing or bindMetadata reported
        // content.
        boolean hasInfo = hasLabels
                || locationView != null && locationView.getVisibility() == VISIBLE
                || captionView.getVisibility() == VISIBLE
                || filenameView.getVisibility() == VISIBLE
                || dateView.getVisibility() == VISIBLE
                || albumView.getVisibility() == VISIBLE
                || activity.findViewById(R.id.ccView) != null
                && activity.findViewById(R.id.ccView).getVisibility() == VISIBLE;
        bottomOverlay.setVisibility(hasInfo ? VISIBLE : GONE);
    }

    public final HashMap<String, Object> buildSampleMetadata() {
        // floorMod keeps the index in range even for a negative slideIndex; with two samples,
        // index 3 picks the second.
        PreviewElement sample = SAMPLES[Math.floorMod(slideIndex, SAMPLES.length)];
        HashMap<String, Object> metadata = new HashMap<>();
        metadata.put("title", sample.title);
        metadata.put("caption", sample.caption);
        metadata.put("filename", sample.filename);
        metadata.put("album", sample.album);
        metadata.put("exif_title", sample.title);
        metadata.put("exif_description", sample.description);
        metadata.put("geolocation", sample.geolocation);
        metadata.put("geo_label", sample.geoLabel);
        metadata.put("tags", ListUtils.listOf(new String[] { "Japan", "travel", "architecture" }));
        metadata.put("camera", "Nikon Z6");
        metadata.put("lens", "24mm f/1.8");
        metadata.put("aperture", "f/1.8");
        metadata.put("exposure", "1/40s");
        metadata.put("iso", "400");
        metadata.put("focal", "24");
        // Both date keys get the same fixed timestamp that dateView also shows.
        long dateTaken = 1736899200000L;
        metadata.put("date_taken_long", dateTaken);
        metadata.put("date_taken_exif", dateTaken);
        metadata.put("copyright", "Copyright 2026");
        return metadata;
    }

    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 7dp at density 2.625 is 18.375, which gives 18.
        return (int) ((dp * density) + 0.5f);
    }

    public static void setTextOrHide(TextView view, boolean showOverlays, String value) {
        // Hidden views also get empty text, so no text from an earlier sample is left behind.
        if (!showOverlays || StringUtils.isBlank(value)) {
            view.setText("");
            view.setVisibility(GONE);
            return;
        }
        view.setText(value);
        view.setVisibility(VISIBLE);
    }

}
