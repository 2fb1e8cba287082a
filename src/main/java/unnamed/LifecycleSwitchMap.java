/*
 * The table is filled once during class initialization and then read by ordinal; events other than
 * ON_START, ON_STOP, ON_RESUME and ON_PAUSE map to 0.
 */
package unnamed;

// Maps LifecycleEvent ordinals to switch case indices.
public abstract class LifecycleSwitchMap {
	public static final int[] $SwitchMap$unnamed$LifecycleEvent;

	static {
		int[] map = new int[LifecycleEvent.values().length];
		try {
			// A NoSuchFieldError for a constant absent at run time is ignored so the remaining
			// entries are still filled.
			map[LifecycleEvent.ON_START.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[LifecycleEvent.ON_STOP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[LifecycleEvent.ON_RESUME.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			map[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$unnamed$LifecycleEvent = map;
	}
}
