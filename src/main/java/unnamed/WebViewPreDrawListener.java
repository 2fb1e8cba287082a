/*
 * One-shot pre-draw listener. Once its WebView has a height, it checks whether the scaled content
 * is taller than the view and updates the root layout to match.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.afollestad.materialdialogs.internal.MDRootLayout;

public final class WebViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final MDRootLayout rootLayout;
    public final View view;
    public final boolean animate;

    public WebViewPreDrawListener(MDRootLayout rootLayout, View view, boolean animate) {
        this.rootLayout = rootLayout;
        this.view = view;
        this.animate = animate;
    }

    @Override
    public final boolean onPreDraw() {
        // A zero measured height leaves the listener registered, so the check repeats on the next
        // pre-draw.
        if (view.getMeasuredHeight() == 0) {
            return true;
        }
        // The view must be a WebView, or this cast throws ClassCastException.
        WebView wv = (WebView) view;
        float height = wv.getMeasuredHeight();
        float contentHeight = wv.getContentHeight();
        float scaledContentHeight = wv.getScale() * contentHeight;
        // Example: height 800 with content 600 at scale 1.5 gives 900, so rootLayout.a runs; at
        // scale 1.0 the flags are cleared instead.
        if (height < scaledContentHeight) {
            rootLayout.a((ViewGroup) view, animate);
        } else {
            if (animate) {
                rootLayout.e = false;
            }
            rootLayout.f = false;
        }
        // The listener is removed after the first measured pass, so the check runs once, and
        // returning true lets the draw go ahead.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
