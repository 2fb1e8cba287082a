/*
 * One-shot global-layout listener whose behaviour is chosen by kind. Kinds 0 to 10 only unregister
 * themselves on the first layout pass. Every other kind, including the 11 set by the
 * single-argument constructor, unregisters if the observer is still alive and then moves focus to
 * the first item of the view, which must be a GridView.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final byte kind;
    public final View view;
    
    /**
     * appState is accepted but not stored; only kind and view are kept.
     */
    public ViewLayoutListener2(final AppState appState, final View view, final byte kind) {
        this.kind = kind;
        this.view = view;
    }
    
    public ViewLayoutListener2(final View view) {
        this.kind = 11;
        this.view = view;
    }
    
    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            // Checks isAlive first, because ViewTreeObserver methods throw IllegalStateException
            // on an observer that is no longer alive. The view is then cast to GridView, so any
            // other view type fails here.
            default: {
                final ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                AlbumViewUtils.focusFirstItem((android.widget.GridView) this.view);
                return;
            }
            // Kinds 0 to 10 all share this body: detach after the first layout pass so that later
            // passes do nothing.
            case 10: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 9: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 8: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 7: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 6: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 5: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 4: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 3: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 2: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 1: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 0: {
                this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
        }
    }
}
