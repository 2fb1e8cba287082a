/*
 * Keeps a view's background tint in step with three sources: a tint list looked up for the
 * background resource id, a tint set through the support setters, and a tint list or mode set
 * directly on the view. Each setter stores its value in a TintState and then calls
 * applySupportBackgroundTint, which reads the current background drawable and picks one state to
 * apply. loadFromAttributes reads the initial resource, tint list and mode from styled attributes
 * and recycles them afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public final class BackgroundTintHelper {
    /**
     * Resource id of the current background, or -1 when none is known; it is set from attributes
     * or setBackgroundResource and cleared by resetBackground.
     */
    public int backgroundResId;
    /**
     * Tint list found for the background resource; it is null when that lookup gave no tint.
     */
    public TintState internalTint;
    /**
     * Tint set through the support setters. It is created on first use, and once present it is
     * chosen over internalTint unless the view carries its own tint.
     */
    public TintState supportTint;
    /**
     * Scratch state reused on each apply to hold the tint read back from the view, so no object is
     * made per call.
     */
    public TintState tmpInfo;
    public final TintManager drawableManager;
    public final View view;

    public BackgroundTintHelper(View view) {
        this.backgroundResId = -1;
        this.view = view;
        this.drawableManager = TintManager.get();
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = view.getContext();
        int[] styleable = Styleable.BACKGROUND_HELPER;
        StyledAttributes styledAttrs = StyledAttributes.obtain(defStyleAttr, 0, context, attrs, styleable);
        TypedArray arr = (TypedArray) styledAttrs.typedArray;
        TagRegistry.saveAttributeData(view, view.getContext(), styleable, attrs, (TypedArray) styledAttrs.typedArray, defStyleAttr);

        try {
            // Index 0 is the background resource. Its tint list is looked up while synchronized on
            // the manager.
            if (arr.hasValue(0)) {
                this.backgroundResId = arr.getResourceId(0, -1);
                ColorStateList tint;
                synchronized (drawableManager) {
                    tint = drawableManager.resourceManager.getTintList(view.getContext(), this.backgroundResId);
                }
                if (tint != null) {
                    this.setInternalBackgroundTint(tint);
                }
            }

            // Indexes 1 and 2 go to the view's own tint list and mode rather than to supportTint.
            // applySupportBackgroundTint later reads them back from the view.
            if (arr.hasValue(1)) {
                ColorStateList list = styledAttrs.getColorStateList(1);
                view.setBackgroundTintList(list);
            }

            if (arr.hasValue(2)) {
                PorterDuff.Mode tintMode = DrawableUtils.parseTintMode(arr.getInt(2, -1), null);
                view.setBackgroundTintMode(tintMode);
            }
        } finally {
            // The attributes are recycled in finally, so they are released even if reading a value
            // throws.
            styledAttrs.recycle();
        }
    }

    /**
     * Forgets the resource id and the internal tint, then reapplies what remains. Clearing the
     * internal tint already triggers one apply, so the tint is applied twice.
     */
    public final void resetBackground() {
        backgroundResId = -1;
        setInternalBackgroundTint((ColorStateList) null);
        applySupportBackgroundTint();
    }

    /**
     * If the manager is null or the resource has no tint, the list stays null, which drops
     * internalTint.
     */
    public final void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        ColorStateList list = null;
        TintManager drawableManager = this.drawableManager;
        if (drawableManager != null) {
            Context context = view.getContext();
            synchronized (drawableManager) {
                list = drawableManager.resourceManager.getTintList(context, resId);
            }
        }

        setInternalBackgroundTint(list);
        applySupportBackgroundTint();
    }

    public final void setSupportBackgroundTintList(ColorStateList tintList) {
        if (this.supportTint == null) {
            this.supportTint = new TintState(0);
        }

        // hasTintList is set even for a null list. A null still counts as a set value and keeps
        // supportTint ahead of internalTint.
        this.supportTint.tintList = tintList;
        this.supportTint.hasTintList = true;
        this.applySupportBackgroundTint();
    }

    public final ColorStateList getSupportBackgroundTintList() {
        return supportTint != null ? (ColorStateList) supportTint.tintList : null;
    }

    public final void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.supportTint == null) {
            this.supportTint = new TintState(0);
        }

        this.supportTint.tintMode = tintMode;
        this.supportTint.hasTintMode = true;
        this.applySupportBackgroundTint();
    }

    public final PorterDuff.Mode getSupportBackgroundTintMode() {
        return this.supportTint != null ? (PorterDuff.Mode) this.supportTint.tintMode : null;
    }

    /**
     * A non-null list is stored in internalTint. Null removes internalTint entirely.
     */
    public final void setInternalBackgroundTint(ColorStateList tintList) {
        if (tintList != null) {
            if (internalTint == null) {
                internalTint = new TintState(0);
            }

            internalTint.tintList = tintList;
            internalTint.hasTintList = true;
        } else {
            internalTint = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * Does nothing without a background drawable. When internalTint exists and the view reports
     * its own tint list or mode, that view tint is applied and the method returns. Otherwise
     * supportTint is used, else internalTint. Example: internalTint is set, the view has only a
     * mode, and supportTint is set; then tmpInfo carries just that mode and supportTint is
     * ignored.
     */
    public final void applySupportBackgroundTint() {
        View view = this.view;
        Drawable bg = view.getBackground();
        if (bg != null) {
            if (this.internalTint != null) {
                if (this.tmpInfo == null) {
                    this.tmpInfo = new TintState(0);
                }

                // A tint set directly on the view takes precedence over the internal one
                TintState info = this.tmpInfo;
                // Reset on every call so values from an earlier call never carry over.
                info.tintList = null;
                info.hasTintList = false;
                info.tintMode = null;
                info.hasTintMode = false;
                ColorStateList t = view.getBackgroundTintList();
                if (t != null) {
                    info.hasTintList = true;
                    info.tintList = t;
                }

                PorterDuff.Mode mode = view.getBackgroundTintMode();
                if (mode != null) {
                    info.hasTintMode = true;
                    info.tintMode = mode;
                }

                if (info.hasTintList || info.hasTintMode) {
                    TintUtils.tintDrawable(bg, this.tmpInfo, view.getDrawableState());
                    return;
                }
            }

            if (this.supportTint != null) {
                TintUtils.tintDrawable(bg, this.supportTint, view.getDrawableState());
            } else if (this.internalTint != null) {
                TintUtils.tintDrawable(bg, this.internalTint, view.getDrawableState());
            }
        }

    }
}
