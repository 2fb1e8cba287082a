/*
 * Holds the running state of one keyed action: its current value and an active flag as observable
 * mutable states, a vector from VectorUtils.copyOf, start and last times, a timeout and a
 * completion callback.
 */
package unnamed;

public final class ActionState {
    public final ComposableBlock callback;
    public final MutableState current;
    public VectorValue config;
    public final ValueConverter finish;
    public long lastTime;
    public final Object key;
    public long startTime;
    public final long timeout;
    public final MutableState active;

    public ActionState(Object initialValue, ValueConverter finish, VectorValue initialVector, long startTime, Object key, long timeout, ComposableBlock callback) {
        this.finish = finish;
        this.key = key;
        this.timeout = timeout;
        this.callback = callback;
        this.current = StateFactory.mutableStateOf(initialValue);
        this.config = VectorUtils.copyOf(initialVector);
        this.startTime = startTime;
        this.lastTime = Long.MIN_VALUE;
        this.active = StateFactory.mutableStateOf(Boolean.TRUE);
    }

    /**
     * Clears the active flag before invoking the callback, so the callback already reads the
     * action as inactive.
     */
    public final void complete() {
        this.active.setValue(Boolean.FALSE);
        this.callback.invoke();
    }
}
