package com.bravazo.skyfolio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import unnamed.ActionClickListener2;
import unnamed.BaseCompatActivity;
import unnamed.TaggedDispatcher;

/**
 * The upload screen. Tab 0 (UploadPreparing) shows the photos shared to the app or picked here and
 * their destination album; tab 1 (UploadingActivity) shows SyncService's upload queue. Extras:
 * "TAB" opens a tab (the upload notification asks for 1), "pickPhotos" opens the photo picker at
 * once (as the empty list's control does, ActionClickListener2 kind 26), "performUpload" starts
 * the upload as soon as the photos are shown.
 */
public class UploaderActivity extends BaseCompatActivity {
	/** The request code callers use when they start this screen for a result. */
	public static int requestCode = 202;

	public boolean performUpload = false;
	public ActivityResultLauncher mediaPickerLauncher;
	public TabLayout tabs;
	public int containerId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The picker hands the picked URIs to TaggedDispatcher, which calls handleIntent.
		mediaPickerLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), new TaggedDispatcher(this, (byte) 0));
		performUpload = getIntent().getBooleanExtra("performUpload", false);
		// Tab 0's empty list is the control that opens the photo picker.
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
				if (fragment instanceof UploadPreparing) {
					view.findViewById(R.id.nothingSelected).setOnClickListener(new ActionClickListener2(UploaderActivity.this, (byte) 26));
				}
			}
		}, false);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		tabs = new TabLayout(this);
		tabs.addTab(tabs.newTab().setText(R.string.upload_tab_prepare));
		tabs.addTab(tabs.newTab().setText(R.string.upload_tab_uploading));
		root.addView(tabs);
		FrameLayout container = new FrameLayout(this);
		containerId = R.id.uploaderContainer;
		container.setId(containerId);
		root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);

		int tab = getIntent().getIntExtra("TAB", 0);
		tabs.selectTab(tabs.getTabAt(tab == 1 ? 1 : 0));
		showTab(tab == 1 ? 1 : 0);
		tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab t) {
				showTab(t.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab t) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab t) {
			}
		});
		if (savedInstanceState == null && getIntent().getBooleanExtra("pickPhotos", false)) {
			new ActionClickListener2(this, (byte) 26).onClick(null);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.hasExtra("TAB")) {
			setIntent(intent);
			tabs.selectTab(tabs.getTabAt(intent.getIntExtra("TAB", 0) == 1 ? 1 : 0));
		}
		else {
			handleIntent(intent);
		}
	}

	/** New photos to upload (shared or picked): they replace the ones shown on tab 0. */
	public void handleIntent(Intent intent) {
		Intent current = getIntent();
		current.putExtras(intent);
		current.addFlags(intent.getFlags());
		performUpload = intent.getBooleanExtra("performUpload", performUpload);
		if (tabs.getSelectedTabPosition() != 0) {
			tabs.selectTab(tabs.getTabAt(0));
		}
		else {
			showTab(0);
		}
	}

	/** The photos went to SyncService's queue: show its progress. */
	public void onUploadQueued() {
		tabs.selectTab(tabs.getTabAt(1));
	}

	public void showTab(int tab) {
		Fragment fragment = tab == 1 ? new UploadingActivity() : new UploadPreparing();
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
	}
}
