/*
 * Holds one named, timestamped event with its own copy of a parameter map, and coerces a parameter
 * value when one is merged into an existing one. Equality, hashing and cloning all use the name,
 * timestamp and params together, so two events that agree on all three are interchangeable as map
 * keys.
 */
package unnamed;

import java.util.HashMap;

public final class AnalyticsEvent {
    public final HashMap params;

    public String name;

    public final long timestamp;

    /**
     * For keys in this filter, Double values are rounded to a whole number before any other rule
     * in coerceValue is tried.
     */
    public static final EventFilter reservedKeys = EventFilter.of(3, "", "_err", "");

    public AnalyticsEvent(String name, long timestamp, HashMap params) {
        this.name = name;
        this.timestamp = timestamp;
        // The caller's map is copied, so later changes to it do not reach the event; a null map
        // leaves the event with an empty one.
        this.params = new HashMap();
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /**
     * Picks the value to store for key and matches the type of existing where it can: with
     * existing 5L and bundleValue 2.6, it returns Math.round(2.6), which is 3L. For keys that
     * start with an underscore, a non-String existing value is kept unless it is null. When
     * existing is a Long, bundleValue must be a Double for the cast to succeed.
     */
    public static Object coerceValue(Object existing, Object bundleValue, String key) {
        if (reservedKeys.contains(key) && bundleValue instanceof Double) {
            return Math.round((double) bundleValue);
        }
        if (key.startsWith("_")) {
            if (existing instanceof String) {
                return bundleValue;
            } else {
                return existing != null ? existing : bundleValue;
            }
        }

        if (existing instanceof Double) {
            return bundleValue;
        }

        if (existing instanceof Long) {
            return Math.round((double) bundleValue);
        }

        if (existing instanceof String) {
            return bundleValue.toString();
        }

        return bundleValue;
    }

    @Override
    public final AnalyticsEvent clone() {
        return new AnalyticsEvent(name, timestamp, new HashMap(params));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AnalyticsEvent)) {
            return false;
        } else {
            AnalyticsEvent event = (AnalyticsEvent) other;
            return this.timestamp == event.timestamp && this.name.equals(event.name) && this.params.equals(event.params);
        }
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode() * 31;
        // Folds the 64-bit timestamp into 32 bits by XOR-ing its high and low halves.
        result = (int) (result + (timestamp ^ (timestamp >>> 32)));
        result = result * 31 + params.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String name = this.name;
        String paramsStr = this.params.toString();
        StringBuilder result = new StringBuilder(String.valueOf(name).length() + 25 + String.valueOf(timestamp).length() + 9 + paramsStr.length() + 1);
        result.append("Event{name='").append(name).append("', timestamp=").append(timestamp).append(", params=").append(paramsStr).append("}");
        return result.toString();
    }
}
