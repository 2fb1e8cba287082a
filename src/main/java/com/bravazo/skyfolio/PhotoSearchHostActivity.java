package com.bravazo.skyfolio;

import android.content.Intent;
import android.widget.BaseAdapter;

import org.json.JSONObject;

import com.bravazo.sharedlibrary.LocalMediaDeleter;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.SnapAlbumOperations;
import com.bravazo.skyfolio.storage.Account;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.bravazo.sharedlibrary.PhotoSearchTask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import unnamed.EntryGroupSource;
import unnamed.ExportTaskFactory;
import unnamed.Logger;
import unnamed.PhotoIndexRow;
import unnamed.PhotoSearchAdapter;
import unnamed.PreparedPhotoSearchRow;
import unnamed.ThumbnailAdapter;
import unnamed.ThumbnailImageAdapter;
import unnamed.AlertDialog2;
import unnamed.DialogHost;
import unnamed.DispatchTask;
import unnamed.ExportTask;
import unnamed.PhotoActionCallback;
import unnamed.PhotoSearchRequest;
import unnamed.ProgressDialogs;
import unnamed.ImageOperations;

/**
 * Search screen that also acts as dialog host and photo-action callback; every handler uses the
 * shared ImageRepository.INSTANCE.
 */
public class PhotoSearchHostActivity extends PhotoSearchActivity implements DialogHost, PhotoActionCallback
{
	@Override
	public final boolean canHandleAction(ArrayList options, ArrayList images)
	{
		// The options list is ignored here, and the method always reports the action as handled.
		ImageOperations.deleteImages(this, ImageRepository.INSTANCE, images);
		return true;
	}

	@Override
	public final void onSelectionChanged(ArrayList options, ArrayList images)
	{
		// Both lists are copied, so later changes to the caller's lists don't reach the queued
		// task.
		ExportActivity.start(this, new ExportTaskFactory(ImageRepository.INSTANCE, new ArrayList<>(options), new ArrayList<>(images), (byte) 0));
	}

	@Override
	public final AlertDialog2 buildDialog(ArrayList albums, ArrayList images)
	{
		getResources().getString(R.string.export_title);
		AlertDialog2 dialog = ProgressDialogs.show(this, getResources().getString(R.string.loading));
		// An empty albums list passes a null album; otherwise only the first album is the target.
		ExportTask exportTask = new ExportTask(this, ImageRepository.INSTANCE, albums.isEmpty() ? null : (SnapAlbum) albums.get(0), images);
		exportTask.error = albums;
		// The progress dialog is returned while the export is still running.
		exportTask.start();
		return dialog;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The superclass sees the result only when LocalMediaDeleter doesn't handle it.
		if (LocalMediaDeleter.handleActivityResult(this,
			requestCode,
			resultCode,
			new DispatchTask(this, (byte) 18),
			new DispatchTask(this, (byte) 18)))
		{
		}
		else
			super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The search runs PhotoSearchTask over the photo index with the screen's filter as its mode;
	 * the cancelled flag is the screen's, so a newer search drops this one's rows.
	 */
	@Override
	protected Function0 createSearchTask(AtomicBoolean cancelled, String query, boolean force, PhotoSearchRequest request)
	{
		Ref.ObjectRef cancellation = new Ref.ObjectRef();
		cancellation.element = cancelled;
		return new PhotoSearchTask(cancellation, this, filter, 5000, query, force, request);
	}

	/**
	 * The found rows as the app's thumbnail list rows (ThumbnailAdapter, which marks the search's
	 * indexed photos), one list per folder scope; each row's item is its listing JSON under its
	 * folder. Rows without an item are left out.
	 */
	@Override
	protected PhotoSearchAdapter createAdapter(List rows)
	{
		ArrayList prepared = new ArrayList();
		for (Object element : rows)
		{
			PhotoIndexRow row = (PhotoIndexRow) element;
			if (row.itemJson == null)
				continue;
			try
			{
				SnapImage image = SnapAlbumOperations.fromJSON(this, new JSONObject(row.itemJson), row.remoteContainerId);
				SnapAlbum parent = new SnapAlbum();
				parent.put(row.parentId, "id");
				parent.put(row.parentName, "title");
				parent.put(row.sourceType, "local_type");
				prepared.add(new PreparedPhotoSearchRow(row, parent, image));
			}
			catch (Exception e)
			{
				Logger.logError(null, e);
			}
		}
		// The repository of the account the screen was opened for (its thumbnails and cache).
		ImageRepository repository = ImageRepository.getInstance(this, (Account) getIntent().getSerializableExtra(EXTRA_ACCOUNT));
		return new PhotoSearchAdapter(this, new EntryGroupSource(repository, ImageRepository.class, SnapAlbum.class, SnapImage.class,
				ThumbnailAdapter.class, ThumbnailImageAdapter.class, prepared), true, 0, false);
	}
}
