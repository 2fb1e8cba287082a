/*
 * Shows the sync service's upload queue in a list, and only while the fragment is started. onStart
 * binds to the service; once connected, the fragment keeps the binder and registers itself as the
 * service's m_uploadingActivity, then loads the rows. onStop undoes both steps. Every refresh
 * posts to the UI thread and reads the queue through the binder.
 */
package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import unnamed.ActivityHost;
import unnamed.SyncBinder;
import unnamed.UploadingAdapter;

/**
 * Tab 1 of UploaderActivity: SyncService's upload queue, one row per upload with its state
 * (UploadingAdapter). While shown it is bound to the service, which calls refreshUploads,
 * refresh or refreshList when the queue changes.
 */
public class UploadingActivity extends Fragment implements ServiceConnection, ActivityHost {
	public SyncBinder binder;
	/**
	 * Holds bindService's result, so that onStop unbinds only a binding that was actually made.
	 */
	public boolean bound;
	public UploadingAdapter adapter;
	public ListView list;
	public TextView empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(inflater.getContext());
		list = new ListView(inflater.getContext());
		empty = new TextView(inflater.getContext());
		empty.setText(R.string.upload_queue_empty);
		root.addView(list);
		root.addView(empty);
		// The empty text shows whenever the adapter has no rows: before the service connects, and
		// while the queue is empty.
		list.setEmptyView(empty);
		adapter = new UploadingAdapter(this, new ArrayList());
		list.setAdapter(adapter);
		return root;
	}

	@Override
	public void onStart() {
		super.onStart();
		bound = context().bindService(new Intent(context(), SyncService.class), this, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onStop() {
		if (binder != null) {
			// The service's reference is cleared only if it still points to this fragment, so a
			// newer fragment that registered later stays attached.
			if (binder.service.m_uploadingActivity == this) {
				binder.service.m_uploadingActivity = null;
			}
			binder = null;
		}
		if (bound) {
			context().unbindService(this);
			bound = false;
		}
		super.onStop();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		binder = (SyncBinder) service;
		binder.service.m_uploadingActivity = this;
		refreshList();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		binder = null;
	}

	public Context context() {
		return requireContext();
	}

	public Resources resources() {
		return getResources();
	}

	public Activity hostActivity() {
		return getActivity();
	}

	public SyncBinder getSyncBinder() {
		return binder;
	}

	/** Reloads the rows from the service's queue; may be called from any thread. */
	public void refreshList() {
		Activity activity = getActivity();
		// After the fragment is detached there is no activity, and the refresh is dropped.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The binder is copied once, so the null check and the queue read see the same
				// binder.
				SyncBinder b = binder;
				// The adapter is null before onCreateView, and the binder is null before
				// connecting or after onStop or a disconnect; in each case the refresh does
				// nothing.
				if (adapter == null || b == null) {
					return;
				}
				adapter.uploads = b.getQueue();
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void refresh() {
		refreshList();
	}

	public void refreshUploads() {
		refreshList();
	}
}
