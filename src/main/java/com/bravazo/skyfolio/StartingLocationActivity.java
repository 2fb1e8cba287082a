/*
 * Lets the user choose the starting location, shown as the only entry of a spinner. onCreate logs
 * the "location_start" analytics event, reads the per-user "startingLocation" (default "/") and
 * remote id, and loads the first account from ACCOUNTS. If that load fails, the error is only
 * logged and the repository is built with a null account, so the screen still opens. The root
 * view's padding is set from the "calibrate" preference plus 8dp on top for TV or tablet, and
 * onResume applies it again. onActivityResult replaces the entry when request code 206 returns an
 * id and finishes on RESULT_OK for request code 98.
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import unnamed.ActivityHolder;
import unnamed.AlbumGridAdapter;
import unnamed.AlertDialog2;
import unnamed.AnalyticsHolder;
import unnamed.AnalyticsLogger;
import unnamed.AppUtils2;
import unnamed.BaseActivity;
import unnamed.DialogHost;
import unnamed.Logger6;
import unnamed.MultiModeHelper;
import unnamed.SpinnerClickListener;

public class StartingLocationActivity extends BaseActivity implements DialogHost
{
	/**
	 * Read in onCreate from per-user strings and used only to build the first spinner entry.
	 */
	public String startingLocation = null;
	public String startingRemoteId = null;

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
			progressDialog = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 98)
		{
			if (resultCode == RESULT_OK)
			{
				finish();
			}
		}
		else if (requestCode == 206)
		{
			if (resultCode == RESULT_OK)
			{
				// The adapter is replaced with a one-entry array, so the spinner only ever holds
				// the latest choice.
				SnapAlbum[] albums = null;
				String id = data.getStringExtra("id");
				String remoteId = data.getStringExtra("remoteId");
				String title = data.getStringExtra("title");
				// A result without an id leaves the current entry and locationId unchanged.
				if (id != null)
				{
					albums = new SnapAlbum[1];
					SnapAlbum option = new SnapAlbum(0);
					option.put(Uri.encode(id), "id");
					option.put(remoteId, "remoteId");
					option.put("folder", "type");
					option.put(title, "title");
					albums[0] = option;
					AlbumGridAdapter adapter = new AlbumGridAdapter(this, albumSource, albums);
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

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startinglocation);
		SDKHelper.setupToolbar(this);

		FirebaseAnalytics analytics = AnalyticsHolder.analytics;
		AnalyticsLogger.logEvent("location_start", null);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		startingLocation = SDKHelper.getUserStringOrDefault(this, "startingLocation", "/");
		startingRemoteId = SDKHelper.getUserStringOrDefault(this, "startingRemoteId", null);
		// Stays null when the file is missing, unreadable or empty, and is still passed to
		// ImageRepository below.
		Account account = null;
		try
		{
			ArrayList<Account> accounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(this, "ACCOUNTS"));
			account = accounts.get(0);
		}
		catch (FileNotFoundException fnfe)
		{
			Logger6.log("Account file ACCOUNTS was not found.");
		}
		catch (Throwable t)
		{
			Logger6.logError("Error opening account file 'ACCOUNTS'", t);
		}

		albumSource = ImageRepository.getInstance(this, account);

		// Defaults to false and is handed to the spinner's click listener.
		boolean skipPath = getIntent().getBooleanExtra("skipPath", false);

		View view = findViewById(R.id.root);
		int calibrate = settings.getInt("calibrate", 0);
		// On TV or tablet the top gets 8dp more, e.g. calibrate 10 at 2x density gives top 26px
		// and 10px on the other sides.
		int v = MultiModeHelper.isTvOrTablet(this) ? SDKHelper.dipToPixels(this, 8) : 0;
		view.setPadding(calibrate, v + calibrate, calibrate, calibrate);

		TVSpinner spinner = findViewById(R.id.syncfolders);
		// TVSpinner takes its click handling through setMyOnClickListener rather than the standard
		// listener.
		spinner.setMyOnClickListener(new SpinnerClickListener(this, skipPath));
		SnapAlbum option = new SnapAlbum(0);
		option.put(Uri.encode(startingLocation), "id");
		option.put(startingLocation, "path");
		option.put(startingRemoteId, "remoteId");
		option.put("folder", "type");
		// "ALBUMLIST" shows a localized title; any other location uses the saved label, or the raw
		// location when no label is saved.
		if ("ALBUMLIST".equals(startingLocation))
			option.put(getResources().getString(R.string.albumList), "title");
		else
			option.put(SDKHelper.getUserStringOrDefault(this, "startingLocationLabel", startingLocation), "title");
		SnapAlbum[] albums = new SnapAlbum[1];
		albums[0] = option;
		AlbumGridAdapter adapter = new AlbumGridAdapter(this, albumSource, albums);
		spinner.setAdapter(adapter);
		// Encoded the same way as the entry id, e.g. "/" becomes "%2F".
		locationId = Uri.encode(startingLocation);

		// The TV selector background is applied only on TV or tablet; phones keep the layout's
		// backgrounds.
		if (MultiModeHelper.isTvOrTablet(this))
		{
			View button = findViewById(R.id.browse);
			button.setBackgroundDrawable(getResources().getDrawable(R.drawable.tvselector));
			spinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.tvselector));
		}

		View button = findViewById(R.id.browse);
		button.setOnClickListener(new ActivityHolder(this, spinner, settings, (byte) 4));
	}

	@Override
	public void onResume()
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		View view = findViewById(R.id.root);
		// Recomputed on each resume, so a calibrate value changed elsewhere takes effect on
		// return.
		if (view != null)
		{
			int calibrate = settings.getInt("calibrate", 0);
			int v = MultiModeHelper.isTvOrTablet(this) ? SDKHelper.dipToPixels(this, 8) : 0;
			view.setPadding(calibrate, v + calibrate, calibrate, calibrate);
		}
		super.onResume();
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
