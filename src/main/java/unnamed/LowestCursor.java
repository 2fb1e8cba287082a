/*
 * Wraps a LifecycleObserver2 and tracks the lowest LifecycleState, keeping the lower of the old
 * and target states while the delegate handles an event.
 */
package unnamed;

public final class LowestCursor {
    public LifecycleState lowest;
    public LifecycleObserver2 delegate;

    public final void visit(LifecycleHolder owner, LifecycleEvent lifecycleEvent) {
        LifecycleState newState = lifecycleEvent.getTargetState();
        LifecycleState current = this.lowest;
        current.getClass();
        // hold the lower of both states while the delegate runs
        this.lowest = newState.compareTo(current) < 0 ? newState : current;
        this.delegate.onStateChanged(owner, lifecycleEvent);
        // After the delegate returns, the target state is stored even if it is higher.
        this.lowest = newState;
    }
}
