/*
 * Lets the user choose the slideshow folder, shown as the only entry of a spinner that is rebuilt
 * when a browse result comes back. onCreate reads "slideshowLocation" (default "/") and its remote
 * id from the default preferences, loads the first account from the user's ACCOUNTS file and gets
 * an ImageRepository for it. If that load fails, onCreate returns before the spinner or browse
 * button are wired. onActivityResult handles request code 206 by replacing the spinner entry and
 * updating locationId, and request code 98 by finishing on RESULT_OK. A progress dialog handed in
 * through DialogHost is dismissed on pause.
 */
package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;

import unnamed.ActivityHolder;
import unnamed.AlbumGridAdapter;
import unnamed.AlertDialog2;
import unnamed.AppUtils2;
import unnamed.BaseActivity;
import unnamed.DialogHost;
import unnamed.Logger6;
import unnamed.TouchDispatcher;

public class SlideshowLocationActivity extends BaseActivity implements DialogHost
{
	/**
	 * Raw path from preferences; it feeds the entry's path and title, while its encoded form
	 * becomes the id.
	 */
	public String slideshowLocation = null;
	public Account account;

	/**
	 * Set through setProgressDialog and cleared by dismissDialog, which onPause calls.
	 */
	public AlertDialog2 progressDialog = null;

	@Override
	public void setProgressDialog(AlertDialog2 progressDialog2)
	{
		progressDialog = progressDialog2;
	}

	@Override
	public void dismissDialog()
	{
		if (progressDialog != null)
		{
			try
			{
				progressDialog.dismiss();
			}
			catch (Exception e)
			{
				Logger6.logError("", e);
			}
			// Cleared even when dismiss threw, so a second call does nothing.
			progressDialog = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 98)
		{
			// Other result codes for request 98 leave this screen open.
			if (resultCode == RESULT_OK)
			{
				finish();
			}
		}
		else if (requestCode == 206)
		{
			if (resultCode == RESULT_OK)
			{
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				SnapAlbum[] albums = null;
				String id = data.getStringExtra("id");
				String remoteId = data.getStringExtra("remoteId");
				String title = data.getStringExtra("title");
				// A result without an id falls back to the user's starting location (default
				// "root") and its remote id.
				if (id == null)
				{
					id = SDKHelper.getUserStringOrDefault(this, "startingLocation", "root");
					remoteId = SDKHelper.getUserStringOrDefault(this, "startingRemoteId", null);
				}
				if (id != null)
				{
					albums = new SnapAlbum[1];
					// The adapter is replaced with a one-entry array, so the spinner only ever
					// holds the latest choice.
					SnapAlbum option = new SnapAlbum(0);
					// Encoded as in onCreate, so the entry id and locationId stay in the same form.
					option.put(Uri.encode(id), "id");
					option.put(remoteId, "remoteId");
					option.put("folder", "type");
					option.put(title, "title");
					albums[0] = option;
					AlbumGridAdapter adapter = new AlbumGridAdapter(this, ImageRepository.getInstance(this, account), albums);
					Spinner spinner = findViewById(R.id.syncfolders);
					spinner.setAdapter(adapter);
					spinner.setSelection(0);
					// Kept encoded to match the entry id, e.g. "/Trips" becomes "%2FTrips".
					locationId = Uri.encode(id);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Encoded id of the entry the spinner currently shows.
	 */
	public String locationId = null;
	public ImageRepository albumSource = null;
	public boolean initialized = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slideshowlocation);
		SDKHelper.setupToolbar(this);


		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		slideshowLocation = settings.getString("slideshowLocation", "/");

		try
		{
			ArrayList<Account> accounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(this, "ACCOUNTS"));
			// Only the first account is used; an empty list throws here and lands in the catch
			// below.
			account = accounts.get(0);
			albumSource = ImageRepository.getInstance(this, accounts.get(0));
		}
		catch (Throwable t)
		{
			Logger6.logError("", t);
			// Leaves the spinner without an adapter and the browse button without a listener.
			return;
		}

		final Spinner spinner = findViewById(R.id.syncfolders);
		spinner.setOnTouchListener(new TouchDispatcher(this, (byte) 3));

		SnapAlbum option = new SnapAlbum(0);
		// Only the id is encoded; path and title keep the raw text, e.g. "/Trips" gives id
		// "%2FTrips" and title "/Trips".
		option.put(Uri.encode(slideshowLocation), "id");
		option.put(slideshowLocation, "path");
		option.put("folder", "type");
		option.put(settings.getString("slideshowLocationRemoteId", null), "remoteId");
		option.put(slideshowLocation, "title");
		SnapAlbum[] albums = new SnapAlbum[1];
		albums[0] = option;
		AlbumGridAdapter adapter = new AlbumGridAdapter(this, albumSource, albums);
		spinner.setAdapter(adapter);
		locationId = Uri.encode(slideshowLocation);

		View button = findViewById(R.id.browse);
		// The browse listener receives the spinner and preferences so it can work on the
		// selection.
		button.setOnClickListener(new ActivityHolder(this, spinner, settings, (byte) 3));
	}

	@Override
	public void onPause()
	{
		dismissDialog();
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// app icon in action bar clicked; go home
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
