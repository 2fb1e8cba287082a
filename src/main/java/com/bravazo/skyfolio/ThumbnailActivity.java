/*
 * Shows one album's images as a thumbnail grid or a single-column list, and runs everything
 * started from it: playing media, slideshows, multi-select actions, sorting, filtering, search and
 * the trial banner. onCreate reads the album and account from the intent, wires the controls and
 * starts a cached index load through startLoading. setupGrid, given the loaded images, sizes the
 * grid, installs an adapter through applyAdapter and replays any slideshow request held back in
 * _pendingRequest. Several actions keep their progress dialog in _dialog, and dismissProgress
 * cancels the delayed progress timer and closes that dialog. Multi-select state lives in
 * _selectionState and survives a theme-driven recreation through onSaveInstanceState, onCreate and
 * applyAdapter.
 */
package com.bravazo.skyfolio;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.bravazo.sharedlibrary.LocalMediaDeleter;
import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.RemoteConfig;
import com.bravazo.sharedlibrary.VideoPreloadHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;

import unnamed.ActionClickListener;
import unnamed.ActivityCallback;
import unnamed.ActivityCallback2;
import unnamed.AlbumHost;
import unnamed.AlbumImageAsyncTask;
import unnamed.AlbumRefreshTask;
import unnamed.AlbumScrollListener;
import unnamed.AlbumViewUtils;
import unnamed.AlertBuilder;
import unnamed.AlertDialog2;
import unnamed.AnalyticsLogger;
import unnamed.AppLog;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BackgroundTask;
import unnamed.CacheLoadTask;
import unnamed.CacheRegistry;
import unnamed.ClickActionHandler;
import unnamed.EmptyFavoriteSet;
import unnamed.DeferredAction;
import unnamed.DelayedCheckTask;
import unnamed.DialogActionListener;
import unnamed.DialogButtonListener;
import unnamed.DialogHost;
import unnamed.DispatchingTask;
import unnamed.ExploreFolderOps;
import unnamed.FavoriteSet;
import unnamed.FilterBarUrlBuilder;
import unnamed.FilterState;
import unnamed.FocusListener;
import unnamed.FocusOnShowListener;
import unnamed.FolderShortcutHelper;
import unnamed.FormatterHolder;
import unnamed.ItemClickHandler2;
import unnamed.GridItemSelectedListener;
import unnamed.IapManager;
import unnamed.ImageGridAdapter;
import unnamed.ImageOperations;
import unnamed.InsetsListener;
import unnamed.ListItemViewHolder;
import unnamed.LoaderHost;
import unnamed.MediaFileUtils;
import unnamed.MediaHelper;
import unnamed.MediaResultCallback;
import unnamed.MediaScanClient;
import unnamed.MediaStoreHelper;
import unnamed.MessageDialog;
import unnamed.MultiModeHelper;
import unnamed.Option;
import unnamed.PageMeta;
import unnamed.PendingDeletion;
import unnamed.PhotoDeleteState;
import unnamed.RenameImageTask;
import unnamed.PhotoActionCallback;
import unnamed.PlayVideoTask;
import unnamed.PrefetchRunnable;
import unnamed.ProgressDialogs;
import unnamed.RecoveryRunnable;
import unnamed.RelayoutListener;
import unnamed.ReviewState;
import unnamed.ReviewUtils;
import unnamed.SearchActionListener;
import unnamed.SearchTextWatcher;
import unnamed.SheetActionListener;
import unnamed.SheetCheckListener;
import unnamed.ShortcutBackCallback;
import unnamed.SlideshowCancelListener;
import unnamed.SlideshowController;
import unnamed.SlideshowRefreshState;
import unnamed.SortOptionListener;
import unnamed.StoreLinkListener;
import unnamed.SyncOrReportTask;
import unnamed.ThemeManager;
import unnamed.ThumbnailAdapter;
import unnamed.ThumbnailCloseListener;
import unnamed.ThumbnailImageAdapter;
import unnamed.ThumbnailListener;
import unnamed.ThumbnailLoadTask;
import unnamed.ThumbnailMenuCallback;
import unnamed.ThumbnailMenuClickListener;
import unnamed.ThumbnailPrefetcher;
import unnamed.ThumbnailToolbarClickListener;
import unnamed.TitleLayoutListener;
import unnamed.ToolbarTitles;
import unnamed.TypedDataSetObserver;
import unnamed.IapManager2;
import unnamed.VideoDetector;
import unnamed.WallpaperTaskHelper;

public class ThumbnailActivity extends AppState implements DialogHost, PhotoActionCallback, AlbumHost
{
	/**
	 * Sort code of the first option in the sort dialog, and the fallback when no "<id>.sort"
	 * preference is stored for the album.
	 */
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Request code for the gallery and settings screens. On TV, a result with this code lets
	 * onActivityResult put the selection back on the image last shown in the gallery.
	 */
	private static final int SAVE_FOLDER = 202;
	/**
	 * Request code for album creation; onActivityResult calls refresh when a result with this code
	 * comes back.
	 */
	private static final int CREATE_ALBUM = 204;

	/**
	 * Runs DelayedCheckTask one second after onCreate. setupGrid and dismissProgress cancel and
	 * null it while holding _timerLock, so a late grid setup and a dismissal never both work on
	 * the same timer instance at once.
	 */
	public Timer _progressTimer;
	public final Object _timerLock = new Object();
	public ImageRepository _section = null;
	public SnapAlbum _album = null;
	public GridView _gridView = null;
	/**
	 * The progress or message dialog that is tracked right now. Assigning a new dialog does not
	 * dismiss the one already stored; dismissProgress closes whatever is stored and clears the
	 * field.
	 */
	public AlertDialog2 _dialog = null;
	/**
	 * Incremented by every startLoading call and again in onDestroy. Each load callback receives
	 * the value current at its start, so after destruction the number it holds no longer equals
	 * this counter.
	 */
	public int _loadingGeneration = 0;
	/**
	 * Reset to a fresh EmptyFavoriteSet by startLoading. onResume keeps the previous instance and
	 * compares the two to decide whether the grid needs a refresh.
	 */
	public FavoriteSet _gridState = new EmptyFavoriteSet();
	/**
	 * Non-null while a cache load is outstanding. startLoading refuses to start a second load, and
	 * onDestroy cancels and clears it.
	 */
	public InsetsListener _loadingTask = null;
	public boolean _indexLoaded = false;
	public StartSlideshowTask _slideshowTask;
	public PrefetchRunnable _pendingScrollTask;
	public AbsListView _pendingScrollView;
	/**
	 * First visible position at which thumbnails were last prefetched. prefetchThumbnails moves it
	 * forward on large jumps and backward whenever the user scrolls up.
	 */
	public int _lastPrefetchPosition = 0;
	/**
	 * True until the first prefetch; only that first batch may be postponed by the
	 * "prefetch_thumbnails_delay" setting.
	 */
	public boolean _firstPrefetch = true;
	public boolean _searchVisible = true;
	/**
	 * _mediaFilter above 0 means the on/off filter is active. _mediaTypeFilter selects a media
	 * type, and updateFilterUi maps 1, 2 and 3 to distinct bar modes. All three filters go to
	 * GalleryActivity as extras and survive configuration changes through FilterState.
	 */
	public int _mediaFilter = 0;
	public byte _mediaTypeFilter = 0;
	public String _tagFilter = "";
	public MediaScannerConnection _mediaScannerConnection = null;
	public BaseAdapter _currentAdapter;
	public boolean _selection = false;
	/**
	 * Registered on whichever adapter applyAdapter installs. It is unregistered from the old
	 * adapter before a swap and in onDestroy, so it is attached to one adapter at a time.
	 */
	public final TypedDataSetObserver _dataSetObserver = new TypedDataSetObserver(this, (byte) 2);
	/**
	 * Holds the selected images. Its string keys set is what onSaveInstanceState saves and what
	 * applyAdapter refills after a recreation.
	 */
	public final FormatterHolder _selectionState = new FormatterHolder(new ThumbnailListener(this));
	public ActionMode _actionMode = null;
	public boolean _firstLayout = true;
	public EditText _searchControl = null;
	public boolean _selectAll = true;
	public boolean _lastEnableStatus;
	public PageMeta _lastAccountId;
	public int _sortBy = -1;
	/**
	 * Set to a request code (1011 or 1012) when such a result returns OK. retryPendingAction runs
	 * the matching slideshow once the activity is resumed and the grid has an adapter. A nonzero
	 * _pendingResult holds the retry back.
	 */
	public int _pendingRequest = 0;
	public int _pendingResult = 0;
	public boolean _resumeCalled = false;
	public SwipeRefreshLayout _swipeRefreshLayout;
	/**
	 * Filled by onCreate from saved state when the beta theme is on. applyAdapter consumes both
	 * fields on the first non-empty adapter.
	 */
	public boolean _restoreSelectingState;
	public ArrayList _restoredSelectionKeys;
	/**
	 * True only while retryPendingAction is replaying a slideshow request. It lets the slideshow
	 * handlers skip the trial paywall check, which was already passed before the request was
	 * deferred.
	 */
	public boolean _skipPermissionCheck = false;
	/**
	 * _pauseTime is used by onResume to tell whether the album's "lastRefreshed<id>" preference
	 * changed while paused. _lastResumeTime gates the TV scroll-to-top on back.
	 */
	public long _pauseTime = 0;
	public long _lastResumeTime = 0;
	public final int _contextPosition = -1;
	public boolean _isSearchAdapter = false;
	/**
	 * True while the grid scrolls (any scroll state but idle).
	 */
	public boolean resumed;
	public SlideshowController favoriteFolderHelper;
	public FilterBarUrlBuilder filterHelper;

	/**
	 * Plays a video item. While a cast session is connected it hands the item to castVideo.
	 * Otherwise, unless the file is routed to the external player, it rewrites url for the
	 * built-in VideoActivity. In the external case it builds a VIEW intent for that player and
	 * offers a store link if the player is not installed.
	 */
	public static void openImage(AppState activity, String url, SnapAlbum album, SnapImage image)
	{
		((DialogHost) activity).dismissProgress();
		if (AppState.isCastConnected())
		{
			activity.castVideo(null, AppState.escapeSpecialChars(url), album, image, 0L);
			return;
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// Built-in player path. SMB items get the literal "network" as their url, URL items get
		// their stored media URL, non-http paths become a content URI from SnapFileProvider, and
		// http URLs pass through unchanged.
		if (!MediaFileUtils.useVlcForFile(activity, (String) image.get("name")))
		{
			if (MediaHelper.isSmbItem(image.m_data))
			{
				url = "network";
			}
			else if (MediaHelper.isUrlItem(image.m_data))
			{
				url = MediaHelper.getMediaUrl(image.m_data);
			}
			else if (!url.startsWith("http"))
			{
				url = SnapFileProvider.getUri(activity, url).toString();
			}
			// A failure to start VideoActivity is only logged; the method still returns without a
			// fallback.
			try
			{
				VideoActivity.start(activity, url, false, false, image);
			}
			catch (Throwable error)
			{
				AppLog.error("", error);
			}
			return;
		}
		try
		{
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.putExtra("from_start", true);
			// URL items need the shared web server, so it is started on demand before
			// resolveVideoUrl builds the address the player will open.
			if (MediaHelper.isUrlItem(image.m_data))
			{
				if (AppState.webServer == null)
				{
					AppState.startWebServer();
				}
				intent.setDataAndType(Uri.parse(activity.resolveVideoUrl(image, url)), "video/*");
			}
			else if (!url.startsWith("http"))
			{
				intent.setDataAndType(SnapFileProvider.getUri(activity, url), "video/*");
			}
			else if (url.startsWith("file://"))
			{
				Uri uri = SnapFileProvider.getUri(activity, url);
				AppLog.info("Alex - using content resolver... " + uri.toString());
				intent.setDataAndType(uri, "video/*");
			}
			else
			{
				intent.setDataAndType(Uri.parse(url), "video/*");
			}
			intent.addFlags(1);
			AppLog.info("Alex - launching vlc on " + intent.getData());
			// From API 33 the intent names only the package and the system picks the player
			// activity; older versions target one explicit activity component in that package.
			if (Build.VERSION.SDK_INT >= 33)
			{
				intent.setPackage("org.videolan.vlc");
			}
			else
			{
				intent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
			}
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			String storeUrl = Constants.AMAZON
					? "amzn://apps/android?p=org.videolan.vlc&ie=UTF8&camp=1789&creative=9325&creativeASIN=B00U65KQMQ&linkCode=as2&tag=YOUR_AFFILIATE_TAG&linkId=YOUR_LINK_ID"
					: "market://details?id=org.videolan.vlc";
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("promptedVLC", true);
			editor.apply();
			AlertBuilder builder = new AlertBuilder(activity);
			builder.title(R.string.progress_title);
			builder.content(R.string.vlc_required);
			builder.positiveText(R.string.button_install);
			builder.onPositive = new StoreLinkListener(storeUrl, activity, (byte) 17);
			builder.negativeText(R.string.button_later);
			builder.onNegative = new DialogButtonListener((byte) 7);
			MessageDialog dialog = new MessageDialog(builder);
			MultiModeHelper.styleDialog(dialog);
			dialog.show();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Restore multi-select state saved before a theme change
		if (savedInstanceState != null && ThemeManager.isBetaThemeEnabled())
		{
			// Both values are used later by applyAdapter, which re-enters selection once the grid
			// has items.
			_restoreSelectingState = savedInstanceState.getBoolean("themeMultiselect", false);
			_restoredSelectionKeys = savedInstanceState.getStringArrayList("themeSelectionKeys");
		}
		Intent intent = getIntent();
		Account account = (Account) intent.getSerializableExtra("account");
		_album = (SnapAlbum) intent.getSerializableExtra("album");
		// Without an album there is nothing to show. super.onCreate must still run before finish,
		// because Android rejects an activity whose onCreate returns without calling through to
		// its superclass.
		if (_album == null)
		{
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		_section = ImageRepository.getInstance(this, account);
		// A window feature has to be requested before the content view is set, so this check comes
		// before super.onCreate and setContentView.
		if (SDKHelper.sdkVersion <= 10 && !_album.isContact() && !_album.isUser() && !_album.isSearch())
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		MediaResultCallback backCallback = new MediaResultCallback(this, (byte) 1);
		// When the activity was opened as a deferred parent from a folder shortcut, back presses
		// go through ShortcutBackCallback instead of the default handling.
		if (FolderShortcutHelper.isDeferredParent(this))
		{
			getOnBackPressedDispatcher().addCallback(this, new ShortcutBackCallback(backCallback, this));
		}

		// The repository cache is cleared only on a fresh start, so a recreation that has saved
		// state keeps the existing cache.
		if (savedInstanceState == null)
		{
			ImageRepository.clearCache();
		}
		updateTitle();

		SDKHelper.applyTheme(this);

		setContentView(R.layout.thumbnails);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		SDKHelper.setupActionBar(this);

		SDKHelper.setupWindow(this);

		setupControls();

		Toolbar toolbar = (Toolbar) findViewById(R.id.thumbnailLayoutHeader);
		// On phones the toolbar gets tight insets and a smaller title style; TV and tablet layouts
		// keep their defaults.
		if (!MultiModeHelper.isTv(this) && !MultiModeHelper.isTablet(this))
		{
			toolbar.setTitleMarginStart(0);
			toolbar.setContentInsetStartWithNavigation(4);
			toolbar.setContentInsetsAbsolute(4, 4);
			toolbar.setTitleTextAppearance(this, R.style.SmallTitleTextAppearance);
		}
		if (toolbar != null)
		{
			final TextView title = ToolbarTitles.findTitle(toolbar);
			if (title != null)
			{
				ToolbarTitles.applyStyle(title);
			}
			else
			{
				// If the toolbar has not created its title view yet, styling is retried once the
				// toolbar processes its posted runnable.
				toolbar.post(new RecoveryRunnable(toolbar, (byte) 19));
			}
		}
		_swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
		_swipeRefreshLayout.setOnRefreshListener(new ThumbnailMenuCallback(this));

		final GridView gridView = (GridView) findViewById(R.id.gridImages);
		setupScrollListener(gridView);

		if (MultiModeHelper.isTv(this))
		{
			gridView.setOnItemSelectedListener(new GridItemSelectedListener(this, gridView, (byte) 2));
			gridView.setOnFocusChangeListener(new FocusListener(this, (byte) 1));
		}

		ImageButton selectButton = (ImageButton) findViewById(R.id.thumbnailSelect);
		selectButton.setImageResource(R.drawable.baseline_check_24_toolbar);
		selectButton.setOnClickListener(new ThumbnailToolbarClickListener(this, (byte) 6));

		// The select button is hidden for read-only contexts and special albums. endSelection
		// repeats the same condition when it shows the button again, so the two lists must change
		// together.
		if (MediaHelper.isLocalOnly(this) || MultiModeHelper.isTv(this) || _album.isVirtualAlbum() || _album.isSearch() || _album.isExternal() || _album.isSpecial() || "ALBUMLIST".equals((String) _album.m_data.get("id")) || _album.isShared() || preferences.getBoolean("readonly", false))
		{
			selectButton.setVisibility(View.GONE);
		}

		String title = getResources().getString(R.string.progress_title);
		String message = getResources().getString(R.string.progress_loading);
		// Schedules DelayedCheckTask with the loading texts one second out. If the grid is ready
		// sooner, setupGrid or dismissProgress cancels the timer before the task runs.
		if (_progressTimer != null)
			_progressTimer.cancel();
		_progressTimer = new Timer("progresstimer");
		_progressTimer.schedule(new DelayedCheckTask(this, title, message), 1000);
		preferences.getBoolean("honorHidden", true);
		startLoading();

		// Filter values kept across a configuration change by
		// onRetainCustomNonConfigurationInstance are put back before updateFilterUi draws the
		// filter bar.
		FilterState data = (FilterState) getLastCustomNonConfigurationInstance();
		if (data != null)
		{
			_mediaFilter = data.mediaFilter;
			_mediaTypeFilter = data.mediaTypeFilter;
			_tagFilter = data.tagFilter;
		}
		updateFilterUi();
		Button searchButton = (Button) findViewById(R.id.bottomsearch);
		searchButton.setOnClickListener(new ThumbnailToolbarClickListener(this, (byte) 0));

		_searchControl = (EditText) findViewById(R.id.searchinput);
		_searchControl.addTextChangedListener(new SearchTextWatcher(this, (byte) 3));
		_searchControl.setOnEditorActionListener(new SearchActionListener(this, searchButton));
		View close = (ImageButton) findViewById(R.id.btnThumbnailClose);
		close.setOnClickListener(new ThumbnailToolbarClickListener(this, (byte) 1));
		close.setOnFocusChangeListener(new FocusListener(this, (byte) 0));
		View fab = (ImageButton) findViewById(R.id.thumbnailFilter);
		updateFilterButton();
		fab.setOnClickListener(new ThumbnailToolbarClickListener(this, (byte) 2));
		if (!MultiModeHelper.isTv(this))
		{
			close.setBackgroundDrawable(null);
		}

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Starts a background album refresh at once, alongside the cached load started by
		// startLoading.
		AlbumRefreshTask refreshTask = new AlbumRefreshTask(this, false, false);
		refreshTask.start();
	}

	/**
	 * Builds the window title from the album kind. A contact album without a "username" leaves the
	 * current title unchanged.
	 */
	public final void updateTitle()
	{
		if (_album == null)
			return;
		if (_album.isContact())
		{
			String username = (String) _album.m_data.get("username");
			if (username != null)
				setTitle("SkyFolio - ".concat(username));
		}
		else if (_album.isUser())
			setTitle("SkyFolio - " + _album.m_data.get("name"));
		else if (_album.isSearch())
			setTitle("SkyFolio - Search");
		else
			setTitle((String) _album.m_data.get("title"));
	}

	/**
	 * Starts the cached index load at most once: it returns at once if the index is already loaded
	 * or a load is running. Each load gets a new generation number; for example, the first call
	 * passes 1, and a later onDestroy raises the counter to 2 so the callback's 1 is stale.
	 */
	public final void startLoading()
	{
		if (_indexLoaded || _loadingTask != null)
		{
			return;
		}
		_gridState = new EmptyFavoriteSet();
		if (_album != null)
		{
			int generation = ++_loadingGeneration;
			_loadingTask = CacheRegistry.load(this, _album.m_data, new ActivityCallback2(this, generation, (byte) 2));
		}
	}

	/**
	 * Leaves multi-select: clears the selected set, redraws the grid without checkmarks, restores
	 * the select button and header, and re-enables swipe-to-refresh. The header's layout listener
	 * is added again because the header height changes.
	 */
	public final void endSelection()
	{
		_selectionState.clear();
		_selection = false;
		BaseAdapter adapter = (BaseAdapter) ((GridView) findViewById(R.id.gridImages)).getAdapter();
		adapter.notifyDataSetChanged();
		findViewById(R.id.thumbnailSelect).setVisibility(View.VISIBLE);
		findViewById(R.id.gridHeader).setVisibility(View.VISIBLE);
		_swipeRefreshLayout.setEnabled(true);
		ViewTreeObserver vto = findViewById(R.id.gridHeader).getViewTreeObserver();
		if (vto.isAlive())
		{
			vto.addOnGlobalLayoutListener(new TitleLayoutListener(this, (byte) 6));
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		if (MediaHelper.isLocalOnly(this) || MultiModeHelper.isTv(this) || _album.isVirtualAlbum() || _album.isSearch() || _album.isExternal() || _album.isSpecial() || "ALBUMLIST".equals((String) _album.m_data.get("id")) || _album.isShared() || preferences.getBoolean("readonly", false))
		{
			findViewById(R.id.thumbnailSelect).setVisibility(View.GONE);
		}
	}

	/**
	 * Installs AlbumScrollListener with fast scroll off. Touch mode is false only on TV.
	 * onActivityResult calls this again for an existing grid.
	 */
	public final void setupScrollListener(AbsListView gridView)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		boolean touchMode = !MultiModeHelper.isTv(this);
		gridView.setFastScrollEnabled(false);
		AbsListView.OnScrollListener scrollListener = new AlbumScrollListener(this, touchMode, gridView, preferences, (byte) 1);
		gridView.setOnScrollListener(scrollListener);
	}

	/**
	 * Prefetches thumbnails ahead of the scroll position. The batch size comes from the
	 * "prefetch_thumbnails_count" remote value, clamped at zero; a size of zero cancels any
	 * postponed prefetch and stops.
	 */
	public final void prefetchThumbnails(AbsListView view, int firstVisibleItem)
	{
		long count = RemoteConfig.number("prefetch_thumbnails_count");
		SnapAlbum fAlbum = _album;
		long min = Math.max(0, count);
		// On TV with local media the batch is capped at min(count, max(4, 4194304 / 360000)); the
		// long division gives 11, so a count of 30 becomes 11.
		if (fAlbum != null && MultiModeHelper.isTv(this) && MediaHelper.hasLocalType(fAlbum.m_data))
		{
			// Cap prefetching of local media on TV devices
			min = Math.min(min, Math.max(4L, 4194304L / Math.max(1L, 360000L)));
		}
		if (min <= 0)
		{
			cancelPendingScroll();
			return;
		}
		// A prefetch runs only after the first visible item moves more than a third of the batch
		// past the last prefetch point. For example, with a batch of 30 the step is 10, so moving
		// from position 0 to 11 triggers it and moving to 10 does not.
		long prefetchScrollDistance = Math.max(1, min / 3);
		int lastPosition = _lastPrefetchPosition;
		if (firstVisibleItem != lastPosition && firstVisibleItem > lastPosition + prefetchScrollDistance)
		{
			_lastPrefetchPosition = firstVisibleItem;
			// Prefetching runs only above API 25. The image list comes from whichever of the two
			// known adapter types is installed; any other adapter skips prefetching.
			if (_album != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
			{
				List pre = null;
				if (view.getAdapter() instanceof ThumbnailImageAdapter)
				{
					pre = ((ThumbnailImageAdapter) view.getAdapter()).displayList;
				}
				else if (view.getAdapter() instanceof ThumbnailAdapter)
				{
					pre = Arrays.asList(((ThumbnailAdapter) view.getAdapter()).visibleImages);
				}
				if (pre != null && firstVisibleItem < pre.size())
				{
					ArrayList<SnapImage> targets = new ArrayList<SnapImage>();
					// Walks forward from the first visible item and collects up to min images that
					// ThumbnailPrefetcher accepts, skipping the rest.
					for (int ii = firstVisibleItem; ii < pre.size() && targets.size() < min; ii++)
					{
						SnapImage image = (SnapImage) pre.get(ii);
						if (ThumbnailPrefetcher.isPrefetchableImage(image))
							targets.add(image);
					}
					if (!targets.isEmpty())
					{
						// After the first batch, each new batch cancels any postponed run and
						// prefetches at once. The first batch may instead be posted on the view
						// after the remote delay; the view and runnable are kept so
						// cancelPendingScroll can remove it.
						if (!_firstPrefetch)
						{
							cancelPendingScroll();
							ThumbnailPrefetcher.prefetchAlbums(this, this._section, this._album, targets);
						}
						else
						{
							_firstPrefetch = false;

							long prefetchThumbnailDelay = Math.max(0, RemoteConfig.number("prefetch_thumbnails_delay"));
							if (prefetchThumbnailDelay == 0)
							{
								ThumbnailPrefetcher.prefetchAlbums(this, this._section, this._album, targets);
							}
							else
							{
								SnapAlbum album = _album;
								ListAdapter adapter = view.getAdapter();
								PrefetchRunnable runnable = new PrefetchRunnable(this, album, view, adapter, targets, (byte) 1);
								_pendingScrollView = view;
								_pendingScrollTask = runnable;
								view.postDelayed(runnable, prefetchThumbnailDelay);
							}
						}
					}
				}
			}
		}
		else if (firstVisibleItem < lastPosition)
		{
			_lastPrefetchPosition = firstVisibleItem;
			cancelPendingScroll();
		}
	}

	/**
	 * Removes a postponed first prefetch if one is pending and always clears both fields, so later
	 * calls find nothing to cancel.
	 */
	public final void cancelPendingScroll()
	{
		AbsListView view = _pendingScrollView;
		PrefetchRunnable runnable = _pendingScrollTask;
		if (view != null && runnable != null)
		{
			view.removeCallbacks(runnable);
		}
		_pendingScrollView = null;
		_pendingScrollTask = null;
	}

	/**
	 * Enters multi-select with an empty set. It redraws the grid, hides the select button and
	 * header, and disables swipe-to-refresh so a pull cannot start a refresh mid-selection.
	 */
	public final void beginSelection()
	{
		_selectionState.clear();
		_selection = true;
		BaseAdapter adapter = (BaseAdapter) ((GridView) findViewById(R.id.gridImages)).getAdapter();
		adapter.notifyDataSetChanged();
		findViewById(R.id.thumbnailSelect).setVisibility(View.GONE);
		findViewById(R.id.gridHeader).setVisibility(View.GONE);
		_swipeRefreshLayout.setEnabled(false);
		ViewTreeObserver vto = findViewById(R.id.gridHeader).getViewTreeObserver();
		if (vto.isAlive())
		{
			vto.addOnGlobalLayoutListener(new TitleLayoutListener(this, (byte) 6));
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// If inflating the cast menu or updating its cast item throws, the plain menu is inflated
		// instead, so the menu always has the items the rest of the class looks up.
		MenuInflater menuInflater = getMenuInflater();
		try
		{
			if (!shouldShowCast())
			{
				menuInflater.inflate(R.menu.thumbnailsmenu_noncast, menu);
			}
			else
			{
				menuInflater.inflate(R.menu.thumbnailsmenu, menu);
				updateCastMenuItem(menu);
			}
		}
		catch (Throwable error)
		{
			AppLog.error("error creating cast containing menu", error);
			menuInflater.inflate(R.menu.thumbnailsmenu_noncast, menu);
		}

		// On TV the main actions are always shown with their text, and a leading space is added to
		// each title.
		if (MultiModeHelper.isTv(this))
		{
			MenuItem itemSearch = menu.findItem(R.id.actionbarShowSearch);
			itemSearch.setTitle(" " + itemSearch.getTitle());
			itemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			MenuItem itemSlideshow = menu.findItem(R.id.actionbarSlideshow);
			itemSlideshow.setTitle(" " + itemSlideshow.getTitle());
			itemSlideshow.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			MenuItem itemRefresh = menu.findItem(R.id.actionbarRefresh);
			itemRefresh.setTitle(" " + itemRefresh.getTitle());
			itemRefresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			MenuItem itemFavorite = menu.findItem(R.id.actionbarFavoriteFolder);
			itemFavorite.setTitle(" " + itemFavorite.getTitle());
			itemFavorite.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			MenuItem itemSettings = menu.findItem(R.id.actionbarSettings);
			itemSettings.setTitle(" " + itemSettings.getTitle());
			itemSettings.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		return true;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu)
	{
		// The loop carries showing and enabled from one item to the next. Each item after the
		// select-all or share entry inherits that entry's values, and items before either stay
		// hidden and enabled. The cancel item never has its enabled state changed; share is
		// enabled only while at least one image is selected.
		int count = menu.size();
		boolean enabled = true;
		boolean showing = false;

		for (int ii = 0; ii < count; ii++)
		{
			MenuItem item = menu.getItem(ii);
			if (item.getItemId() == R.id.selectMenuSelectAll)
			{
				showing = _selection;
				if (_selectAll)
					item.setTitle(R.string.menu_selectall);
				else
					item.setTitle(R.string.menu_deselectall);
				enabled = true;
			}
			else if (item.getItemId() == R.id.selectMenuShare)
			{
				showing = _selection;
				enabled = getSelectedImages().size() > 0;
			}

			item.setVisible(showing);
			if (item.getItemId() != R.id.selectMenuCancel)
				item.setEnabled(enabled);
		}
		// Outside selection the main toolbar actions are forced visible; settings shows only on
		// TV.
		if (!_selection)
		{
			menu.findItem(R.id.actionbarOverflow).setVisible(true);
			menu.findItem(R.id.actionbarShowSearch).setVisible(true);
			menu.findItem(R.id.actionbarSlideshow).setVisible(true);
			menu.findItem(R.id.actionbarRefresh).setVisible(true);

			MenuItem preferences = menu.findItem(R.id.actionbarSettings);
			preferences.setVisible(MultiModeHelper.isTv(this));
		}

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		if (!preferences.getBoolean("showFilter", true))
		{
			menu.findItem(R.id.actionbarShowSearch).setVisible(false);
		}

		updateCastVisibility(menu);

		// With the index search UI enabled, the old search action is hidden. The favorite-folder
		// action appears instead, except during selection.
		MenuItem searchItem = menu.findItem(R.id.actionbarShowSearch);
		if (searchItem != null && RemoteConfig.bool("photo_index_search_ui"))
		{
			searchItem.setVisible(false);
		}

		boolean showFavorite = !_selection && RemoteConfig.bool("photo_index_search_ui");
		MenuItem favItem = menu.findItem(R.id.actionbarFavoriteFolder);
		if (favItem != null)
		{
			favItem.setVisible(showFavorite);
			if (showFavorite && _album != null)
			{
				// The favorite helper is created lazily and bound to the current menu item. Its
				// state is loaded only if it is neither loaded nor already loading, so repeated
				// menu preparation does not start a second load.
				if (favoriteFolderHelper == null)
				{
					favoriteFolderHelper = new SlideshowController(this, _album.m_data);
				}
				favoriteFolderHelper.menuItem = favItem;
				favoriteFolderHelper.updateMenuItem();
				if (!favoriteFolderHelper.loaded && !favoriteFolderHelper.pending)
				{
					favoriteFolderHelper.load();
				}
			}
			else if (favoriteFolderHelper != null && favoriteFolderHelper.menuItem != null)
			{
				favoriteFolderHelper.menuItem.setVisible(false);
				favoriteFolderHelper.menuItem = null;
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onDestroy()
	{
		// Teardown order: detach the observer from the adapter, cancel slideshow and thumbnail
		// work, close the media scanner, cancel the cache load, then bump the generation so a
		// callback from the cancelled load is stale.
		if (_currentAdapter != null)
		{
			_currentAdapter.unregisterDataSetObserver(_dataSetObserver);
			_currentAdapter = null;
		}
		cancelAllTasks();
		if (_mediaScannerConnection != null)
		{
			_mediaScannerConnection.disconnect();
			_mediaScannerConnection = null;
		}
		if (_loadingTask != null)
		{
			_loadingTask.cancel();
			_loadingTask = null;
		}
		_loadingGeneration++;
		super.onDestroy();
	}

	@Override
	public final void onPause()
	{
		// Pausing cancels the slideshow task and any prefetching. The first visible grid position
		// is stored in the intent's "selection" extra, which setupGrid reads to restore the scroll
		// position. _pauseTime is recorded for the refresh check in onResume.
		ReviewState.onActivityPaused(this);
		_lastEnableStatus = false;
		AsyncTask task = _slideshowTask;
		_slideshowTask = null;
		if (task != null)
		{
			task.cancel(true);
		}
		_resumeCalled = false;
		AppLog.info("ThumbnailActivity onPause");
		dismissProgress();
		final GridView gridView = (GridView) findViewById(R.id.gridImages);
		if (gridView != null)
		{
			int index = gridView.getFirstVisiblePosition();
			getIntent().putExtra("selection", index);
		}
		if (_mediaScannerConnection != null)
		{
			_mediaScannerConnection.disconnect();
			_mediaScannerConnection = null;
		}
		ThumbnailPrefetcher.cancelAll();
		cancelPendingScroll();

		_pauseTime = System.currentTimeMillis();
		super.onPause();
	}

	@Override
	public final void onResume()
	{
		// For local media, a change in the media store state since the last resume empties
		// whichever adapter is installed, so stale entries are not shown while the refresh below
		// reloads them.
		if (_album != null && MediaHelper.hasLocalType(_album.m_data))
		{
			PageMeta mediaState = MediaStoreHelper.getState(this);
			if (!mediaState.equals(_lastAccountId))
			{
				if (_gridView != null)
				{
					if (_gridView.getAdapter() instanceof ThumbnailAdapter)
					{
						ThumbnailAdapter adapter = (ThumbnailAdapter) _gridView.getAdapter();
						adapter.cancel();
						adapter.setImages(new SnapImage[0]);
						adapter.notifyDataSetChanged();
					}
					else if (_gridView.getAdapter() instanceof ImageGridAdapter)
					{
						ImageGridAdapter adapter = (ImageGridAdapter) _gridView.getAdapter();
						adapter.cancel();
						adapter.replaceList(new ArrayList<SnapImage>());
						adapter.notifyDataSetChanged();
					}
				}
			}
			_lastAccountId = mediaState;
		}
		AppLog.info("ThumbnailActivity onResume");
		// The grid state is saved before startLoading may replace it; a different instance
		// afterwards triggers a refresh below.
		FavoriteSet state = _gridState;
		startLoading();
		if (favoriteFolderHelper != null)
		{
			favoriteFolderHelper.load();
		}
		PlayVideoTask.current = null;
		VideoActivity.playbackActive = false;
		VideoActivity.pendingImage = null;
		VideoPreloadHelper.INSTANCE.resetPreloadState();
		_lastResumeTime = System.currentTimeMillis();

		updateTrialBanner();

		boolean refreshed = false;
		// The album counts as refreshed if its "lastRefreshed<id>" time is later than the last
		// pause. For example, a pause at 1000 ms and a stored 1500 ms means refreshed.
		if (_album != null && _pauseTime > 0)
		{
			String id = (String) _album.m_data.get("id");
			if (PreferenceManager.getDefaultSharedPreferences(this).getLong("lastRefreshed" + id, 0) > _pauseTime)
			{
				refreshed = true;
			}
		}
		// Local albums always refresh. While a slideshow request is waiting, no refresh starts, so
		// retryPendingAction can run against the current grid. Otherwise a refresh starts only if
		// the album was refreshed elsewhere or the grid state changed and the grid has an adapter.
		if (_album != null && MediaHelper.hasLocalType(_album.m_data))
		{
			AlbumRefreshTask refreshTask = new AlbumRefreshTask(this, true, true);
			refreshTask.start();
		}
		else if (_pendingRequest != 0)
		{
		}
		else if (refreshed || (!_gridState.equals(state) && _gridView != null && _gridView.getAdapter() != null))
		{
			AlbumRefreshTask refreshTask = new AlbumRefreshTask(this, false, true);
			refreshTask.start();
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		_swipeRefreshLayout.setEnabled(preferences.getBoolean("swipeToRefresh", true));
		View filterLayout = findViewById(R.id.filter);
		if (filterLayout != null)
		{
			// "calibrate" pads all four sides of the filter bar; on TV the top also gets 8 dp
			// more, so a calibrate of 10 gives a top padding of 10 plus 8 dp in pixels.
			int calibrate = preferences.getInt("calibrate", 0);
			int calibtop = 0;
			if (MultiModeHelper.isTv(this))
			{
				calibtop = SDKHelper.dpToPx(this, 8);
			}
			filterLayout.setPadding(calibrate, calibrate + calibtop, calibrate, calibrate);
		}
		super.onResume();
		updateFilterUi();

		// _resumeCalled is set before the retry, because retryPendingAction does nothing until it
		// is true.
		_resumeCalled = true;
		retryPendingAction();

		ReviewState.onActivityStarted(this, MultiModeHelper.isTv(this), new ThumbnailListener(this));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Result code 782 goes to LocalMediaDeleter before the invalid-grant check. Whether the
		// pending deletion is a folder is read before that call.
		if (requestCode == 782)
		{
			PendingDeletion request = LocalMediaDeleter.pendingDeletion;
			boolean pendingDeletion = request != null && request.isFolder;

			LocalMediaDeleter.handleActivityResult(this, requestCode, resultCode, new DeferredAction(this, pendingDeletion, (byte) 5), new MediaResultCallback(this, (byte) 0));
			return;
		}
		// Once the stored grant is marked invalid, every other result finishes the activity
		// instead of being handled.
		if (checkInvalidGrant())
		{
			return;
		}
		// Slideshow requests 1011 and 1012 are only recorded on success; they run later through
		// retryPendingAction once the activity is resumed and the grid exists.
		if (requestCode == 1011 || requestCode == 1012)
		{
			if (resultCode == RESULT_OK)
				_pendingRequest = requestCode;
			return;
		}
		if (_gridView != null)
		{
			setupScrollListener(_gridView);
		}
		// On TV, after returning from the gallery, the grid selects the adapter position whose
		// image id matches the gallery's last image. Any error during the search is logged and
		// ignored.
		if (MultiModeHelper.isTv(this) && requestCode == SAVE_FOLDER && GalleryActivity.lastImageId != null && RemoteConfig.bool("select_on_back"))
		{
			// Reselect the image that was last shown in the gallery
			String lastId = GalleryActivity.lastImageId;
			try
			{
				if (_gridView != null)
				{
					Adapter adapter = (BaseAdapter) _gridView.getAdapter();
					if (adapter != null)
					{
						int count = adapter.getCount();
						for (int ii = 0; ii < count; ii++)
						{
							Object item = adapter.getItem(ii);
							if (item instanceof SnapImage && lastId.equals(((SnapImage) item).get("id")))
							{
								_gridView.setSelection(ii);
								break;
							}
						}
					}
				}
			}
			catch (Throwable error)
			{
				AppLog.error("", error);
			}
		}
		// The gallery's last image id is cleared for every result reaching this point, so the
		// reselect is attempted at most once per return.
		GalleryActivity.lastImageId = null;
		// A refresh or reload result refreshes the album. A reload is also passed on as this
		// activity's own result, so the screen that opened it reloads too.
		if (resultCode == Constants.RESULT_REFRESH || resultCode == Constants.RESULT_RELOAD)
		{
			if (resultCode == Constants.RESULT_RELOAD)
			{
				setResult(resultCode);
			}
			AlbumRefreshTask refreshTask = new AlbumRefreshTask(this, false, true);
			refreshTask.start();
		}
		else if (requestCode == CREATE_ALBUM)
		{
			refresh();
			return;
		}
		else if (requestCode == 781)
		{
			if (resultCode == RESULT_OK)
			{
				if (RenameImageTask.hasPending())
				{
					RenameImageTask.startRename(this, _section);
				}
				else if (PhotoDeleteState.hasPending())
				{
					PhotoDeleteState.resume(this, _section);
				}
				else
				{
					refresh();
				}
			}
			else
			{
				RenameImageTask.clearPending();
				PhotoDeleteState.pendingImage = null;
			}
			return;
		}
		else if (_gridView != null)
		{
			_gridView.invalidateViews();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Finishes the activity unless it is already finishing or destroyed when the "invalid_grant"
	 * flag is set, and reports true so callers stop processing.
	 */
	public final boolean checkInvalidGrant()
	{
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("invalid_grant", false))
		{
			if (!isFinishing() && !isDestroyed()) finish();
			return true;
		}
		return false;
	}

	/**
	 * Runs a deferred slideshow request only when resumed, not finishing or destroyed, and with a
	 * grid adapter present. The request is cleared before running so it cannot fire twice. The
	 * flag that skips the paywall is reset in finally even if the slideshow throws.
	 */
	public final void retryPendingAction()
	{
		int request = _pendingRequest;
		if (request == 0 || !_resumeCalled || _pendingResult != 0) return;
		if (isFinishing() || isDestroyed()) return;
		GridView grid = (GridView) findViewById(R.id.gridImages);
		if (grid == null || grid.getAdapter() == null) return;
		_pendingRequest = 0;
		_skipPermissionCheck = true;
		try
		{
			if (request == 1012)
			{
				startSelectionSlideshow();
			}
			else
			{
				handleMenuItem(R.id.actionbarSlideshow);
			}
		}
		finally
		{
			_skipPermissionCheck = false;
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Before the grid exists, only refresh and favorite-folder go through; every other item is
		// consumed without action.
		if (_gridView == null && item.getItemId() != R.id.actionbarRefresh && item.getItemId() != R.id.actionbarFavoriteFolder)
			return true;
		return handleMenuItem(item.getItemId());
	}

	/**
	 * Central dispatcher for action ids. It is also called directly by the menu and media-play
	 * keys and by retryPendingAction, so each branch must work without a real MenuItem. It returns
	 * false only for ids it does not handle.
	 */
	public final boolean handleMenuItem(int id)
	{
		if (id == R.id.actionbarOverflow)
		{
			AnalyticsLogger.logEvent("action_overflow", null);
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			// Builds the overflow bottom sheet. Each entry's visibility follows its own rules
			// below, and the sheet's listeners receive this dialog so they can close it.
			final BottomSheetDialog dialog = new BottomSheetDialog(this);
			View contentView = getLayoutInflater().inflate(R.layout.thumbnails_bottomsheet, null);

			View search = contentView.findViewById(R.id.gotoSearch);
			search.setVisibility(!_selection && FolderShortcutHelper.canPrepareShortcut(this, _album.m_data) ? View.VISIBLE : View.GONE);
			search.setOnClickListener(new SheetActionListener(this, dialog, (byte) 0));

			// The upgrade entry appears only with the new trial banner enabled and the user on
			// trial or not subscribed; the same flag is passed to the show listener for focus.
			boolean showSubUpgrade = RemoteConfig.bool("new_trial_banner") && (IapManager.isOnTrial(this) || !IapManager.isSubscribed(this));

			View upgrade = contentView.findViewById(R.id.gotoUpgrade);
			upgrade.setVisibility(showSubUpgrade ? View.VISIBLE : View.GONE);
			upgrade.setOnClickListener(new SheetActionListener(this, dialog, (byte) 1));

			// On TV the sheet is padded by the "calibrate" preference plus 2, and its item group
			// gets 8 dp side padding.
			if (MultiModeHelper.isTv(this))
			{
				int margin = preferences.getInt("calibrate", 0) + 2;

				contentView.setPadding(margin, margin, margin, margin);
				View group = contentView.findViewById(R.id.bottomsheetItems);
				if (group != null)
				{
					group.setPadding(SDKHelper.dpToPx(this, 8), 0, SDKHelper.dpToPx(this, 8), 0);
				}
			}
			// An album with a title shows a header with its name and a cover loaded by
			// AlbumImageAsyncTask. The bitmap is cleared first so a recycled view never shows an
			// old cover; a failure to start the task is only logged.
			String title = (String) _album.m_data.get("title");
			if (title != null)
			{
				contentView.findViewById(R.id.header).setVisibility(View.VISIBLE);
				((TextView) contentView.findViewById(R.id.name)).setText(title);
				ImageView imageView = (ImageView) contentView.findViewById(R.id.cover);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(null);
				try
				{
					AlbumImageAsyncTask task = new AlbumImageAsyncTask(this, _section, imageView, _album);
					task.execute();
				}
				catch (Throwable error)
				{
					AppLog.error("", error);
				}
			}
			else
			{
				contentView.findViewById(R.id.header).setVisibility(View.GONE);
			}
			contentView.findViewById(R.id.gotoScan).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 1));
			if (!Constants.DEBUG)
			{
				contentView.findViewById(R.id.gotoScan).setVisibility(View.GONE);
			}
			contentView.findViewById(R.id.gotoSettings).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 2));
			contentView.findViewById(R.id.gotoStop).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 3));
			contentView.findViewById(R.id.gotoHelp).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 4));
			if (_album.isVirtualAlbum() || _album.isContact() || _album.isSearch())
			{
				contentView.findViewById(R.id.gotoHelp).setVisibility(View.GONE);
			}

			contentView.findViewById(R.id.gotoSend).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 5));
			// Sending is allowed only for editable, non-shared, non-virtual remote albums off TV.
			// The album list keeps the send entry visible even when canSend is false.
			boolean canSend = !MediaHelper.isLocalOnly(this) && !preferences.getBoolean("readonly", false) && !MultiModeHelper.isTv(this) && !_album.isShared() && !_album.isVirtualAlbum() && !"ROOTPHOTOS".equals(_album.m_data.get("id"));
			if (!canSend && !"ALBUMLIST".equals(_album.m_data.get("id")))
			{
				contentView.findViewById(R.id.gotoSend).setVisibility(View.GONE);
			}
			contentView.findViewById(R.id.gotoPastClipboard).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 6));
			if (MediaHelper.isLocalOnly(this))
			{
				contentView.findViewById(R.id.gotoPastClipboard).setVisibility(View.GONE);
			}
			else if (!preferences.getBoolean("enable_local_photos", false) && MultiModeHelper.isTv(this))
			{
				contentView.findViewById(R.id.gotoPastClipboard).setVisibility(View.GONE);
			}
			else if (_album.isVirtualAlbum())
			{
				contentView.findViewById(R.id.gotoPastClipboard).setVisibility(View.GONE);
			}

			ImageButton selectButton = (ImageButton) findViewById(R.id.thumbnailSelect);
			contentView.findViewById(R.id.gotoShowFilter).setOnClickListener(new ActionClickListener(this, selectButton, dialog));

			// The show-filter entry mirrors the toolbar select button: it is hidden whenever that
			// button is missing or not visible.
			if (selectButton == null || selectButton.getVisibility() != View.VISIBLE)
			{
				contentView.findViewById(R.id.gotoShowFilter).setVisibility(View.GONE);
			}
			contentView.findViewById(R.id.gotoAlwaysList).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 7));
			{
				// The list-mode preference depends on the "local_tab" value. For example, tab 1
				// reads "networkAlwaysList" (default true) and tab 2 reads "localAlwaysList"
				// (default false). The toggle receives the inverse, so it is checked when grid
				// mode is active.
				SharedPreferences tabPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				boolean alwaysList;
				int localTab = tabPrefs.getInt("local_tab", 0);
				if (localTab == 2)
				{
					alwaysList = tabPrefs.getBoolean("localAlwaysList", false);
				}
				else if (localTab == 1)
				{
					alwaysList = tabPrefs.getBoolean("networkAlwaysList", true);
				}
				else if (localTab == 4)
				{
					alwaysList = tabPrefs.getBoolean("dlnaAlwaysList", true);
				}
				else
				{
					alwaysList = tabPrefs.getBoolean("alwaysList", false);
				}
				((BottomSheetItem) contentView.findViewById(R.id.gotoAlwaysList)).setToggleListener(new SheetCheckListener(contentView, (byte) 4), !alwaysList);
			}
			contentView.findViewById(R.id.gotoHide).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 8));
			String albumId = (String) _album.m_data.get("id");
			// An album is hidden when the "a<id>" preference is true; the same key is written by
			// the hide and show actions at the end of this method.
			boolean hidden = preferences.getBoolean("a" + albumId, false);
			((BottomSheetItem) contentView.findViewById(R.id.gotoHide)).setToggleListener(new SheetCheckListener(contentView, (byte) 5), hidden);

			contentView.findViewById(R.id.gotoSync).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 9));
			{
				// The sync toggle reads "sync<id>" (default true). It is shown only for remote
				// albums off TV that are not hidden and have global "synchronize" enabled.
				boolean sync = preferences.getBoolean("sync" + albumId, true);
				((BottomSheetItem) contentView.findViewById(R.id.gotoSync)).setToggleListener(new SheetCheckListener(contentView, (byte) 6), sync);
				if (!MediaHelper.isLocalOnly(this))
				{
					if (MultiModeHelper.isTv(this) || hidden || !preferences.getBoolean("synchronize", true))
						contentView.findViewById(R.id.gotoSync).setVisibility(View.GONE);
				}
				else
					contentView.findViewById(R.id.gotoSync).setVisibility(View.GONE);
			}
			contentView.findViewById(R.id.gotoWallpaper).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 10));
			{
				boolean show;
				// The wallpaper entry needs a writable, owned, ordinary album. For local media it
				// also needs a "parent_path"; otherwise the album must pass
				// MediaHelper.isEditable.
				if (_album != null && !PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("readonly", false)
						&& !MultiModeHelper.isTv(this) && !_album.isShared() && !_album.isVirtualAlbum()
						&& !"ALBUMLIST".equals((String) _album.m_data.get("id")) && !_album.isContact() && !_album.isSearch()
						&& !_album.isExternal() && !"ROOTPHOTOS".equals(_album.m_data.get("id"))
						&& !Boolean.FALSE.equals(_album.m_data.get("editable")))
				{
					if (MediaHelper.hasLocalType(_album.m_data))
					{
						show = _album.m_data.get("parent_path") != null;
					}
					else
					{
						show = MediaHelper.isEditable(_album.m_data);
					}
				}
				else
					show = false;
				if (show)
				{
					contentView.findViewById(R.id.gotoWallpaper).setVisibility(View.VISIBLE);
				}
				else
					contentView.findViewById(R.id.gotoWallpaper).setVisibility(View.GONE);
			}
			contentView.findViewById(R.id.gotoMove).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 11));
			if (!preferences.getBoolean("readonly", false) && !MediaHelper.isLocalOnly(this))
			{
				if (MultiModeHelper.isTv(this) || _album.isShared() || _album.isVirtualAlbum() || "ROOTPHOTOS".equals(_album.m_data.get("id")))
					contentView.findViewById(R.id.gotoMove).setVisibility(View.GONE);
			}
			else
				contentView.findViewById(R.id.gotoMove).setVisibility(View.GONE);
			if (MediaHelper.isLocalOnly(this))
			{
				String moveLabel = getResources().getString(R.string.menu_selecttarget);
				((BottomSheetItem) contentView.findViewById(R.id.gotoMove)).setText(moveLabel);
			}
			contentView.findViewById(R.id.gotoSelect).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 12));
			contentView.findViewById(R.id.gotoSelectAll).setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 13));

			Toolbar toolbar = (Toolbar) findViewById(R.id.thumbnailLayoutHeader);
			MenuItem refreshItem = toolbar == null ? null : toolbar.getMenu().findItem(R.id.actionbarRefresh);
			boolean toolbarActionsVisible = toolbar != null && toolbar.isShown() && refreshItem != null && refreshItem.isVisible();
			// Select-all is shown in the sheet only when the toolbar's refresh action is not
			// visible, so it does not duplicate the toolbar.
			contentView.findViewById(R.id.gotoSelectAll).setVisibility(toolbarActionsVisible ? View.GONE : View.VISIBLE);
			// On TV during selection the sheet is reduced to the slideshow entry, enabled only
			// when the selected images can start a slideshow.
			if (MultiModeHelper.isTv(this) && _selection)
			{
				View slideshow = contentView.findViewById(R.id.gotoSlideshow);
				slideshow.setEnabled(StartSlideshowTask.canStart(getSelectedImages()));
				slideshow.setOnClickListener(new ThumbnailMenuClickListener(this, dialog, (byte) 0));
				View items = contentView.findViewById(R.id.bottomsheetItems);
				if (items instanceof ViewGroup)
				{
					ViewGroup slideshowGroup = (ViewGroup) items;
					for (int ii = 0; ii < slideshowGroup.getChildCount(); ii++)
					{
						View child = slideshowGroup.getChildAt(ii);
						child.setVisibility(child.getId() == R.id.gotoSlideshow ? View.VISIBLE : View.GONE);
					}
				}
			}
			dialog.setContentView(contentView);
			dialog.getBehavior().setState(3);
			dialog.setOnShowListener(new FocusOnShowListener(this, contentView, showSubUpgrade, upgrade, (byte) 1));
			dialog.show();
			return true;
		}
		else if (id == R.id.actionbarSettings)
		{
			Intent intent = new Intent(this, SettingsActivity.class);
			intent.putExtra("account", _section.account);
			startActivityForResult(intent, SAVE_FOLDER);
			return true;
		}
		else if (id == R.id.actionbarShowSearch)
		{
			AnalyticsLogger.logEvent("action_search", null);
			// With the index search UI enabled, search opens PhotoSearchActivity for subscribers
			// and shows the paywall to everyone else; otherwise the inline search bar opens.
			if (RemoteConfig.bool("photo_index_search_ui"))
			{
				if (!IapManager.isSubscribed(this))
				{
					IapManager.showPaywallDialog(this, false, false);
					return true;
				}
				Intent searchIntent = PhotoSearchActivity.createIntent(this, _section == null ? null : _section.account);
				startActivity(searchIntent);
				return true;
			}
			else
			{
				toggleSearchBar(false, true);
				return true;
			}
		}
		else if (id == R.id.actionbarFilter)
		{
			// Toggles the on/off filter: if it is off (0 or less) it turns on, otherwise it turns
			// off.
			setFilter(_mediaFilter <= 0);
			return true;
		}
		else if (id == R.id.actionbarFavoriteFolder)
		{
			AnalyticsLogger.logEvent("action_favorite_folder", null);
			SlideshowController helper = favoriteFolderHelper;
			if (helper == null && _album != null)
			{
				helper = new SlideshowController(this, _album.m_data);
				favoriteFolderHelper = helper;
			}
			// The favorite flag is flipped at once in the menu, and pending blocks further taps
			// until the write finishes. The background write gets a copy of the album data and the
			// previous value through SlideshowRefreshState.
			if (helper != null && !helper.pending && helper.loaded)
			{
				boolean wasFavorite = helper.favorite;
				boolean desired = !wasFavorite;
				helper.favorite = desired;
				helper.pending = true;
				helper.updateMenuItem();
				Context applicationContext = helper.context.getApplicationContext();
				HashMap map = new HashMap<>(helper.data);
				PhotoIndexSync.enqueueWrite(new CacheLoadTask(applicationContext, map, desired, new SlideshowRefreshState(helper, wasFavorite)));
			}
			return true;
		}
		else if (id == R.id.actionbarRefresh)
		{
			AnalyticsLogger.logEvent("action_refresh", null);
			refresh();
			return true;
		}
		else if (id == R.id.actionbarSlideshow)
		{
			AnalyticsLogger.logEvent("action_slideshow", null);
			// Trial users who have reached the slideshow limit see the paywall, unless the request
			// is being replayed by retryPendingAction.
			if (!_skipPermissionCheck && IapManager.isOnTrial(this) && IapManager2.shouldShowSlideshow(this))
			{
				IapManager.showSlideshowPaywall(this, false);
				return true;
			}
			IapManager2.scheduleStoreCheck(this);
			Adapter adapter = (BaseAdapter) ((GridView) findViewById(R.id.gridImages)).getAdapter();
			int count = adapter.getCount();
			// An empty grid shows a dialog describing the active filter. Close and refresh buttons
			// are wired only when no filter is active.
			if (count == 0)
			{
				AlertBuilder builder = new AlertBuilder(this);
				builder.title(R.string.progress_title);
				builder.content(FilterBarUrlBuilder.describeFilter(_mediaFilter, _mediaTypeFilter, this));
				builder.positiveText(R.string.button_close);
				builder.cancelable = true;
				if (_mediaFilter <= 0 && _mediaTypeFilter == 0)
				{
					builder.onPositive = new DialogActionListener(this, (byte) 2);
					builder.negativeText(R.string.menu_refresh);
					builder.onNegative = new ThumbnailCloseListener(this, (byte) 1);
				}
				MessageDialog dialog = new MessageDialog(builder);
				dialog.getWindow().setBackgroundDrawableResource(R.drawable.background);
				dialog.show();
				return true;
			}
			boolean foundDirectory = false;
			int videoCount = 0;
			// Counts videos until the first folder is found. After a folder the count no longer
			// matters, because folders take the slideshow-task path below.
			for (int ii = 0; ii < count; ii++)
			{
				SnapImage image = (SnapImage) adapter.getItem(ii);
				if (VideoDetector.isVideo(image.m_data))
					videoCount++;
				if ("folder".equals(image.get("type")))
				{
					foundDirectory = true;
					break;
				}
			}
			// When every item is a video and "slideshowVideos" is off, an upsell message is shown
			// instead of a slideshow.
			if (!foundDirectory && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("slideshowVideos", false) && count > 0 && count == videoCount)
			{
				String upsellId = getString(R.string.menu_slideshow);
				String message = getString(R.string.upgrade_all_videos, getString(R.string.upsell_message1));
				MultiModeHelper.showMessage(this, upsellId, message);
				return true;
			}
			// A folder among the items means the slideshow must gather images from subfolders, so
			// StartSlideshowTask runs on the album behind a cancellable progress dialog.
			if (foundDirectory)
			{
				getString(R.string.progress_title);
				String message = getString(R.string.progress_searching);
				_dialog = ProgressDialogs.show(this, message);

				ArrayList<SnapAlbum> albums = new ArrayList<SnapAlbum>();
				albums.add(_album);
				runSlideshowTask(albums);
				return true;
			}
			// Otherwise the gallery opens in slideshow mode with the current filters and the
			// adapter's search text, and the album is queued for the shortcut index.
			Intent intent = new Intent();
			intent.setClass(this, GalleryActivity.class);
			intent.putExtra("account", _section.account);
			intent.putExtra("album", _album);
			intent.putExtra("slideshow", true);
			intent.putExtra("filter", _mediaFilter > 0 ? 1 : 0);
			intent.putExtra("mediaFilter", (int) _mediaTypeFilter);
			intent.putExtra("tagFilter", _tagFilter);
			ListAdapter ladapter = _gridView.getAdapter();
			if (ladapter instanceof ThumbnailAdapter)
			{
				intent.putExtra("search", ((ThumbnailAdapter) _gridView.getAdapter()).filterText);
			}
			else if (ladapter instanceof ImageGridAdapter)
			{
				intent.putExtra("search", ((ImageGridAdapter) _gridView.getAdapter()).filterText);
			}
			startActivityForResult(intent, SAVE_FOLDER);
			updateShortcuts();
			return true;
		}
		else if (id == android.R.id.home)
		{
			finish();
			return true;
		}
		else if (id == R.id.actionbarSelect)
		{
			beginSelection();
			ActionMode mode = null;
			try
			{
				ThumbnailMenuCallback actionCallback = new ThumbnailMenuCallback(this);
				mode = getDelegate().startSupportActionMode(actionCallback);
			}
			catch (Throwable e)
			{
			}
			_actionMode = mode;
			return true;
		}
		else if (id == R.id.selectMenuCancel)
		{
			endSelection();
			return true;
		}
		else if (id == R.id.selectMenuShare)
		{
			// Share, download and copy each act on the selected images in grid order and then
			// leave selection. Copy keeps its returned dialog in _dialog.
			ArrayList<SnapImage> images = getSelectedImages();
			ImageOperations.shareImages(this, _section, _album, images);
			endSelection();
			return true;
		}
		else if (id == R.id.selectMenuDownload)
		{
			ArrayList<SnapImage> images = getSelectedImages();
			ImageOperations.downloadImages(this, _section, images);
			endSelection();
			return true;
		}
		else if (id == R.id.selectMenuDownloadPast)
		{
			ArrayList<SnapImage> images = getSelectedImages();
			_dialog = ImageOperations.copyImages(this, _section, _album, images);
			endSelection();
			return true;
		}
		else if (id == R.id.actionbarCreateAlbum)
		{
			Intent album = new Intent(this, CreateAlbumActivity.class);
			album.putExtra("account", _section.account);
			album.putExtra("parentAlbum", (String) _album.m_data.get("id"));
			album.putExtra("remoteId", (String) _album.m_data.get("remoteId"));
			startActivityForResult(album, CREATE_ALBUM);
			return true;
		}
		else if (id == R.id.actionbarReportBug)
		{
			getString(R.string.progress_title);
			String message = "Sending Logs";
			_dialog = ProgressDialogs.show(this, message);
			SyncOrReportTask task = new SyncOrReportTask(this, (byte) 1);
			task.start();
			return true;
		}
		// The selection bar's select-all item (ThumbnailMenuCallback) comes as menu_overflow.
		else if (id == R.id.selectMenuSelectAll || id == R.id.menu_overflow)
		{
			// _selectAll tells what the next tap does: true selects everything and flips to false,
			// so the following tap clears the selection; onPrepareOptionsMenu titles the item to
			// match.
			if (_selectAll)
			{
				_selectAll = false;
				setAllSelected(true);
			}
			else
			{
				_selectAll = true;
				setAllSelected(false);
			}
			return true;
		}
		else if (id == R.id.gotoSort)
		{
			// Sort dialog. updateSortLabel runs first so _sortBy is current, which decides whether
			// the video-sort option is offered.
			if (_album != null)
			{
				updateSortLabel();

				final String searchValue = (String) _album.m_data.get("id");
				AlertBuilder builder = new AlertBuilder(this);
				builder.title(R.string.menu_sortby);
				builder.customView(R.layout.sort);
				builder.positiveText(R.string.button_close);
				builder.cancelable = true;
				builder.neutralText(R.string.button_reset);
				builder.negativeText(R.string.button_ok);
				builder.onAny = new LoaderHost((byte) 9, this, searchValue, false);
				MessageDialog dialog = new MessageDialog(builder);
				MultiModeHelper.styleDialog(dialog);
				View contentView = dialog.builder.view;
				RadioGroup radios = (RadioGroup) contentView.findViewById(R.id.radioSort);
				Spinner spinner = (Spinner) contentView.findViewById(R.id.spinnerView);
				final List<Option> items = new ArrayList<Option>();
				items.add(new Option(DEFAULT_VALUE, true, getString(R.string.sort_by_default)));
				items.add(new Option(1, false, getString(R.string.sort_by_name)));
				items.add(new Option(3, false, getString(R.string.sort_by_date)));
				items.add(new Option(7, true, getString(R.string.sort_by_favorite)));
				items.add(new Option(5, false, getString(R.string.sort_by_newest)));

				if (_sortBy == 4)
					items.add(new Option(4, true, getString(R.string.sort_by_video)));
				ArrayAdapter<Option> itemsAdapter = new ArrayAdapter<Option>(this, R.layout.textview, items);
				spinner.setAdapter(itemsAdapter);
				itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				// The spinner position is the index of the first option whose code equals the
				// stored "<id>.sort" value. For example, a stored 3 gives index 2; with no match
				// the index equals the list size and no selection is set.
				int sortBy = preferences.getInt(searchValue + ".sort", DEFAULT_VALUE);
				boolean reverse = preferences.getBoolean(searchValue + ".sort.reverse", false);
				Option selectedOption = null;
				int selectItem = 0;
				for (Option tsort : items)
				{
					if (tsort.code == sortBy)
					{
						selectedOption = tsort;
						break;
					}
					selectItem++;
				}
				if (selectItem < items.size())
					spinner.setSelection(selectItem);
				RadioButton descending = (RadioButton) contentView.findViewById(R.id.radioDescending);
				RadioButton ascending = (RadioButton) contentView.findViewById(R.id.radioAscending);
				// The radio buttons reflect the stored direction, and the matched option's enabled
				// flag is set from it before SortOptionListener takes over.
				if (reverse)
				{
					ascending.setChecked(true);
					if (selectedOption != null)
						selectedOption.enabled = false;
				}
				else
				{
					descending.setChecked(true);
					if (selectedOption != null)
						selectedOption.enabled = true;
				}
				spinner.setOnItemSelectedListener(new SortOptionListener(radios, items, descending, ascending));
				dialog.show();
				return true;
			}
			return true;
		}
		else if (id == R.id.menuHide)
		{
			// Hide and show write "a<id>" and, for hide, the global "hideAlbums" flag. They then
			// return RESULT_REFRESH so the calling screen reloads.
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

			String serverID = (String) _album.m_data.get("id");
			SharedPreferences.Editor e = preferences.edit();
			e.putBoolean("a" + serverID, true);
			e.putBoolean("hideAlbums", true);
			SDKHelper.commit(e);
			setResult(Constants.RESULT_REFRESH);
			return true;
		}
		else if (id == R.id.menuShow)
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

			String serverID = (String) _album.m_data.get("id");
			SharedPreferences.Editor e = preferences.edit();
			e.putBoolean("a" + serverID, false);
			SDKHelper.commit(e);
			setResult(Constants.RESULT_REFRESH);
			return true;
		}
		return false;
	}

	/**
	 * Marks the album's "<id>refresh" preference, shows a refreshing progress dialog held in
	 * _dialog, and starts AlbumRefreshTask(this, true, false).
	 */
	@Override
	public final void refresh()
	{
		SDKHelper.setBooleanPreference(this, _album.m_data.get("id") + "refresh", true);
		getResources().getString(R.string.menu_refresh);
		String message = getResources().getString(R.string.progress_refreshing);
		_dialog = ProgressDialogs.show(this, message);
		AlbumRefreshTask refreshTask = new AlbumRefreshTask(this, true, false);
		refreshTask.start();
	}

	public final ImageRepository getSection()
	{
		return _section;
	}

	@Override
	public final void onBackPressed()
	{
		// Back is handled in layers, each consuming the press. On TV it leaves selection;
		// otherwise it closes the search bar, then clears any filter, then on TV scrolls to the
		// top; only after that does it cancel work and leave.
		if (MultiModeHelper.isTv(this) && _selection)
		{
			if (_actionMode != null)
			{
				_actionMode.finish();
				return;
			}
			endSelection();
			return;
		}
		View search = findViewById(R.id.search);
		if (search.getVisibility() == View.VISIBLE)
		{
			toggleSearchBar(true, true);
			return;
		}
		int mediaFilter = _mediaFilter;
		byte mediaTypeFilter = _mediaTypeFilter;
		if (mediaFilter > 0 || mediaTypeFilter != 0)
		{
			setFilter(false);
			return;
		}

		GridView gridView = _gridView;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		boolean alwaysList;
		SharedPreferences tabPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		int localTab = tabPrefs.getInt("local_tab", 0);
		if (localTab == 2)
		{
			alwaysList = tabPrefs.getBoolean("localAlwaysList", false);
		}
		else if (localTab == 1)
		{
			alwaysList = tabPrefs.getBoolean("networkAlwaysList", true);
		}
		else if (localTab == 4)
		{
			alwaysList = tabPrefs.getBoolean("dlnaAlwaysList", true);
		}
		else
		{
			alwaysList = tabPrefs.getBoolean("alwaysList", false);
		}

		// How far down the selection must be before back scrolls up: 7 items in grid mode or 1 in
		// list mode. For example, a grid selection at position 6 leaves the screen, and at 7 it
		// jumps to the top.
		int scrollHeight = !alwaysList ? 7 : 1;

		// On TV, back first scrolls the grid to the top
		if (MultiModeHelper.isTv(this) && preferences.getBoolean("scrollToTop", false)
				&& System.currentTimeMillis() - _lastResumeTime > RemoteConfig.number("last_resume_on_back2")
				&& gridView != null && gridView.getSelectedItemPosition() >= scrollHeight)
		{
			gridView.setSelection(0);
			return;
		}
		cancelAllTasks();
		// A shortcut-launched instance calls finish directly, so finish can open the album list.
		if (FolderShortcutHelper.isDeferredParent(this))
		{
			finish();
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Cancels the slideshow task and any postponed prefetch, cancels the adapter's loading, then
	 * resets the shared BackgroundTask and ThumbnailLoadTask executors.
	 */
	public final void cancelAllTasks()
	{
		AsyncTask task = _slideshowTask;
		_slideshowTask = null;
		if (task != null)
		{
			task.cancel(true);
		}
		cancelPendingScroll();
		GridView view = (GridView) findViewById(R.id.gridImages);
		if (view != null && view.getAdapter() != null)
		{
			if (view.getAdapter() instanceof ThumbnailAdapter)
				((ThumbnailAdapter) view.getAdapter()).cancel();
			else
				((ThumbnailImageAdapter) view.getAdapter()).cancel();
		}
		BackgroundTask.resetExecutor();
		ThumbnailLoadTask.resetExecutor();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key opens the overflow sheet outside selection and is consumed in every case.
		// Media play keys start a slideshow once the grid has an adapter.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			if (!_selection)
			{
				handleMenuItem(R.id.actionbarOverflow);
			}
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
		{
			GridView grid = (GridView) findViewById(R.id.gridImages);
			if (grid != null && grid.getAdapter() != null)
				handleMenuItem(R.id.actionbarSlideshow);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event)
	{
		int action = event.getKeyCode();
		boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
		// Menu-key events are routed straight to onKeyDown and onKeyUp, so the overflow sheet
		// opens instead of the default menu panel.
		if (action == KeyEvent.KEYCODE_MENU)
		{
			if (down)
			{
				return onKeyDown(action, event);
			}
			else
			{
				return onKeyUp(action, event);
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public final void finish()
	{
		// A shortcut-launched instance opens the album list with the RETURN action before
		// finishing. The extra is removed so a repeated finish does not open it again.
		if (getIntent().getBooleanExtra("com.bravazo.folder_shortcut.deferred_parent", false))
		{
			// Return to the album list when launched from a folder shortcut
			Intent intent = new Intent(this, SelectAlbumActivity.class).setAction("com.bravazo.folder_shortcut.RETURN")
					.addFlags(67174400);
			startActivity(intent);
			getIntent().removeExtra("com.bravazo.folder_shortcut.deferred_parent");
		}
		super.finish();
	}

	/**
	 * Reads the album's sort from the per-album key, falling back to the tab-wide key (default 3,
	 * by date) when none is stored. It sets the label and _sortBy, and picks the direction icon.
	 */
	public final void updateSortLabel()
	{
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		int sortBy = preferences.getInt(AlbumViewUtils.getSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)) + _album.m_data.get("id"), -1);
		boolean sortReverse = preferences.getBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)) + _album.m_data.get("id"), false);
		if (sortBy == -1)
		{
			sortBy = preferences.getInt(AlbumViewUtils.getSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)), 3);
			sortReverse = preferences.getBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)), false);
		}
		ImageView view = (ImageView) findViewById(R.id.sortButton);
		TextView title = (TextView) findViewById(R.id.viewSort);
		title.setTypeface(null, Typeface.NORMAL);
		int sortRes;
		switch (sortBy)
		{
		case 5:
			sortRes = R.string.sort_by_newest;
			break;
		case 1:
			sortRes = R.string.sort_by_name;
			break;
		case 3:
			sortRes = R.string.sort_by_date;
			break;
		case 13:
			sortRes = R.string.sort_by_type;
			break;
		case 4:
			sortRes = R.string.sort_by_video;
			break;
		case 7:
			sortRes = R.string.sort_by_favorite;
			break;
		default:
			sortRes = R.string.menu_sort_random;
			break;
		}
		title.setText(sortRes);
		_sortBy = sortBy;
		// Sort 13 has no direction icon. Favorite (7) and video (4) use inverted icons: when
		// reversed they show ascending, and when not reversed they show descending.
		if (sortBy == 13)
		{
			view.setImageResource(0);
		}
		else if (sortReverse)
			view.setImageResource(sortBy == 7 || sortBy == 4 ? R.drawable.sort_ascending : R.drawable.sort_descending);
		else
			view.setImageResource(sortBy == 7 || sortBy == 4 ? R.drawable.sort_descending : R.drawable.sort_ascending);
	}

	// Shows the focused item's label for the current sort (its date, name ...) in bold where the
	// sort label stands; updateSortLabel puts the sort label back.
	public final void showSharedByToast(String label)
	{
		TextView title = (TextView) findViewById(R.id.viewSort);
		title.setTypeface(null, Typeface.BOLD);
		title.setText(label);
	}

	// On TV, moving the grid selection shows the selected item's sort label; without a focused,
	// labelled item the sort label is put back.
	public final void showSelectedItemInfo()
	{
		GridView gridView = _gridView;
		if (gridView == null)
			return;
		int selected = gridView.getSelectedItemPosition();
		// The item label is used only while the grid has focus and a selected position; otherwise,
		// or for a non-image item, the sort label is put back.
		Object item = selected >= 0 && gridView.hasFocus() ? gridView.getItemAtPosition(selected) : null;
		String label = item instanceof SnapImage ? ((SnapImage) item).getSortLabel(_sortBy) : null;
		if (label != null)
			showSharedByToast(label);
		else
			updateSortLabel();
	}

	/**
	 * Shows a checkmark on a sort entry only when both its code and its direction match the stored
	 * sort. This uses the same per-album then tab-wide lookup as updateSortLabel.
	 */
	public final void updateSortIcon(BottomSheetItem item, int code, boolean rAscending)
	{
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		int sortBy = preferences.getInt(AlbumViewUtils.getSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)) + _album.m_data.get("id"), -1);
		boolean sortReverse = preferences.getBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)) + _album.m_data.get("id"), false);
		if (sortBy == -1)
		{
			sortBy = preferences.getInt(AlbumViewUtils.getSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)), 3);
			sortReverse = preferences.getBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)), false);
		}
		item.setImageResource(sortBy == code && sortReverse == rAscending ? R.drawable.baseline_check_24 : 0);
	}

	public final SnapAlbum getAlbum()
	{
		return _album;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		// A long press outside selection enters selection and starts the action mode. It then
		// selects the pressed item and refreshes its checkmark and the action bar.
		if (!_selection)
		{
			beginSelection();
			ActionMode mode = null;
			try
			{
				ThumbnailMenuCallback actionCallback = new ThumbnailMenuCallback(this);
				mode = getDelegate().startSupportActionMode(actionCallback);
			}
			catch (Throwable e)
			{
			}
			_actionMode = mode;

			if (menuInfo instanceof AdapterView.AdapterContextMenuInfo)
			{
				int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
				if (position >= 0)
				{
					SnapImage item = getImageAt(position);
					_selectionState.setSelected(item, true);
					updateCheckmark(position);
					if (_actionMode != null)
					{
						_actionMode.invalidate();
					}
				}
			}
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem aItem)
	{
		final int menuContextImageId = aItem.getItemId();
		int position = _contextPosition;
		if (menuContextImageId == R.id.menuWallpaper)
		{
			// Wallpaper needs SET_WALLPAPER. Without it, the permission is requested with code 2
			// and onRequestPermissionsResult repeats the action on grant.
			if (ContextCompat.checkSelfPermission(this, "android.permission.SET_WALLPAPER") == PackageManager.PERMISSION_GRANTED)
			{
				final SnapImage aPhoto = (SnapImage) ((GridView) findViewById(R.id.gridImages)).getAdapter().getItem(position);
				_dialog = WallpaperTaskHelper.setWallpaperAsync(this, _section, _album, aPhoto);
				return true;
			}
			ActivityCompat.requestPermissions(this, new String[]{"android.permission.SET_WALLPAPER"}, 2);
			return true;
		}
		else if (menuContextImageId == R.id.menuEdit)
		{
			final SnapImage aPhoto = (SnapImage) ((GridView) findViewById(R.id.gridImages)).getAdapter().getItem(position);
			_dialog = ImageOperations.editImage(this, _section, _album, aPhoto);
			return true;
		}
		else if (menuContextImageId == R.id.menuOpen)
		{
			((GridView) findViewById(R.id.gridImages)).getAdapter().getItem(position);
			SnapImage image = (SnapImage) _gridView.getAdapter().getItem(position);

			Intent intent = new Intent(this, GalleryActivity.class);
			intent.putExtra("account", _section.account);
			intent.putExtra("album", _album);
			intent.putExtra("selection", position);
			intent.putExtra("selectedImage", (String) image.get("id"));
			intent.putExtra("filter", _mediaFilter > 0 ? 1 : 0);
			intent.putExtra("mediaFilter", (int) _mediaTypeFilter);
			intent.putExtra("tagFilter", _tagFilter);
			intent.putExtra("showInfo", true);
			ListAdapter adapter = _gridView.getAdapter();
			if (adapter instanceof ThumbnailAdapter)
			{
				intent.putExtra("search", ((ThumbnailAdapter) adapter).filterText);
			}
			else if (adapter instanceof ImageGridAdapter)
			{
				intent.putExtra("search", ((ImageGridAdapter) adapter).filterText);
			}
			startActivityForResult(intent, SAVE_FOLDER);
			return true;
		}
		else if (menuContextImageId == R.id.menuSave)
		{
			// Below API 29, saving needs write storage permission. It is requested with code 1,
			// and onRequestPermissionsResult saves on grant.
			if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
			{
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
				return true;
			}
			final SnapImage aPhoto = (SnapImage) ((GridView) findViewById(R.id.gridImages)).getAdapter().getItem(position);
			ImageOperations.saveImage(this, _section, _album, aPhoto);
			return true;
		}
		else if (menuContextImageId == R.id.menuCopy)
		{
			final SnapImage aPhoto = (SnapImage) ((GridView) findViewById(R.id.gridImages)).getAdapter().getItem(position);
			_dialog = ImageOperations.copyImage(this, _section, _album, aPhoto);
			return true;
		}
		else if (menuContextImageId == R.id.menuDelete)
		{
			_dialog = ImageOperations.deleteImage(this, (SnapImage) ((GridView) findViewById(R.id.gridImages)).getAdapter().getItem(position));
			return true;
		}
		else if (menuContextImageId == R.id.menuProperties)
		{
			final SnapImage aPhoto = (SnapImage) ((GridView) findViewById(R.id.gridImages)).getAdapter().getItem(position);
			String imageId = (String) aPhoto.get("id");
			String remoteId = (String) aPhoto.get("remoteId");
			"folder".equals(aPhoto.get("type"));
			ImageOperations.showProperties(this, _section, false, imageId, remoteId, aPhoto);
			return true;
		}
		else if (menuContextImageId == R.id.menuShare)
		{
			final SnapImage aPhoto = (SnapImage) ((GridView) findViewById(R.id.gridImages)).getAdapter().getItem(position);

			ArrayList<SnapImage> photos = new ArrayList<SnapImage>();
			photos.add(aPhoto);
			ImageOperations.shareImages(this, _section, _album, photos);
			return true;
		}
		return super.onContextItemSelected(aItem);
	}

	/**
	 * Builds the grid for a new image list. It stops the progress timer, picks list or grid mode
	 * from the tab preference, and sizes the columns from the screen width. It then installs an
	 * adapter, wires clicks and the context menu, restores the scroll position, handles an empty
	 * album and replays deferred requests.
	 */
	public final void setupGrid(List images)
	{
		synchronized (_timerLock)
		{
			try
			{
				if (_progressTimer != null)
				{
					_progressTimer.cancel();
					_progressTimer = null;
				}
			}
			catch (Throwable e)
			{
			}
		}
		_gridView = (GridView) findViewById(R.id.gridImages);

		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		boolean alwaysList;
		SharedPreferences tabPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		int localTab = tabPrefs.getInt("local_tab", 0);
		if (localTab == 2)
		{
			alwaysList = tabPrefs.getBoolean("localAlwaysList", false);
		}
		else if (localTab == 1)
		{
			alwaysList = tabPrefs.getBoolean("networkAlwaysList", true);
		}
		else if (localTab == 4)
		{
			alwaysList = tabPrefs.getBoolean("dlnaAlwaysList", true);
		}
		else
		{
			alwaysList = tabPrefs.getBoolean("alwaysList", false);
		}

		int columns;
		int size;
		// List mode uses one stretched column; the fixed size of 320 is not passed to the list
		// adapter.
		if (alwaysList)
		{
			_gridView.setVerticalSpacing(2);
			_gridView.setNumColumns(1);
			_gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			size = 320;
		}
		else
		{
			boolean multiWindowCapable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
			// In multi-window mode RecoveryRunnable is posted after 100 ms.
			if (multiWindowCapable && isInMultiWindowMode())
			{
				Handler handler = new Handler();
				handler.postDelayed(new RecoveryRunnable(this, (byte) 18), 100);
			}

			// "calibrate" is an inset on both sides, so it is doubled before being subtracted from
			// the screen width.
			int calibrateSize = preferences.getInt("calibrate", 0) * 2;
			int baseWidth = metrics.widthPixels - calibrateSize;
			// Each branch divides the usable width, minus 2 px gaps, by a target column count. For
			// example, a phone in portrait 1080 px wide gives (1080 - 4) / 3 = 358 px cells and
			// 1080 / 358 = 3 columns.
			if (MultiModeHelper.isTv(this))
			{
				if (Constants.WINDOWS)
				{
					if (metrics.widthPixels > metrics.heightPixels)
						size = (baseWidth - 12) / 7;
					else
						size = (baseWidth - 6) / 4;
				}
				else
					size = (baseWidth - 12) / 7;
			}
			else if (MultiModeHelper.isTablet(this))
			{
				if (metrics.widthPixels > metrics.heightPixels)
				{
					if (multiWindowCapable && isInMultiWindowMode())
					{
						size = (baseWidth - 6) / 4;
					}
					else
					{
						// A wide tablet uses 7 columns only if more than 7 cells of 180 px fit. At
						// 2560 px, 2548 / 180 = 14, so cells are 364 px. At 1280 px, 1268 / 180 =
						// 7 is not more than 7, so cells are (1280 - 10) / 6 = 211 px.
						if ((baseWidth - 12) / 180 > 7)
							size = (baseWidth - 12) / 7;
						else
							size = (baseWidth - 10) / 6;
					}
				}
				else
				{
					if (multiWindowCapable && isInMultiWindowMode())
					{
						size = (baseWidth - 4) / 3;
					}
					else
					{
						if ((baseWidth - 8) / 180 > 5)
							size = (baseWidth - 8) / 5;
						else
							size = (baseWidth - 6) / 4;
					}
				}
			}
			else
			{
				if (metrics.widthPixels > metrics.heightPixels)
				{
					if (multiWindowCapable && isInMultiWindowMode())
					{
						size = (baseWidth - 4) / 3;
					}
					else
						size = (baseWidth - 8) / 5;
				}
				else
				{
					size = (baseWidth - 4) / 3;
				}
			}
			// The column count is the integer quotient of the usable width and the cell size, and
			// columns are not stretched, so any leftover pixels stay empty.
			columns = baseWidth / size;
			_gridView.setHorizontalSpacing(2);
			_gridView.setVerticalSpacing(2);
			_gridView.setColumnWidth(size);
			_gridView.setNumColumns(columns);
			_gridView.setStretchMode(GridView.NO_STRETCH);
		}

		// List mode installs ThumbnailAdapter over an array copy and marks _isSearchAdapter; grid
		// mode installs ThumbnailImageAdapter with the computed cell size.
		if (alwaysList)
		{
			SnapImage[] arr = new SnapImage[images.size()];
			images.toArray(arr);
			_isSearchAdapter = true;
			applyAdapter(new ThumbnailAdapter(this, _section, _album, arr));
		}
		else
		{
			applyAdapter(new ThumbnailImageAdapter(this, _section, _album, images, size));
		}
		if (images.size() == 0)
			findViewById(R.id.empty).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.empty).setVisibility(View.GONE);

		// Local or offline albums may start a background refresh with the current images, when
		// AppUtils.shouldRefresh allows it. The refresh time is marked first, so the next
		// shouldRefresh check sees it.
		if (MediaHelper.hasLocalType(_album.m_data) || SDKHelper.isOfflineMode(this))
		{
			String serverID = (String) _album.m_data.get("id");
			if (AppUtils.shouldRefresh(images.size(), this, serverID))
			{
				AppUtils.markRefreshed(this, (String) _album.m_data.get("id"));
				AlbumRefreshTask refreshTask = new AlbumRefreshTask(this, images);
				refreshTask.start();
			}
		}
		registerForContextMenu(_gridView);

		SDKHelper.applyGridSettings(this);

		_gridView.setOnItemClickListener(new ItemClickHandler2(this, (byte) 2));
		// Restores the scroll position saved by onPause, only when it is positive and inside the
		// new list.
		int position = getIntent().getIntExtra("selection", 0);
		if (position > 0 && position < _gridView.getCount())
			_gridView.setSelection(position);
		// On TV the first item is focused once; _firstLayout stays true until focusing succeeds.
		if (_firstLayout)
		{
			if (MultiModeHelper.isTv(this) && AlbumViewUtils.focusFirstItem(_gridView))
				_firstLayout = false;
		}
		try
		{
			updateTrialBanner();
			// An empty grid gets a message that depends on the album kind: a contact, a search,
			// recent contact photos or favorites. Any other empty album shows only the empty view.
			// A non-empty grid adds to the review score instead.
			if (_gridView != null && _gridView.getCount() == 0)
			{
				if (_album.isContact())
				{
					AlertBuilder builder = new AlertBuilder(this);
					builder.title(R.string.progress_title);
					builder.content("This contact does not have any public photos.");
					builder.positiveText(R.string.button_close);
					builder.cancelable = true;
					builder.onPositive = new ActivityCallback(this, (byte) 0);
					builder.negativeText(R.string.menu_refresh);
					builder.onNegative = new DialogActionListener(this, (byte) 0);
					MessageDialog emptyDialog = new MessageDialog(builder);
					MultiModeHelper.styleDialog(emptyDialog);
					emptyDialog.show();
				}
				else if (_album.isSearch())
				{
					AlertBuilder builder = new AlertBuilder(this);
					builder.title(R.string.progress_title);
					builder.content(R.string.nophotos);
					builder.positiveText(R.string.button_close);
					builder.cancelable = true;
					builder.onPositive = new ThumbnailMenuCallback(this);
					MessageDialog emptyDialog = new MessageDialog(builder);
					MultiModeHelper.styleDialog(emptyDialog);
					emptyDialog.show();
				}
				else if ("CONTACTS".equals(_album.m_data.get("id")))
				{
					AlertBuilder builder = new AlertBuilder(this);
					builder.title(R.string.progress_title);
					builder.content("There are no recent photos from contacts.");
					builder.positiveText(R.string.button_close);
					builder.cancelable = true;
					builder.onPositive = new ThumbnailCloseListener(this, (byte) 0);
					MessageDialog emptyDialog = new MessageDialog(builder);
					MultiModeHelper.styleDialog(emptyDialog);
					emptyDialog.show();
				}
				else if ("FAVORITES".equals(_album.m_data.get("id")))
				{
					AlertBuilder builder = new AlertBuilder(this);
					builder.title(R.string.progress_title);
					builder.content("You have no favorites.");
					builder.positiveText(R.string.button_close);
					builder.cancelable = true;
					builder.onPositive = new ActivityCallback(this, (byte) 1);
					builder.negativeText(R.string.menu_refresh);
					builder.onNegative = new DialogActionListener(this, (byte) 1);
					MessageDialog emptyDialog = new MessageDialog(builder);
					MultiModeHelper.styleDialog(emptyDialog);
					emptyDialog.show();
				}
			}
			else
			{
				boolean tablet = MultiModeHelper.isTv(this);
				ReviewUtils.addScoreAndNotify(this, 5, tablet, false);
			}
		}
		catch (Throwable e)
		{
			AppLog.error("", e);
		}
		// A slideshow request held back until the grid had an adapter can run now.
		retryPendingAction();
	}

	/**
	 * Updates the trial banner in three states: on trial, not subscribed, or subscribed (banner
	 * hidden). Its style and upgrade button follow the "new_trial_banner" remote flag. Layout
	 * listeners run only when the banner's visibility actually changes.
	 */
	public final void updateTrialBanner()
	{
		View banner = findViewById(R.id.trialexpired);
		boolean newTrial = RemoteConfig.bool("new_trial_banner");
		banner.setBackgroundResource(newTrial ? R.drawable.selectableitemborder_background : R.drawable.border_background);
		View upgrade = findViewById(R.id.gotoTrialUpgrade);
		upgrade.setVisibility(newTrial ? View.VISIBLE : View.GONE);
		TextView trialUpgradeSubtext = (TextView) findViewById(R.id.trialUpgradeSubtext);
		if (newTrial)
			IapManager2.updateSlideshowText(this, trialUpgradeSubtext);
		else
			trialUpgradeSubtext.setVisibility(View.GONE);
		upgrade.setOnClickListener(new ClickActionHandler(this, (byte) 13));

		if (IapManager.isOnTrial(this))
		{
			int resId;
			if (newTrial)
				resId = R.string.trialmessage_1;
			else
				resId = MultiModeHelper.isTv(this) ? R.string.trialmessage_tv : R.string.trialmessage;
			String message = getResources().getString(resId);
			// Remaining days round up by adding one whole day. For example, 1.5 days (129,600,000
			// ms) gives 1 + 1 = 2, and less than a day gives 1.
			long days = IapManager.getTrialRemainingMillis(this) / 86400000L + 1L;
			((TextView) findViewById(R.id.trialtext)).setText(String.format(message, Long.valueOf(days)));
			if (banner.getVisibility() != View.VISIBLE)
			{
				banner.setVisibility(View.VISIBLE);
				if (_gridView != null)
					_gridView.setNextFocusUpId(R.id.trialexpired);
				banner.setOnClickListener(new ThumbnailToolbarClickListener(this, (byte) 3));
				ViewTreeObserver vto = banner.getViewTreeObserver();
				if (vto.isAlive())
				{
					vto.addOnGlobalLayoutListener(new RelayoutListener(this, banner, (byte) 6));
				}
			}
		}
		else if (!IapManager.isSubscribed(this))
		{
			int resId;
			if (newTrial)
				resId = R.string.upgrademessage_1;
			else
				resId = MultiModeHelper.isTv(this) ? R.string.upgrademessage_tv : R.string.upgrademessage;
			((TextView) findViewById(R.id.trialtext)).setText(resId);
			// Former subscribers get the resubscribe text in place of the upgrade text.
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("has_been_subscriber", false))
				((TextView) findViewById(R.id.trialtext)).setText(newTrial ? R.string.resubscribemessage : R.string.resubscribemessage_free);
			if (banner.getVisibility() != View.VISIBLE)
			{
				banner.setVisibility(View.VISIBLE);
				if (_gridView != null)
					_gridView.setNextFocusUpId(R.id.trialexpired);
				banner.setOnClickListener(new ThumbnailToolbarClickListener(this, (byte) 4));
				ViewTreeObserver vto = banner.getViewTreeObserver();
				if (vto.isAlive())
				{
					vto.addOnGlobalLayoutListener(new RelayoutListener(this, banner, (byte) 7));
				}
			}
		}
		else
		{
			if (banner.getVisibility() != View.GONE)
			{
				banner.setVisibility(View.GONE);
				ViewTreeObserver vto = banner.getViewTreeObserver();
				if (vto.isAlive())
				{
					vto.addOnGlobalLayoutListener(new RelayoutListener(this, banner, (byte) 8));
				}
			}
		}
		// Focus links between toolbar, title, banner and grid are rebuilt on every call, since the
		// banner's visibility may have changed.
		AlbumViewUtils.linkFocus((Toolbar) findViewById(R.id.thumbnailLayoutHeader), findViewById(R.id.title), banner, (AbsListView) findViewById(R.id.gridImages));
	}

	/**
	 * Updates the checkmark on the on-screen cell for an adapter position. The child index is the
	 * position minus the first visible position, so an off-screen position finds no child and
	 * nothing changes.
	 */
	public final void updateCheckmark(int position)
	{
		GridView gridView = (GridView) findViewById(R.id.gridImages);
		View child = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
		if (child != null && child.getTag() != null)
		{
			ListItemViewHolder holder = (ListItemViewHolder) ((ImageView) child.getTag()).getTag();
			if (_selectionState.isSelected(getImageAt(position)))
			{
				holder.m_checkBox.setImageResource(R.drawable.ic_checkmark);
				holder.m_checkBox.setVisibility(View.VISIBLE);
				return;
			}
			holder.m_checkBox.setImageDrawable(null);
			holder.m_checkBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the grid item at position only if it is a SnapImage; a missing grid or adapter, an
	 * out-of-range position or a non-image item gives null.
	 */
	public final SnapImage getImageAt(int position)
	{
		Adapter adapter = _gridView == null ? null : _gridView.getAdapter();
		if (adapter != null && position >= 0 && position < adapter.getCount())
		{
			Object item = adapter.getItem(position);
			if (item instanceof SnapImage)
			{
				return (SnapImage) item;
			}
		}
		return null;
	}

	/**
	 * Walks every adapter position and keeps the selected images, so the result follows grid
	 * order; with no grid it is empty.
	 */
	public final ArrayList getSelectedImages()
	{
		Adapter adapter = _gridView == null ? null : _gridView.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		ArrayList<SnapImage> images = new ArrayList<SnapImage>();
		for (int ii = 0; ii < count; ii++)
		{
			SnapImage image = getImageAt(ii);
			if (_selectionState.isSelected(image))
			{
				images.add(image);
			}
		}
		return images;
	}

	@Override
	public final void onMediaScanned(String path)
	{
		// Any earlier scanner connection is disconnected before a new one is made for this path,
		// so at most one is held.
		if (_mediaScannerConnection != null)
			_mediaScannerConnection.disconnect();
		_mediaScannerConnection = new MediaScannerConnection(this, new MediaScanClient(this, path, (byte) 1));
		_mediaScannerConnection.connect();
	}

	/**
	 * Toggles the search bar. Closing it clears the on/off filter and the search text, hides the
	 * keyboard and shows the title. Opening it is skipped when hide is true; otherwise it shows
	 * the bar, focuses the input and raises the keyboard. searchValue decides whether the filter
	 * button may show.
	 */
	public final void toggleSearchBar(final boolean hide, boolean searchValue)
	{
		final View search = findViewById(R.id.search);
		final View title = findViewById(R.id.titleLayout);
		if (search.getVisibility() == View.VISIBLE)
		{
			search.setVisibility(View.GONE);
			String text = "";
			if (_gridView != null)
			{
				setFilter(false);
				_searchControl.setText(text);
				if (_gridView.getAdapter() instanceof ThumbnailAdapter)
					((ThumbnailAdapter) _gridView.getAdapter()).applyFilter(text);
				else if (_gridView.getAdapter() instanceof ImageGridAdapter)
					((ImageGridAdapter) _gridView.getAdapter()).setFilter(text);
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_searchControl.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			title.setVisibility(View.VISIBLE);
			ViewTreeObserver vto = title.getViewTreeObserver();
			if (vto.isAlive())
			{
				vto.addOnGlobalLayoutListener(new RelayoutListener(this, title, (byte) 9));
			}
		}
		else
		{
			if (hide)
				return;
			title.setVisibility(View.GONE);
			_searchVisible = searchValue;
			updateFilterButton();
			search.setVisibility(View.VISIBLE);
			findViewById(R.id.searchinput).requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(_searchControl, 0);
			ViewTreeObserver vto = search.getViewTreeObserver();
			if (vto.isAlive())
			{
				vto.addOnGlobalLayoutListener(new RelayoutListener(this, search, (byte) 10));
			}
		}
	}

	/**
	 * A configuration change rebuilds the grid from the adapter's full image list, not the
	 * filtered one, so column sizing is computed again for the new screen.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (_gridView != null)
		{
			List list = null;
			if (_gridView.getAdapter() instanceof ThumbnailImageAdapter)
				list = ((ThumbnailImageAdapter) _gridView.getAdapter()).allImages;
			else if (_gridView.getAdapter() instanceof ThumbnailAdapter)
				list = Arrays.asList(((ThumbnailAdapter) _gridView.getAdapter()).allImages);
			if (list != null)
			{
				setupGrid(list);
			}
		}
	}

	/**
	 * Starts a slideshow from the selected images after the same trial check as the toolbar
	 * slideshow. If the selection yields no albums, it returns without a dialog or store check.
	 */
	public final void startSelectionSlideshow()
	{
		AnalyticsLogger.logEvent("action_slideshow", null);
		if (!_skipPermissionCheck && IapManager.isOnTrial(this) && IapManager2.shouldShowSlideshow(this))
		{
			IapManager.showSlideshowPaywall(this, true);
			return;
		}
		ArrayList<SnapAlbum> albums = (ArrayList) StartSlideshowTask.buildSelectionAlbums(_album, getSelectedImages());
		if (albums.isEmpty())
		{
			return;
		}
		IapManager2.scheduleStoreCheck(this);
		getString(R.string.progress_title);
		_dialog = ProgressDialogs.show(this, getString(R.string.progress_searching));
		runSlideshowTask(albums);
	}

	/**
	 * Turns the on/off filter on or off and clears the media-type filter, then redraws and
	 * reloads. It returns early only if nothing would change. For example, with _mediaFilter 1 and
	 * type 0, setFilter(true) does nothing, but with type 2 it still clears the type.
	 */
	public final void setFilter(boolean enabled)
	{
		if ((_mediaFilter > 0) == enabled && _mediaTypeFilter == 0)
		{
			return;
		}
		_mediaFilter = enabled ? 1 : 0;
		_mediaTypeFilter = 0;
		updateFilterUi();
		updateFilterButton();
		new AlbumRefreshTask(this, false, true).start();
	}

	/**
	 * Maps the filters to a bar mode: on/off active gives 1, type 3 gives 2, type 1 gives 3, type
	 * 2 gives 4, and any other type gives 0. The empty-view text describes the same filters.
	 */
	public final void updateFilterUi()
	{
		if (filterHelper == null)
		{
			filterHelper = new FilterBarUrlBuilder(this, new ActivityCallback(this, (byte) 2));
		}
		int mode = 2;
		if (_mediaFilter > 0)
		{
			mode = 1;
		}
		else if (_mediaTypeFilter != 3)
		{
			mode = _mediaTypeFilter == 1 ? 3 : _mediaTypeFilter == 2 ? 4 : 0;
		}
		filterHelper.updateVisibility(mode, MultiModeHelper.isTv(this) || MultiModeHelper.isTablet(this));
		TextView filterName = (TextView) findViewById(R.id.empty);
		if (filterName != null)
		{
			filterName.setText(FilterBarUrlBuilder.describeFilter(_mediaFilter, _mediaTypeFilter, this));
		}
	}

	/**
	 * Switches to a media-type filter and turns off the on/off filter. The call is skipped when
	 * that exact type is already the only active filter.
	 */
	public final void setMediaFilter(int filter)
	{
		if (_mediaFilter == 0 && _mediaTypeFilter == filter)
		{
			return;
		}
		_mediaFilter = 0;
		_mediaTypeFilter = (byte) filter;
		updateFilterUi();
		updateFilterButton();
		new AlbumRefreshTask(this, false, true).start();
	}

	/**
	 * Same logic as showSelectedItemInfo: the focused item's sort label when it has one, otherwise
	 * the sort label. A missing grid leaves the label untouched.
	 */
	public final void updateSearchButton()
	{
		if (_gridView != null)
		{
			int position = _gridView.getSelectedItemPosition();
			if (position >= 0 && _gridView.hasFocus())
			{
				Object item = _gridView.getItemAtPosition(position);
				if (!(item instanceof SnapImage))
				{
					updateSortLabel();
					return;
				}
				String shared = ((SnapImage) item).getSortLabel(_sortBy);
				if (shared != null)
				{
					showSharedByToast(shared);
				}
				else
				{
					updateSortLabel();
				}
			}
			else
			{
				updateSortLabel();
			}
		}
	}

	public final void updateFilterButton()
	{
		ImageButton button = (ImageButton) findViewById(R.id.thumbnailFilter);
		if (button != null)
		{
			View search = findViewById(R.id.search);
			boolean active = false;
			// The filter button shows only once the index is loaded, search is allowed and the
			// search bar is visible. Its look is refreshed only after the index has loaded.
			button.setVisibility(_indexLoaded && _searchVisible && search != null && search.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
			if (_indexLoaded)
			{
				if (_mediaFilter > 0)
				{
					active = true;
				}
				button.setTag(R.id.filterActive, Boolean.valueOf(active));
				button.setActivated(active);
				Context context = button.getContext();
				TypedValue value = new TypedValue();
				int color;
				// The tint comes from the theme's colorControlNormal: the raw data when it is a
				// plain value, otherwise the resource color. If the attribute is missing or the
				// lookup throws, it falls back to -1.
				if (context.getTheme().resolveAttribute(android.R.attr.colorControlNormal, value, true))
				{
					int resourceId = value.resourceId;
					if (resourceId == 0)
					{
						color = value.data;
					}
					else
					{
						try
						{
							color = context.getColor(resourceId);
						}
						catch (Exception e)
						{
							color = -1;
						}
					}
				}
				else
				{
					color = -1;
				}
				button.setImageResource(active ? R.drawable.ic_filter_on : R.drawable.ic_filter_off);
				button.setImageTintList(ColorStateList.valueOf(color));
				button.setContentDescription(button.getContext().getString(active ? R.string.filter_on : R.string.filter_off));
				button.animate().cancel();
				button.setScaleX(1.0F);
				button.setScaleY(1.0F);
			}
		}
	}

	/**
	 * Cancels the progress timer under _timerLock. It then stops the swipe spinner, dismisses the
	 * tracked dialog and always clears the field. A dismiss that throws is printed and does not
	 * stop the clearing.
	 */
	@Override
	public final void dismissProgress()
	{
		synchronized (_timerLock)
		{
			try
			{
				if (_progressTimer != null)
				{
					_progressTimer.cancel();
					_progressTimer = null;
				}
			}
			catch (Throwable e)
			{
			}
		}
		if (_dialog != null)
		{
			try
			{
				_swipeRefreshLayout.setRefreshing(false);
				_dialog.dismiss();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			_dialog = null;
		}
	}

	/**
	 * Selecting all marks every image position; deselecting clears the set first and then marks
	 * each position unselected. Both redraw the grid and refresh the action bar.
	 */
	public final void setAllSelected(boolean aAll)
	{
		if (!aAll)
		{
			_selectionState.clear();
		}
		GridView adapterView = (GridView) findViewById(R.id.gridImages);
		if (adapterView != null)
		{
			BaseAdapter adapter = (BaseAdapter) adapterView.getAdapter();
			if (adapter != null)
			{
				int count = adapter.getCount();
				for (int ii = 0; ii < count; ii++)
				{
					_selectionState.setSelected(getImageAt(ii), aAll);
				}
				((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
				if (_actionMode != null)
				{
					_actionMode.invalidate();
				}
			}
		}
	}

	/**
	 * The dialog setters only store their dialog in _dialog, so dismissProgress can close it
	 * later.
	 */
	@Override
	public final void setDialog(MessageDialog dialog)
	{
		_dialog = dialog;
	}

	@Override
	public final void setProgressDialog(AlertDialog2 dialog)
	{
		_dialog = dialog;
	}

	@Override
	public final void dismissDialog()
	{
		dismissProgress();
	}

	/**
	 * Queues a copy of the album data for the shortcut index write on the application context, so
	 * later changes to the album map do not reach the queued write.
	 */
	public final void updateShortcuts()
	{
		if (_album != null)
		{
			HashMap data = _album.m_data;
			Context applicationContext = getApplicationContext();
			HashMap map = new HashMap<>(data);
			PhotoIndexSync.enqueueWrite(new DispatchingTask(map, applicationContext, (byte) 12));
		}
	}

	/**
	 * Cancels any running slideshow task before starting a new one. If a dialog is tracked, it
	 * becomes cancellable and cancelling it stops this task.
	 */
	public final void runSlideshowTask(ArrayList albums)
	{
		AsyncTask task = _slideshowTask;
		_slideshowTask = null;
		if (task != null)
		{
			task.cancel(true);
		}
		StartSlideshowTask slideshowTask = new StartSlideshowTask(this, _section, albums, true);
		_slideshowTask = slideshowTask;
		Dialog dialog = _dialog;
		if (dialog != null)
		{
			dialog.setCancelable(true);
			_dialog.setOnCancelListener(new SlideshowCancelListener(this, slideshowTask, (byte) 1));
		}
		slideshowTask.execute();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Permission results follow the request codes used by onContextItemSelected: 1 saves the
		// image and 2 sets the wallpaper, each only if the first grant succeeded.
		final int position = _contextPosition;
		if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			SnapImage image = (SnapImage) ((GridView) findViewById(R.id.gridImages)).getAdapter().getItem(position);
			ImageOperations.saveImage(this, _section, _album, image);
		}
		if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			SnapImage image = (SnapImage) ((GridView) findViewById(R.id.gridImages)).getAdapter().getItem(position);
			_dialog = WallpaperTaskHelper.setWallpaperAsync(this, _section, _album, image);
		}
	}

	@Override
	public final Object onRetainCustomNonConfigurationInstance()
	{
		// Filter state is kept across a configuration change only when some filter or tag is
		// active; onCreate reads it back.
		if (_mediaFilter <= 0 && _mediaTypeFilter == 0 && _tagFilter.length() <= 0)
		{
			return super.onRetainCustomNonConfigurationInstance();
		}
		FilterState state = new FilterState();
		state.mediaFilter = _mediaFilter;
		state.mediaTypeFilter = _mediaTypeFilter;
		state.tagFilter = _tagFilter;
		return state;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// With the beta theme, selection is saved as a flag and its keys. If the restore is still
		// pending, the keys not yet applied are saved again so a second recreation does not lose
		// them.
		if (ThemeManager.isBetaThemeEnabled())
		{
			outState.putBoolean("themeMultiselect", _restoreSelectingState || _selection);
			ArrayList keys;
			if (_restoreSelectingState)
			{
				keys = _restoredSelectionKeys;
			}
			else
			{
				keys = new ArrayList<>(_selectionState.keys);
			}
			outState.putStringArrayList("themeSelectionKeys", keys);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Moves the data-set observer from the old adapter to the new one and fires it once so
	 * observers see the new contents.
	 */
	public final void applyAdapter(BaseAdapter adapter)
	{
		Adapter old = _currentAdapter;
		if (old != null)
		{
			old.unregisterDataSetObserver(_dataSetObserver);
		}
		_gridView.setAdapter(adapter);
		_currentAdapter = adapter;
		adapter.registerDataSetObserver(_dataSetObserver);
		_dataSetObserver.onChanged();

		// Re-enter selection mode saved before a theme change
		if (_restoreSelectingState && adapter.getCount() > 0)
		{
			_restoreSelectingState = false;
			beginSelection();

			ArrayList keys = _restoredSelectionKeys;
			HashSet target = _selectionState.keys;
			target.clear();
			if (keys != null)
			{
				for (Object key : keys)
				{
					if (key != null) target.add((String) key);
				}
			}
			_restoredSelectionKeys = null;

			ActionMode mode = null;
			try
			{
				ThumbnailMenuCallback actionCallback = new ThumbnailMenuCallback(this);
				mode = getDelegate().startSupportActionMode(actionCallback);
			}
			catch (Throwable ignored)
			{
			}
			_actionMode = mode;
		}
	}

	/**
	 * Wires the title and the view-mode button, whose icon shows list or grid mode from the tab's
	 * list preference. It then draws the sort label and filter bar, so it must run after the
	 * content view is set.
	 */
	public final void setupControls()
	{
		findViewById(R.id.title).setOnClickListener(new ThumbnailToolbarClickListener(this, (byte) 5));

		final ImageButton sortButton = (ImageButton) findViewById(R.id.buttonSort2);
		sortButton.setOnClickListener(new ActionClickListener(this, sortButton, (byte) 8));

		boolean alwaysList;
		SharedPreferences tabPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		int localTab = tabPrefs.getInt("local_tab", 0);
		if (localTab == 2)
		{
			alwaysList = tabPrefs.getBoolean("localAlwaysList", false);
		}
		else if (localTab == 1)
		{
			alwaysList = tabPrefs.getBoolean("networkAlwaysList", true);
		}
		else if (localTab == 4)
		{
			alwaysList = tabPrefs.getBoolean("dlnaAlwaysList", true);
		}
		else
		{
			alwaysList = tabPrefs.getBoolean("alwaysList", false);
		}
		if (alwaysList)
		{
			sortButton.setImageResource(R.drawable.baseline_list_24_slate);
		}
		else
			sortButton.setImageResource(R.drawable.baseline_image_24_slate);

		updateSortLabel();
		updateFilterUi();
	}

	public final void applySort(int sortBy, boolean global, Boolean reverse)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences.Editor editor = preferences.edit();
		// A global sort sets the tab-wide default. It removes every preference key that starts
		// with the tab's sort prefix, then writes the new default and a direction read from the
		// album's reverse key; sort 13 always resets that direction to false.
		if (global)
		{
			int localTab = PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0);
			String reversePrefix;
			if (localTab == 0)
				reversePrefix = "reverseSortThumbnails";
			else
				reversePrefix = localTab == 3 ? "reverseSortImportedThumbnails"
						: localTab == 1 ? "reverseSortNetworkThumbnails"
						: localTab == 4 ? "reverseSortDLNAThumbnails" : "reverseSortLocalThumbnails";
			boolean sortReverse = preferences.getBoolean(reversePrefix + _album.m_data.get("id"), false);
			if (sortBy == 13)
				sortReverse = false;
			// Drop per-album sort settings so the new default applies everywhere
			ArrayList<String> keys = new ArrayList<String>();
			for (String key : preferences.getAll().keySet())
			{
				int tab = PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0);
				String sortPrefix;
				if (tab == 0)
					sortPrefix = "sortThumbnails";
				else
					sortPrefix = tab == 3 ? "sortImportedThumbnails"
							: tab == 1 ? "sortNetworkThumbnails" : tab == 4 ? "sortDLNAThumbnails" : "sortLocalThumbnails";
				if (key.startsWith(sortPrefix))
					keys.add(key);
			}
			for (String key : keys)
			{
				editor.remove(key);
			}
			editor.putInt(AlbumViewUtils.getSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)), sortBy);
			editor.putBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)), sortReverse);
		}
		else
		{
			// An album sort writes per-album keys. Switching to sort 13 from another sort clears
			// the repository cache first.
			boolean sortReverse = reverse != null && reverse;
			int current = preferences.getInt(AlbumViewUtils.getSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)) + _album.m_data.get("id"), -1);
			if (current == -1)
				current = preferences.getInt(AlbumViewUtils.getSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)), 3);
			if (sortBy == 13 && current != 13)
				ImageRepository.clearCache();
			// Picking the current sort again toggles its direction
			if (reverse == null && sortBy != 13 && current == sortBy)
				sortReverse = !preferences.getBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)) + _album.m_data.get("id"), false);
			editor.putInt(AlbumViewUtils.getSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)) + _album.m_data.get("id"), sortBy);
			editor.putBoolean(AlbumViewUtils.getReverseSortThumbnailsKey(this, AlbumViewUtils.getLocalTab(this)) + _album.m_data.get("id"), sortReverse);
		}
		// After saving, the label is redrawn, the album-state cache is cleared and a refresh
		// reloads the grid in the new order.
		editor.apply();
		updateSortLabel();
		_section.mAlbumStates.clearCache();
		new AlbumRefreshTask(this, false, true).start();
	}

	/**
	 * Required by an implemented interface; this activity takes no action on state changes.
	 */
	@Override
	public final void onStateChanged()
	{
	}
}
