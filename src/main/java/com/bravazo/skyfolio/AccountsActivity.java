package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.StringTokenizer;

import unnamed.ActionClickListener2;
import unnamed.AlertDialog2;
import unnamed.BaseActivity;
import unnamed.SourceListAdapter;

/**
 * The stored photo service accounts: one row each (SourceListAdapter, type 0) to switch to it or sign it
 * in again, "Add account" to sign in another one (LoginActivity, result 201), and a delete
 * button on the accounts not in use to remove them. Account ids live in "userAccounts", joined
 * by "<&&>"; "Default" stands for the first account and is never stored there.
 */
public class AccountsActivity extends BaseActivity {
	public AlertDialog2 progress;
	public ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accounts);
		this.listView = (ListView) findViewById(R.id.accountList);
		findViewById(R.id.addAccount).setOnClickListener(new ActionClickListener2(this, (byte) 0));
		this.listView.setAdapter(accountsAdapter());
	}

	/** The account rows: "Default" first, then each id stored in "userAccounts". */
	public final SourceListAdapter accountsAdapter() {
		ArrayList<String> accounts = new ArrayList<>();
		accounts.add("Default");
		String stored = PreferenceManager.getDefaultSharedPreferences(this).getString("userAccounts", null);
		if (stored != null) {
			StringTokenizer st = new StringTokenizer(stored, "<&&>");
			while (st.hasMoreElements())
				accounts.add(st.nextToken());
		}
		SourceListAdapter adapter = new SourceListAdapter((byte) 0);
		adapter.context = this;
		adapter.items = accounts;
		return adapter;
	}

	/** The dialog shown while the album list opens for the chosen account. */
	public final void setProgress(AlertDialog2 dialog) {
		this.progress = dialog;
	}

	/** A row's delete button (android:onClick in account.xml): the row's id is its position. */
	public void onDeleteAccount(View button) {
		View row = button;
		while (row.getParent() != this.listView && row.getParent() instanceof View)
			row = (View) row.getParent();
		String user = (String) this.listView.getAdapter().getItem(row.getId());
		removeAccount(user);
		this.listView.setAdapter(accountsAdapter());
	}

	/** Drops the account's id from "userAccounts" and the name stored for it. */
	public final void removeAccount(String user) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String accounts = prefs.getString("userAccounts", null);
		if (accounts == null)
			return;
		String kept = null;
		StringTokenizer st = new StringTokenizer(accounts, "<&&>");
		while (st.hasMoreElements()) {
			String id = st.nextToken();
			if (!id.equals(user))
				kept = kept == null ? id : kept + "<&&>" + id;
		}
		SharedPreferences.Editor editor = prefs.edit();
		if (kept == null)
			editor.remove("userAccounts");
		else
			editor.putString("userAccounts", kept);
		editor.remove("currentUserName_" + Uri.encode(user));
		SDKHelper.commit(editor);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A sign-in (201) may have added an account: the rows are read again.
		if (requestCode == 201)
			this.listView.setAdapter(accountsAdapter());
	}

	@Override
	public void onPause() {
		if (this.progress != null) {
			this.progress.dismiss();
			this.progress = null;
		}
		super.onPause();
	}
}
