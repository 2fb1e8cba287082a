/*
 * Exposes a ClipContentProvider through ClipData-style accessors, forwarding every call, including
 * toString, straight to the delegate without caching.
 */
package unnamed;

import android.content.ClipData;

public final class ClipDataWrapper {
    public final ClipContentProvider delegate;

    public ClipDataWrapper(ClipContentProvider delegate) {
        this.delegate = delegate;
    }

    public ClipData getClipData() {
        return this.delegate.getClip();
    }

    /**
     * Returns the delegate's source value, not a count of clip items.
     */
    public int getCount() {
        return this.delegate.getSource();
    }

    public int getFlags() {
        return this.delegate.getFlags();
    }

    public String toString() {
        return this.delegate.toString();
    }
}
