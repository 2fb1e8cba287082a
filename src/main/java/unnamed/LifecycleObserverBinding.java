/*
 * Registers the observer with the lifecycle on construction. unbind() removes it and clears the
 * field, so a second unbind passes null to removeObserver.
 */
package unnamed;

public final class LifecycleObserverBinding {
    public final j54 lifecycle;
    public q54 observer;

    public LifecycleObserverBinding(j54 lifecycle, q54 observer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        lifecycle.addObserver(observer);
    }

    public final void unbind() {
        this.lifecycle.removeObserver(this.observer);
        this.observer = null;
    }
}
