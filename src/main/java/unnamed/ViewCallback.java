/*
 * Attach and detach hooks do nothing. Subclasses must handle state changes.
 */
package unnamed;

import android.view.View;

public abstract class ViewCallback {
    public void onViewAttached(View view) {
    }

    public void onViewDetached(View view) {
    }

    public abstract void onViewStateChanged(View view, int i);
}
