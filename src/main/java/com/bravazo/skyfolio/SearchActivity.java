/*
 * Search screen that gets an ImageRepository for the account passed in the intent, restores the
 * saved search scope onto three radio buttons and hands the search button to an
 * ActionClickListener. As a DialogHost, it holds a progress dialog given through setProgressDialog
 * until dismissDialog or onPause closes it.
 */
package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;

import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import unnamed.DialogHost;
import unnamed.LifecycleActivity;
import unnamed.AlertDialog2;
import unnamed.ActionClickListener;
import unnamed.SearchScopeClickListener;

public class SearchActivity extends LifecycleActivity implements DialogHost {

	public ImageRepository searchOperations = null;
	public AlertDialog2 progressDialog = null;
	/**
	 * Scope index 0, 1 or 2, matching search_scope1 to search_scope3; it starts from the
	 * "searchScope" preference.
	 */
	public int searchScope = 0;

	@Override
	public final void setProgressDialog(AlertDialog2 progressDialog) {
		this.progressDialog = progressDialog;
	}

	@Override
	public final void dismissDialog() {
		// Dismiss errors are only printed, and the reference is cleared either way, so a second
		// call does nothing.
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		setContentView(R.layout.search);

		Intent intent = getIntent();
		// The account arrives as a Serializable extra; a missing extra passes null to
		// ImageRepository.getInstance.
		Account account = (Account)intent.getSerializableExtra("account");

		searchOperations = ImageRepository.getInstance(this, account);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The three scope buttons are hidden but still get listeners, with scope indices 0 to 2.
		RadioButton button = (RadioButton)findViewById(R.id.search_scope1);
		button.setVisibility(View.GONE);
		button.setOnClickListener(new SearchScopeClickListener(this, (byte)0));
		button = (RadioButton)findViewById(R.id.search_scope2);
		button.setVisibility(View.GONE);
		button.setOnClickListener(new SearchScopeClickListener(this, (byte)1));
		button = (RadioButton)findViewById(R.id.search_scope3);
		button.setVisibility(View.GONE);
		button.setOnClickListener(new SearchScopeClickListener(this, (byte)2));

		// A stored value outside 0 to 2 leaves every scope button unchecked, while searchScope
		// keeps that value.
		searchScope = preferences.getInt("searchScope", 0);
		if (searchScope == 0) {
			button = (RadioButton)findViewById(R.id.search_scope1);
			button.setChecked(true);
		}
		else if (searchScope == 1) {
			button = (RadioButton)findViewById(R.id.search_scope2);
			button.setChecked(true);
		}
		else if (searchScope == 2) {
			button = (RadioButton)findViewById(R.id.search_scope3);
			button.setChecked(true);
		}

		Button searchButton = (Button)findViewById(R.id.action_search);
		// The listener receives the preferences and mode 5, and decides there what a click does.
		searchButton.setOnClickListener(new ActionClickListener(this, preferences, (byte)5));
	}

	@Override
	public final void onPause() {
		// Closes any progress dialog before the activity pauses.
		dismissDialog();
		super.onPause();
	}
}
