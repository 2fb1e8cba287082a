/*
 * Extends the ViewPager with selectable page-swipe animations, chosen by name from shared
 * preferences and mapped to TransitionEffect values. setTransitionEffect is the entry point: it
 * resets per-swipe state, passes a per-effect duration to the scroller swapped in by reflection,
 * and installs or clears a page transformer. Effects found in effectList are drawn by those
 * transformers. The others are drawn by hand in onPageScrolled, which looks up pages registered
 * through putPageView and tracks drag direction in state. When a scroll settles at offset zero,
 * the pager goes back to IDLE and the tracked views are reset.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravazo.skyfolio.GalleryActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;

import unnamed.GoogleFontLoader;
import unnamed.KenBurnsSettings;
import unnamed.PageTransformers;
import unnamed.PlatformHelper;
import unnamed.ScaledScroller;

public class TransitionViewPager extends ViewPager
{
	/**
	 * The ordinals are read by getEffectDuration, onPageScrolled and setTransitionEffect.
	 */
	public enum TransitionEffect
	{
		/**
		 * Reordering or inserting values shifts the ordinals that the numbered switch cases match,
		 * so every such case would need renumbering to keep pointing at the same effect.
		 */
		Random, StandardFade, Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
		RotateUp, RotateDown, Accordion, None, Clock, Hinge, Pages, SlideTray, StackNew, DiagonalUp, DiagonalDown,
		SlideUp, SlideDown
	}

	public enum State
	{
		/**
		 * onPageScrolled sets the GOING values from the drag direction; the transforms themselves
		 * only test whether state is IDLE.
		 */
		IDLE, GOING_LEFT, GOING_RIGHT
	}

	/**
	 * The constructor does not call setTransitionEffect, so until it is called this default gets
	 * no page transformer and the scroll factor stays at 1.0.
	 */
	public TransitionEffect transitionEffect = TransitionEffect.Tablet;
	/**
	 * Maps an Integer page position to its page view, filled by putPageView; a position with no
	 * entry yields null from getPageView.
	 */
	public final LinkedHashMap pageViews = new LinkedHashMap();
	/**
	 * Starts null; resetState, reached from setAdapter and setTransitionEffect, sets it to IDLE.
	 */
	public State state;
	/**
	 * Stays null if the reflective swap in the constructor fails, and setScrollFactor then has no
	 * effect.
	 */
	public ScaledScroller scroller = null;
	/**
	 * The current item when a drag started from IDLE; onPageScrolled compares positions against it
	 * to correct the direction.
	 */
	public int lastItem;
	/**
	 * When true and the pager is idle at offset zero, the next scroll callback starts in
	 * GOING_LEFT and clears this flag.
	 */
	public boolean pendingReverse = false;
	/**
	 * Set when Random is chosen; nothing in this class clears it, so chooseRandomEffect keeps
	 * drawing after each later selection.
	 */
	public boolean randomMode = false;
	/**
	 * Effects in this list are animated by page transformers; any effect missing from it is drawn
	 * by the switch in onPageScrolled instead.
	 */
	public final ArrayList effectList = new ArrayList();
	/**
	 * Scratch objects for computeTiltOffset; resetState replaces all three.
	 */
	public Camera camera = new Camera();
	public Matrix matrix = new Matrix();
	public float[] pointBuffer = new float[2];
	/**
	 * Last computed angle, offset and scale, shared by all transforms and overwritten for each
	 * view in turn.
	 */
	public float rotationAngle;
	public View currentView;
	public View nextView;
	public float translation;
	public float scale;
	public TransitionViewPager(Context context)
	{
		super(context);
		// Lets scaled-up or rotated pages draw past the bounds of their parent instead of being
		// cut off.
		setClipChildren(false);
		try
		{
			// The base pager's private scroller is swapped by reflection for a ScaledScroller
			// built with the same static interpolator. Both field names must match BaseViewPager
			// exactly. Any lookup failure is swallowed, and then scrollerField.set is never reached,
			// so the base pager keeps its own scroller.
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			Context scrollerContext = this.getContext();
			ScaledScroller newScroller = new ScaledScroller(scrollerContext, (Interpolator)interpolatorField.get(null));
			// Starts at the neutral factor; setTransitionEffect later replaces it with the value
			// from getEffectDuration.
			newScroller.scrollFactor = 1.0D;
			newScroller.context = scrollerContext;
			scroller = newScroller;
			scrollerField.set(this, newScroller);
		}
		catch (Exception e)
		{
		}
		// Random, Tablet and ZoomOut are left out, so those three are drawn by onPageScrolled's
		// switch.
		effectList.add(TransitionEffect.None);
		effectList.add(TransitionEffect.Standard);
		effectList.add(TransitionEffect.StandardFade);
		effectList.add(TransitionEffect.Clock);
		effectList.add(TransitionEffect.CubeOut);
		effectList.add(TransitionEffect.CubeIn);
		effectList.add(TransitionEffect.FlipHorizontal);
		effectList.add(TransitionEffect.FlipVertical);
		effectList.add(TransitionEffect.Hinge);
		effectList.add(TransitionEffect.Pages);
		effectList.add(TransitionEffect.ZoomIn);
		effectList.add(TransitionEffect.Accordion);
		effectList.add(TransitionEffect.SlideTray);
		effectList.add(TransitionEffect.Stack);
		effectList.add(TransitionEffect.StackNew);
		effectList.add(TransitionEffect.RotateDown);
		effectList.add(TransitionEffect.RotateUp);
		effectList.add(TransitionEffect.DiagonalDown);
		effectList.add(TransitionEffect.DiagonalUp);
		effectList.add(TransitionEffect.SlideUp);
		effectList.add(TransitionEffect.SlideDown);

		// These repeats weight the random draw: the list holds 31 entries, so Standard, for
		// example, is picked with a chance of 3 in 31.
		effectList.add(TransitionEffect.Standard);
		effectList.add(TransitionEffect.StandardFade);
		effectList.add(TransitionEffect.Standard);
		effectList.add(TransitionEffect.StandardFade);
		effectList.add(TransitionEffect.SlideTray);
		effectList.add(TransitionEffect.SlideTray);
		effectList.add(TransitionEffect.SlideUp);
		effectList.add(TransitionEffect.SlideDown);
		effectList.add(TransitionEffect.SlideUp);
		effectList.add(TransitionEffect.SlideDown);
		// setDefaultFocusHighlightEnabled exists only from API 26 on, hence the version check; it
		// turns off the default focus highlight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			setDefaultFocusHighlightEnabled(false);
	}

    /**
     * The returned value becomes scroller.scrollFactor through setScrollFactor. For example,
     * Accordion (ordinal 13) gives 12, None gives 0, and any effect without a case, such as Clock,
     * gives 4.
     */
    public static double getEffectDuration(TransitionEffect e)
    {
        // cases are ordinals of the transition effect
        switch (e.ordinal())
        {
	        case 4:
	        case 5:
	        	return 8;
	        case 6:
	        case 7:
	        	return 6;
	        case 11:
	        case 12:
	        	return 8;
	        case 13:
	        	return 12;
	        case 14:
	        	return 0;
	        case 16:
	        	return 6;
	        case 17:
	        case 18:
	        	return 8;
	        case 22:
	        case 23:
	        	return 6;
	        default:
				return 4;
        }
    }

    /**
     * A stored "0" defers to the swipe setting. A Ken Burns value maps to the fade effect. Any
     * other stored value is parsed by name.
     */
    public static TransitionEffect getSlideshowEffect(GalleryActivity activity, boolean overridedefault)
    {
	    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String effect = sharedPrefs.getString("slideshowAnimation", "0");
        if (effect.equals("0"))
	        return getSwipeEffect(activity, overridedefault);
        if (KenBurnsSettings.isKenBurnsEffect(effect))
	        return parseEffect("normalfade");
	    return parseEffect(effect);
    }

    public static TransitionEffect getSwipeEffect(Context context, boolean overridedefault)
    {
	    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Without a stored swipeAnimation, the default is "normalfade" when overridedefault is
        // true and "normal" otherwise.
        return parseEffect(sharedPrefs.getString("swipeAnimation", overridedefault ? "normalfade" : "normal"));
    }

	public static TransitionEffect parseEffect(String effect)
	{
        // Each literal is the receiver of equals, so a null effect matches nothing and falls
        // through to Standard.
        if ("normal".equals(effect))
            return TransitionEffect.Standard;
        else if ("normalfade".equals(effect))
            return TransitionEffect.StandardFade;
        else if ("randomize".equals(effect))
            return TransitionEffect.Random;
        else if ("none".equals(effect))
            return TransitionEffect.None;
        else if ("cube".equals(effect))
            return TransitionEffect.CubeOut;
        else if ("cubeinverted".equals(effect))
            return TransitionEffect.CubeIn;
        else if ("fliphorizontal".equals(effect))
	        return TransitionEffect.FlipHorizontal;
        else if ("flipvertical".equals(effect))
            return TransitionEffect.FlipVertical;
        else if ("flow1".equals(effect))
            return TransitionEffect.ZoomIn;
        else if ("flow2".equals(effect))
            return TransitionEffect.Tablet;
        else if ("squish".equals(effect))
            return TransitionEffect.Accordion;
        else if ("stack".equals(effect))
            return TransitionEffect.Stack;
        else if ("wheelbottom".equals(effect))
            return TransitionEffect.RotateUp;
        else if ("wheeltop".equals(effect))
            return TransitionEffect.RotateDown;
        else if ("hinge".equals(effect))
            return TransitionEffect.Hinge;
        else if ("clock".equals(effect))
            return TransitionEffect.Clock;
        else if ("pages".equals(effect))
            return TransitionEffect.Pages;
        else if ("slidetray".equals(effect))
            return TransitionEffect.SlideTray;
        else if ("stacknew".equals(effect))
            return TransitionEffect.StackNew;
        else if ("diagonalup".equals(effect))
            return TransitionEffect.DiagonalUp;
        else if ("diagonaldown".equals(effect))
            return TransitionEffect.DiagonalDown;
        else if ("slideup".equals(effect))
            return TransitionEffect.SlideUp;
        else if ("slidedown".equals(effect))
            return TransitionEffect.SlideDown;

        // Unknown names also land here, so a stale or misspelled preference value plays as
        // Standard.
        return TransitionEffect.Standard;
	}

	public static void enableHardwareLayer(View view)
	{
		// 2 is View.LAYER_TYPE_HARDWARE; the check skips setLayerType when a view already has that
		// layer, so transforms can call this on every scroll frame.
		if (2 != view.getLayerType())
			view.setLayerType(2, null);
	}

	/**
	 * Both views turn about the Y axis, each about the edge they share. With right true and offset
	 * 0.25, the current view turns 22.5 degrees about its right edge and the next view turns -67.5
	 * degrees about its left edge. The current view reaches 90 degrees, edge-on, at offset 1, and
	 * the next view reaches zero at the same point.
	 */
	public final void applyFlip(View view, View nextview, float offset, boolean right)
	{
		// offset ranges from 0.0 to 1.0

		if (state != State.IDLE)
		{
			View activeView;
			float degrees;

			activeView = view;
			if (activeView != null)
			{
				enableHardwareLayer(activeView);

				degrees = (float)(right ? 90 : -90) * offset;
				rotationAngle = degrees;
				activeView.setPivotX(activeView.getMeasuredWidth());
				activeView.setPivotY(activeView.getMeasuredHeight() * 0.5f);
				activeView.setRotationY(rotationAngle);
			}
			activeView = nextview;
			if (activeView != null)
			{
				enableHardwareLayer(activeView);

				degrees = (float)(right ? 90 : -90) * (1f - offset);
				rotationAngle = -degrees;
				activeView.setPivotX(0f);
				activeView.setPivotY(activeView.getMeasuredHeight() * 0.5f);
				activeView.setRotationY(rotationAngle);
			}
		}
	}

	/**
	 * Swings both views about the top edge when direction is true and about the bottom edge
	 * otherwise. The current view goes from 0 to 15 degrees and the next view from -15 to 0, with
	 * signs reversed when direction is false.
	 */
	public final void applyWheel(View view, View nextview, float offset, boolean direction)
	{
		if (state != State.IDLE)
		{
			View activeView;
			float degrees;

			activeView = view;
			if (activeView != null)
			{
				enableHardwareLayer(activeView);

				degrees = 15 * offset * (direction ? 1 : -1);
				rotationAngle = degrees;
				int multiplier = (direction ? -1 : 1);
				// Shifts the view vertically by the height lost to the cosine of the angle, using
				// the pager's height. With a height of 1000 and offset 0.5, the angle is 7.5
				// degrees and translation is about -8.6.
				translation = (multiplier) * (float)(getMeasuredHeight() - Math.cos(rotationAngle * Math.PI / 180) * getMeasuredHeight());
				activeView.setPivotX(activeView.getMeasuredWidth() * 0.5f);
				activeView.setPivotY((float)(direction ? 0 : activeView.getMeasuredHeight()));
				activeView.setTranslationY(translation);
				activeView.setRotation(rotationAngle);
			}

			activeView = nextview;
			if (activeView != null)
			{
				enableHardwareLayer(activeView);

				degrees = 15 * offset - 15;
				degrees *= (direction ? 1 : -1);
				rotationAngle = degrees;
				int multiplier = (direction ? -1 : 1);
				translation = (multiplier) * (float)(getMeasuredHeight() - Math.cos(rotationAngle * Math.PI / 180) * getMeasuredHeight());
				activeView.setPivotX(activeView.getMeasuredWidth() * 0.5f);
				activeView.setPivotY((float)(direction ? 0 : activeView.getMeasuredHeight()));
				activeView.setTranslationY(translation);
				activeView.setRotation(rotationAngle);
			}
		}
	}

	/**
	 * With shrinkLeave true and offset 0.4, the current view scales to 0.8 and the next to 0.7.
	 * With it false, they scale to 1.2 and 1.3. Both views meet at scale 1 at the ends of the
	 * swipe.
	 */
	public final void applyZoom(View view, View nextView, float offset, boolean shrinkLeave)
	{
		// offset ranges from 0.0 to 1.0

		if (state != State.IDLE)
		{
			View activeView;

			activeView = view;
			if (activeView != null)
			{
				enableHardwareLayer(activeView);
				scale = shrinkLeave ? (1 - offset) * 0.5f + 0.5f : 1.5f - (1 - offset) * 0.5f;
				activeView.setPivotX(activeView.getMeasuredWidth() * 0.5f);
				activeView.setPivotY(activeView.getMeasuredHeight() * 0.5f);
				activeView.setScaleX(scale);
				activeView.setScaleY(scale);
			}
			activeView = nextView;
			if (activeView != null)
			{
				enableHardwareLayer(activeView);
				scale = shrinkLeave ? 0.5f + offset * 0.5f : 1.5f - offset * 0.5f;
				activeView.setPivotX(activeView.getMeasuredWidth() * 0.5f);
				activeView.setPivotY(activeView.getMeasuredHeight() * 0.5f);
				activeView.setScaleX(scale);
				activeView.setScaleY(scale);
			}
		}
	}

	public final void cancelTouch(MotionEvent event)
	{
		// Sends a copy of the event, turned into ACTION_CANCEL, through both base touch handlers
		// so the base pager drops any drag in progress.
		MotionEvent cancel = MotionEvent.obtain(event);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		try
		{
			super.onTouchEvent(cancel);
			super.onInterceptTouchEvent(cancel);
		}
		finally
		{
			// Runs in finally so the copied event is recycled even if a handler throws.
			cancel.recycle();
		}

		// A settle animation still running is stopped at the scroller's current point. The pager
		// is then told it sits at offset zero, which takes the settled path and resets the page
		// transforms.
		if (scroller != null && !scroller.isFinished())
		{
			scroller.abortAnimation();
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			onPageScrolled(this.getCurrentItem(), 0, 0);
			computeScroll();
		}
	}

	public final View getPageView(int position)
	{
        // The int is boxed to an Integer, matching the keys stored by putPageView.
        return (View)pageViews.get(position);
	}

	/**
	 * Returns how far a view's corner moves sideways when it is turned about its centre by
	 * rotationAngle, so the view can be shifted to make up for it.
	 */
	public final float computeTiltOffset(float rotationAngle, int width, int height)
	{
		matrix.reset();
		camera.save();
		camera.rotateY(Math.abs(rotationAngle));
		camera.getMatrix(matrix);
		camera.restore();
		// The pre- and post-translations move the rotation centre from the origin to the middle of
		// the view.
		matrix.preTranslate(-width * 0.5f, -height * 0.5f);
		matrix.postTranslate(width * 0.5f, height * 0.5f);
		pointBuffer[0] = width;
		pointBuffer[1] = height;
		matrix.mapPoints(pointBuffer);
        // The camera turns by the absolute angle, and the sign is applied afterwards. So +30 and
        // -30 give equal magnitudes with opposite signs, and an angle of 0 gives 0.
        return (width - pointBuffer[0]) * (rotationAngle > 0.0f ? 1.0f : -1.0f);
	}

	/**
	 * Runs only in random mode. It draws up to three times and redraws when it gets the previous
	 * effect or None; the third draw is kept whatever it is.
	 */
	public final void chooseRandomEffect()
	{
		if (randomMode)
		{
			TransitionEffect previous = transitionEffect;
			Random random = new Random();
			transitionEffect = (TransitionEffect)effectList.get(random.nextInt(effectList.size()));
			if (previous == transitionEffect || transitionEffect == TransitionEffect.None)
				transitionEffect = (TransitionEffect)effectList.get(random.nextInt(effectList.size()));
			if (previous == transitionEffect || transitionEffect == TransitionEffect.None)
				transitionEffect = (TransitionEffect)effectList.get(random.nextInt(effectList.size()));
			// Applies the drawn effect as a normal selection, which resets state and installs its
			// transformer and duration.
			setTransitionEffect(transitionEffect);
		}
	}

	/**
	 * Must run before a new effect or adapter is used, because hand-drawn transforms leave
	 * rotation, scale and pivots set on the tracked views.
	 */
	public final void resetState()
	{
		resetView(currentView);
		resetView(nextView);
		state = State.IDLE;
		camera = new Camera();
		matrix = new Matrix();
		pointBuffer = new float[2];
		currentView = null;
		nextView = null;
		rotationAngle = 0.0f;
		translation = 0.0f;
		scale = 0.0f;
	}

	public final void resetView(View view)
	{
		if (view != null)
		{
			view.setRotation(0);
			view.setRotationX(0);
			view.setRotationY(0);
			view.setPivotX(0);
			view.setPivotY(0);
			view.setScaleX(1);
			view.setScaleY(1);
			view.setTranslationX(0);
			view.setTranslationY(0);
			// Restores the camera distance from the pager's own value, undoing any change that a
			// page transformer may have made.
			view.setCameraDistance(getCameraDistance());
			view.setAlpha(1);
			// Undoes the INVISIBLE set by the flip cases in onPageScrolled.
			view.setVisibility(View.VISIBLE);
		}
	}

	public void setScrollFactor(Context context, double scrollFactor)
	{
       final WindowManager mWindowManager = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
       final DisplayMetrics displayMetrics = new DisplayMetrics();
       mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);

		// Only the scroll factor is applied.
		if (scroller != null)
			scroller.scrollFactor = scrollFactor;
	}

	public final void putPageView(View pageter, int index)
	{
		// A repeated index replaces the earlier view for that position.
		pageViews.put(index, pageter);
	}

	/**
	 * If the base ordering throws IndexOutOfBoundsException, the child at drawingPosition is drawn
	 * in its natural position and the draw pass continues.
	 */
	@Override
	public final int getChildDrawingOrder(int childCount, int drawingPosition)
	{
		try
		{
			return super.getChildDrawingOrder(childCount, drawingPosition);
		}
		catch (IndexOutOfBoundsException e)
		{
			return drawingPosition;
		}
	}

	public TransitionEffect getTransitionEffect()
    {
        return transitionEffect;
    }

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// For transformer-driven effects, this branch only records the two views, lets the base
		// pager run the transformer, and fully resets them once the scroll settles.
		if (effectList.contains(transitionEffect))
		{
			currentView = getPageView(position);
			nextView = getPageView(position + 1);
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);

			// Offsets below 0.0001 count as settled, so tiny float jitter at rest still triggers
			// the reset.
			float offset = Math.abs(positionOffset) < 0.0001 ? 0.0f : positionOffset;
			if (offset == 0)
				resetState();
			return;
		}
		// From IDLE, the first positive offset fixes the direction and records the starting item.
		State current = state;
		if (state == State.IDLE)
		{
			if (positionOffset > 0.0f)
			{
				final int currentItem = getCurrentItem();
				// With current item 3, dragging toward page 4 reports position 3, so the state
				// becomes GOING_RIGHT; dragging toward page 2 reports position 2, so it becomes
				// GOING_LEFT.
				state = ((position == currentItem) ? State.GOING_RIGHT : State.GOING_LEFT);
				lastItem = currentItem;
				current = state;
			}
			else if (pendingReverse)
			{
				state = State.GOING_LEFT;
				pendingReverse = false;
				current = state;
			}
		}
		// If the drag crosses back past the starting page, the direction flips: GOING_RIGHT away
		// from lastItem becomes GOING_LEFT, and GOING_LEFT back at lastItem becomes GOING_RIGHT.
		final boolean atLast = position == lastItem;
		if (current == State.GOING_RIGHT && !atLast)
			state = State.GOING_LEFT;
		else if (current == State.GOING_LEFT && atLast)
			state = State.GOING_RIGHT;
		final float offset = Math.abs(positionOffset) < 0.0001 ? 0.0f : positionOffset;

		currentView = getPageView(position);
		// At the last page, position + 1 has no entry, so nextView is null; every case checks for
		// that.
		nextView = getPageView(position + 1);
		{
			final View activeView = currentView;
			final View nextview = nextView;
			final float control = offset;
			// cases are ordinals of the transition effect
			switch (transitionEffect.ordinal())
			{
				// With effectList as the constructor builds it, only Random, Tablet and ZoomOut
				// reach this switch, and of those only Tablet has a case.
				case 3:
				{
					if (state != State.IDLE)
					{
						if(activeView != null)
						{
							enableHardwareLayer(activeView);
							// At offset 0.5, the current view turns 15 degrees and the next view
							// -15 degrees, each shifted by computeTiltOffset to make up for the
							// turn.
							rotationAngle = 30 * control;
							translation = computeTiltOffset(rotationAngle, activeView.getMeasuredWidth(), activeView.getMeasuredHeight());
							activeView.setPivotX(activeView.getMeasuredWidth() / 2);
							activeView.setPivotY(activeView.getMeasuredHeight() / 2);
							activeView.setTranslationX(translation);
							activeView.setRotationY(rotationAngle);
						}
						if (nextview != null)
						{
							enableHardwareLayer(nextview);
							rotationAngle = (1 - control) * -30;
							translation = computeTiltOffset(rotationAngle, nextview.getMeasuredWidth(), nextview.getMeasuredHeight());
							nextview.setPivotX(nextview.getMeasuredWidth() * 0.5f);
							nextview.setPivotY(nextview.getMeasuredHeight() * 0.5f);
							nextview.setTranslationX(translation);
							nextview.setRotationY(rotationAngle);
						}
					}
					break;
				}
				case 4:
				{
					applyFlip(activeView, nextview, control, true);
					break;
				}
				case 5:
				{
					applyFlip(activeView, nextview, control, false);
					break;
				}
				case 6:
				{
					if (state != State.IDLE)
    				{
						View transformedView;

						transformedView = activeView;
						if (activeView != null)
						{
							enableHardwareLayer(transformedView);
							// Flips about the X axis. Past 90 degrees a view faces away and is
							// hidden, so at offset 0.6 the current view, at -108 degrees, is
							// hidden and the next view, at 72 degrees, is shown.
							if (Math.abs(rotationAngle = -180 * positionOffset) > 90)
							{
							    transformedView.setVisibility(View.INVISIBLE);
							}
							else
							{
								if (transformedView.getVisibility() == View.INVISIBLE)
								    transformedView.setVisibility(View.VISIBLE);

								// Adding the scrolled pixels cancels the pager's own scroll, so
								// the current view stays in place on screen.
								translation = (float)(positionOffsetPixels);
								transformedView.setPivotX(transformedView.getMeasuredWidth() * 0.5f);
								transformedView.setPivotY(transformedView.getMeasuredHeight() * 0.5f);
								transformedView.setTranslationX(translation);
								transformedView.setRotationX(rotationAngle);
							}
						}

						transformedView = nextView;
						if (transformedView != null)
						{
							enableHardwareLayer(transformedView);
							if (Math.abs(rotationAngle = (1 - positionOffset) * 180) > 90)
							{
							    transformedView.setVisibility(View.INVISIBLE);
							}
							else
							{
								if (transformedView.getVisibility() == View.INVISIBLE)
								    transformedView.setVisibility(View.VISIBLE);

								// Cancels the spacing of one page width plus margin, pinning the
								// next view over the same spot.
								translation = (float)(-getWidth() - getPageMargin() + positionOffsetPixels);
								transformedView.setPivotX(transformedView.getMeasuredWidth() * 0.5f);
								transformedView.setPivotY(transformedView.getMeasuredHeight() * 0.5f);
								transformedView.setTranslationX(translation);
								transformedView.setRotationX(rotationAngle);
							}
						}
					}
				    break;
				}
				case 7:
				{
					if (state != State.IDLE)
    				{
						View transformedView;

						transformedView = activeView;
						if (activeView != null)
						{
							enableHardwareLayer(transformedView);
							// Same hand-off at the halfway point as the vertical flip, but about
							// the Y axis.
							if (Math.abs(rotationAngle = -180 * control) > 90)
							{
							    transformedView.setVisibility(View.INVISIBLE);
							}
							else
							{
								if (transformedView.getVisibility() == View.INVISIBLE)
								    transformedView.setVisibility(View.VISIBLE);

								translation = (float)(-positionOffsetPixels);
								transformedView.setPivotX(transformedView.getMeasuredWidth() * 0.5f);
								transformedView.setPivotY(transformedView.getMeasuredHeight() * 0.5f);
								transformedView.setTranslationX(translation);
								transformedView.setRotationY(rotationAngle);
							}
						}

						transformedView = nextview;
						if (transformedView != null)
						{
							enableHardwareLayer(transformedView);
							if (Math.abs(rotationAngle = (1 - control) * 180) > 90)
							{
							    transformedView.setVisibility(View.INVISIBLE);
							}
							else
							{
								if (transformedView.getVisibility() == View.INVISIBLE)
								    transformedView.setVisibility(View.VISIBLE);

								translation = (float)(getWidth() - getPageMargin() + positionOffsetPixels);
								transformedView.setPivotX(transformedView.getMeasuredWidth() * 0.5f);
								transformedView.setPivotY(transformedView.getMeasuredHeight() * 0.5f);
								transformedView.setTranslationX(translation);
								transformedView.setRotationY(rotationAngle);
							}
						}
					}
					// falls through to the stack transform below
				}
				// Grows the next view from half size to full while pinning it under the current
				// one. At offset 0.4 its scale is 0.7. Through the fall-through above, this block
				// also overwrites the horizontal flip's translationX on the next view.
				case 8:
				{
					if (state != State.IDLE)
					{
						if (nextview != null)
						{
							enableHardwareLayer(nextview);
							scale = 0.5f + control * 0.5f;
							translation = -getWidth() - getPageMargin() + positionOffsetPixels;
							nextview.setScaleX(scale);
							nextview.setScaleY(scale);
							nextview.setTranslationX(translation);
						}
						// Keeps the leaving view drawn on top of the growing next view.
						if (activeView != null)
							activeView.bringToFront();
					}
					break;
				}
				case 9:
				{
					applyZoom(activeView, nextview, control, true);
					break;
				}
				case 10:
				{
					applyZoom(activeView, nextview, control, false);
					break;
				}
				case 11:
				{
					applyWheel(activeView, nextview, control, true);
					break;
				}
				case 12:
				{
					applyWheel(activeView, nextview, control, false);
					break;
				}
				case 13:
				{
					// Squeezes the current view toward its right edge and grows the next view from
					// its left edge, so at offset 0.25 their widths scale to 0.75 and 0.25.
					if (state != State.IDLE)
					{
						if (activeView != null)
						{
							enableHardwareLayer(activeView);
							activeView.setPivotX(activeView.getMeasuredWidth());
							activeView.setPivotY(0.0f);
							activeView.setScaleX(1.0f - control);
						}
						if (nextview != null)
						{
							enableHardwareLayer(nextview);
							nextview.setPivotX(0.0f);
							nextview.setPivotY(0.0f);
							nextview.setScaleX(control);
						}
					}
					break;
				}
				default:
					break;
			}
		}

		// Runs after the hand-drawn transforms so the base pager's scroll handling and listeners
		// see this frame's state.
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);

		// Only alpha and translationX are restored here, and only on the two tracked views.
		if (offset == 0)
		{
			if (currentView != null)
			{
				currentView.setAlpha(1);
				currentView.setTranslationX(0);
			}
			if (nextView != null)
			{
				nextView.setAlpha(1);
				nextView.setTranslationX(0);
			}
			// Drops every child back to LAYER_TYPE_NONE (0), releasing the layers added during the
			// swipe.
			for (int j = 0; j < getChildCount(); j++)
			{
           		final View v = getChildAt(j);
            	if (v.getLayerType() != 0)
              		v.setLayerType(0, null);
			}
			state = State.IDLE;
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter)
	{
		// Resets the previously tracked views and returns to IDLE before the base pager replaces
		// its pages.
		resetState();
		super.setAdapter(adapter);
	}

	public void setTransitionEffect(TransitionEffect effect)
	{
		transitionEffect = effect;
		Log.d("Animation", "Animation set to "+transitionEffect.name());
		// Nothing here sets randomMode back to false; a Random selection only turns it on.
		if(transitionEffect == TransitionEffect.Random)
			randomMode = true;
		// Clears transforms left by the previous effect before the new one is installed.
		resetState();

		// The duration is looked up from the requested effect, so Random itself gets the default
		// of 4.
		setScrollFactor(getContext(), getEffectDuration(transitionEffect));

		// cases are ordinals of the transition effect
		switch (transitionEffect.ordinal())
		{
		// Ordinals with no case (Random, Tablet, ZoomOut) install no transformer here.
		case 1:
			setPageTransformer(false, new PageTransformers((byte)1));
			break;
		case 2:
		// None shares the transformer used by Standard and differs only in its duration of 0.
		case 14:
			setPageTransformer(false, new PageTransformers((byte)7));
			break;
		case 4:
			setPageTransformer(false, new PageTransformers((byte)2));
			break;
		case 5:
			setPageTransformer(false, new GoogleFontLoader((byte)18));
			break;
		case 6:
			setPageTransformer(false, new PlatformHelper((byte)25));
			break;
		case 7:
			setPageTransformer(false, new PageTransformers((byte)25));
			break;
		case 8:
			setPageTransformer(false, new PageTransformers((byte)3));
			break;
		case 9:
			setPageTransformer(false, new PageTransformers((byte)13));
			break;
		case 11:
			setPageTransformer(false, new PageTransformers((byte)9));
			break;
		case 12:
			setPageTransformer(false, new PageTransformers((byte)8));
			break;
		case 13:
			setPageTransformer(false, new PageTransformers((byte)0));
			break;
		case 15:
			setPageTransformer(false, new PageTransformers((byte)17));
			break;
		case 16:
			setPageTransformer(false, new PlatformHelper((byte)26));
			break;
		case 17:
			setPageTransformer(false, new PageTransformers((byte)24));
			break;
		case 18:
			setPageTransformer(false, new PageTransformers((byte)10));
			break;
		case 19:
			setPageTransformer(false, new PageTransformers((byte)11));
			break;
		case 20:
			setPageTransformer(false, new PageTransformers((byte)5));
			break;
		case 21:
			setPageTransformer(false, new PageTransformers((byte)4));
			break;
		case 22:
			setPageTransformer(false, new PageTransformers((byte)12));
			break;
		case 23:
			setPageTransformer(false, new PageTransformers((byte)6));
			break;
		default:
			break;
		}
		// Effects drawn by onPageScrolled must have no transformer left over from an earlier
		// selection, so it is cleared here.
		if (!effectList.contains(transitionEffect))
		{
			Log.d("Animation", "Animation clearing page transformer");
			setPageTransformer(false, null);
		}
	}
}
