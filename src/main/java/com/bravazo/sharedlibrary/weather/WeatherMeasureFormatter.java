/*
 * Formats one weather value with its unit, such as a temperature or wind speed, using ICU's
 * locale-aware short measure format.
 */
package com.bravazo.sharedlibrary.weather;

import android.icu.text.NumberFormat;
import android.icu.util.MeasureUnit;

import java.util.Locale;


public abstract class WeatherMeasureFormatter {
    public static String formatMeasure(float value, CurrentConditionsMeasureUnit unit, Locale locale, int fractionDigits) {
        // Mapping is by ordinal, so reordering CurrentConditionsMeasureUnit changes which ICU unit
        // each constant gets.
        int ordinal = unit.ordinal();
        MeasureUnit measureUnit;
        if (ordinal == 0) {
            measureUnit = MeasureUnit.CELSIUS;
        } else if (ordinal == 1) {
            measureUnit = MeasureUnit.FAHRENHEIT;
        } else if (ordinal == 2) {
            measureUnit = MeasureUnit.KILOMETER_PER_HOUR;
        } else if (ordinal == 3) {
            measureUnit = MeasureUnit.MILE_PER_HOUR;
        } else {
            throw new IllegalStateException();
        }
        NumberFormat numberInstance = NumberFormat.getNumberInstance(locale);
        // With a minimum of 0 and a maximum of fractionDigits set to 1, 21.46 prints as 21.5 and
        // 21.0 prints as 21.
        numberInstance.setMinimumFractionDigits(0);
        numberInstance.setMaximumFractionDigits(fractionDigits);
        android.icu.text.MeasureFormat measureFormatInstance = android.icu.text.MeasureFormat.getInstance(locale, android.icu.text.MeasureFormat.FormatWidth.SHORT, numberInstance);
        String formatMeasures = measureFormatInstance.formatMeasures(new android.icu.util.Measure(Float.valueOf(value), measureUnit));
        return formatMeasures;
    }
}
