/*
 * Gives a view a rounded-rectangle outline covering its full size, with an 18 dp corner radius
 * converted by the preview view held as container. The mode byte decides which preview type
 * container is cast to.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.bravazo.sharedlibrary.settings.SlideshowAnimationPreviewView;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
	public final byte mode;
	public final FrameLayout container;
	
    /**
     * container must be a SlideshowAnimationPreviewView when mode is 0 and a
     * SlideshowOverlayPreviewView for any other mode, or getOutline throws ClassCastException.
     */
    public RoundedOutlineProvider(FrameLayout container, byte mode) {
		this.mode = mode;
		this.container = container;
	}
    
    @Override
    public final void getOutline(View view, Outline outline) {
    	switch(mode) {
    		case 0:
    			// These getClass() calls throw NullPointerException for a null view or outline.
    			view.getClass();
		        outline.getClass();
		        // The bounds come from the view being outlined, not from container; only the
		        // radius conversion uses container.
		        int animWidth = view.getWidth();
		        int animHeight = view.getHeight();
		        SlideshowAnimationPreviewView animationView = (SlideshowAnimationPreviewView) container;
		        int[] imageIds = SlideshowAnimationPreviewView.imageIds;
		        outline.setRoundRect(0, 0, animWidth, animHeight, (float) animationView.dp(18));
		        break;
		    default:
		        view.getClass();
		        outline.getClass();
		        int overlayWidth = view.getWidth();
		        int overlayHeight = view.getHeight();
		        SlideshowOverlayPreviewView overlayView = (SlideshowOverlayPreviewView) container;
		        PreviewElement[] samples = SlideshowOverlayPreviewView.SAMPLES;
		        outline.setRoundRect(0, 0, overlayWidth, overlayHeight, (float) overlayView.dpToPx(18));
		    
		}
    }
}
