/*
 * Previews the items shared through the intent's EXTRA_STREAM and lets the user choose the gallery
 * they upload to. The destination lives in four fields: album id, title, upload location and
 * remote id. applyDestination copies them onto every item's UploadData, and updateDestinationLabel
 * shows them as a tappable link. The fields start from the first item's data, are replaced by
 * saved instance state, and change when a gallery picker returns; that choice is also stored in
 * per-user preferences. The upload button is enabled when there are items and an album id, and an
 * intent flag can press it on start.
 */
package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bravazo.skyfolio.data.UploadData;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActionClickListener2;
import unnamed.ClickActionHandler;
import unnamed.ItemComparator;
import unnamed.Logger6;
import unnamed.RunnableSpan;
import unnamed.SnapRunnable;
import unnamed.UploadPreviewAdapter;

public class UploadPreparing extends Fragment {
	public ImageRepository albumOperations = null;
	public String albumId;
	public String albumTitle;
	public String uploadLocation;
	public String remoteId;

	/**
	 * Overwrites every non-null upload entry with the current destination, then redraws the list.
	 * It runs after each change to the fields or to the item list, so new entries get the
	 * destination too.
	 */
	public void applyDestination(UploadPreviewAdapter adapter) {
		for (Object oobj : adapter.getUploadData()) {
			UploadData udata = (UploadData) oobj;
			if (udata == null)
				continue;
			udata.m_album = albumId;
			udata.m_albumTitle = albumTitle;
			udata.m_uploadLocation = uploadLocation;
			udata.m_remoteId = remoteId;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Hides the label when there is nothing to upload. Otherwise the text prefers a non-empty
	 * title, then the album id, then the app name.
	 */
	public void updateDestinationLabel(View v) {
		TextView destination = (TextView) v.findViewById(R.id.destinationLabel);
		UploadPreviewAdapter adapter = (UploadPreviewAdapter) ((ListView) v.findViewById(R.id.listview)).getAdapter();
		if (adapter == null || adapter.uploadUris.size() == 0) {
			destination.setVisibility(View.GONE);
			return;
		}

		String label = null;
		if (albumTitle != null && !albumTitle.isEmpty())
			label = albumTitle;
		if (label == null && albumId != null)
			label = albumId;
		SnapRunnable changeDestination = new SnapRunnable(this, (byte) 10);

		if (TextUtils.isEmpty(label))
			label = destination.getContext().getString(R.string.app_name);
		// The resource is formatted with a placeholder token, which is then found and replaced by
		// the label, so only the label becomes a link. E.g. a raw string "Upload to
		// @@UPLOAD_DESTINATION@@" gives pos 10; the 22-character token becomes "Holiday" and the
		// span covers 10 to 17. If the resource lacks the token, the text is shown with no link.
		String raw = destination.getContext().getString(R.string.upload_destination_message, "@@UPLOAD_DESTINATION@@");
		int pos = raw.indexOf("@@UPLOAD_DESTINATION@@");
		SpannableStringBuilder span = new SpannableStringBuilder(raw);
		if (pos >= 0) {
			span.replace(pos, pos + "@@UPLOAD_DESTINATION@@".length(), label);
			span.setSpan(new RunnableSpan(changeDestination), pos, pos + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		destination.setText(span);
		// LinkMovementMethod is what makes the span respond to taps; the view-level listener is
		// built from the same change action.
		destination.setMovementMethod(LinkMovementMethod.getInstance());
		destination.setOnClickListener(new ClickActionHandler(changeDestination, (byte) 14));
		destination.setFocusable(true);
		destination.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 3 is a gallery choice: it replaces the destination fields and clears
		// uploadLocation.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			if (data == null)
				return;
			String gallery = data.getStringExtra("id");
			if (gallery != null) {
				this.albumId = gallery;
				this.albumTitle = data.getStringExtra("title");
				this.uploadLocation = null;
				this.remoteId = data.getStringExtra("remoteId");
				FragmentActivity activity = getActivity();
				String album = this.albumId;
				String galleryTitle = this.albumTitle;
				String remoteId = this.remoteId;
				if (album != null) {
					// The choice is saved under keys suffixed with the current user name, so each
					// user keeps a separate upload gallery. The title-id key receives the album
					// id, and a missing title falls back to the URL-decoded id, e.g. My%20Photos
					// becomes My Photos. A null remote id removes any stored one.
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
					String currentUser = sp.getString("currentUser", "");
					if (currentUser == null)
						currentUser = "";
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("UploadGallery" + currentUser, album);
					edit.putString("UploadGalleryTitleId" + currentUser, album);
					if (galleryTitle == null || galleryTitle.isEmpty())
						galleryTitle = Uri.decode(album);
					edit.putString("UploadGalleryTitle" + currentUser, galleryTitle);
					if (remoteId == null)
						edit.remove("UploadGalleryRemoteId" + currentUser);
					else
						edit.putString("UploadGalleryRemoteId" + currentUser, remoteId);
					edit.apply();
				}
				UploadPreviewAdapter adapter = (UploadPreviewAdapter) ((ListView) getView().findViewById(R.id.listview)).getAdapter();
				applyDestination(adapter);
				updateDestinationLabel(getView());
				Button upload = (Button) getView().findViewById(R.id.glyphUpload);
				upload.setEnabled(adapter.uploadUris.size() > 0);
			}
		}
		// Request 1 adds one picked URI, re-applies the destination so the new entry receives it,
		// and switches between the list and the empty-state view.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			UploadPreviewAdapter adapter = (UploadPreviewAdapter) ((ListView) getView().findViewById(R.id.listview)).getAdapter();
			Uri uri = data != null ? data.getData() : null;
			if (uri != null)
				adapter.addItem(uri);
			applyDestination(adapter);
			updateDestinationLabel(getView());
			if (adapter.uploadUris.size() == 0) {
				((ListView) getView().findViewById(R.id.listview)).setVisibility(View.GONE);
				(getView().findViewById(R.id.nothingSelected)).setVisibility(View.VISIBLE);
				Button upload = (Button) getView().findViewById(R.id.glyphUpload);
				upload.setEnabled(false);
			} else {
				((ListView) getView().findViewById(R.id.listview)).setVisibility(View.VISIBLE);
				(getView().findViewById(R.id.nothingSelected)).setVisibility(View.GONE);
				Button upload = (Button) getView().findViewById(R.id.glyphUpload);
				upload.setEnabled(this.albumId != null);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.uploadprepare, container, false);
		view.findViewById(R.id.searchcontrols).setVisibility(View.GONE);

		// Without an intent there is nothing to preview, so the host activity is finished.
		if (getActivity().getIntent() == null) {
			getActivity().finish();
			return view;
		}
		// The dummy extra guarantees that getExtras() is non-null for the EXTRA_STREAM lookup
		// below.
		if (getActivity().getIntent().getExtras() == null)
			getActivity().getIntent().putExtra("myextra", true);
		final Account a = (Account) getActivity().getIntent().getSerializableExtra("account");
		albumOperations = ImageRepository.getInstance(getActivity(), a);

		ArrayList<Parcelable> list = new ArrayList<Parcelable>();
		// EXTRA_STREAM may be a single Parcelable or a list; any other value leaves the list
		// empty.
		Object extra = getActivity().getIntent().getExtras().get(Intent.EXTRA_STREAM);
		if (extra instanceof Parcelable) {
			list.add((Parcelable) extra);
		} else if (extra instanceof ArrayList)
			list = (ArrayList<Parcelable>) extra;

		try {
			// A failed sort is only logged, and the shared order is kept.
			Collections.sort(list, new ItemComparator(this, (byte) 7));
		} catch (Throwable t) {
			Logger6.i("", t);
		}

		final ImageButton autoupload = (ImageButton) view.findViewById(R.id.glyphAutoUpload);
		final ImageButton locked = (ImageButton) view.findViewById(R.id.glyphLock);
		autoupload.setVisibility(View.GONE);
		locked.setVisibility(View.GONE);
		view.findViewById(R.id.relativeLayout3).setVisibility(View.GONE);

		final Button upload = (Button) view.findViewById(R.id.glyphUpload);
		upload.setOnClickListener(new ActionClickListener2(this, (byte) 25));

		ListView listView = (ListView) view.findViewById(R.id.listview);
		listView.setFastScrollEnabled(false);
		SDKHelper.setFastScrollColor(listView, requireContext().getColor(R.color.accent));
		final UploadPreviewAdapter adapter = new UploadPreviewAdapter(getActivity(), albumOperations, list);
		listView.setAdapter(adapter);
		// The initial destination comes from the first URI's upload data, if the adapter built
		// any.
		List<Uri> uris = adapter.uploadUris;
		if (uris.size() > 0) {
			UploadData udata = (UploadData) adapter.uploadDataMap.get(uris.get(0));
			if (udata != null) {
				this.albumId = udata.m_album;
				this.albumTitle = udata.m_albumTitle;
				this.uploadLocation = udata.m_uploadLocation;
				this.remoteId = udata.m_remoteId;
			}
		}
		// Saved state is read after the first item's data, so a restored destination takes
		// precedence over it.
		if (savedInstanceState != null && savedInstanceState.containsKey("uploadDestinationId")) {
			this.albumId = savedInstanceState.getString("uploadDestinationId");
			this.albumTitle = savedInstanceState.getString("uploadDestinationTitle");
			this.uploadLocation = savedInstanceState.getString("uploadDestinationLocation");
			this.remoteId = savedInstanceState.getString("uploadDestinationRemoteId");
		}
		applyDestination(adapter);
		updateDestinationLabel(view);
		if (list.size() == 0) {
			listView.setVisibility(View.GONE);
			(view.findViewById(R.id.nothingSelected)).setVisibility(View.VISIBLE);
			Button uploadBtn = (Button) view.findViewById(R.id.glyphUpload);
			uploadBtn.setEnabled(false);
		} else {
			listView.setVisibility(View.VISIBLE);
			(view.findViewById(R.id.nothingSelected)).setVisibility(View.GONE);
			Button uploadBtn = (Button) view.findViewById(R.id.glyphUpload);
			uploadBtn.setEnabled(this.albumId != null);
		}

		return view;
	}

	/**
	 * Read back in onCreateView() to restore the destination.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Null values still create their keys, so the containsKey check in onCreateView sees a
		// saved state even when no album was chosen.
		outState.putString("uploadDestinationId", this.albumId);
		outState.putString("uploadDestinationTitle", this.albumTitle);
		outState.putString("uploadDestinationLocation", this.uploadLocation);
		outState.putString("uploadDestinationRemoteId", this.remoteId);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The flag is cleared before the click, so a later onStart, e.g. on returning to the
		// screen, does not start the upload a second time.
		if (getActivity().getIntent().getBooleanExtra("performUpload", false)) {
			getActivity().getIntent().putExtra("performUpload", false);
			Button b = (Button) getView().findViewById(R.id.glyphUpload);
			b.callOnClick();
		}
	}
}
