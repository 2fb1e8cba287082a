package com.bravazo.skyfolio;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bravazo.sharedlibrary.weather.Geolocation;
import com.bravazo.sharedlibrary.weather.WeatherOperations;
import com.bravazo.sharedlibrary.weather.WeatherUpdater;

import unnamed.GeolocationSearchListener;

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
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setOnEditorActionListener(new GeolocationSearchListener(this));
        results = new ListView(this);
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
        if (!text.isEmpty())
            WeatherUpdater.updateLocations(text, results, this);
    }

    public final void showLocations(Geolocation[] places) {
        String[] names = new String[places.length];
        for (int i = 0; i < places.length; i++) {
            Geolocation geo = places[i];
            String loc = WeatherUpdater.companion.getLocalizedName(geo);
            names[i] = geo.getState() == null ? loc + " " + geo.getCountry() : loc + ", " + geo.getState() + " " + geo.getCountry();
        }
        results.setAdapter(new ArrayAdapter<Geolocation>(this, android.R.layout.simple_list_item_1, places) {
            @Override
            public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
                view.setText(names[position]);
                return view;
            }
        });
    }
}
