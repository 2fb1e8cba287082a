/*
 * Units the weather formatter maps by ordinal, so their order matters.
 */
package com.bravazo.sharedlibrary.weather;

public enum CurrentConditionsMeasureUnit {
    CELSIUS,
    FAHRENHEIT,
    KILOMETERS_PER_HOUR,
    MILES_PER_HOUR
}
