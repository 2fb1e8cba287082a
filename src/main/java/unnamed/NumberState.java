/*
 * Holds a number animation's endpoints, a target animation built from the repeat spec, scheduler
 * and endpoints, and a mutable state whose value getValue returns, starting at start.
 */
package unnamed;

public final class NumberState implements ValueHolder {
    public TargetAnimation animation;
    public Number end;
    public boolean finished;
    public final RepeatingTransition parent;
    public boolean paused;
    public final ValueConverter scheduler;
    public Number start;
    public long updatedAt;
    public final MutableState valueState;

    public NumberState(RepeatingTransition parent, Number start, Number end, ValueConverter scheduler, RepeatSpec spec) {
        this.parent = parent;
        this.start = start;
        this.end = end;
        this.scheduler = scheduler;
        this.valueState = StateFactory.mutableStateOf(start);
        // The animation captures the endpoints at construction; later writes to start or end do
        // not rebuild it here.
        this.animation = new TargetAnimation(spec, scheduler, this.start, this.end, null);
    }

    @Override
    public final Object getValue() {
        return this.valueState.getValue();
    }
}
