/*
 * Hosts a dialog window's composed content and centres its single child inside its own padding.
 * Measuring limits the child to the offered size minus padding. When a wrap-content window's child
 * plus padding is taller than the offered height, it adds a window flag, and unless a custom size
 * is set it resizes the window to match parent both ways. Content draws whatever lambda
 * contentState holds. Window insets are reduced by the gap between this view and its child.
 * hasCustomSize and isDecorFitted steer both measuring and inset handling.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import java.util.WeakHashMap;

public final class DialogContentLayout extends ComposeHostView implements OnInsetsListener {
    public final Window window;
    public final StateHolder contentState;
    public boolean shouldCreateComposition;
    public boolean hasCustomSize;
    public boolean isDecorFitted;
    public boolean stateFlag;

    public DialogContentLayout(Context context, Window window) {
        super(context);
        this.window = window;
        // Content later casts this state's value to ContentLambda, so anything stored here must be
        // of that type.
        this.contentState = StateFactory.createState(ConfigHolder.DEFAULT);
        WeakHashMap tags = TagRegistry.tags;
        // Registers this view as its own insets listener, which is how onApplyWindowInsets below
        // receives window insets.
        InsetsListeners.set(this, this);
        ViewTreeHelper.addListener(this, new AttachListener(this, (byte) 1));
    }

    @Override
    public final void Content(Composer2 composer, int kSP) {
        ComposerInstance composer2 = (ComposerInstance) composer;
        composer2.startRestartGroup(1735448596);
        int dirty;
        // If the caller left bits 1-2 of kSP clear, the composer is asked whether this view
        // changed, recording 4 for changed or 2 for unchanged.
        if ((kSP & 0x6) == 0) {
            dirty = (composer2.changed(this) ? 4 : 2) | kSP;
        } else {
            dirty = kSP;
        }
        // The second argument is false only when the low two bits equal 2, the unchanged marker,
        // which gives the composer the option to skip the body.
        if (composer2.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ((ContentLambda)contentState.getValue()).invoke(composer2, 0);
        } else {
            composer2.skipToGroupEnd();
        }
        DlnaBinding endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The callback keeps this view and the original kSP, so a later recomposition
            // re-enters Content with the same parameters.
            endRestartGroup.block = new RecomposeCallback(this, kSP, (byte) 1);
        }
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return shouldCreateComposition;
    }

    @Override
    public final void internalOnLayout$ui_release(boolean changed, int left, int top, int right, int bottom) {
        View view = getChildAt(0);
        if (view == null) {
            return;
        }
        // Centres the child: a 1000-pixel-wide view with padding 20 and 20 and a 600-pixel child
        // gives left 20 + (1000 - 600 - 40) / 2 = 200 and right 800.
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int childWidth = view.getMeasuredWidth();
        int childHeight = view.getMeasuredHeight();
        int childLeft = getPaddingLeft() + (right - left - childWidth - horizontalPadding) / 2;
        int childTop = getPaddingTop() + (bottom - top - childHeight - verticalPadding) / 2;
        view.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
    }

    @Override
    public final void internalOnMeasure$ui_release(int widthMeasureSpec, int heightMeasureSpec) {
        View view = getChildAt(0);
        if (view == null) {
            // With no child, measuring falls back to the superclass behaviour.
            super.internalOnMeasure$ui_release(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // wrap-content window: allow one pixel more than the available height
        int availableHeight = heightMode == Integer.MIN_VALUE && !hasCustomSize && !isDecorFitted
                && window.getAttributes().height == -2 ? height + 1 : height;
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int maxWidth = width - horizontalPadding;
        // When padding exceeds the offered size, the space is floored at 0 rather than turned into
        // a negative spec size.
        if (maxWidth < 0) {
            maxWidth = 0;
        }
        // Using availableHeight lets the child in the wrap-content case measure one pixel past the
        // real space, which is what lets the overflow check at the end detect content that does
        // not fit.
        int maxHeight = availableHeight - verticalPadding;
        if (maxHeight < 0) {
            maxHeight = 0;
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // Under AT_MOST or EXACTLY the child gets AT_MOST of the padded space, while an
        // UNSPECIFIED spec (mode 0) is passed through unchanged.
        view.measure(widthMode != 0 ? View.MeasureSpec.makeMeasureSpec(maxWidth, Integer.MIN_VALUE) : widthMeasureSpec,
                heightMode != 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE) : heightMeasureSpec);

        int measuredWidth;
        // AT_MOST gives child plus padding capped at the offered size, EXACTLY gives the offered
        // size, and UNSPECIFIED gives child plus padding uncapped; for example AT_MOST 500 with a
        // 480 child and 40 padding gives 500.
        if (widthMode == Integer.MIN_VALUE) {
            measuredWidth = Math.min(width, view.getMeasuredWidth() + horizontalPadding);
        }
        else if (widthMode != 1073741824) {
            measuredWidth = view.getMeasuredWidth() + horizontalPadding;
        }
        else {
            measuredWidth = width;
        }

        int measuredHeight;
        if (heightMode == Integer.MIN_VALUE) {
            measuredHeight = Math.min(height, view.getMeasuredHeight() + verticalPadding);
        }
        else if (heightMode != 1073741824) {
            measuredHeight = view.getMeasuredHeight() + verticalPadding;
        }
        else {
            measuredHeight = height;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);

        // content taller than the available height
        if (!isDecorFitted && view.getMeasuredHeight() + verticalPadding > height && window.getAttributes().height == -2) {
            // The flag is added on every measure that finds overflow, and -1 by -1 is match parent
            // in both directions, applied only when no custom size is set.
            window.addFlags(Integer.MIN_VALUE);
            if (!hasCustomSize) {
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot windowInsetsCompat) {
        // When the decor fits or there is no child, the insets pass through unchanged. Otherwise
        // they shrink by the gap around the child, with each side floored at 0.
        if (isDecorFitted) {
            return windowInsetsCompat;
        }
        View child = getChildAt(0);
        if (child == null) {
            return windowInsetsCompat;
        }
        // Gaps run from this view's edges to the child's, with negatives floored at 0; a 1000-high
        // view whose child spans 200 to 800 removes 200 at top and at bottom.
        int left = Math.max(0, child.getLeft());
        int top = Math.max(0, child.getTop());
        int right = Math.max(0, this.getWidth() - child.getRight());
        int bottom = Math.max(0, this.getHeight() - child.getBottom());
        // When every gap is zero, the original insets object is returned without calling inset.
        if (left != 0 || top != 0 || right != 0 || bottom != 0) {
            return windowInsetsCompat.impl.inset(left, top, right, bottom);
        }
        return windowInsetsCompat;
    }
}
