/*
 * Broadcast receiver that, on each broadcast, restarts SyncService on Android versions before N
 * when the saved sync state is deferred. Then, if either "startOnBoot" or "startOnBootNew" is set
 * in the default preferences, it launches SelectAlbumActivity as a launcher main intent in a new
 * task.
 */
package com.bravazo.skyfolio;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import unnamed.BackgroundWorkManager;
import unnamed.Logger6;

public class SyncStartup extends BroadcastReceiver
{
	public static final int DEFAULT_MODE;

	static
	{
		DEFAULT_MODE = 0;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The deferred-sync restart runs only on Android versions before N; newer versions skip
		// it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
		{
			if (BackgroundWorkManager.loadSyncState(context).isDeferred())
			{
				Intent svcIntent = new Intent(context, SyncService.class);
				context.startService(svcIntent);
			}
		}
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Either preference alone is enough to launch the app.
		boolean reboot = settings.getBoolean("startOnBoot", false) || settings.getBoolean("startOnBootNew", false);
		if (reboot)
		{
			Intent sintent = new Intent(Intent.ACTION_MAIN);
			sintent.addCategory(Intent.CATEGORY_LAUNCHER);
			// A receiver context has no activity task, so the new-task flag is needed to start an
			// activity.
			sintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sintent.setComponent(new ComponentName(context, SelectAlbumActivity.class));
			try
			{
				context.startActivity(sintent);
			}
			catch (Throwable t)
			{
				// A failed launch is only logged, and the receiver returns normally.
				Logger6.logError("Unable to launch after boot", t);
			}

		}
	}
}
