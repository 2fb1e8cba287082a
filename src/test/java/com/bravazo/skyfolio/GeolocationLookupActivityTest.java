/*
 * Robolectric tests of the weather place search: the search field's search action queries a local
 * WeatherServer stub, whose address is stored as the weatherServer preference before the activity
 * is built. Results reach the list adapter asynchronously and are polled for with
 * ThumbnailActivityTest.waitFor. Picking a result stores the place as the weather location and
 * finishes the screen with RESULT_OK.
 */
package com.bravazo.skyfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import com.bravazo.sharedlibrary.weather.Geolocation;

import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class GeolocationLookupActivityTest {
    @Test
    public void searchedPlaceBecomesTheWeatherLocation() throws Exception {
        WeatherServer server = new WeatherServer(new File("stubs/weather/readings.json"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
        // commit() writes at once, so the address is in place before the activity reads its
        // preferences.
        prefs.edit().putString("weatherServer", server.start(0)).commit();
        GeolocationLookupActivity activity = Robolectric.buildActivity(GeolocationLookupActivity.class).setup().get();
        org.junit.Assert.assertEquals("Town or city for the weather, then search", activity.searchField.getHint().toString());

        activity.searchField.setText("Lisbon");
        // Fires the keyboard's search action just as the soft keyboard's search key would.
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ThumbnailActivityTest.waitFor(() -> activity.results.getAdapter() != null && !activity.results.getAdapter().isEmpty());
        // The stub is stopped only once results have arrived.
        server.stop();
        assertTrue(activity.results.getAdapter().getCount() > 0);
        // Builds a fresh row for the first result to read the name it shows.
        android.view.View row = activity.results.getAdapter().getView(0, null, activity.results);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.geo_name)).getText().toString().startsWith("Lisbon"));
        // A click at position 0 with no row view picks the first result.
        activity.results.performItemClick(null, 0, 0);

        assertTrue(prefs.getString("weatherLocation", "").startsWith("Lisbon"));
        // Picking a place ends the screen and returns RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }

    /** A place typed with its US state lists that state's place first; a postal code with its country finds its place. */
    @Test
    public void typedStateOrPostalCodePicksThePlace() throws Exception {
        WeatherServer server = new WeatherServer(new File("stubs/weather/readings.json"));
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putString("weatherServer", server.start(0)).commit();
        GeolocationLookupActivity activity = Robolectric.buildActivity(GeolocationLookupActivity.class).setup().get();
        try {
            // The state is still matched despite the double space and the lower-case state name.
            assertEquals("Maine", search(activity, "Portland,  maine").getState());
            // A postal code followed by a lower-case country code.
            assertEquals("Lisbon", search(activity, "1100-148 pt").getName());
        } finally {
            // Stops the stub even when an assertion fails.
            server.stop();
        }
    }

    private static Geolocation search(GeolocationLookupActivity activity, String text) throws InterruptedException {
        // Clearing the adapter makes the wait below see this search's results and not the previous
        // one's.
        activity.results.setAdapter(null);
        activity.searchField.setText(text);
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ThumbnailActivityTest.waitFor(() -> activity.results.getAdapter() != null && !activity.results.getAdapter().isEmpty());
        // The first result, which the place matching puts at the top of the list.
        return (Geolocation) activity.results.getAdapter().getItem(0);
    }
}
