/*
 * Layout styles, plus a lookup from lowercase style names to integer codes used when parsing.
 */
package unnamed;

import java.util.HashMap;

public enum LayoutStyle {
	SPREAD,
	SPREAD_INSIDE,
	PACKED;

	// Maps style names to their ordinal values
	public static final HashMap valuesByName;

	static {
		HashMap byName = new HashMap<>();
		valuesByName = new HashMap<>();
		byName.put("packed", PACKED);
		byName.put("spread_inside", SPREAD_INSIDE);
		byName.put("spread", SPREAD);
		MiscUtils.putEntries(2, valuesByName, "packed", 1, "spread_inside");
		valuesByName.put("spread", 0);
	}

	/**
	 * Returns the mapped code, for example 0 for "spread". Any name not in the map, including
	 * null, gives -1.
	 */
	public static int parseStyle(String raw) {
        return valuesByName.containsKey(raw) ? (Integer) valuesByName.get(raw) : -1;
    }
}
