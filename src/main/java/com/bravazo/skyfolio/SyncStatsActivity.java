/*
 * Shows sync and auto-upload status, stored counters and start, stop and settings buttons, in one
 * of three modes from the "photoTransferSettingsMode" extra: "offline", "upload", or "all" for
 * anything else. onCreate binds to SyncService through the application context. When the service
 * connects, this activity registers itself as the service's m_syncStatsActivity; onDestroy clears
 * that link and unbinds. Between onStart and onStop, statusListener is registered on
 * SyncLockHolder so lock changes call refreshUi, which posts RecoveryRunnable to the UI thread.
 * updateStats fills the counters and picks the status label, and isSyncing combines the lock mask
 * for the mode with the service's pending start timer.
 */
package com.bravazo.skyfolio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravazo.sharedlibrary.AutoUploadPause;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import unnamed.AlertDialog2;
import unnamed.BaseActivity;
import unnamed.StatsClickListener;
import unnamed.DialogHost;
import unnamed.Logger6;
import unnamed.RecoveryRunnable;
import unnamed.SyncBinder;
import unnamed.SyncCheck;
import unnamed.SyncLabelHelper;
import unnamed.SyncLockHolder;
import unnamed.SyncTimerTask;

public class SyncStatsActivity extends BaseActivity implements DialogHost, ServiceConnection
{
	/**
	 * True between onStart and onStop.
	 */
	public boolean started = false;

	public DateFormat dateFormat = null;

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
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}

	/**
	 * Binder received in onServiceConnected; null before connecting and after disconnect or
	 * destroy.
	 */
	public SyncBinder syncService = null;

	public Button syncButton = null;
	public Button stopButton = null;
	public Button settingsButton = null;

	/**
	 * After onCreate, always "offline", "upload" or "all".
	 */
	public String syncMode = "all";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syncstats);
		SDKHelper.setupToolbar(this);

		dateFormat = DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		Intent intent = getIntent();
		syncMode = intent.getStringExtra("photoTransferSettingsMode");
		// A missing extra gives null, which also falls back to "all".
		if (!"offline".equals(syncMode) && !"upload".equals(syncMode))
			syncMode = "all";

		setTitle("offline".equals(syncMode) ? R.string.syncSettings1 : "upload".equals(syncMode) ? R.string.autoUploadSettings1 : R.string.syncActivity1);

		String currentUser = settings.getString("currentUser", null);
		boolean autoupload = settings.getBoolean("autoupload", false);
		boolean sync = settings.getBoolean("synchronize", true);

		syncButton = findViewById(R.id.syncbtn);
		if ("offline".equals(syncMode))
			syncButton.setText(R.string.syncNow1);
		else if ("upload".equals(syncMode))
			syncButton.setText(R.string.autoUploadNow1);
		else if (Constants.alwaysSync || !autoupload)
			syncButton.setText(R.string.setupSyncOnly1);
		if (!isSyncEnabled(autoupload, sync))
			syncButton.setVisibility(View.GONE);
		// All three buttons share StatsClickListener, told apart by the byte code passed in.
		syncButton.setOnClickListener(new StatsClickListener(this, (byte) 0));

		stopButton = findViewById(R.id.stopbtn);
		stopButton.setVisibility(View.GONE);
		stopButton.setOnClickListener(new StatsClickListener(this, (byte) 1));

		settingsButton = findViewById(R.id.syncsettingsbtn);
		if ("upload".equals(syncMode))
		{
			View cache = findViewById(R.id.cachestatscontainer);
			cache.setVisibility(View.GONE);
			View totals = findViewById(R.id.syncstatscontainer);
			totals.setVisibility(View.GONE);
			View buttons = findViewById(R.id.syncstopbtncontainer);
			buttons.setVisibility(View.GONE);
			settingsButton.setVisibility(View.GONE);
		}
		settingsButton.setOnClickListener(new StatsClickListener(this, (byte) 2));

		// Bound through the application context, so onDestroy must unbind through it too;
		// BIND_AUTO_CREATE creates the service if it is not running.
		getApplicationContext().bindService(new Intent(getApplicationContext(), SyncService.class), this, Context.BIND_AUTO_CREATE);

		// Runs before the service connects, so the first label comes only from the locks and
		// preferences.
		updateStats();

		if (getIntent() != null && getIntent().getBooleanExtra("startSync", false))
		{
			// The extra is removed before the click, so a later read of this intent does not start
			// another sync.
			getIntent().removeExtra("startSync");
			syncButton.performClick();
		}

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

	@Override
	public void onPause()
	{
		dismissDialog();
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// Clears the service's reference so it no longer points at this destroyed activity.
		if (syncService != null)
			syncService.service.m_syncStatsActivity = null;
		getApplicationContext().unbindService(this);
		syncService = null;
		super.onDestroy();
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service)
	{
		Logger6.log("onServiceConnected - " + service);
		syncService = (SyncBinder) service;
		syncService.service.m_syncStatsActivity = this;
		refreshUi();
	}

	@Override
	public void onServiceDisconnected(ComponentName className)
	{
		Logger6.log("onServiceConnected");
		syncService = null;
	}

	/**
	 * Ignores the mask and refreshes on any lock change.
	 */
	public final SyncLockHolder.Listener statusListener = new SyncLockHolder.Listener()
	{
		@Override
		public void run(int mask)
		{
			refreshUi();
		}
	};

	@Override
	public void onStart()
	{
		super.onStart();
		started = true;
		// addIfAbsent keeps a single registration of the listener.
		SyncLockHolder.instance.listeners.addIfAbsent(statusListener);
		// Catches up on lock changes made while the screen was stopped.
		refreshUi();
	}

	@Override
	public void onStop()
	{
		started = false;
		SyncLockHolder.instance.listeners.remove(statusListener);
		super.onStop();
	}

	public void updateButtonVisibility()
	{
		boolean syncing = isSyncing();
		// While syncing, only the stop button is shown.
		if (syncing)
		{
			syncButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
			settingsButton.setVisibility(View.GONE);
		}
		else
		{
			syncButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.GONE);
			// When idle, the settings button stays hidden in upload mode.
			settingsButton.setVisibility("upload".equals(syncMode) ? View.GONE : View.VISIBLE);
		}
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		boolean autoupload = settings.getBoolean("autoupload", false);
		boolean sync = settings.getBoolean("synchronize", true);
		// A disabled mode hides the sync button even when idle.
		if (!isSyncEnabled(autoupload, sync))
			syncButton.setVisibility(View.GONE);
	}

	public void refreshUi()
	{
		runOnUiThread(new RecoveryRunnable(this, (byte) 15));
	}

	public boolean isSyncEnabled(boolean autoupload, boolean sync)
	{
		// E.g. with autoupload on and synchronize off: "offline" gives false, "upload" true, "all"
		// true.
		return "offline".equals(syncMode) ? sync : "upload".equals(syncMode) ? autoupload : autoupload || sync;
	}

	public void updateStats()
	{
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(2);
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		String currentUser = settings.getString("currentUser", null);
		// Without a current user the keys have no suffix, e.g. "SyncDate".
		if (currentUser == null)
			currentUser = "";

		long date = settings.getLong("SyncDate" + currentUser, 0L);
		// -1 means no sync has stored counts yet, which hides the stats sections below.
		int folders = settings.getInt("SyncAlbums" + currentUser, -1);
		int thumbs = settings.getInt("SyncThumbnails" + currentUser, 0);
		int prints = settings.getInt("SyncPrints" + currentUser, 0);
		long thumbsize = settings.getLong("SyncThumbSize" + currentUser, 0L);
		long printsize = settings.getLong("SyncPrintSize" + currentUser, 0L);
		long totalSpace = 0;
		boolean lowSpace = false;
		String path = SDKHelper.getStorageRoot(this);
		File dir = new File(path + SDKHelper.getUserFilesPath(this));
		if (dir.exists())
		{
			try
			{
				StatFs stat = new StatFs(dir.getPath());
				totalSpace = stat.getBlockSizeLong() * stat.getBlockCountLong();
				// space is low when the free space has reached the configured cache limit
				long limit = Constants.getCacheLimit(this, -1);
				// A limit of Long.MAX_VALUE means no limit, so low space is never flagged.
				if (limit != Long.MAX_VALUE)
				{
					long freeSpace = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
					if (freeSpace <= limit)
						lowSpace = true;
				}

				TextView text = findViewById(R.id.synctime);
				if (date != 0L)
					text.setText(dateFormat.format(new Date(date)));
				else
					text.setText(R.string.never);

				text = findViewById(R.id.syncfolders);
				if (folders != -1)
				{
					text.setText("" + folders);
					text = findViewById(R.id.syncphotos);
					// Sizes are shown in whole MB by integer division, e.g. 5,500,000 bytes shows
					// as "5MB".
					text.setText("" + thumbs + " (" + (thumbsize / (1024 * 1024)) + "MB)");
					text = findViewById(R.id.syncprints);
					text.setText("" + prints + " (" + (printsize / (1024 * 1024)) + "MB)");
					text = findViewById(R.id.spaceused);
					// E.g. 300MB of prints plus 100MB of thumbnails on a 16384MB volume shows
					// "400MB out of 16384MB".
					text.setText(((printsize + thumbsize) / (1024 * 1024)) + "MB out of " + totalSpace / (1024 * 1024) + "MB");

					View view = findViewById(R.id.folderscon);
					view.setVisibility(View.VISIBLE);
					view = findViewById(R.id.photoscon);
					view.setVisibility(View.VISIBLE);
					view = findViewById(R.id.printscon);
					view.setVisibility(View.VISIBLE);
					view = findViewById(R.id.spacecon);
					view.setVisibility(View.VISIBLE);
					view = findViewById(R.id.syncstatscontainer);
					view.setVisibility(View.VISIBLE);
				}
				else
				{
					View view;

					view = findViewById(R.id.folderscon);
					view.setVisibility(View.GONE);
					view = findViewById(R.id.photoscon);
					view.setVisibility(View.GONE);
					view = findViewById(R.id.printscon);
					view.setVisibility(View.GONE);
					view = findViewById(R.id.spacecon);
					view.setVisibility(View.GONE);
					view = findViewById(R.id.syncstatscontainer);
					view.setVisibility(View.GONE);
				}
			}
			catch (Throwable t)
			{
				Logger6.logError("", t);
			}
		}

		String status = null;
		TextView textview = findViewById(R.id.synclabel);

		SyncLockHolder lock = SyncLockHolder.instance;
		int flags = lock.toMask(syncMode);
		// Entries are read while holding the lock; the first entry that matches this mode's mask
		// and has a label gives the status.
		synchronized (lock)
		{
			for (SyncCheck check : lock.entries)
				if ((check.flags & flags) != 0 && check.label != null)
				{
					status = check.label;
					break;
				}
		}

		if (status == null && syncService != null)
		{
			// The service's own text is used only when no lock is held for this mode.
			if (!lock.isLocked(lock.toMask(syncMode)))
				status = syncService.service.m_syncText;
		}
		CharSequence text = status;
		boolean syncing = isSyncing();
		boolean enabled = "upload".equals(syncMode) ? settings.getBoolean("autoupload", false) : settings.getBoolean("synchronize", true);
		String mode = syncMode;
		// The low-space warning needs the mode enabled, no sync running and a mode other than
		// upload.
		if (enabled && !syncing && lowSpace && !"upload".equals(mode))
		{
			text = getText(R.string.spaceLow1);
		}
		else if ("upload".equals(mode))
			text = SyncLabelHelper.getSyncLabel(this, status, syncing, enabled, "upload", R.string.uploadoff1, R.string.uploadupto1, R.string.uploadwait1);
		else if ("offline".equals(mode))
			text = SyncLabelHelper.getSyncLabel(this, status, syncing, enabled, "offline", R.string.syncoff1, R.string.syncupto1, R.string.syncwait1);

		// When upload is enabled, a pause message replaces any other label.
		if (enabled && "upload".equals(syncMode))
		{
			String pauseMessage = AutoUploadPause.getPauseMessage(this);
			if (pauseMessage != null)
				text = pauseMessage;
		}
		// With no status and no label chosen, "off" is shown.
		if (text == null)
			text = getText(R.string.off1);
		textview.setText(text);
	}

	public boolean isSyncing()
	{
		boolean syncing = SyncLockHolder.instance.isLocked(SyncLockHolder.instance.toMask(syncMode));
		if (!syncing && syncService != null)
		{
			int flags = SyncLockHolder.instance.toMask(syncMode);
			if (SyncLockHolder.instance.isLocked(flags))
				syncing = true;
			else
			{
				// With no lock held, a pending start timer whose mode mask overlaps this one also
				// counts as syncing, unless instant upload is running.
				SyncTimerTask task = syncService.service.m_startTimer;
				if (task != null && !syncService.service.instantUploadRunning)
				{
					int taskFlags = SyncLockHolder.instance.toMask(task.syncMode);
					if ((flags & taskFlags) != 0)
						syncing = true;
				}
			}
		}
		return syncing;
	}

}
