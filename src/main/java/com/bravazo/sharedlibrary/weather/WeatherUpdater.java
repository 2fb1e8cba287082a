package com.bravazo.sharedlibrary.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bravazo.skyfolio.GeolocationLookupActivity;
import com.bravazo.skyfolio.SelectAlbumActivity;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.BackgroundDispatcher;
import unnamed.CoroutineContext2;
import unnamed.CoroutineDispatchers;
import unnamed.FeatureFlags3;
import unnamed.MainDispatcherLoader;
import unnamed.ParcelWriter;
import unnamed.ParentJob;
import unnamed.SharedUtils;
import unnamed.ViewHost;

public abstract class WeatherUpdater {
    public static final WeatherOperations companion = new WeatherOperations();
    public static final String emptyString = AppUtils.decryptWithServerKey("");
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public static final CoroutineContext2 scope;

    static {
        ParentJob newEmptyBuilder = AppUtils2.newEmptyBuilder();
        BackgroundDispatcher backgroundDispatcher = CoroutineDispatchers.defaultDispatcher;
        scope = FeatureFlags3.createScope(ParcelWriter.combine(newEmptyBuilder, MainDispatcherLoader.a.immediate));
    }

    public static final void updateAlbumWeather(SelectAlbumActivity selectAlbumActivity) {
        WeatherOperations.loadDefaultLocation(selectAlbumActivity);
    }

    public static final ViewHost updateCurrentConditions(String str, TextView textView, TextView textView2, TextView textView3) {
        Context context = textView2.getContext();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        WeatherProvider weatherProvider = WeatherOperations.getWeatherProvider(defaultSharedPreferences);
        boolean uvIndex = defaultSharedPreferences.getBoolean("weatherUvIndex", false);
        boolean airQuality = defaultSharedPreferences.getBoolean("weatherAirQuality", false);
        boolean useOpenMeteoAqi = weatherProvider == WeatherProvider.OPEN_METEO && airQuality && FeatureFlags3.isEnabled("open_meteo_aqi");
        SnapWeatherOperations$Companion$updateCurrentConditions$1 snapWeatherOperations$Companion$updateCurrentConditions$1 = new SnapWeatherOperations$Companion$updateCurrentConditions$1(defaultSharedPreferences, context, str, weatherProvider, useOpenMeteoAqi, uvIndex, airQuality, textView, textView2, textView3, null);
        CoroutineContext2 coroutineContext2 = scope;
        return SharedUtils.startAsyncDefaults(coroutineContext2, null, null, snapWeatherOperations$Companion$updateCurrentConditions$1, 3);
    }

    public static final void updateCurrentWeather(String str, TextView textView, TextView textView2) {
        Context context = textView2.getContext();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        WeatherProvider weatherProvider = WeatherOperations.getWeatherProvider(defaultSharedPreferences);
        BackgroundDispatcher backgroundDispatcher = CoroutineDispatchers.defaultDispatcher;
        SharedUtils.startAsyncDefaults(FeatureFlags3.createScope(MainDispatcherLoader.a), null, null, new SnapWeatherOperations$Companion$updateCurrentWeather$1(textView2, str, textView, defaultSharedPreferences, weatherProvider, null), 3);
    }

    public static final void updateLocations(String str, ListView listView, GeolocationLookupActivity geolocationLookupActivity) {
        BackgroundDispatcher backgroundDispatcher = CoroutineDispatchers.defaultDispatcher;
        SharedUtils.startAsyncDefaults(FeatureFlags3.createScope(MainDispatcherLoader.a), null, null, new SnapWeatherOperations$Companion$updateLocations$1(geolocationLookupActivity, listView, str, null), 3);
    }

    public static final void updateWeatherForecasts(String str, TextView[] textViewArr, TextView[] textViewArr2, TextView[] textViewArr3) {
        Context context = textViewArr[0].getContext();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        WeatherProvider weatherProvider = WeatherOperations.getWeatherProvider(defaultSharedPreferences);
        BackgroundDispatcher backgroundDispatcher = CoroutineDispatchers.defaultDispatcher;
        SharedUtils.startAsyncDefaults(FeatureFlags3.createScope(MainDispatcherLoader.a), null, null, new SnapWeatherOperations$Companion$updateWeatherForecasts$1(defaultSharedPreferences, textViewArr, textViewArr3, str, textViewArr2, weatherProvider, null), 3);
    }
}
