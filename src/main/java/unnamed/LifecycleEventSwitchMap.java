/*
 * Gives the switch cases 1, 2 and 3 to ON_START, ON_STOP and ON_DESTROY. Every other
 * LifecycleEvent keeps the array default 0.
 */
package unnamed;

public abstract class LifecycleEventSwitchMap {
    // Maps LifecycleEvent ordinals to the case numbers of a switch.
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        int[] cases = new int[LifecycleEvent.values().length];
        // Each entry sits in its own try so that a constant missing at runtime (NoSuchFieldError)
        // leaves its slot at 0 and does not stop the rest.
        try {
            cases[LifecycleEvent.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[LifecycleEvent.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleEvent = cases;
    }
}
