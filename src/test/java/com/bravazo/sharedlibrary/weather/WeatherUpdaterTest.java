/*
 * Checks how WeatherUpdater fills the current-conditions and forecast TextViews from a local
 * WeatherServer, and how WeatherOperations stores a default place. Before each test, setUp clears
 * the static cache, fixes the locale to US and points the default preferences at the server's
 * address with the "openweather" provider and air quality on. setPlace then stores Lisbon's name
 * and coordinates. Updates finish asynchronously, so each test polls with await, which drains the
 * main looper between checks, before reading the views. tearDown stops the server after every
 * test.
 */
package com.bravazo.sharedlibrary.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import weather.WeatherServer;

/** The overlay's weather data, fetched from the stand-in server in stubs/weather. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUpdaterTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final WeatherServer server = new WeatherServer(new File("stubs/weather/readings.json"));
    private SharedPreferences prefs;
    private TextView icon, temp, desc;

    @Before
    public void setUp() throws Exception {
        // The expected strings, such as the day name "Mon", depend on the default locale, so it is
        // fixed before anything is formatted.
        Locale.setDefault(Locale.US);
        // The cache is static, so without clearing it one test's reading could answer another
        // test's request without any fetch.
        WeatherUpdater.cache.clear();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // start(0) returns the address the updater should call. commit() writes synchronously, so
        // the values are in place before the first update reads them.
        prefs.edit().putString("weatherServer", server.start(0)).putString("weatherProvider", "openweather")
                .putBoolean("weatherAirQuality", true).commit();
        icon = new TextView(context);
        temp = new TextView(context);
        desc = new TextView(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 60 seconds. Each pass runs the tasks posted to the main looper, so view
        // updates land, then sleeps 10 ms so the background fetch can progress.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Re-checks after the loop, so a timeout fails here instead of at a later, less telling
        // assertion.
        assertTrue(done.getAsBoolean());
    }

    private void setPlace() {
        prefs.edit().putString("weatherLocation", "Lisbon").putFloat("weatherLat", 38.72f).putFloat("weatherLon", -9.14f).commit();
    }

    @Test
    public void currentConditionsShowInTheChosenUnits() throws Exception {
        setPlace();
        WeatherUpdater.updateCurrentConditions("metric", icon, temp, desc);
        await(() -> temp.length() > 0);
        assertEquals("21°C", temp.getText().toString());
        assertEquals("Few clouds · AQI 2", desc.getText().toString());

        // temp still holds "21°C" from the first call, so the wait below keys on the "°F" suffix;
        // a plain length check would pass at once.
        WeatherUpdater.updateCurrentConditions("imperial", icon, temp, desc);
        await(() -> temp.getText().toString().endsWith("°F"));
        assertEquals("70°F", temp.getText().toString());
    }

    @Test
    public void forecastFillsTheColumns() throws Exception {
        setPlace();
        // This test alone switches the provider, so the forecast comes from the "openmeteo" data.
        prefs.edit().putString("weatherProvider", "openmeteo").commit();
        TextView[] days = {new TextView(context), new TextView(context)};
        TextView[] hilo = {new TextView(context), new TextView(context)};
        TextView[] descs = {new TextView(context), new TextView(context)};
        // The three arrays are parallel: index i of days, hilo and descs form one forecast column.
        WeatherUpdater.updateWeatherForecasts("metric", days, hilo, descs);
        // The second column's description is waited for because it is the last view the assertions
        // read.
        await(() -> descs[1].length() > 0);
        assertEquals("Mon", days[0].getText().toString());
        assertEquals("19°C / 12°C", hilo[1].getText().toString());
        assertTrue(descs[1].getText().toString().endsWith("Rain"));
    }

    @Test
    public void failedFetchKeepsTheLastReading() throws Exception {
        setPlace();
        WeatherUpdater.updateCurrentConditions("metric", icon, temp, desc);
        await(() -> temp.length() > 0);
        // With the server down and the cache empty, the next update has to try a real fetch, and
        // that fetch fails.
        server.stop();
        WeatherUpdater.cache.clear();
        // The returned Job is waited on instead of a view, because a failed fetch leaves the views
        // as they were and so gives no view change to wait for.
        kotlinx.coroutines.Job job = WeatherUpdater.updateCurrentConditions("metric", icon, temp, desc);
        await(job::isCompleted);
        assertEquals("21°C", temp.getText().toString());
    }

    @Test
    public void defaultPlaceComesFromTheNetworkPosition() throws Exception {
        // No setPlace here: the place is only known once loadDefaultLocation writes it, which is
        // what the await below watches for.
        WeatherOperations.loadDefaultLocation(context);
        await(() -> prefs.getString("weatherLocation", null) != null);
        assertEquals("Lisbon", prefs.getString("weatherLocation", null));
        assertEquals("PT", prefs.getString("weatherCountry", null));
    }
}
