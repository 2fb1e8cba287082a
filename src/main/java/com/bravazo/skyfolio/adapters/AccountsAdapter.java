package com.bravazo.skyfolio.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravazo.skyfolio.AccountsActivity;
import com.bravazo.skyfolio.LoginActivity;
import com.bravazo.skyfolio.MyProgressDialog;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.operations.Bravazo;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import unnamed.AppUtils2;

public class AccountsAdapter extends BaseAdapter {
	private AccountsActivity	m_parent	= null;
	private List<String>		m_accounts	= null;
	
	public AccountsAdapter(AccountsActivity parent) {
		m_parent = parent;
		
		m_accounts = new ArrayList<String>();
		// "Default" is always at position 0 and is never stored in "userAccounts"; it stands for
		// having no "currentUser" key.
		m_accounts.add("Default");
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(m_parent);
		String accountString = prefs.getString("userAccounts", null);
		if (accountString != null) {
			// StringTokenizer treats each of the characters <, & and > as a separator, not the
			// whole string, and skips empty tokens.
			StringTokenizer st = new StringTokenizer(accountString, "<&&>");
			while (st.hasMoreElements()) {
				String account = (String) st.nextToken();
				m_accounts.add(account);
			}
		}
	}
	
	public int getCount() {
		return m_accounts.size();
	}
	
	public Object getItem(int position) {
		return m_accounts.get(position);
	}
	
	public long getItemId(int position) {
		// Two equal account names give the same id.
		return m_accounts.get(position).hashCode();
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(m_parent);
		String cu = prefs.getString("currentUser", null);
		
		LayoutInflater vi = (LayoutInflater) m_parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so convertView is never reused.
		convertView = vi.inflate(R.layout.account, null);
		convertView.setId(position);
		
		final String user = m_accounts.get(position);
		TextView userNameText = (TextView) convertView.findViewById(R.id.user);
		userNameText.setTextSize(20);
		if (!user.equals("Default"))
			userNameText.setText(prefs.getString("currentUserName_" + Uri.encode(user), "User"));
		else
			userNameText.setText("Default");

		// Marks the active row: the stored "currentUser", or "Default" when none is stored.
		if (user.equals(cu) || (cu == null && user.equals("Default"))) {
			ImageView iv = (ImageView) convertView.findViewById(R.id.image);
			iv.setImageResource(R.drawable.ic_select_all);
			convertView.findViewById(R.id.delete).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.login).setVisibility(View.GONE);
			ImageView iv = (ImageView) convertView.findViewById(R.id.image);
			iv.setImageBitmap(null);
			// "Default" never gets a delete button, even when it is not active.
			if (user.equals("Default")) {
				convertView.findViewById(R.id.delete).setVisibility(View.GONE);
			}
		}
		
		Button button = (Button) convertView.findViewById(R.id.select);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String app = m_parent.getResources().getString(R.string.app_name);
				String loading = m_parent.getResources().getString(R.string.loading);
				m_parent.setProgress(MyProgressDialog.show(m_parent, app, loading, true, false));
				// Posting defers the switch to a later pass of the looper, so the progress dialog
				// can be shown first.
				new Handler().post(new Runnable() {
					public void run() {
						try {
							Intent intent = new Intent();
							intent.setClass(m_parent, SyncService.class);
							intent.putExtra("forceoff", true);
							m_parent.startService(intent);
						} catch (Throwable t) {
							// A failure to start the service is ignored so the account switch
							// still happens.
							;
						}
						prefs.getString("currentUser", null);
						
						SharedPreferences.Editor prefsEditor = prefs.edit();
						
						// Selecting "Default" removes the key instead of storing the name.
						if (!user.equals("Default")) {
							prefsEditor.putString("currentUser", user);
						} else {
							prefsEditor.remove("currentUser");
						}
						
						SDKHelper.commit(prefsEditor);
						Bravazo.clearMemoryCaches();
						Intent intent = new Intent(m_parent, SelectAlbumActivity.class);
						// If SelectAlbumActivity is already in the task, the activities above it
						// are finished.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						m_parent.startActivity(intent);
					}
				});
			}
		});

		button = (Button) convertView.findViewById(R.id.login);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(m_parent, LoginActivity.class);
				try {
					// Only the first record in the account file is passed; if reading fails, login
					// starts without the "account" extra.
					intent.putExtra("account", (Serializable) AppUtils2.readAccounts(SDKHelper.openFileInput(m_parent, "ACCOUNTS")).get(0));
				} catch (FileNotFoundException e) {
					Bravazo.log("Account file ACCOUNTS was not found.");
				} catch (Throwable t) {
					Bravazo.log("Error opening account file 'ACCOUNTS'", t);
				}
				// The result returns to m_parent with request code 201.
				m_parent.startActivityForResult(intent, 201);
			}
		});
		
		return convertView;
	}

}
