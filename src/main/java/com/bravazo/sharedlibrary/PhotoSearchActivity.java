package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import unnamed.BaseActivity;
import unnamed.AlertDialog2;
import unnamed.IapManager;
import unnamed.ItemClickHandler;
import unnamed.IapManager2;
import unnamed.Logger6;
import unnamed.PhotoIndexRow;
import unnamed.PhotoSearchAdapter;
import unnamed.PhotoSearchRequest;
import unnamed.PreparedPhotoSearchRow;
import unnamed.ProgressDialogs;
import unnamed.SearchRefreshAnchor;

/**
 * Base of the photo search screen: a query field, the index status line and a grid of the local
 * photo index rows that match. A search runs on the executor and posts its rows back tagged with
 * searchId, so the answer of an older search is dropped. Long-pressing a result starts the
 * selection mode; the app's subclass does the photo actions on the selected rows.
 */
public abstract class PhotoSearchActivity extends BaseActivity
{
	/** Filter value that lists every kind of row; filter 1 lists favorites only. */
	public static final int FILTER_ALL = 0;
	/** Number of background operations (slideshow preparation) begun so far. */
	public static int beginOperation;

	public static final String EXTRA_ACCOUNT = "com.bravazo.sharedlibrary.extra.PHOTO_SEARCH_HOST_ACCOUNT";
	public static final String EXTRA_ALBUM_CLASS = "com.bravazo.sharedlibrary.extra.PHOTO_SEARCH_ALBUM_CLASS";
	public static final String EXTRA_THUMBNAIL_CLASS = "com.bravazo.sharedlibrary.extra.PHOTO_SEARCH_THUMBNAIL_CLASS";

	/** Delay between the last keystroke and the search it starts. */
	private static final long TYPING_DELAY = 400L;

	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	public final Set selectedIds = new LinkedHashSet();
	/** Ids of the rows the index already holds; the grid marks them. */
	public final Set indexedKeys = new LinkedHashSet();

	public PhotoSearchAdapter adapter;
	public ActionMode actionMode;
	public int filter = FILTER_ALL;
	public List results = Collections.emptyList();
	public long searchId;
	public Object searchTask;
	public Future pendingFuture;
	public SearchRefreshAnchor savedState;
	public EditText queryField;
	public View queryClearButton;
	public TextView indexStatus;
	public GridView resultsView;
	public TextView statusView;
	public ProgressBar progressBar;
	public AlertDialog2 progressDialog;
	public boolean resumed;
	public boolean destroyed;
	public boolean messageShown;
	public boolean clearingRecents;
	public boolean recentsVisible;
	public boolean pendingRefresh;
	public long lastHandledTime;
	private AtomicBoolean cancelled = new AtomicBoolean();

	/** Runs the search again once the typing delay or an index revision has passed. */
	public final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			startSearch(PhotoSearchActivity.this, false, null, 2);
		}
	};

	/** Refreshes the results after the index reported a new revision, unless paused. */
	public final Runnable statusRunnable = new Runnable() {
		@Override
		public void run() {
			if (pendingRefresh && resumed && !destroyed) {
				pendingRefresh = false;
				refreshSearch(PhotoSearchActivity.this, 2);
			}
		}
	};

	/** Intent for the app's search screen; the account is handed on as an extra. */
	public static Intent createIntent(Context context, Serializable account) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.bravazo.skyfolio.PhotoSearchHostActivity");
		if (account != null)
			intent.putExtra(EXTRA_ACCOUNT, account);
		intent.putExtra(EXTRA_ALBUM_CLASS, "com.bravazo.skyfolio.data.SnapAlbum");
		intent.putExtra(EXTRA_THUMBNAIL_CLASS, "com.bravazo.skyfolio.ThumbnailActivity");
		return intent;
	}

	/**
	 * Searches again for the current query. Bit 0 of mask waits for the typing delay first, so a
	 * burst of keystrokes gives one search.
	 */
	public static void refreshSearch(PhotoSearchActivity activity, int mask) {
		activity.mainHandler.removeCallbacks(activity.refreshRunnable);
		if ((mask & 1) != 0)
			activity.mainHandler.postDelayed(activity.refreshRunnable, TYPING_DELAY);
		else
			startSearch(activity, false, null, 2);
	}

	/** The search the user asked for (search key): file names are searched too. */
	public static void startQuery(PhotoSearchActivity activity, boolean force, SearchRefreshAnchor anchor, int mask) {
		startSearch(activity, force, anchor, mask);
	}

	/**
	 * Cancels the running search and starts one for the query field's text and the filter. A
	 * null anchor keeps the saved state for the new results.
	 */
	public static void startSearch(PhotoSearchActivity activity, boolean force, SearchRefreshAnchor anchor, int mask) {
		if (activity.destroyed)
			return;
		activity.cancelPending();
		if (anchor != null)
			activity.savedState = anchor;
		long id = ++activity.searchId;
		String query = activity.queryField == null ? "" : activity.queryField.getText().toString();
		PhotoSearchRequest request = new PhotoSearchRequest(activity, id, activity.filter != FILTER_ALL);
		Function0 task = activity.createSearchTask(activity.cancelled, query, force, request);
		if (task == null) {
			activity.applyResults(id, null, request.includeHidden);
			return;
		}
		activity.searchTask = task;
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.pendingFuture = activity.executor.submit(new Runnable() {
			@Override
			public void run() {
				task.invoke();
			}
		});
	}

	/** The folder's JSON (the search index keeps it as text) as a map, nested values included. */
	public static HashMap jsonToMap(String json) {
		HashMap map = new HashMap();
		try {
			JSONObject object = new JSONObject(json);
			Iterator keys = object.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				map.put(key, jsonValue(object.get(key)));
			}
		} catch (Exception e) {
			Logger6.log(null, e);
		}
		return map;
	}

	private static Object jsonValue(Object value) throws Exception {
		if (value == JSONObject.NULL)
			return null;
		if (value instanceof JSONObject)
			return jsonToMap(value.toString());
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++)
				list.add(jsonValue(array.get(i)));
			return list;
		}
		return value;
	}

	/** True when every row is a photo or video, not a folder. */
	public static boolean allPhotos(List rows) {
		for (Object row : rows) {
			if ("folder".equals(((PreparedPhotoSearchRow) row).index.itemType))
				return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_search);
		queryField = findViewById(R.id.photo_search_query);
		queryClearButton = findViewById(R.id.photo_search_clear);
		indexStatus = findViewById(R.id.photo_search_index_status);
		statusView = findViewById(R.id.photo_search_status);
		progressBar = findViewById(R.id.photo_search_progress);
		resultsView = findViewById(R.id.photo_search_results);
		queryField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				queryClearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
				refreshSearch(PhotoSearchActivity.this, 3);
			}
		});
		queryField.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId != EditorInfo.IME_ACTION_SEARCH)
				return false;
			mainHandler.removeCallbacks(refreshRunnable);
			startQuery(this, true, null, 6);
			return true;
		});
		queryClearButton.setOnClickListener(v -> queryField.setText(""));
		resultsView.setOnItemClickListener(new ItemClickHandler(this, (byte) 0));
		resultsView.setOnItemLongClickListener((parent, view, position, id) -> {
			toggleSelection(position);
			return true;
		});
		startSearch(this, false, null, 2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (pendingRefresh)
			mainHandler.post(statusRunnable);
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		mainHandler.removeCallbacksAndMessages(null);
		cancelPending();
		executor.shutdownNow();
		dismissDialog();
		super.onDestroy();
	}

	/**
	 * The task that queries the photo index for one search and posts its rows back through
	 * request; null when this screen has no index to search, and the search then finds nothing.
	 */
	protected Function0 createSearchTask(AtomicBoolean cancelled, String query, boolean force, PhotoSearchRequest request) {
		return null;
	}

	/** The adapter showing the prepared rows of a search in the grid. */
	protected PhotoSearchAdapter createAdapter(List rows) {
		return null;
	}

	/** Stops the running search; its rows, when they come, are dropped. */
	public void cancelPending() {
		cancelled.set(true);
		cancelled = new AtomicBoolean();
		if (pendingFuture != null) {
			pendingFuture.cancel(true);
			pendingFuture = null;
		}
		searchTask = null;
	}

	public void clearProgress(boolean keepStatus) {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (!keepStatus)
			setStatusText(null);
	}

	/** Shows the prepared rows of search id, or "no photos" for null or an empty list. */
	public void applyResults(long id, List rows, boolean includeHidden) {
		if (destroyed || id != searchId)
			return;
		clearProgress(false);
		setResults(rows == null ? Collections.emptyList() : rows);
		if (actionMode != null) {
			actionMode.finish();
			actionMode = null;
		}
		selectedIds.clear();
		adapter = createAdapter(results);
		resultsView.setAdapter(adapter);
		if (results.isEmpty())
			setStatusText(getString(R.string.photo_search_no_results));
		SearchRefreshAnchor anchor = savedState;
		savedState = null;
		if (anchor != null && anchor.gridState != null)
			resultsView.onRestoreInstanceState(anchor.gridState);
		invalidateOptionsMenu();
	}

	public void setResults(List rows) {
		results = rows;
	}

	public void setStatusText(String text) {
		if (statusView == null)
			return;
		statusView.setText(text);
		statusView.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	/** Shows the list headings again once recents were cleared. */
	public void updateRecentsHeader() {
		recentsVisible = !results.isEmpty() && queryField.getText().length() == 0;
		invalidateOptionsMenu();
	}

	public void showHeadings() {
		updateRecentsHeader();
	}

	public String getCurrentUser() {
		return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("currentUser", null);
	}

	public void showSharedByToast(PhotoIndexRow row) {
		Toast.makeText(this, getString(R.string.photo_search_shared_by, row.sourceKey), Toast.LENGTH_LONG).show();
	}

	public void showErrorToast() {
		Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
	}

	/** Shows a progress message while the selection is prepared. */
	public void showMessageDialog(int resId) {
		setProgressDialog(ProgressDialogs.show(this, getString(resId)));
	}

	public void setProgressDialog(AlertDialog2 dialog) {
		dismissDialog();
		progressDialog = dialog;
	}

	public void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** A screen whose photos an action changed reloads them. */
	public void refresh() {
		refreshSearch(this, 2);
	}

	/** Rows of source type 0 or 3 belong to one user; the others are seen by everyone. */
	public boolean isVisibleTo(PhotoIndexRow row, String user) {
		return (row.sourceType != 0 && row.sourceType != 3) || (row.sourceKey != null && row.sourceKey.equals(user));
	}

	/** Rows that are still present can be selected. */
	public boolean canSelect(PhotoIndexRow row) {
		return row != null && row.present;
	}

	/** Only rows from a service (not the device's own media) can be saved locally. */
	public boolean canExcludeSelection(List rows) {
		if (rows.isEmpty() || !allPhotos(rows))
			return false;
		for (Object row : rows) {
			if (((PreparedPhotoSearchRow) row).index.sourceType == 2)
				return false;
		}
		return true;
	}

	public boolean canPerformAction(List rows) {
		if (rows.isEmpty())
			return false;
		for (Object row : rows) {
			if (!canSelect(((PreparedPhotoSearchRow) row).index))
				return false;
		}
		return true;
	}

	/** Selects or unselects the row at position; the first selection starts the selection mode. */
	public void toggleSelection(int position) {
		PhotoIndexRow row = adapter == null ? null : adapter.getPhoto(position);
		if (!canSelect(row))
			return;
		if (!adapter.selectedIds.remove(row.rowId))
			adapter.selectedIds.add(row.rowId);
		adapter.setSelectionMode(true);
		adapter.notifyDataSetChanged();
		if (actionMode == null) {
			actionMode = getDelegate().startSupportActionMode(new PhotoSearchActionModeCallback(this));
		} else {
			if (adapter.selectedIds.isEmpty())
				actionMode.finish();
			else
				actionMode.invalidate();
		}
	}

	/** The selected rows that can still be acted on, in grid order. */
	public List getActionableItems() {
		ArrayList rows = new ArrayList();
		if (adapter == null)
			return rows;
		for (Object item : adapter.getSelectedRows()) {
			if (canSelect(((PreparedPhotoSearchRow) item).index))
				rows.add(item);
		}
		return rows;
	}

	/**
	 * Shows the trial's slideshow offer instead of the slideshow, every so many starts, as the
	 * app's other slideshow starts do; true when it was shown.
	 */
	public boolean handleAutoplayPrompt(List rows) {
		if (IapManager.isOnTrial(this) && IapManager2.shouldShowSlideshow(this)) {
			IapManager.showSlideshowPaywall(this, false);
			return true;
		}
		return false;
	}

	/** A slideshow of the selected rows that searches into the selected folders. */
	public void startSlideshow(List rows) {
		startLoadingTask(rows, null, true);
	}

	/**
	 * Collects the slides of rows off the main thread (StartSlideshowTask: the photos as one
	 * album, each folder searched into) and opens the gallery's slideshow on them, on start's
	 * photo when given; the progress dialog closes when it is done. Without slideshow (a tapped
	 * photo) the gallery opens on start's photo over the rows' photos.
	 */
	public void startLoadingTask(List rows, PhotoIndexRow start, boolean slideshow) {
		beginOperation++;
		ArrayList images = new ArrayList();
		String startId = null;
		for (Object row : rows) {
			SnapImage image = (SnapImage) ((PreparedPhotoSearchRow) row).image;
			images.add(image);
			if (((PreparedPhotoSearchRow) row).index == start)
				startId = (String) image.get("id");
		}
		SnapAlbum album = rows.isEmpty() ? null : (SnapAlbum) ((PreparedPhotoSearchRow) rows.get(0)).parentAlbum;
		if (!slideshow) {
			GalleryActivity.pendingRestoreImages = images;
			startActivity(new Intent(this, GalleryActivity.class).putExtra("account", getIntent().getSerializableExtra(EXTRA_ACCOUNT))
					.putExtra("album", album).putExtra("selectedImage", startId));
			return;
		}
		new StartSlideshowTask(this, ImageRepository.INSTANCE, StartSlideshowTask.buildSelectionAlbums(album, images),
				true, startId, false).execute();
	}

	/** Runs action on the albums and images of rows; false when it failed. */
	public boolean runSelection(Function2 action, List rows) {
		ArrayList albums = new ArrayList();
		ArrayList images = new ArrayList();
		for (Object row : rows) {
			albums.add(((PreparedPhotoSearchRow) row).parentAlbum);
			images.add(((PreparedPhotoSearchRow) row).image);
		}
		try {
			action.invoke(albums, images);
			return true;
		} catch (Throwable e) {
			Logger6.log(null, e);
			showErrorToast();
			return false;
		}
	}

	/** Deletes the given rows' photos. */
	public boolean handleAction(ArrayList options, ArrayList images) {
		return canHandleAction(options, images);
	}

	public abstract boolean canHandleAction(ArrayList options, ArrayList images);

	/** Saves the selected photos on the device. */
	public abstract void onSelectionChanged(ArrayList options, ArrayList images);

	/** Shares the selected photos; the dialog shows while it runs. */
	public abstract AlertDialog2 buildDialog(ArrayList albums, ArrayList images);

	/** Adds an action item whose icon is given by resource id (null for none). */
	public void addMenuItem(Menu menu, int id, String titleName, Integer iconRes, int showAs) {
		Integer titleRes = getResourceId("string", titleName);
		MenuItem item = menu.add(Menu.NONE, id, Menu.NONE, titleRes == null ? titleName : getString(titleRes));
		if (iconRes != null)
			item.setIcon(iconRes);
		item.setShowAsAction(showAs);
	}

	/** Resource id of the app's resource of type and name, or null when it has none. */
	public Integer getResourceId(String type, String name) {
		int id = getResources().getIdentifier(name, type, getPackageName());
		return id == 0 ? null : id;
	}
}
