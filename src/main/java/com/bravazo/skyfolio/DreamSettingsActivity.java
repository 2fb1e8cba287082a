/*
 * Lets the person choose what the screensaver shows and stores that choice in the default
 * preferences, which DreamService reads when dreaming starts. onCreate restores the stored scope
 * into the radio group and enables the album spinner only for scope 1. The two radio buttons share
 * the spinner and preferences through DreamScopeClickListener kinds 0 and 1. The albums load on a
 * background thread in loadAlbums, which hands its result back to the UI thread to fill the
 * spinner and restore the stored album.
 */
package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;

import unnamed.AlbumGridAdapter;
import unnamed.AppUtils2;
import unnamed.BaseActivity;
import unnamed.DreamScopeClickListener;
import unnamed.Logger6;
import unnamed.SelectionHandler;

/**
 * Settings of the screensaver, opened from the system's screensaver list: dream scope 0 shows the
 * slideshow's starting location, scope 1 the account's album chosen here ("dreamalbum", its id).
 * The rest of the slideshow (interval, motion, overlays) comes from the slideshow settings.
 */
public class DreamSettingsActivity extends BaseActivity {
    public int dreamScope = 0;
    public SharedPreferences preferences;
    public TVSpinner albums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dream_settings);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing setting reads as 0, the slideshow's starting location.
        dreamScope = preferences.getInt("dreamscope", 0);
        albums = (TVSpinner) findViewById(R.id.dreamAlbum);
        albums.setEnabled(dreamScope != 0);
        ((RadioGroup) findViewById(R.id.dreamScope)).check(dreamScope == 0 ? R.id.dreamScopeSlideshow : R.id.dreamScopeAlbum);
        findViewById(R.id.dreamScopeSlideshow).setOnClickListener(new DreamScopeClickListener(this, albums, preferences, (byte) 0));
        findViewById(R.id.dreamScopeAlbum).setOnClickListener(new DreamScopeClickListener(this, albums, preferences, (byte) 1));
        Button settings = (Button) findViewById(R.id.dreamSlideshowSettings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slideshow settings screen is named by its class string; the interval, motion
                // and overlays set there also apply to the screensaver.
                startActivity(new Intent().setClassName(DreamSettingsActivity.this, "com.bravazo.skyfolio.SettingsSlideshowActivity"));
            }
        });
        // Reading the accounts file and listing albums run off the main thread; only the adapter
        // work goes back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAlbums();
            }
        }).start();
    }

    /** The first signed-in account's albums, as the album list shows them, fill the album spinner. */
    public final void loadAlbums() {
        try {
            ArrayList accounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(this, "ACCOUNTS"));
            // With no stored account, the repository is requested with a null account.
            final ImageRepository repository = ImageRepository.getInstance(this, accounts.isEmpty() ? null : (Account) accounts.get(0));
            final SnapAlbum[] list = repository.loadAlbumsArray(0, this, false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    albums.setAdapter(new AlbumGridAdapter(DreamSettingsActivity.this, repository, list));
                    String chosen = preferences.getString("dreamalbum", null);
                    for (int i = 0; i < list.length; i++)
                        if (list[i].m_data.get("id") != null && list[i].m_data.get("id").equals(chosen)) albums.setSelection(i, false);
                    // The handler is attached only after the stored album is restored, so the
                    // restoring setSelection runs before it is in place.
                    albums.setOnItemSelectedListener(new SelectionHandler(albums, preferences));
                }
            });
        } catch (Throwable t) {
            // Any failure in reading accounts or listing albums is only logged, and the spinner
            // then stays without an adapter.
            Logger6.logError("", t);
        }
    }
}
