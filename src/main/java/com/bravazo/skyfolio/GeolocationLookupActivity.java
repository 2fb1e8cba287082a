/*
 * Lets the user type a place name, look it up and pick one of the matches as the saved weather
 * location. The search key on the single-line field goes to GeolocationSearchListener, which is
 * given this activity. lookupLocation passes the trimmed text to WeatherUpdater with the result
 * list and this activity, and showLocations fills that list. A tapped row is saved and ends the
 * screen with RESULT_OK.
 */
package com.bravazo.skyfolio;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravazo.sharedlibrary.weather.Geolocation;
import com.bravazo.sharedlibrary.weather.WeatherOperations;
import com.bravazo.sharedlibrary.weather.WeatherUpdater;

import unnamed.GeolocationSearchListener;
import unnamed.SourceListAdapter;

/**
 * Weather place lookup: the typed name is searched, and the chosen place becomes the weather
 * location (settings start it).
 */
public class GeolocationLookupActivity extends Activity {
    public EditText searchField;
    public ListView results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        searchField = new EditText(this);
        searchField.setSingleLine(true);
        searchField.setHint(R.string.weather_location_hint);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setOnEditorActionListener(new GeolocationSearchListener(this));
        results = new ListView(this);
        // Each row is cast to Geolocation, so the list's adapter must hold Geolocation items, as
        // the one from showLocations does.
        results.setOnItemClickListener((parent, view, position, id) -> {
            WeatherOperations.saveLocation(this, (Geolocation) parent.getItemAtPosition(position));
            setResult(RESULT_OK);
            finish();
        });
        root.addView(searchField);
        root.addView(results);
        setContentView(root);
    }

    public final void lookup() {
        lookupLocation();
    }

    public final void lookupLocation() {
        String text = searchField.getText().toString().trim();
        // Input that is blank or only spaces trims to empty and starts no lookup.
        if (!text.isEmpty())
            WeatherUpdater.updateLocations(text, results, this);
    }

    /** The places found, one geochoice row each (SourceListAdapter, type 1). */
    public final void showLocations(Geolocation[] places) {
        // The context and items are set before the adapter is attached, so the list never binds an
        // adapter without them.
        SourceListAdapter adapter = new SourceListAdapter((byte) 1);
        adapter.context = this;
        adapter.items = places;
        results.setAdapter(adapter);
    }
}
