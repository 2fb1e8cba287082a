/*
 * Ties a tagged bundle source to a lifecycle. attach registers this object as an observer and
 * hands the source's bundle to the attacher under the tag. An ON_DESTROY event removes the
 * observer and clears the flag, so the binder can be attached again.
 */
package unnamed;

public final class LifecycleBinder implements LifecycleObserver2, AutoCloseable {
    public boolean attached;
    public final String tag;
    public final Source3 source;

    public LifecycleBinder(String tag, Source3 source) {
        this.tag = tag;
        this.source = source;
    }

    public final void attach(Lifecycle2 lifecycle2, Attacher attacher) {
        attacher.getClass();
        lifecycle2.getClass();
        // A second attach before ON_DESTROY goes to Preconditions2.fail instead of registering
        // twice.
        if (!this.attached) {
            this.attached = true;
            lifecycle2.addObserver(this);
            BundleHolder bundle = (BundleHolder) this.source.holder.bundle;
            attacher.attachBundle(this.tag, bundle);
            return;
        }
        Preconditions2.fail("Already attached to lifecycleOwner");
    }

    @Override
    public final void close() {
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
            this.attached = false;
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
}
