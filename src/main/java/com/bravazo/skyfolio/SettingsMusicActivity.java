package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.sharedlibrary.MusicLocation;

import unnamed.BaseThemedPreferenceActivity;
import unnamed.InsetsHelper;
import unnamed.MusicSourceController;
import unnamed.MusicUtils;

/**
 * Slideshow music settings (opened from the slideshow settings' "slideshowmusic" entry): the
 * music source, the folder (local, SMB, DLNA, through MusicFolderBrowserActivity) or album
 * (through AlbumSelector) it plays from, shuffle and pause.
 */
public class SettingsMusicActivity extends BaseThemedPreferenceActivity implements Preference.OnPreferenceChangeListener {
    public final MusicSourceController musicSource = new MusicSourceController(this, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportToolbar(toolbar);
        setupToolbarNavigation();
        addPreferencesFromResource(R.layout.settings_music);
        ListPreference source = (ListPreference) findPreference("slideshowMusicSource");
        source.setOnPreferenceChangeListener(this);
        musicSource.listPreference = source;
        musicSource.summaryPreference = findPreference("musicFolder");
        musicSource.refreshPreferences();
        InsetsHelper.applyInsets(this, getListView(), toolbar, findViewById(R.id.settingsLayout));
    }

    /** A newly chosen source without a saved folder or album asks for one at once. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String source = (String) newValue;
        MusicUtils.setMusicSource(this, source);
        if (!"none".equals(source) && MusicUtils.loadLocation(this, source) == null) {
            musicSource.launchSourceChooser(source);
        }
        musicSource.refreshPreferences();
        return false;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if ("musicFolder".equals(preference.getKey())) {
            musicSource.launchSourceChooser(MusicUtils.resolveMusicSource(this));
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (musicSource.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // The album chooser (AlbumSelector in music mode) answers with the album's id, title,
        // path and drive id; albums come from the online source.
        if (requestCode == 206 && resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("id") != null) {
            MusicLocation location = new MusicLocation("onedrive", data.getStringExtra("id"), data.getStringExtra("title"),
                    data.getStringExtra("remoteId"), null, data.getStringExtra("path"));
            MusicUtils.saveLocation(this, location);
            MusicUtils.setMusicSource(this, "onedrive");
        }
        musicSource.refreshPreferences();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
