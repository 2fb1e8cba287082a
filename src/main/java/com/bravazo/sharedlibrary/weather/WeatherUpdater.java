/*
 * Starts background weather work for UI views. Each entry point reads the default
 * SharedPreferences from a view's context, resolves the provider through WeatherOperations, wraps
 * the views and settings in a task object and launches it on the shared scope. Every launch uses
 * that one scope, so all tasks share its supervisor job and Default dispatcher. Only
 * updateCurrentConditions returns its Job; the other launches discard theirs, so they cannot be
 * cancelled one by one from here.
 */
package com.bravazo.sharedlibrary.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bravazo.skyfolio.GeolocationLookupActivity;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import unnamed.FeatureFlags;

public abstract class WeatherUpdater {
    public static final WeatherOperations companion = new WeatherOperations();
    public static final String emptyString = "";
    /**
     * A process-wide map shared by all callers; ConcurrentHashMap allows access from several
     * threads without outside locking.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    // The tasks fetch on Dispatchers.IO and show the result on the views' UI thread.
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    public static final void updateAlbumWeather(Context selectAlbumActivity) {
        WeatherOperations.loadDefaultLocation(selectAlbumActivity);
    }

    public static final Job updateCurrentConditions(String units, TextView iconView, TextView tempView, TextView descView) {
        Context context = tempView.getContext();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        WeatherProvider weatherProvider = WeatherOperations.getWeatherProvider(defaultSharedPreferences);
        boolean uvIndex = defaultSharedPreferences.getBoolean("weatherUvIndex", false);
        boolean airQuality = defaultSharedPreferences.getBoolean("weatherAirQuality", false);
        // Open-Meteo AQI is used only if the provider is OPEN_METEO, weatherAirQuality is on and
        // the open_meteo_aqi flag is enabled; for example, OPEN_WEATHER with air quality on yields
        // false.
        boolean useOpenMeteoAqi = weatherProvider == WeatherProvider.OPEN_METEO && airQuality && FeatureFlags.isEnabled("open_meteo_aqi");
        WeatherOperations.CurrentConditionsTask conditionsTask = new WeatherOperations.CurrentConditionsTask(defaultSharedPreferences, context, units, weatherProvider, useOpenMeteoAqi, uvIndex, airQuality, iconView, tempView, descView);
        // EmptyCoroutineContext adds nothing, so the task runs under the scope's Default
        // dispatcher and supervisor; the returned Job lets the caller cancel a stale update.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, conditionsTask);
    }

    public static final void updateCurrentWeather(String units, TextView iconView, TextView tempView) {
        Context context = tempView.getContext();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        WeatherProvider weatherProvider = WeatherOperations.getWeatherProvider(defaultSharedPreferences);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WeatherOperations.CurrentWeatherTask(tempView, units, iconView, defaultSharedPreferences, weatherProvider));
    }

    public static final void updateLocations(String query, ListView listView, GeolocationLookupActivity geolocationLookupActivity) {
        // Unlike the other updates, this one reads no preferences or provider; the query, list and
        // activity go straight to the task.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WeatherOperations.LocationsTask(geolocationLookupActivity, listView, query));
    }

    public static final void updateWeatherForecasts(String units, TextView[] dayViews, TextView[] highLowViews, TextView[] descriptionViews) {
        // The context comes from the first day view, so dayViews must have at least one element or
        // this throws ArrayIndexOutOfBoundsException.
        Context context = dayViews[0].getContext();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        WeatherProvider weatherProvider = WeatherOperations.getWeatherProvider(defaultSharedPreferences);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WeatherOperations.ForecastTask(defaultSharedPreferences, dayViews, descriptionViews, units, highLowViews, weatherProvider));
    }
}
