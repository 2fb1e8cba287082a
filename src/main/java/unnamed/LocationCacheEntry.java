package unnamed;

/** A row of location_cache: the place names looked up for a position, per locale. */
public final class LocationCacheEntry {
    public final String key;
    public final String locale;
    public final double lat;
    public final double lon;
    public final String shortLabel;
    public final String longLabel;
    public final long updatedAt;

    public LocationCacheEntry(String key, String locale, double lat, double lon, String shortLabel, String longLabel, long updatedAt) {
        this.key = key;
        this.locale = locale;
        this.lat = lat;
        this.lon = lon;
        this.shortLabel = shortLabel;
        this.longLabel = longLabel;
        this.updatedAt = updatedAt;
    }
}
