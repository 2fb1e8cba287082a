package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * A posted step whose kind says what it does with its host and values. Kind 6 (slideshow
 * settings on TV): once laid out, the first enabled row (host) takes the focus, then the toolbar
 * (second) gets back the descendant focusability (third) it had before. Kind 5 (an
 * ImageGridAdapter's page load finished): the load (third) leaves the adapter's pending loads
 * under its view's hash (second), unless a newer load took that entry.
 */
public final class Event implements Runnable {
    public final Object host;
    public final Object second;
    public final Object third;
    public final byte kind;

    public Event(Object host, Object second, Object third, byte kind) {
        this.host = host;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5 && host instanceof ImageGridAdapter) {
            HashMap pendingTasks = ((ImageGridAdapter) host).pendingTasks;
            if (pendingTasks.get(second) == third) {
                pendingTasks.remove(second);
            }
        } else if (kind == 6) {
            ((View) host).requestFocus();
            ((ViewGroup) second).setDescendantFocusability((Integer) third);
        }
    }
}
