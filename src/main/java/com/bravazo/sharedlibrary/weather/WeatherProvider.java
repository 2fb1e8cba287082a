package com.bravazo.sharedlibrary.weather;

enum WeatherProvider {
    OPEN_WEATHER,
    OPEN_METEO,
    PIRATE_WEATHER
}
