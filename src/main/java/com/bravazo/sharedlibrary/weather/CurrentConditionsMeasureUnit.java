package com.bravazo.sharedlibrary.weather;

enum CurrentConditionsMeasureUnit {
    CELSIUS,
    FAHRENHEIT,
    KILOMETERS_PER_HOUR,
    MILES_PER_HOUR
}
