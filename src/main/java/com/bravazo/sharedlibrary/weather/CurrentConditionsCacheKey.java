/*
 * Immutable key describing one current-conditions request: location, units, provider and whether
 * Open-Meteo air quality is used. equals and hashCode cover all five fields, so two requests for
 * the same place and settings compare equal.
 */
package com.bravazo.sharedlibrary.weather;

import java.util.Objects;

public final class CurrentConditionsCacheKey {
    public final float latitude;
    public final float longitude;
    public final WeatherProvider provider;
    public final String units;
    public final boolean useOpenMeteoAqi;

    public CurrentConditionsCacheKey(float latitude, float longitude, String units, WeatherProvider provider, boolean useOpenMeteoAqi) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.units = units;
        this.provider = provider;
        this.useOpenMeteoAqi = useOpenMeteoAqi;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurrentConditionsCacheKey)) {
            return false;
        }
        CurrentConditionsCacheKey currentConditionsCacheKey = (CurrentConditionsCacheKey) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // floatToIntBits in hashCode; providers are enum constants, so identity comparison is
        // enough.
        return Float.compare(this.latitude, currentConditionsCacheKey.latitude) == 0 && Float.compare(this.longitude, currentConditionsCacheKey.longitude) == 0 && Objects.equals(this.units, currentConditionsCacheKey.units) && this.provider == currentConditionsCacheKey.provider && this.useOpenMeteoAqi == currentConditionsCacheKey.useOpenMeteoAqi;
    }

    public final int hashCode() {
        // Hash with a multiplier of 31 over all five fields; 1231 and 1237 are the values
        // Boolean.hashCode uses for true and false.
        return ((this.provider.hashCode() + ((((Float.floatToIntBits(this.latitude) * 31) + Float.floatToIntBits(this.longitude)) * 31 + this.units.hashCode()) * 31)) * 31) + (this.useOpenMeteoAqi ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CurrentConditionsCacheKey(latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(", units=");
        sb.append(this.units);
        sb.append(", provider=");
        sb.append(this.provider);
        sb.append(", useOpenMeteoAqi=");
        sb.append(this.useOpenMeteoAqi);
        sb.append(")");
        return sb.toString();
    }
}
