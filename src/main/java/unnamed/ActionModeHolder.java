/*
 * Holds an ActionMode with its owner, a SysInfoCache built around a LazyFactory that refers back
 * to this holder, and a visibility that starts as Hidden.
 */
package unnamed;

import android.view.ActionMode;

public final class ActionModeHolder implements ActionModeCallback {

    public final MeasureScope owner;
    public final SysInfoCache lazyCallback;
    public ActionMode actionMode;
    public Visibility mode;

    public ActionModeHolder(MeasureScope owner) {
        this.owner = owner;
        this.lazyCallback = new SysInfoCache(new LazyFactory(this, (byte) 4));
        this.mode = Visibility.Hidden;
    }
}
