/*
 * Weather data sources; only OPEN_METEO can enable the Open-Meteo air-quality option.
 */
package com.bravazo.sharedlibrary.weather;

public enum WeatherProvider {
    OPEN_WEATHER,
    OPEN_METEO,
    PIRATE_WEATHER
}
