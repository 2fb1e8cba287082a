/*
 * Robolectric tests of the weather overlay on `GalleryActivity`, fed by a local `WeatherServer`
 * that serves readings from a JSON file. Each test clears the static `WeatherUpdater.cache`,
 * stores the server's URL and a location in preferences, builds the activity, and waits for text
 * views to end in a unit suffix before checking their values. The tests reuse a
 * `GalleryActivityTest` instance for its helpers and give it this class's temporary folder. The
 * server is stopped after each test.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Locale;

import com.bravazo.sharedlibrary.weather.WeatherUpdater;

import weather.WeatherServer;

/** The slideshow's weather overlay, fed by the stand-in weather server (stubs/weather). */
@RunWith(RobolectricTestRunner.class)
public class WeatherOverlayTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Used only for its album, preference and intent helpers. Its `folder` is assigned in each
     * test, because JUnit fills rules only on this class.
     */
    final GalleryActivityTest gallery = new GalleryActivityTest();
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, started on
     * demand with `server.start(0)`.
     */
    final WeatherServer server = new WeatherServer(new File("stubs/weather/readings.json"));

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Waits only for the suffix, e.g. "°C", which marks a filled reading; the exact text is
     * asserted afterwards.
     */
    static void await(TextView view, String suffix) throws InterruptedException {
        ThumbnailActivityTest.waitFor(() -> view.getText().toString().endsWith(suffix));
    }

    @Test
    public void overlayShowsTheConditionsAndForecastInTheChosenUnits() throws Exception {
        // The default locale is JVM-wide, so it is fixed to US to keep the number formatting the
        // assertions expect.
        Locale.setDefault(Locale.US);
        // The cache is static and outlives a test, so it is cleared to make the readings come from
        // this test's server.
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
        // The forecast view is looked up inside `column2`, since the same id may appear in more
        // than one column.
        TextView hilo = (TextView) activity.findViewById(R.id.column2).findViewById(R.id.forecast_hilo);
        await(hilo, "°C");
        assertEquals("19°C / 12°C", hilo.getText().toString());

        // The units are switched in the settings; back in the slideshow the overlay shows them.
        controller.pause();
        // The units change while the activity is paused, and resuming must redraw in the new
        // units.
        gallery.prefs().edit().putString("units", "imperial").commit();
        controller.resume();
        TextView shown = (TextView) activity.findViewById(R.id.current_temp);
        await(shown, "°F");
        // 21 × 9/5 + 32 = 69.8, which rounds to the 70 shown.
        assertEquals("70°F", shown.getText().toString());
    }

    /** The share of a view's area that the window draws in light grey or white (the overlay's white text at its 80% opacity). */
    static float whiteShare(android.graphics.Bitmap shot, android.view.View view) {
        // The bitmap is the decor view drawn from its own origin, so window coordinates index
        // straight into it.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int white = 0;
        for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
                // The mask keeps the top two bits of red, green and blue and ignores alpha, so a
                // pixel counts only if every channel is at least 192. For example 0xFFCCCCCC
                // counts, while 0xFFB0FFFF does not, because 0xB0 & 0xC0 is 0x80.
                if ((shot.getPixel(x, y) & 0xC0C0C0) == 0xC0C0C0) white++;
            }
        }
        // Returns the fraction of the view's pixels that count. A zero-sized view gives 0/0f,
        // which is NaN and fails any `> 0.02` check.
        return white / (float) (view.getWidth() * view.getHeight());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void screenshotOfARunningSlideshowShowsTheClockAndTemperature() throws Exception {
        WeatherUpdater.cache.clear();
        gallery.folder = folder;
        GalleryActivityTest.online();
        gallery.prefs().edit().putString("weatherServer", server.start(0)).putString("weatherLocation", "Lisbon")
                .putFloat("weatherLat", 38.72f).putFloat("weatherLon", -9.14f).putBoolean("slideshowClock", true)
                .putBoolean("weatherCurrentConditions", true).putString("units", "metric").commit();
        GalleryActivity activity = GalleryActivityTest.started(GalleryActivityTest.intent(gallery.album("a.png", "b.png"), true));
        TextView temp = (TextView) activity.findViewById(R.id.clock_current_temp);
        // Plays the slideshow until the clock's temperature and the description both have text.
        GalleryActivityTest.play(() -> temp.length() > 0 && ((TextView) activity.findViewById(R.id.current_desc)).length() > 0);
        android.view.View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        // Saved as a PNG for a person to look at. `FileOutputStream` throws if the `target`
        // directory is missing.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/slideshow-clock.png")) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int id : new int[]{R.id.clock_time, R.id.clock_current_temp, R.id.current_temp, R.id.current_desc}) {
            TextView view = (TextView) activity.findViewById(id);
            // Each view passes if more than 2% of its area is drawn light.
            assertTrue(view.getText() + " is drawn", whiteShare(shot, view) > 0.02f);
        }
    }

    @Test
    public void overlayKeepsItsLastReadingAfterComingBackWhileTheServerIsDown() throws Exception {
        Locale.setDefault(Locale.US);
        WeatherUpdater.cache.clear();
        gallery.folder = folder;
        GalleryActivityTest.online();
        gallery.prefs().edit().putString("weatherServer", server.start(0)).putString("weatherLocation", "Lisbon")
                .putFloat("weatherLat", 38.72f).putFloat("weatherLon", -9.14f).putBoolean("slideshowClock", true)
                .putBoolean("weatherCurrentConditions", true).putBoolean("weatherForecast", true).putString("units", "metric").commit();
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class,
                GalleryActivityTest.intent(gallery.album("a.png"), false)).setup();
        GalleryActivity activity = controller.get();
        // All three views are waited for, so every reading is cached before the pause.
        await((TextView) activity.findViewById(R.id.clock_current_temp), "°C");
        await((TextView) activity.findViewById(R.id.current_temp), "°C");
        await((TextView) activity.findViewById(R.id.column2).findViewById(R.id.forecast_hilo), "°C");

        // Away for an hour (the reading is stale), back while the server is down.
        controller.pause();
        // With the server down, any refresh after resuming fails.
        server.stop();
        // Each entry keeps its conditions but gets time 0, so it reads as stale and a refresh is
        // attempted on resume.
        WeatherUpdater.cache.replaceAll((key, entry) -> new unnamed.CurrentConditionsCacheEntry(((unnamed.CurrentConditionsCacheEntry) entry).conditions, 0L, false, false));
        controller.resume();
        TextView clock = (TextView) activity.findViewById(R.id.clock_current_temp);
        TextView current = (TextView) activity.findViewById(R.id.current_temp);
        TextView hilo = (TextView) activity.findViewById(R.id.column2).findViewById(R.id.forecast_hilo);
        await(clock, "°C");
        await(current, "°C");
        await(hilo, "°C");
        // The refresh failed, so the views must still show the cached readings instead of going
        // blank.
        assertEquals("21°C", clock.getText().toString());
        assertEquals("21°C", current.getText().toString());
        assertEquals("19°C / 12°C", hilo.getText().toString());
    }
}
