/*
 * Immutable value key that pairs a city, which may be null, with a state code, and defines
 * equality and hashing over both fields.
 */
package unnamed;

public final class CityStateKey {

    public final String city;
    public final String stateCode;

    public CityStateKey(String city, String stateCode) {
        this.city = city;
        this.stateCode = stateCode;
    }

    @Override
    public final boolean equals(Object other) {
        // City is compared through AppUtils.equalsNullable, while equals is called directly on
        // this key's own stateCode.
        return this == other || other instanceof CityStateKey ck && AppUtils.equalsNullable(city, ck.city) && stateCode.equals(ck.stateCode);
    }

    @Override
    public final int hashCode() {
        // Needs stateCode non-null; city may be null.
        return stateCode.hashCode() + java.util.Objects.hashCode(city) * 31;
    }

    @Override
    public final String toString() {
        return "StateSuffix(city=" + city + ", stateCode=" + stateCode + ")";
    }

}
