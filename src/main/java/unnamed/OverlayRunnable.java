package unnamed;

import android.view.View;

import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;

/**
 * A step of the slideshow settings preview; kind selects it. Kind 0: lays the overlay out again
 * once the frame has a size. Kind 1: starts the Ken Burns motion of the pages that start over.
 * Kind 13: the next slide, then the one after is scheduled.
 */
public final class OverlayRunnable implements Runnable {
    public final SlideshowOverlayPreviewView preview;
    public final byte kind;

    public OverlayRunnable(SlideshowOverlayPreviewView preview, byte kind) {
        this.preview = preview;
        this.kind = kind;
    }

    @Override
    public void run() {
        SlideshowOverlayPreviewView preview = this.preview;
        switch (kind) {
            case 0:
                preview.refreshOverlayState();
                return;
            case 1:
                for (int i = 0; i < preview.viewPager.getChildCount(); i++) {
                    View child = preview.viewPager.getChildAt(i);
                    if (child instanceof PreviewPage && ((PreviewPage) child).needsReset) {
                        ((PreviewPage) child).prepare();
                        ((PreviewPage) child).start();
                    }
                }
                return;
            case 13:
                if (preview.isAttachedToWindow()) {
                    preview.advance();
                    preview.scheduleNextAdvance();
                }
                return;
            default:
                return;
        }
    }
}
