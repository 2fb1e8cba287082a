package unnamed;

/**
 * What a failed load may fall back to: how many locations and tracks there are and how many of
 * each are already excluded. A fallback of type 1 (location) or 2 (track) is possible while more
 * than one of that kind is left. preferShortRetry asks for the track fallback (a short
 * exclusion) before the location one.
 */
public final class FallbackCounts {
    public final boolean preferShortRetry;
    public final int locations;
    public final int excludedLocations;
    public final int tracks;
    public final int excludedTracks;

    public FallbackCounts(boolean preferShortRetry, int locations, int excludedLocations, int tracks, int excludedTracks) {
        this.preferShortRetry = preferShortRetry;
        this.locations = locations;
        this.excludedLocations = excludedLocations;
        this.tracks = tracks;
        this.excludedTracks = excludedTracks;
    }

    /** Whether a fallback of this type (1 location, 2 track) is available. */
    public boolean allows(int type) {
        if (type == 1) {
            return locations - excludedLocations > 1;
        }
        return tracks - excludedTracks > 1;
    }
}
