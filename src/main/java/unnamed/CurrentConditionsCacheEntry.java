/*
 * Immutable snapshot of weather conditions: the time they were fetched and whether UV and air
 * quality data were loaded. Its value-based equals, hashCode and toString let two entries with the
 * same data compare equal.
 */
package unnamed;

public final class CurrentConditionsCacheEntry {
    public final WeatherConditions conditions;
    public final long fetchedAt;
    public final boolean uvLoaded;
    public final boolean airQualityLoaded;

    public CurrentConditionsCacheEntry(WeatherConditions conditions, long fetchedAt, boolean uvLoaded, boolean airQualityLoaded) {
        this.conditions = conditions;
        this.fetchedAt = fetchedAt;
        this.uvLoaded = uvLoaded;
        this.airQualityLoaded = airQualityLoaded;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurrentConditionsCacheEntry)) {
            return false;
        }
        CurrentConditionsCacheEntry currentConditionsCacheEntry = (CurrentConditionsCacheEntry) obj;
        // Requires conditions to be non-null in this entry, because it calls conditions.equals.
        if (conditions.equals(currentConditionsCacheEntry.conditions) && fetchedAt == currentConditionsCacheEntry.fetchedAt && uvLoaded == currentConditionsCacheEntry.uvLoaded && airQualityLoaded == currentConditionsCacheEntry.airQualityLoaded) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = conditions.hashCode() * 31;
        long time = fetchedAt;
        // Uses the standard 31-multiplier scheme with the same mixing as Long.hashCode and
        // Boolean.hashCode. For example, fetchedAt = 2^32 + 5 folds to 1 ^ 5 = 4, and true and
        // false add 1231 and 1237.
        return ((((hashCode + ((int) (time ^ (time >>> 32)))) * 31) + (uvLoaded ? 1231 : 1237)) * 31) + (airQualityLoaded ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "CurrentConditionsCacheEntry(conditions=" + conditions + ", fetchedAt=" + fetchedAt + ", uvLoaded=" + uvLoaded + ", airQualityLoaded=" + airQualityLoaded + ")";
    }
}
