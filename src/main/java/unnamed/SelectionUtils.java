/*
 * Picks the largest or smallest of the values a delegate maps entries to, with a fallback when no
 * value is found. Also offers helpers gated by SelectionHelper.ENABLED.
 */
package unnamed;

public abstract class SelectionUtils {
	public static final float selectExtreme(ConfigDelegate delegate, boolean pickLarger, RegistrationEntry[] entries,
			float fallback) {
		float selected = Float.NaN;
		int count = entries.length;

		for (int index = 0; index < count; ++index) {
			float candidate = delegate.valueFor(entries[index]);
			// With pickLarger false, a candidate replaces selected whenever it is not greater:
			// values 3, 1, 2 select 3, then 1, and keep 1. Ties take the later entry.
			if (Float.isNaN(selected) || pickLarger == candidate > selected) {
				selected = candidate;
			}
		}

		// An empty array leaves NaN, so the fallback is returned.
		if (Float.isNaN(selected)) {
			selected = fallback;
		}

		return selected;
	}

	public static boolean isEnabled() {
		return SelectionHelper.ENABLED;
	}

	public static SelectionHelper createIfEnabled() {
		// Returns null when the helper is disabled.
		return isEnabled() ? new SelectionHelper() : null;
	}
}
