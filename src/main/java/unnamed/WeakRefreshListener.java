/*
 * Calls refresh on a RefreshTarget whenever it is shown or hidden, holding the target only through
 * a weak reference. Once the target has been collected, both callbacks do nothing.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakRefreshListener extends ListenerBase
{
    public final WeakReference weakTarget;

    public WeakRefreshListener(RefreshTarget imageViewTouch)
    {
        this.weakTarget = new WeakReference(imageViewTouch);
    }

    @Override
    public final void onShown()
    {
        RefreshTarget imageViewTouch = (RefreshTarget) this.weakTarget.get();
        if (imageViewTouch != null)
        {
            imageViewTouch.refresh();
        }
    }

    @Override
    public final void onHidden()
    {
        RefreshTarget imageViewTouch = (RefreshTarget) this.weakTarget.get();
        if (imageViewTouch != null)
        {
            imageViewTouch.refresh();
        }
    }
}
