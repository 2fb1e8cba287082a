package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Locale;

import com.bravazo.sharedlibrary.weather.WeatherUpdater;

import weather.WeatherServer;

/** The slideshow's weather overlay, fed by the stand-in weather server (stubs/weather). */
@RunWith(RobolectricTestRunner.class)
public class WeatherOverlayTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    final GalleryActivityTest gallery = new GalleryActivityTest();
    final WeatherServer server = new WeatherServer(new File("stubs/weather/readings.json"));

    @After
    public void stop() {
        server.stop();
    }

    static void await(TextView view, String suffix) throws InterruptedException {
        for (int i = 0; i < 300 && !view.getText().toString().endsWith(suffix); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void overlayShowsTheConditionsAndForecastInTheChosenUnits() throws Exception {
        Locale.setDefault(Locale.US);
        WeatherUpdater.cache.clear();
        gallery.folder = folder;
        gallery.prefs().edit().putString("weatherServer", server.start(0)).putString("weatherLocation", "Lisbon")
                .putFloat("weatherLat", 38.72f).putFloat("weatherLon", -9.14f).putBoolean("weatherCurrentConditions", true).putBoolean("weatherForecast", true)
                .putBoolean("weatherAirQuality", true).putString("units", "metric").commit();
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class,
                GalleryActivityTest.intent(gallery.album("a.png"), false)).setup();
        GalleryActivity activity = controller.get();
        TextView temp = (TextView) activity.findViewById(R.id.current_temp);
        await(temp, "°C");
        assertEquals("21°C", temp.getText().toString());
        assertEquals("Few clouds · AQI 2", ((TextView) activity.findViewById(R.id.current_desc)).getText().toString());
        TextView hilo = (TextView) activity.findViewById(R.id.column2).findViewById(R.id.forecast_hilo);
        await(hilo, "°C");
        assertEquals("19°C / 12°C", hilo.getText().toString());

        // The units are switched in the settings; back in the slideshow the overlay shows them.
        controller.pause();
        gallery.prefs().edit().putString("units", "imperial").commit();
        controller.resume();
        TextView shown = (TextView) activity.findViewById(R.id.current_temp);
        await(shown, "°F");
        assertEquals("70°F", shown.getText().toString());
    }
}
