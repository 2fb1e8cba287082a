package unnamed;

import com.bravazo.sharedlibrary.MetadataScanWorker;
import com.bravazo.sharedlibrary.settings.SlideshowOverlayPreviewView;

import java.util.function.IntConsumer;

/**
 * Runs one of several actions picked by kind. The target must have the type that kind's branch
 * casts to, or run throws ClassCastException. Kinds 2 and 3 (a value sink update and an event
 * pipeline dispatch) were library code R8 had merged in; they stand in TypedTaskLibraryCopy, left
 * out.
 */
public final class TypedTask implements Runnable {
    public final byte kind;
    public final int value;
    public final Object target;

    /**
     * Kind 5 has no case of its own, so it runs the default branch.
     */
    public TypedTask(int value, SlideshowOverlayPreviewView target) {
        this.kind = 5;
        this.value = value;
        this.target = target;
    }

    public TypedTask(Object target, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> ((IntConsumer) target).accept(value);
            case 1 ->
                    ((AudioFocusForwarder) target).delegate.onAudioFocusChange(value);
            case 4 -> BackgroundWorkManager.markCancelled(((MetadataScanWorker) target).getApplicationContext(), "metadata-scan-" + value);
            default -> {
                SlideshowOverlayPreviewView v = (SlideshowOverlayPreviewView) target;
                // Advances only if the attach generation captured when posted still matches. A
                // task left over from an earlier attach then does nothing.
                if (value == v.attachGeneration) {
                    if (v.isAttachedToWindow()) {
                        v.advance();
                        v.scheduleNextAdvance();
                    }
                }
            }
        }
    }
}
