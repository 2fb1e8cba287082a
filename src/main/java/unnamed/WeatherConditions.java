package unnamed;

import java.util.Objects;

/**
 * One reading of current conditions, in the units it was fetched in: temperature, feels-like,
 * humidity as a fraction (0.58 is 58 %), pressure in hPa, wind speed, UV index and air-quality
 * index, plus the condition's icon and text. Any value but the temperature may be missing (null).
 */
public final class WeatherConditions {
    public final float temperature;
    public final Float feelsLike;
    public final Float humidity;
    public final Float pressure;
    public final Float windSpeed;
    public final Float uvIndex;
    public final Float airQuality;
    public final CurrentConditionDetail condition;

    public WeatherConditions(float temperature, Float feelsLike, Float humidity, Float pressure, Float windSpeed, Float uvIndex, Float airQuality, CurrentConditionDetail condition) {
        this.temperature = temperature;
        this.feelsLike = feelsLike;
        this.humidity = humidity;
        this.pressure = pressure;
        this.windSpeed = windSpeed;
        this.uvIndex = uvIndex;
        this.airQuality = airQuality;
        this.condition = condition;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeatherConditions)) {
            return false;
        }
        WeatherConditions other = (WeatherConditions) obj;
        return Float.compare(temperature, other.temperature) == 0 && Objects.equals(feelsLike, other.feelsLike) && Objects.equals(humidity, other.humidity) && Objects.equals(pressure, other.pressure) && Objects.equals(windSpeed, other.windSpeed) && Objects.equals(uvIndex, other.uvIndex) && Objects.equals(airQuality, other.airQuality) && Objects.equals(condition, other.condition);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(temperature, feelsLike, humidity, pressure, windSpeed, uvIndex, airQuality, condition);
    }

    @Override
    public final String toString() {
        return "WeatherConditions(temperature=" + temperature + ", feelsLike=" + feelsLike + ", humidity=" + humidity + ", pressure=" + pressure + ", windSpeed=" + windSpeed + ", uvIndex=" + uvIndex + ", airQuality=" + airQuality + ", condition=" + condition + ")";
    }
}
