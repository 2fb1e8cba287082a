package com.bravazo.skyfolio;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import unnamed.ActionClickListener2;
import unnamed.BaseCompatActivity;
import unnamed.ContactLoadTask;
import unnamed.SearchTextWatcher;

/**
 * The contacts screen: the account's contacts (ImageRepository.loadContactAlbums), loaded off the
 * UI thread by ContactLoadTask, listed with the contacts picked for sync ("syncContacts") first.
 * The search field filters the list by name (SearchTextWatcher mode 0); its clear button empties
 * it (ActionClickListener2 kind 7). Tapping a contact picks or unpicks it for sync.
 */
public class ContactListActivity extends BaseCompatActivity {
	public ImageRepository dataSource;
	public EditText searchField;
	public ListView contactList;
	public ProgressDialog progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactlist);
		Account account = (Account) getIntent().getSerializableExtra("account");
		dataSource = account != null ? ImageRepository.getInstance(this, account) : ImageRepository.INSTANCE;
		contactList = (ListView) findViewById(R.id.contact_list);
		searchField = (EditText) findViewById(R.id.contact_search);
		searchField.addTextChangedListener(new SearchTextWatcher(this, (byte) 0));
		findViewById(R.id.contact_search_clear).setOnClickListener(new ActionClickListener2(this, (byte) 7));
		loadContacts(getIntent().getBooleanExtra("refresh", false));
	}

	public final void loadContacts(boolean forceReload) {
		progress = ProgressDialog.show(this, null, getString(R.string.contacts_loading), true);
		ContactLoadTask task = new ContactLoadTask();
		task.task = this;
		task.forceReload = forceReload;
		task.execute();
	}

	public final void dismissProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		progress = null;
	}

	public final ListView getContactList() {
		return contactList;
	}

	public final ListView getContactListView() {
		return contactList;
	}
}
