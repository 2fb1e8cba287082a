package unnamed;

import com.bravazo.sharedlibrary.weather.Geolocation;

import java.util.Comparator;

/**
 * Orders found places (AddressParser.filterLocations) so that those in the typed country and US
 * state come first: a place outside the country ranks after one in the wrong state, and places
 * of equal rank keep the service's order. Null parts match every place.
 */
public final class LocationFilter implements Comparator<Geolocation> {
    public final String countryCode;
    public final String stateCode;
    public final String stateName;

    public LocationFilter(String countryCode, String stateCode, String stateName) {
        this.countryCode = countryCode;
        this.stateCode = stateCode;
        this.stateName = stateName;
    }

    @Override
    public int compare(Geolocation a, Geolocation b) {
        return Integer.compare(rank(a), rank(b));
    }

    private int rank(Geolocation place) {
        int rank = 0;
        if (countryCode != null && !countryCode.equalsIgnoreCase(place.getCountry()))
            rank += 2;
        if (stateCode != null && !matchesState(place.getState()))
            rank += 1;
        return rank;
    }

    // The service gives the state by name ("New York"); a code is accepted too.
    private boolean matchesState(String state) {
        if (state == null)
            return false;
        return stateCode.equalsIgnoreCase(state.trim()) || AddressParser.normalizeText(state).equals(stateName);
    }
}
