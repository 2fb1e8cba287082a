package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import unnamed.BaseActivity;

/**
 * Settings of the screensaver, opened from the system's screensaver list: dream scope 0 shows the
 * slideshow's starting location, scope 1 the album or folder entered here ("dreamAlbum"). The
 * rest of the slideshow (interval, motion, overlays) comes from the slideshow settings.
 */
public class DreamSettingsActivity extends BaseActivity {
    public int dreamScope = 0;
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dream_settings);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        dreamScope = preferences.getInt("dreamscope", 0);
        final EditText album = (EditText) findViewById(R.id.dreamAlbum);
        album.setText(preferences.getString("dreamAlbum", ""));
        album.setEnabled(dreamScope != 0);
        RadioGroup scope = (RadioGroup) findViewById(R.id.dreamScope);
        scope.check(dreamScope == 0 ? R.id.dreamScopeSlideshow : R.id.dreamScopeAlbum);
        scope.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dreamScope = checkedId == R.id.dreamScopeSlideshow ? 0 : 1;
                album.setEnabled(dreamScope != 0);
                preferences.edit().putInt("dreamscope", dreamScope).apply();
            }
        });
        Button settings = (Button) findViewById(R.id.dreamSlideshowSettings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClassName(DreamSettingsActivity.this, "com.bravazo.skyfolio.SettingsSlideshowActivity"));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        String album = ((EditText) findViewById(R.id.dreamAlbum)).getText().toString().trim();
        preferences.edit().putString("dreamAlbum", album).apply();
    }
}
