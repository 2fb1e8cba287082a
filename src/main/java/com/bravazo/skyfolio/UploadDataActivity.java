/*
 * Lets the user pick a destination album and a caption for a list of UploadData items received in
 * the intent, and returns the same list, edited, as the result. onCreate fills a spinner with the
 * account's writable, non-special albums, or with only the album already set on the first item,
 * and fills the caption and keywords from that item. onActivityResult replaces the spinner
 * contents with a single folder returned by a child activity for request codes 204 and 206, and
 * closes the screen on code 98. Pressing save stores the choice in preferences under keys suffixed
 * with the current user, writes album fields and caption into every item and finishes with
 * RESULT_OK.
 */
package com.bravazo.skyfolio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.ActionClickListener2;
import unnamed.AlbumGridAdapter;
import unnamed.AutoUploadToggleListener;
import unnamed.ExploreFolderOps;
import unnamed.LifecycleActivity;
import unnamed.TouchDispatcher;

public class UploadDataActivity extends LifecycleActivity implements View.OnClickListener {
	/**
	 * Comes from the "UploadData" extra; onCreate reads element 0 several times, so the list must
	 * hold at least one item.
	 */
	public ArrayList uploadDataList = null;
	public Account account = null;
	public boolean hasAlbums = false;
	/**
	 * Kept in step with the spinner, but save reads the spinner's selected item, not this field.
	 */
	public String selectedAlbumId = null;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A newly created folder replaces the spinner contents with a single entry and selects it.
		if (requestCode == 204 && resultCode == Constants.RESULT_CREATED) {
			String folderId = data.getStringExtra("id");

			Spinner as = (Spinner) this.findViewById(R.id.uploaddata_album);
			final SnapAlbum albums[] = new SnapAlbum[1];
			albums[0] = new SnapAlbum(0);
			// put takes the value first and the key second, as in every call here.
			albums[0].put(folderId, "id");
			albums[0].put("folder", "type");
			albums[0].put(data.getStringExtra("title"), "title");
			albums[0].put(data.getStringExtra("remoteId"), "remoteId");
			as.setAdapter(new AlbumGridAdapter(this, ImageRepository.getInstance(this, this.account), albums));
			this.selectedAlbumId = folderId;
			as.setSelection(0);
		}

		// Request 98 with OK closes this screen without setting a result.
		if (requestCode == 98 && resultCode == RESULT_OK) {
			this.finish();
		} else if (requestCode == 206 && resultCode == RESULT_OK) {
			PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			String folderId = data.getStringExtra("id");
			String remote = data.getStringExtra("remoteId");

			// With no folder returned, it falls back to the user's stored "startingLocation",
			// default "root", and "startingRemoteId", default null.
			if (folderId == null) {
				folderId = SDKHelper.getUserStringOrDefault(this, "startingLocation", "root");
				remote = SDKHelper.getUserStringOrDefault(this, "startingRemoteId", null);
			}

			if (folderId != null) {
				final SnapAlbum albums[] = new SnapAlbum[1];
				albums[0] = new SnapAlbum(0);

				albums[0].put(folderId, "id");
				albums[0].put("folder", "type");
				albums[0].put(data.getStringExtra("title"), "title");
				albums[0].put(remote, "remoteId");

				final Spinner spinner = (Spinner) this.findViewById(R.id.uploaddata_album);
				final ImageRepository repository = ImageRepository.getInstance(this, this.account);
				spinner.setAdapter(new AlbumGridAdapter(this, repository, albums));
				spinner.setSelection(0);
				this.selectedAlbumId = folderId;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(final View view) {
		if (view.getId() == R.id.uploaddata_save) {
			final TextView caption = (TextView) this.findViewById(R.id.uploaddata_caption);
			final String captionStr = caption.getText().toString();
			final Spinner as = (Spinner) this.findViewById(R.id.uploaddata_album);
			final SnapAlbum album = (SnapAlbum) as.getSelectedItem();
			// With nothing selected, save does nothing and the screen stays open.
			if (album != null) {
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				String accountName = sharedPreferences.getString("currentUser", null);
				// Without a current user the key suffix is empty, so the keys become just
				// "UploadGallery", "UploadGalleryTitle" and "UploadGalleryRemoteId"; with user
				// "acct1" the first is "UploadGalleryacct1".
				if (accountName == null)
					accountName = "";

				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("UploadGallery" + accountName, (String) album.m_data.get("id"));
				editor.putString("UploadGalleryTitle" + accountName, (String) album.m_data.get("title"));
				editor.putString("UploadGalleryRemoteId" + accountName, (String) album.m_data.get("remoteId"));
				SDKHelper.applyOrCommit(editor);

				final ArrayList entries = uploadDataList;
				String formattedCaption = captionStr;
				for (Object entry : entries) {
					final UploadData up = (UploadData) entry;
					// An empty caption is stored as null on every item; a non-empty one is shared
					// by all items.
					if (captionStr.equals("")) {
						formattedCaption = null;
					}
					up.m_caption = formattedCaption;
					up.m_album = (String) album.m_data.get("id");
					up.m_remoteId = (String) album.m_data.get("remoteId");
					up.m_albumTitle = (String) album.m_data.get("title");
					// The single-entry albums built in onActivityResult and onCreate put no
					// "upload_location" key.
					up.m_uploadLocation = (String) album.m_data.get("upload_location");
				}

				final Intent ret = new Intent();

				// The items were edited in place, so the same list goes back in the "UploadData"
				// extra.
				ret.putExtra("UploadData", uploadDataList);
				setResult(RESULT_OK, ret);
				this.finish();
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.uploaddata);

		this.setTitle("");
		SDKHelper.setupToolbar(this);

		final View newAlbum = this.findViewById(R.id.newalbumbutton);
		newAlbum.setOnClickListener(new ActionClickListener2(this, (byte) 23));

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		final Intent intent = this.getIntent();
		this.account = (Account) intent.getSerializableExtra("account");
		this.uploadDataList = (ArrayList) intent.getSerializableExtra("UploadData");

		try {
			final ImageRepository repository = ImageRepository.getInstance(this, this.account);
			// After filterAlbums, special albums and read-only albums are dropped, so only
			// writable targets are offered.
			final SnapAlbum svr[] = ImageRepository.filterAlbums(repository.loadAlbums(this, false, true, 0));
			final ArrayList accepted = new ArrayList();
			for (SnapAlbum album : svr) {
				if (!ExploreFolderOps.isSpecialAlbum(album) && !album.isReadOnly())
					accepted.add(album);
			}
			final SnapAlbum svralbums[] = new SnapAlbum[accepted.size()];
			accepted.toArray(svralbums);

			final Spinner spinner = (Spinner) this.findViewById(R.id.uploaddata_album);
			spinner.setAdapter(new AlbumGridAdapter(this, repository, svralbums, false, true));
			spinner.setPrompt(this.getResources().getString(R.string.select_destination_album));
			spinner.setOnTouchListener(new TouchDispatcher(this, (byte) 5));
			int index;
			// If the first item already names an album, the spinner shows only that album;
			// otherwise the first writable album is selected, if there is one.
			if (((UploadData) this.uploadDataList.get(0)).m_album != null) {
				final String albumId = ((UploadData) this.uploadDataList.get(0)).m_album;
				final SnapAlbum albums[] = new SnapAlbum[1];
				albums[0] = new SnapAlbum(0);
				albums[0].put(albumId, "id");
				albums[0].put("folder", "type");
				albums[0].put(((UploadData) this.uploadDataList.get(0)).m_albumTitle, "title");
				albums[0].put(((UploadData) this.uploadDataList.get(0)).m_remoteId, "remoteId");
				spinner.setAdapter(new AlbumGridAdapter(this, ImageRepository.getInstance(this, this.account), albums));
				this.selectedAlbumId = albumId;
				index = 0;
			} else {
				index = -1;
			}
			if (index != -1) {
				this.selectedAlbumId = ((UploadData) this.uploadDataList.get(0)).m_album;
				spinner.setSelection(index, false);
			} else if (spinner.getAdapter().getCount() > 0) {
				final SnapAlbum album = svralbums[0];
				this.selectedAlbumId = (String) album.m_data.get("id");
				// Passing false selects without animation.
				spinner.setSelection(0, false);
			}

			final ImageButton button = (ImageButton) this.findViewById(R.id.uploaddata_album_button);
			button.setOnClickListener(new ActionClickListener(this, spinner, (byte) 9));
		} catch (UserException e) {
			// BIG_TOAST picks Toast duration 1, long, over 0, short; after this failure the rest
			// of onCreate still runs.
			Constants.showToast(e.getTextResId(), Constants.BIG_TOAST ? 1 : 0, this);
		}

		final CheckBox autoUpload = (CheckBox) this.findViewById(R.id.uploaddata_autoupload);
		autoUpload.setOnCheckedChangeListener(new AutoUploadToggleListener());
		// The auto-upload checkbox, its title, description and spacer, and the cancel button are
		// all hidden, so save and Home are the only ways out.
		autoUpload.setVisibility(View.GONE);
		this.findViewById(R.id.uploaddata_autouploadtitle).setVisibility(View.GONE);

		View saveButton = this.findViewById(R.id.uploaddata_save);
		saveButton.setOnClickListener(this);

		View cancel = this.findViewById(R.id.uploaddata_cancel);
		cancel.setVisibility(View.GONE);

		final EditText caption = (EditText) this.findViewById(R.id.uploaddata_caption);
		if (((UploadData) this.uploadDataList.get(0)).m_caption != null) {
			caption.setText(((UploadData) this.uploadDataList.get(0)).m_caption);
			// Puts the cursor at the end of the restored caption.
			caption.setSelection(((UploadData) this.uploadDataList.get(0)).m_caption.length());
		}
		if (((UploadData) this.uploadDataList.get(0)).m_keywords != null) {
			final TextView keywords = (TextView) this.findViewById(R.id.uploaddata_keywords);
			keywords.setText(((UploadData) this.uploadDataList.get(0)).m_keywords);
		}

		View autoUploadDescription = this.findViewById(R.id.uploaddata_autouploaddescription);
		autoUploadDescription.setVisibility(View.GONE);
		this.findViewById(R.id.uploaddata_autouploadspacer).setVisibility(View.GONE);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home closes without calling setResult, so the caller gets the default
				// RESULT_CANCELED.
				this.finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
