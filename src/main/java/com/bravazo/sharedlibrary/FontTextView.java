/*
 * Text view that, for left-to-right layouts, renders into an offscreen ARGB bitmap the size of the
 * view and then copies that bitmap onto the real canvas. Right-to-left layouts skip the buffer and
 * draw directly. onSizeChanged keeps the buffer matched to the view's size, and onDraw falls back
 * to direct drawing whenever no buffer exists. applyFontPadding adds 8dp of trailing padding for
 * five script-style text styles.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bravazo.skyfolio.R;

import unnamed.BitmapCanvas;

public final class FontTextView extends AppCompatTextView {
	/**
	 * Offscreen canvas wrapping a bitmap of the current size; null before the first positive size
	 * or after an allocation failure.
	 */
	public BitmapCanvas backBuffer;

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		if (getContext().getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
			super.onDraw(canvas);
			return;
		}
		BitmapCanvas buffer = this.backBuffer;
		if (buffer != null) {
			// Clears the whole buffer to transparent first, so pixels from the previous frame
			// don't show through.
			buffer.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			super.onDraw(buffer);
			// Copied at the origin because the buffer has exactly the view's width and height.
			canvas.drawBitmap((Bitmap) buffer.bitmap, 0.0f, 0.0f, null);
			return;
		}
		super.onDraw(canvas);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (getContext().getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
			super.onSizeChanged(w, h, oldw, oldh);
			return;
		}
		// Reallocates only on a real size change with both sides positive, so a zero-sized layout
		// keeps the old buffer.
		if ((w != oldw || h != oldh) && w > 0 && h > 0) {
			// The old bitmap is released before a new one of the new size is allocated.
			if (this.backBuffer != null) {
				((Bitmap) this.backBuffer.bitmap).recycle();
			}
			try {
				Bitmap bb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				if (bb != null) {
					this.backBuffer = new BitmapCanvas(bb);
				}
			} catch (Throwable th) {
				if (this.backBuffer != null) {
					((Bitmap) this.backBuffer.bitmap).recycle();
				}
				this.backBuffer = null;
			}
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public final void applyFontPadding(int resId) {
		// Any other style id leaves the padding unchanged.
		if (resId == R.style.kaushanStyle ||
			resId == R.style.greatvibesStyle ||
			resId == R.style.dancingscriptStyle ||
			resId == R.style.courgetteStyle ||
			resId == R.style.architectsdaughterStyle) {
			if (getContext().getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
				// For example, density 2.0 gives 16 pixels. setPadding sets the other three sides
				// to zero, replacing any padding the view had before.
				setPadding((int)(8 * getContext().getResources().getDisplayMetrics().density), 0, 0, 0);
				return;
			}
			setPadding(0, 0, (int)(8 * getContext().getResources().getDisplayMetrics().density), 0);
		}
	}
}
