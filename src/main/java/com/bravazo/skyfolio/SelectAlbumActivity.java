/*
 * The main album-list screen: it reads the accounts file, seeds or migrates preferences, loads the
 * albums of the selected source tab into an AlbumGridAdapter through AlbumLoadTask, and keeps the
 * grid geometry, sort label, trial banner, tab bar and empty message in step with preferences.
 * Item taps open a gallery or thumbnail screen. A selection mode gathers items through
 * selectionState, and slideshows start through SlideshowLoadTask or StartSlideshowTask behind
 * entitlement checks. loadGeneration with loadTask, and slideshowGuard, act as tokens that
 * isCurrentLoad and isSlideshowCurrent check, so results of canceled or superseded background work
 * can be rejected; stopProgress tears down progressDialog and loadingTimer together. Startup runs
 * onCreate, then an optional remote message or sideload warning dialog, then continueStartup,
 * which normally leads to finishLogin, migratePreferences and loadAlbums.
 */
package com.bravazo.skyfolio;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.revenuecat.purchases.Purchases;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.LocalMediaDeleter;
import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.WizardActivity;
import com.bravazo.sharedlibrary.weather.WeatherUpdater;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;
import com.bravazo.skyfolio.tasks.StartSlideshowTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AccountChangeListener;
import unnamed.ActionClickListener;
import unnamed.ActivityCallback2;
import unnamed.AdapterDataObserver;
import unnamed.AdapterUtils;
import unnamed.AlbumClickListener;
import unnamed.AlbumGridAdapter;
import unnamed.AlbumImageAsyncTask;
import unnamed.AlbumLoadTask;
import unnamed.AlbumLongClickListener;
import unnamed.AlbumOperations;
import unnamed.AlbumScrollListener;
import unnamed.AlbumTabBar;
import unnamed.AlbumTabHost;
import unnamed.AlbumViewUtils;
import unnamed.AlertBuilder;
import unnamed.AnalyticsLogger;
import unnamed.AppState;
import unnamed.AppAlertDialog;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.AsyncWorker;
import unnamed.BackgroundTask;
import unnamed.BackgroundTask2;
import unnamed.BaseActivity;
import unnamed.ButtonHideListener;
import unnamed.CacheKeys;
import unnamed.DlnaWizardCallback;
import unnamed.CacheRegistry;
import unnamed.ClickHandler2;
import unnamed.DelayedCheckTask;
import unnamed.DialogClickListener;
import unnamed.DismissHandler;
import unnamed.DispatchWrapper;
import unnamed.EmptyFavoriteSet;
import unnamed.ExploreFolderOps;
import unnamed.FavoriteSet;
import unnamed.FeatureFlags;
import unnamed.FilterBarUrlBuilder;
import unnamed.FocusChangeListener;
import unnamed.FocusListener;
import unnamed.FocusOnShowListener;
import unnamed.FolderShortcutHelper;
import unnamed.FormatterHolder;
import unnamed.IapManager;
import unnamed.IapManager2;
import unnamed.IndexSelectListener;
import unnamed.InsetsListener;
import unnamed.IntUtils;
import unnamed.InvalidGrantListener;
import unnamed.ListUtils;
import unnamed.LoaderHost;
import unnamed.LocalMediaContext;
import unnamed.LocalSourceSpec;
import unnamed.Logger;
import unnamed.MediaFileUtils;
import unnamed.MediaHelper;
import unnamed.MediaResultCallback;
import unnamed.MediaStoreHelper;
import unnamed.MediaUtils;
import unnamed.MessageFormatter;
import unnamed.MultiModeHelper;
import unnamed.MultiTaskRunnable;
import unnamed.PhotoActionCallback;
import unnamed.PlayVideoTask;
import unnamed.PreviewTask;
import unnamed.ProcessUtils;
import androidx.core.app.ActivityCompat;
import unnamed.ProgressDialogHost;
import unnamed.ProgressDialogs;
import unnamed.RefreshListener;
import unnamed.ReloadCallback;
import unnamed.ReviewState;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher2;
import unnamed.SelectAlbumCancelListener;
import unnamed.SelectAlbumClickListener;
import unnamed.SelectAlbumMenuClickListener;
import unnamed.SelectAlbumSelectListener;
import unnamed.SelectAlbumTask;
import unnamed.SelectAlbumWizardCallbacks;
import unnamed.SequenceCounter;
import unnamed.SharedListClickListener;
import unnamed.SheetCheckListener;
import unnamed.SideloadWarningListener;
import unnamed.SlideshowCallback;
import unnamed.SlideshowLoadTask;
import unnamed.StartupCallback;
import unnamed.StartupInit;
import unnamed.StartupMessage;
import unnamed.StartupMessageClickListener;
import unnamed.StorageVolumes;
import unnamed.StringCase;
import unnamed.SyncClickListener;
import unnamed.SyncOrReportTask;
import unnamed.TaggedDispatcher;
import unnamed.ThumbnailLoadTask;
import unnamed.TrialResolver;
import unnamed.VideoPreloadTask;
import unnamed.ViewPrefsCompat;
import unnamed.ViewLayoutListener2;
import unnamed.WebLinkHelper;
import kotlin.collections.EmptyList;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public class SelectAlbumActivity extends AppState implements ProgressDialogHost, ReloadCallback, PhotoActionCallback, AdapterView.OnItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback
{
	public static final int DEFAULT_CODE = 0;

	/**
	 * Set true once continueStartup has run, whether it was called directly from onCreate or after
	 * a startup dialog was dismissed.
	 */
	public boolean startupContinued;
	/**
	 * When true, openImage adds the folder-shortcut extra to the ThumbnailActivity intent, so the
	 * opened folder knows it came from a shortcut.
	 */
	public boolean folderShortcut;
	/**
	 * The album load that isCurrentLoad accepts results from; cancelLoad clears it before
	 * canceling, so a late result from the old task no longer matches.
	 */
	public AlbumLoadTask loadTask;
	/**
	 * Album array paired with cachedKey; onResume drops both when CacheKeys.currentKey no longer
	 * equals cachedKey, and isAdapterCurrent compares the adapter's allImages to it by reference.
	 */
	public SnapImage[] cachedImages;
	public List cachedKey;
	public boolean wasPaused;
	/**
	 * Running slideshow preparation task; cancelTasks cancels it and clears the reference.
	 */
	public AsyncTask slideshowTask;
	public PreviewTask previewTask;
	public AlbumGridAdapter albumAdapter;
	public SwipeRefreshLayout swipeRefresh;
	public AlbumTabBar localSourceBar;
	public FilterBarUrlBuilder tabController;
	/**
	 * Set when onCreate relaunched as a folder shortcut; the menu callbacks then return false and
	 * onStart and onResume skip their normal work.
	 */
	public boolean shortcutOpened;

	/**
	 * Accounts read from the user file "ACCOUNTS"; null until a read succeeds. loadAlbums builds
	 * the session from the first entry only and does nothing while this is null or empty.
	 */
	public ArrayList accounts = null;
	/**
	 * Bumped by cancelLoad; a load task whose recorded generation no longer matches is treated as
	 * stale by isCurrentLoad.
	 */
	public final SequenceCounter loadGeneration = new SequenceCounter();
	public ImageRepository session = null;
	public AppAlertDialog progressDialog = null;
	public AppAlertDialog grantDialog = null;
	/**
	 * True while the connect wizard is open for a login; handleInvalidGrant shows no dialog then,
	 * and a login result (request code 201) clears it.
	 */
	public boolean loginPending = false;
	public boolean showCategories = false;
	/**
	 * Albums passed in through the "album" intent extra, sorted by the current tab's sort setting;
	 * launchSlideshow falls back to a copy of them when the list has no AlbumGridAdapter.
	 */
	public SnapImage[] startImages = null;
	public EditText searchField = null;
	/**
	 * Starting location id, or the current tab key when AlbumTabBar.isLocalTabSelected is false,
	 * as last seen; after the settings screen returns, a different value forces a full reload.
	 */
	public String startingLocation = null;

	public boolean inSelectionMode = false;

	public final AdapterDataObserver adapterObserver = new AdapterDataObserver(this);
	/**
	 * Holds the selected items; getAllItems reads them back by walking adapter positions.
	 */
	public final FormatterHolder selectionState = new FormatterHolder(new StartupCallback(this));

	public ActionMode actionMode = null;

	/**
	 * Meaning of the next "select all" press: true selects every item, false clears them.
	 * enterSelectionMode resets it to true, and each press flips it.
	 */
	public boolean allSelected = true;
	/**
	 * 0 shows the plain album list; 1 to 4 are filtered views, which updateEmptyState names
	 * favorites, hidden, recent and media, and updateTabBar maps to tabs 2, 3, 4 and 1.
	 */
	public int sourceMode = 0;
	/**
	 * Per-image load state; refreshCurrentImage replaces it with an empty set whenever the
	 * starting album id changes.
	 */
	public FavoriteSet imageLoadState = new EmptyFavoriteSet();
	public String currentImageId = null;
	/**
	 * Registration for the starting album's data from CacheRegistry; canceled before each new
	 * registration and in onDestroy.
	 */
	public InsetsListener imageLoadJob = null;
	/**
	 * Incremented on every refreshCurrentImage that gets past its early return and in onDestroy;
	 * the value at registration is handed to the ActivityCallback2.
	 */
	public int loadSequence = 0;
	/**
	 * False until the starting album's data arrives; in source mode 4 updateEmptyState leaves the
	 * empty message hidden until then, so nothing is called empty while still loading.
	 */
	public boolean albumsFetched = false;

	public final AccountChangeListener accountChangeListener = new AccountChangeListener(this);

	/**
	 * Sort setting last applied by updateSortLabel; -1 until then. updateScrollIndex uses it to
	 * ask items for their sort label.
	 */
	public int sortMode = -1;

	public SelectAlbumClickListener menuClickListener = null;

	/**
	 * Pixel width of one grid column as set by updateGridLayout; keeps its last value, or -1,
	 * while the list layout is in use.
	 */
	public int columnWidth = -1;

	/** Guards {@link #loadingTimer}. */
	public final Object timerLock = new Object();
	/** Spinner timer; canceled in stopProgress. */
	public Timer loadingTimer = new Timer();
	/**
	 * Time of the last onResume; onBackPressed only jumps to the top on TV once more than the
	 * "last_resume_on_back2" interval has passed since it.
	 */
	public long lastResumeTime = 0L;
	/**
	 * Request code 1011 or 1012 stored by onActivityResult on RESULT_OK and replayed by
	 * resumePendingAction once the screen is resumed; 0 means nothing is pending.
	 */
	public int pendingRequestCode = 0;
	/**
	 * resumePendingAction waits while this is nonzero.
	 */
	public int pendingCount = 0;
	/**
	 * True between the end of onResume and onPause; launchSlideshow and resumePendingAction do
	 * nothing while it is false.
	 */
	public boolean resumed = false;
	/**
	 * True only while resumePendingAction replays request code 1012; during that window the trial
	 * slideshow paywall is skipped.
	 */
	public boolean returningFromCamera = false;

	/**
	 * Bumped by cancelTasks and by each startSlideshow; isSlideshowCurrent rejects a slideshow
	 * load whose generation no longer matches.
	 */
	public final SequenceCounter slideshowGuard = new SequenceCounter();

	/**
	 * Builds the albums a slideshow draws from for one source tab. Tab 1 needs an active network
	 * connection and tab 2 needs the feature enabled; otherwise the list stays empty. A saved
	 * slideshow album selection for the tab narrows the result by index. Example: albums [A, B, C]
	 * with saved keys {0, 2} give [A, C], and an empty selection keeps all three.
	 */
	public static ArrayList buildAlbumList(Context context, ImageRepository session, int localTab) throws UserException {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		ArrayList list = new ArrayList<>();
		// Tab 1 without an active connection has nothing to list, so the empty list returns at
		// once.
		if (localTab == 1) {
			if (SmbConnections.getActiveConnection(context) == null) {
				return list;
			}
		}
		// Tab 2 with the feature off falls through to return the empty list.
		if (localTab != 2 || MediaUtils.isFeatureEnabled(context)) {
			// Every tab other than 1 and 2 is read from the account session; tabs 1 and 2 go
			// through getLocalAlbums in the else branch.
			if (localTab != 1 && localTab != 2) {
				SnapAlbum[] albums = session.getAlbums(localTab, context, false);
				// A stored value of 0 under the tab's slideshow-albums key means no album
				// selection was saved, so every album except the special ones is kept.
				if (prefs.getInt(AlbumTabBar.getSsAlbumsKey(context, localTab), 0) == 0) {
					for (SnapAlbum album : albums) {
						if (!ExploreFolderOps.isSpecialAlbum(album)) {
							list.add(album);
						}
					}
					// A starting location of "/", "root", or anything containing "_root" also adds
					// a synthetic root folder entry titled with that value. The list returns here,
					// but the result would match the final return either way.
					String start = SDKHelper.getUserStringOrDefault(context, "startingLocation", "root");
					if (start.equals("/") || start.equals("root") || start.contains("_root")) {
						SnapImage root = new SnapAlbum(0);
						root.setValue("root", "id");
						root.setValue("folder", "type");
						root.setValue(start, "title");
						list.add(root);
						return list;
					}
				} else {
					// With a saved selection, restoreSelection fills the map with the chosen album
					// indexes; only those are kept, in their original order.
					HashMap selection = new HashMap<>();
					AlbumGridAdapter.restoreSelection(context, selection, albums, localTab);
					int index = 0;
					for (SnapAlbum album : albums) {
						if (selection.isEmpty() || selection.containsKey(index)) {
							// Items that are not albums are converted with toAlbum, so the caller
							// always gets albums.
							if (album.isAlbum()) {
								list.add(album);
							} else {
								list.add(album.toAlbum());
							}
						}
						index++;
					}
				}
			} else {
				// Tabs 1 and 2 list device or network folders; the saved selection is applied only
				// when the tab's slideshow-albums value is nonzero.
				SnapAlbum[] albums = session.getLocalAlbums(localTab, context, false);
				HashMap selection = new HashMap<>();
				if (prefs.getInt(AlbumTabBar.getSsAlbumsKey(context, localTab), 0) != 0) {
					AlbumGridAdapter.restoreSelection(context, selection, albums, localTab);
				}
				int index = 0;
				for (SnapAlbum album : albums) {
					if (selection.isEmpty() || selection.containsKey(index)) {
						if (album.isAlbum()) {
							list.add(album);
						} else {
							list.add(album.toAlbum());
						}
					}
					index++;
				}
				// Only when no selection is saved, a root folder entry for the tab is appended, so
				// the slideshow can also cover the whole source.
				if (prefs.getInt(AlbumTabBar.getSsAlbumsKey(context, localTab), 0) == 0) {
					String rootId = AlbumViewUtils.getRootId(context, localTab);
					SnapImage root = new SnapAlbum(0);
					root.setValue(rootId, "id");
					root.setValue("folder", "type");
					root.setValue(localTab, "local_type");
					// The network tab's root carries the active connection's parameters copied
					// into its data map; the local tab's root instead gets the path "/".
					if (localTab == 1) {
						SmbConnections.fillConnectionParams(context, root.m_data);
					} else {
						root.setValue("/", "path");
					}
					list.add(root);
				}
			}
		}
		return list;
	}

	/**
	 * Called by the settings screens as they close: the debug logging switch of the support
	 * screen's advanced section takes effect at once.
	 */
	public static void onActivityDestroyed(Activity activity) {
		applyDebugSettings(activity);
	}

	/**
	 * Copies the "enableDebug" preference into the static debug flags. If debug mode is already on
	 * and still enabled, it returns early and the existing debug log buffer is kept. Turning debug
	 * off replaces that buffer with an empty one.
	 */
	public static void applyDebugSettings(Context context) {
		boolean debug = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enableDebug", false);
		if (Constants.debugMode && debug) {
			return;
		}
		if (!debug) {
			ListUtils.debugLog = new StringBuilder();
		}
		Constants.showDebugMenu = debug;
		Constants.debugMode = debug;
		WebLinkHelper.debugLogging = debug;
		WebLinkHelper.verboseLogging = debug;
	}

	/**
	 * Returns the adapter item at pos only when a list and adapter exist, pos is in range and the
	 * item is a SnapImage; null in every other case.
	 */
	public final SnapImage getImageAt(int pos) {
		ListAdapter adapter = this.getListView() == null ? null : this.getAdapter2();
		if (adapter != null && pos >= 0 && pos < adapter.getCount()) {
			Object item = adapter.getItem(pos);
			if (item instanceof SnapImage)
				return (SnapImage)item;
		}
		return null;
	}

	/**
	 * Switches the filtered view. Selecting the current mode again does nothing, except mode 4,
	 * which always re-runs. Clearing currentImageId for mode 4 makes the next refreshCurrentImage
	 * treat the starting album as changed. The tab bar, the adapter filter and the empty message
	 * are then updated in that order.
	 */
	public final void setSourceMode(int mode) {
		if (sourceMode == mode && mode != 4)
			return;
		sourceMode = mode;
		if (mode == 4)
			currentImageId = null;
		updateTabBar();
		refreshAdapterState();
		this.updateEmptyState();
	}

	/**
	 * Installs adapter as the list's adapter and moves the data-set observer onto it. A different
	 * adapter that is still active has its tasks canceled first, so the old adapter's work does
	 * not keep running. The cast requires an AlbumGridAdapter.
	 */
	public final void setAlbumAdapter(ListAdapter adapter) {
		AlbumGridAdapter current = this.albumAdapter;
		if (current != adapter && AdapterUtils.isActive(current)) {
			current.cancelAllTasks();
		}
		if (current != null) {
			current.unregisterDataSetObserver(this.adapterObserver);
		}
		getListView().setAdapter(adapter);
		this.albumAdapter = (AlbumGridAdapter) adapter;
		((BaseAdapter) adapter).registerDataSetObserver(this.adapterObserver);
		// onChanged is called by hand so the observer also reacts to the data the new adapter
		// already holds, not only to later changes.
		this.adapterObserver.onChanged();
		if (MultiModeHelper.isTv(this)) {
			getListView().requestFocus();
		}
	}

	/**
	 * On a focused grid with a selected SnapImage, the item's sort label for the current sortMode
	 * replaces the sort label; in every other case, or when the item has no label, updateSortLabel
	 * restores the normal label.
	 */
	public final void updateScrollIndex() {
		GridView gridView = (GridView) getListView();
		if (gridView != null) {
			int selected = gridView.getSelectedItemPosition();
			if (selected >= 0 && gridView.hasFocus()) {
				Object item = gridView.getItemAtPosition(selected);
				if (item instanceof SnapImage) {
					String label = ((SnapImage) item).getSortLabel(this.sortMode);
					if (label != null) {
						showScrollIndex(label);
						return;
					}
					updateSortLabel();
					return;
				}
				updateSortLabel();
				return;
			}
			updateSortLabel();
		}
	}

	/**
	 * Shows the focused item's sort label (e.g. its date or initial) in place of the sort
	 * label; updateSortLabel puts the sort label back.
	 */
	public final void showScrollIndex(String label) {
		ImageView image = (ImageView) findViewById(R.id.sortimage);
		TextView text = (TextView) findViewById(R.id.sorttext);
		text.setTypeface(null, Typeface.BOLD);
		text.setText(label);
		image.setImageResource(0);
	}

	/**
	 * With the photo index search on, the menu gets a search action that opens photo search
	 * (the inline search item is hidden then). Added once; the menu is prepared again and again.
	 */
	public final void addSearchMenu(Menu menu) {
		if (!FeatureFlags.getBoolean("photo_index_search_ui") || menu.findItem(R.id.search) != null) {
			return;
		}
		MenuItem item = menu.add(Menu.NONE, R.id.search, Menu.NONE, R.string.thumbnails_search);
		item.setIcon(R.drawable.ic_search);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		item.setOnMenuItemClickListener(menuItem -> {
			openPhotoSearch();
			return true;
		});
	}

	/**
	 * Returns true whenever accounts are loaded and both "graphapi" and "invalid_grant" are set;
	 * callers then stop their own flow. The re-authorize dialog is shown only when no login is
	 * pending, the activity is alive, and no earlier grant dialog is still showing, so repeated
	 * calls do not stack dialogs.
	 */
	public final boolean handleInvalidGrant() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		if (this.accounts != null && prefs.getBoolean("graphapi", false) && prefs.getBoolean("invalid_grant", false)) {
			if (!this.loginPending && !this.isFinishing() && !this.isDestroyed()) {
				Dialog dialog = this.grantDialog;
				if (dialog == null || !dialog.isShowing()) {
					// The message resource text is passed through a string replacement before it
					// is shown.
					String message = this.getResources().getString(R.string.invalid_grant_message).replace("Google", "OneDrive");
					AlertBuilder alertBuilder = new AlertBuilder(this);
					alertBuilder.setTitleRes(R.string.authorize_account);
					alertBuilder.setMessage(message);
					alertBuilder.setPositiveRes(R.string.ok_default);
					alertBuilder.setPositiveListener(new InvalidGrantListener(this, (byte) 19));
					alertBuilder.setNegativeDefault();
					alertBuilder.setCancelListener(new SelectAlbumCancelListener(this, (byte) 1));
					alertBuilder.setDismissListener(new DismissHandler(this, (byte) 1));
					alertBuilder.applyDefaults();
					this.grantDialog = alertBuilder.create();
					MultiModeHelper.adjustDialog(this.grantDialog);
					this.grantDialog.show();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Starts the first-run wizard. A non-null answer from the trial resolver is saved as
	 * "expired_trial_login". Users who are entitled and not on a trial get only the jobs page
	 * under request code 2221. Everyone else gets the trial and paywall pages as the feature flags
	 * say; with the paywall flag on the request code is 2223, which onActivityResult answers by
	 * showing the paywall.
	 */
	public final void startOnboarding() {
		AnalyticsLogger.logEvent("onboard_start", null);
		WizardActivity.callbacks = new SelectAlbumWizardCallbacks(this);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean billingReady = IapManager.isBillingReady(this);
		boolean loginEntitled = IapManager.isEntitled(this);
		TrialResolver trialResolver = IapManager2.trialResolver;
		Purchases purchases = IapManager.getSharedPurchases();
		Boolean expiredState = trialResolver.resolve(purchases != null ? purchases.getAppUserID() : null, billingReady, loginEntitled);
		if (expiredState != null)
			prefs.edit().putBoolean("expired_trial_login", expiredState).apply();
		if (!IapManager.isOnTrial(this) && loginEntitled) {
			final Intent intent = new Intent(this, WizardActivity.class);
			intent.putExtra("page_jobs", true);
			startActivityForResult(intent, 2221);
			return;
		}
		AnalyticsLogger.logEvent("iap_start_trial", null);
		AnalyticsLogger.logEvent("iap_onboard_start", null);
		Intent wizardIntent = new Intent(this, WizardActivity.class);
		wizardIntent.putExtra("page_jobs", true);
		wizardIntent.putExtra("page_trial", FeatureFlags.getBoolean("wizard_trial"));
		boolean paywall = FeatureFlags.getBoolean("wizard_paywall");
		wizardIntent.putExtra("paywall", paywall);
		startActivityForResult(wizardIntent, paywall ? 2223 : 2221);
	}

	/**
	 * Slideshow of the current selection. The order of checks matters: a business-upgrade prompt
	 * wins, then entitlement, then the trial slideshow paywall, which is skipped while
	 * returningFromCamera is set. An empty album list from the selection starts nothing and shows
	 * no progress dialog.
	 */
	public final void startAlbumSlideshow() {
		AnalyticsLogger.logEvent("action_slideshow", null);
		if (IapManager.shouldPromptBusinessUpgrade(this, true)) {
			IapManager.showPaywall(this, true, false);
			return;
		}
		if (IapManager.isEntitled(this)) {
			if (!this.returningFromCamera && IapManager.isOnTrial(this) && IapManager2.shouldShowSlideshow(this)) {
				IapManager.showSlideshowPaywall(this, true);
				return;
			}
			final List<SnapAlbum> albums = StartSlideshowTask.buildSelectionAlbums(this.getStartingAlbum(), this.getAllItems());
			if (albums.isEmpty()) {
				return;
			}
			IapManager2.scheduleStoreCheck(this);
			// Any earlier progress dialog and timer are stopped before a new progress dialog is
			// assigned, so the old one is not left showing.
			stopProgress();
			getString(R.string.menu_slideshow);
			this.progressDialog = ProgressDialogs.showProgress(this, getString(R.string.loadingAlbums));
			new StartSlideshowTask(this, this.session, albums, true).execute();
			return;
		}
		IapManager.showPaywall(this, false, false);
	}

	/**
	 * Stores a sort setting for the current tab and reloads. Choosing sort 13 when it is not
	 * already active generates a new random seed. With requestedReverse null, choosing the active
	 * sort again flips its direction: active sort 3 ascending, choose 3, and it becomes
	 * descending. Sort 13 never flips. The reload runs without force.
	 */
	public final void setTabSetting(int sortSetting, Boolean requestedReverse) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		boolean reverse = requestedReverse != null && requestedReverse;
		int currentSort = prefs.getInt(AlbumViewUtils.getSortAlbumsKey(this, AlbumViewUtils.getLocalTab(this)), 3);
		if (sortSetting == 13 && currentSort != 13) {
			ImageRepository.generateSortSeed();
		}
		if (requestedReverse == null && sortSetting != 13 && currentSort == sortSetting) {
			boolean currentReverse = prefs.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(this, AlbumViewUtils.getLocalTab(this)), false);
			reverse = !currentReverse;
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(AlbumViewUtils.getSortAlbumsKey(this, AlbumViewUtils.getLocalTab(this)), sortSetting);
		editor.putBoolean(AlbumViewUtils.getReverseSortAlbumsKey(this, AlbumViewUtils.getLocalTab(this)), reverse);
		editor.apply();
		this.updateSortLabel();
		new AlbumLoadTask(this, false, AlbumViewUtils.getLocalTab(this)).execute();
	}

	/**
	 * The wizard reports back through the static callbacks; the second callback is set only when
	 * the source bar exists and is cleared to null otherwise, so it never points at an earlier
	 * bar.
	 */
	public final void openConnectWizard(final boolean add) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		WizardActivity.callbacks = new SelectAlbumWizardCallbacks(this, add, prefs);
		WizardActivity.callback = localSourceBar == null ? null : new DlnaWizardCallback(this, localSourceBar);
		Intent intent = new Intent(this, WizardActivity.class);
		intent.putExtra("page_connect", true);
		startActivity(intent);
	}

	/**
	 * Both login screens return under request code 201, which onActivityResult uses to re-read the
	 * accounts file.
	 */
	public final void startLogin(boolean addAccount, boolean forceTV) {
		Intent intent = new Intent();
		if (addAccount)
			intent.putExtra("add", true);
		if (forceTV) {
			intent.setClass(this, TVLoginActivity.class);
		} else
			intent.setClass(this, LoginActivity.class);
		this.startActivityForResult(intent, 201);
	}

	public final void startLoginFlow() {
		startLogin(false, MultiModeHelper.isTv(this));
	}

	/**
	 * Starts a slideshow for the current screen, only while resumed and alive. Sources are chosen
	 * in this order: albums matching an active search, then all three sources in tab order 2, 1, 0
	 * when "slideshowCombineSources" is on, then the current remote tab's loaded items, then the
	 * local or network tab as a whole. Any failure is logged and the progress dialog dismissed.
	 */
	public final void launchSlideshow() {
		if (!this.resumed || this.isFinishing() || this.isDestroyed()) {
			return;
		}
		try {
			// Earlier slideshow and preview tasks are canceled first, so only one slideshow load
			// runs at a time.
			this.cancelTasks();
			this.stopProgress();
			IapManager2.scheduleStoreCheck(this);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences tabPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			int selectedTab = tabPrefs.getInt("local_tab", 0);
			ArrayList filteredAlbums = this.getFilteredAlbums();
			if (filteredAlbums != null) {
				startSlideshow(new int[]{selectedTab}, new TaggedDispatcher(filteredAlbums, (byte) 9), true);
				return;
			}
			if (prefs.getBoolean("slideshowCombineSources", false)) {
				final int[] orderedTabs = new int[]{2, 1, 0};
				startSlideshow(orderedTabs, new TaggedDispatcher(orderedTabs, (byte) 10), true);
				return;
			}
			if (selectedTab != 2 && selectedTab != 1) {
				SnapImage[] slideshowItems;
				final ListAdapter adapter = this.getAdapter2();
				// The item array is cloned, so later changes to the adapter's array do not alter
				// the slideshow list.
				if (adapter instanceof AlbumGridAdapter) {
					slideshowItems = ((AlbumGridAdapter)adapter).images.clone();
				} else if (this.startImages == null) {
					slideshowItems = null;
				} else {
					slideshowItems = this.startImages.clone();
				}
				// overrideLowMemory is true only when a slideshow album selection is saved for
				// this tab.
				boolean overrideLowMemory = prefs.getInt(AlbumTabBar.getSsAlbumsKey(this, selectedTab), 0) != 0;
				startSlideshow(new int[]{selectedTab}, new TaggedDispatcher(this, slideshowItems), overrideLowMemory);
				return;
			}
			startSlideshow(new int[]{selectedTab}, new LocalSourceSpec(selectedTab, (byte) 3), true);
		} catch (Throwable t) {
			Logger.logError("Unable to start slideshow", t);
			this.stopProgress();
		}
	}

	/**
	 * Adds the source header to the toolbar when local photos are enabled and no source bar exists
	 * yet, or removes it when local photos are off and a bar exists; in any other state it changes
	 * nothing, so it is safe to call on every resume.
	 */
	public final void updateAccountToolbar() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		boolean local = prefs.getBoolean("enable_local_photos", false);
		if (local && this.localSourceBar == null) {
			this.setTitle("");
			View headerView = getLayoutInflater().inflate(R.layout.account_toolbar, null);
			// In the tablet layout the header goes into the toolbar's custom view frame, a spacer
			// is added, and the sort area is moved to the end, placed 40dp plus the refresh
			// button's width and end margin from the edge.
			if (AlbumViewUtils.isTabletLayout(this)) {
				View tabbar = this.findViewById(R.id.tabBar);
				LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) tabbar.getLayoutParams();
				tabParams.topMargin = SDKHelper.dpToPixels(this, 4);
				tabParams.bottomMargin = SDKHelper.dpToPixels(this, 4);
				tabbar.setLayoutParams(tabParams);

				headerView.setPadding(headerView.getPaddingLeft(), 0, headerView.getPaddingRight(), 0);
				headerView.setMinimumHeight(SDKHelper.dpToPixels(this, 48));
				((FrameLayout)this.findViewById(R.id.toolbar_customview)).setVisibility(View.VISIBLE);
				((FrameLayout)this.findViewById(R.id.toolbar_customview)).addView(headerView);

				View toolbarSpacer = new FrameLayout(this);
				toolbarSpacer.setId(R.id.toolbarSpacer);
				ViewGroup.MarginLayoutParams spacer = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				spacer.setMarginEnd(SDKHelper.dpToPixels(this, 16));
				toolbarSpacer.setLayoutParams(spacer);
				((Toolbar) this.findViewById(R.id.toolbar)).addView(toolbarSpacer);

				View refresh = (ImageButton) findViewById(R.id.refresh);
				FrameLayout.LayoutParams root = (FrameLayout.LayoutParams)((LinearLayout)this.findViewById(R.id.sortArea)).getLayoutParams();
				root.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
				int width = refresh.getWidth();
				int offset = ((FrameLayout.LayoutParams)refresh.getLayoutParams()).getMarginEnd() + width;
				root.setMarginEnd(SDKHelper.dpToPixels(this, 40) + offset);
			} else {
				((Toolbar) this.findViewById(R.id.toolbar)).addView(headerView);
			}
			((Toolbar) this.findViewById(R.id.toolbar)).setTitle("");
			((Toolbar) this.findViewById(R.id.toolbar)).setNavigationIcon(null);

			headerView.setOnClickListener(menuClickListener);

			ImageView tabIcon = (ImageView) headerView.findViewById(R.id.tab_icon);
			TextView tabLabel = (TextView) headerView.findViewById(R.id.tab_label);
			// The new source bar also pads the bottom of the list, so the last row is not hidden
			// behind the bar.
			localSourceBar = new AlbumTabBar(this, new AlbumTabHost(this, tabLabel, tabIcon, prefs), new SelectAlbumTask(this, (byte) 1));
			localSourceBar.padListBottom(getListView());
			return;
		}
		if (!local && this.localSourceBar != null) {
			// With local photos off, the stored tab is removed, so AlbumViewUtils falls back to
			// its default tab.
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("local_tab");
			editor.apply();

			((Toolbar) this.findViewById(R.id.toolbar)).removeView(this.findViewById(R.id.toolbar_account));
			AlbumTabBar sourceBar = this.localSourceBar;
			AppCompatActivity host = sourceBar.activity;
			// The bar's container differs by layout: the toolbar spacer in the tablet layout, the
			// source bar container otherwise; it is emptied and hidden before the tabs detach.
			FrameLayout layout = (FrameLayout) (AlbumViewUtils.isTabletLayout(host) ? host.findViewById(R.id.toolbarSpacer) : host.findViewById(R.id.source_bar_container));
			layout.removeAllViews();
			layout.setVisibility(View.GONE);
			sourceBar.tabs.detach();
			this.localSourceBar = null;
		}
	}

	/**
	 * The shortcut button gets a click listener bound to a starting album built from the stored
	 * id, title and remote id. It is visible only when no local tab is shown, the start is not "/"
	 * or "root", the device is not a TV, the album is not special and "readonly" is off.
	 */
	public final void updateStartingLocationButton() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		String startingLocation = SDKHelper.getUserStringOrDefault(this, "startingLocation", "/");
		String startingTitle = SDKHelper.getUserStringOrDefault(this, "startingLocationLabel", "/");
		String startingRemoteId = SDKHelper.getUserStringOrDefault(this, "startingRemoteId", null);
		SnapAlbum startingAlbum = new SnapAlbum(0);
		startingAlbum.setValue(startingLocation, "id");
		startingAlbum.setValue(startingTitle, "title");
		startingAlbum.setValue(startingRemoteId, "remoteId");

		ImageButton updateStart = (ImageButton) findViewById(R.id.starting_location);
		updateStart.setImageResource(R.drawable.ic_shortcut_white_24dp);
		updateStart.setOnClickListener(new ActionClickListener(this, startingAlbum, (byte) 6));
		if (!MediaHelper.isLocalTabVisible(this) && !startingLocation.equals("/") && !startingLocation.equals("root")
				&& !MultiModeHelper.isTv(this) && !ExploreFolderOps.isSpecialAlbum(startingAlbum) && !prefs.getBoolean("readonly", false)) {
			updateStart.setVisibility(View.VISIBLE);
			return;
		}
		updateStart.setVisibility(View.GONE);
	}

	/**
	 * Shows the check icon on a sort sheet entry only when both its sort and direction equal those
	 * stored for the current tab; the stored sort defaults to 3.
	 */
	public final void updateSortItem(BottomSheetItem sheetItem, int selectedSort, boolean selectedReverse) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		int sort = prefs.getInt(AlbumViewUtils.getSortAlbumsKey(this, AlbumViewUtils.getLocalTab(this)), 3);
		boolean reverse = prefs.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(this, AlbumViewUtils.getLocalTab(this)), false);
		sheetItem.setImageResource(sort == selectedSort && reverse == selectedReverse ? R.drawable.ic_check_white_24dp : 0);
	}

	public final void cancelTasks() {
		// The guard is bumped before canceling, so a slideshow load that already passed its own
		// cancel check still fails isSlideshowCurrent.
		this.slideshowGuard.nextValue();
		AsyncTask task = this.slideshowTask;
		if (task != null) {
			task.cancel(true);
			this.slideshowTask = null;
		}
		AsyncTask preview = this.previewTask;
		if (preview != null) {
			preview.cancel(true);
			this.previewTask = null;
		}
	}

	/**
	 * Refreshes the trial banner, the local volume label and the empty message. The message is
	 * hidden first and shown again only when the list has no items. Filtered views name the empty
	 * source, and mode 4 waits for albumsFetched. The plain list picks a message for the local
	 * tab, the network tab (connected or not), or the remote tab.
	 */
	public final void updateEmptyState() {
		updateTrialBanner();
		if (PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0) == 2) {
			String storageDirectory = StorageVolumes.getStorageDirectory(this);
			if (storageDirectory != null) {
				TextView label = (TextView) this.findViewById(R.id.tab_label);
				label.setText(StorageVolumes.getVolumeLabel(this, storageDirectory));
				label.requestLayout();
			}
		}

		this.findViewById(R.id.empty).setVisibility(View.GONE);
		if (this.getListView().getCount() == 0) {
			if (this.sourceMode != 0) {
				if (this.sourceMode != 4 || this.albumsFetched) {
					TextView emptyLabel = (TextView)this.findViewById(R.id.empty);
					String emptyText;
					switch (this.sourceMode) {
						case 1:
							emptyText = getString(R.string.empty_source_list, getString(R.string.favorites));
							break;
						case 2:
							emptyText = getString(R.string.empty_source_list, getString(R.string.hidden));
							break;
						case 3:
							emptyText = getString(R.string.empty_source_list, getString(R.string.recent));
							break;
						case 4:
							emptyText = getString(R.string.empty_source_list, getString(R.string.media));
							break;
						default:
							emptyText = "";
							break;
					}
					emptyLabel.setText(emptyText);
					this.findViewById(R.id.empty).setVisibility(View.VISIBLE);
				}
				return;
			}
			if (PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0) == 2) {
				String emptyText = getResources().getString(R.string.no_local_albums);
				((TextView)this.findViewById(R.id.empty)).setText(emptyText);
				this.findViewById(R.id.empty).setVisibility(View.VISIBLE);
				return;
			}
			if (PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0) == 1) {
				String emptyText = getResources().getString(R.string.empty_local_folder);
				if (SmbConnections.getActiveConnection(this) != null)
					emptyText = getResources().getString(R.string.no_network_albums);
				((TextView)this.findViewById(R.id.empty)).setText(emptyText);
				this.findViewById(R.id.empty).setVisibility(View.VISIBLE);
				return;
			}
			String emptyText = getResources().getString(R.string.no_accessible_albums);
			((TextView)this.findViewById(R.id.empty)).setText(emptyText);
			this.findViewById(R.id.empty).setVisibility(View.VISIBLE);
			// A starting folder that shows nothing falls back to the root.
			if (!SDKHelper.getUserStringOrDefault(this, "startingLocation", "root").equals("root")) {
				SDKHelper.setUserString(this, "startingLocation", "root");
				SDKHelper.setUserString(this, "startingLocationLabel", "root");
				SDKHelper.setUserString(this, "startingRemoteId", null);
				this.startingLocation = "root";
				reloadAlbums();
			}
		}
	}

	/**
	 * Shows the trial countdown, a purchase prompt, or nothing. Day count example: 1.5 days left
	 * is 129600000 ms, which divides by 86400000 to 1, and adding 1 gives 2, capped by the
	 * "trial_days" flag. When there are no accounts the banner is left as it is.
	 */
	public final void updateTrialBanner() {
		if (this.accounts == null || this.accounts.size() == 0)
			return;
		final View trialBar = this.findViewById(R.id.trialbar);

		boolean trialBg = FeatureFlags.getBoolean("new_trial_banner");
		trialBar.setBackgroundResource(trialBg ? R.drawable.trialbar_bg : R.drawable.bg);
		View trialX = this.findViewById(R.id.trialx);
		trialX.setVisibility(trialBg ? View.VISIBLE : View.GONE);

		TextView line2 = (TextView)this.findViewById(R.id.trialline2);
		if (trialBg) {
			IapManager2.updateSlideshowText(this, line2);
		} else {
			line2.setVisibility(View.GONE);
		}

		trialX.setOnClickListener(new ButtonHideListener(this, (byte) 1));

		if (IapManager.isOnTrial(this)) {
			int purchaseText;
			if (trialBg) {
				purchaseText = R.string.trial_banner;
			} else {
				purchaseText = MultiModeHelper.isTv(this) ? R.string.trial : R.string.trial_mobile;
			}
			String format = getResources().getString(purchaseText);
			long days = Math.min(FeatureFlags.getLong("trial_days"), IapManager.getTrialRemainingMillis(this) / 86400000L + 1L);
			((TextView)this.findViewById(R.id.trialtext)).setText(String.format(format, Long.valueOf(days)));
			// Focus, click and layout listeners are added only when the bar turns visible, so
			// repeated calls do not pile up listeners on a visible bar.
			if (trialBar.getVisibility() != View.VISIBLE) {
				trialBar.setVisibility(View.VISIBLE);
				View list = getListView();
				if (list != null)
					list.setNextFocusUpId(R.id.trialbar);

				trialBar.setOnClickListener(new AlbumClickListener(this, (byte) 0));
				ViewTreeObserver vto = trialBar.getViewTreeObserver();
				if (vto.isAlive()) {
					vto.addOnGlobalLayoutListener(new ViewLayoutListener2(this, trialBar, (byte) 0));
				}
			}
		} else if (!IapManager.isEntitled(this)) {
			int purchaseText;
			if (trialBg) {
				purchaseText = R.string.purchase_line1;
			} else {
				purchaseText = MultiModeHelper.isTv(this) ? R.string.purchase : R.string.purchase_mobile;
			}
			((TextView)this.findViewById(R.id.trialtext)).setText(purchaseText);
			// Earlier subscribers see the resubscribe text instead of the purchase text.
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("has_been_subscriber", false)) {
				((TextView)this.findViewById(R.id.trialtext)).setText(trialBg ? R.string.resubscribe_line1 : R.string.resubscribe);
			}
			if (trialBar.getVisibility() != View.VISIBLE) {
				trialBar.setVisibility(View.VISIBLE);
				View list = getListView();
				if (list != null)
					list.setNextFocusUpId(R.id.trialbar);

				trialBar.setOnClickListener(new AlbumClickListener(this, (byte) 1));
				ViewTreeObserver vto = trialBar.getViewTreeObserver();
				if (vto.isAlive()) {
					vto.addOnGlobalLayoutListener(new ViewLayoutListener2(this, trialBar, (byte) 1));
				}
			}
		} else if (trialBar.getVisibility() != View.GONE) {
			trialBar.setVisibility(View.GONE);
			ViewTreeObserver vto = trialBar.getViewTreeObserver();
			if (vto.isAlive()) {
				vto.addOnGlobalLayoutListener(new ViewLayoutListener2(this, trialBar, (byte) 2));
			}
		}
		// Links focus between the toolbar, account header, banner and list, so D-pad navigation
		// follows whichever views are visible.
		AlbumViewUtils.linkFocus((Toolbar) findViewById(R.id.toolbar), findViewById(R.id.toolbar_account), trialBar, getListView());

		// Opens the reminder screen at most once per distinct day count. Example: 7 trial days and
		// 6 days left store 6 and show the reminder; a second call on the same day finds 6 stored
		// and returns. The first day, where days is at least totalDays, shows nothing. With 0 ms
		// left the count is forced to 0, and the expired-day text is used.
		if (FeatureFlags.getBoolean("iap_reminder")) {
			try {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				if (FeatureFlags.getBoolean("iap_free") && IapManager.isOnTrial(this) && prefs.getLong("app_first_login", 0L) > 0L) {
					long trialRemaining = IapManager.getTrialRemainingMillis(this);
					long days = trialRemaining / 86400000L + 1L;
					if (trialRemaining == 0L)
						days = 0L;

					long totalDays = prefs.getLong("trialdays", FeatureFlags.getLong("trial_days"));
					long lastDay = prefs.getLong("last_trial_reminder", totalDays);
					if (lastDay == days || days >= totalDays) {
						return;
					}

					SharedPreferences.Editor editor = prefs.edit();
					editor.putLong("last_trial_reminder", days);
					editor.apply();
					AnalyticsLogger.logEvent("iap_trial_reminder", null);
					if (Purchases.Companion.isConfigured() && IapManager2.productsList != null && SDKHelper.isNetworkAvailable(this)) {
						String reminderText = getResources().getString(R.string.trial_reminder, Long.valueOf(days));
						if (days == 1L)
							reminderText = getResources().getString(R.string.trial_reminder_last_day);
						else if (days == 0L)
							reminderText = getResources().getString(R.string.trial_reminder_expired_day);

						Intent intent = new Intent(this, IAPActivity.class);
						intent.putExtra("reminder", reminderText);
						startActivity(intent);
					}
				}
			} catch (Throwable th) {
				Logger.logError("", th);
			}
		}
	}

	/**
	 * Recomputes grid columns from the screen width minus twice the "calibrate" inset, leaving 2px
	 * between cells. Examples: a 1080px portrait phone gets (1080 - 2) / 2 = 539px and 1080 / 539
	 * = 2 columns; a 1920px TV not in the WINDOWS build gets (1920 - 8) / 5 = 382px and 5 columns.
	 * Tabs set to always list use one stretched column instead.
	 */
	public final void updateGridLayout() {
		SDKHelper.disablePermanentMenuKey(this);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setVisibility(View.VISIBLE);
		Context context = this.getBaseContext();
		SharedPreferences tabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		int tab = tabPrefs.getInt("local_tab", 0);

		// The always-list setting is kept per tab: tab 2 reads "localAlwaysList", tab 1
		// "networkAlwaysList", tab 4 "dlnaAlwaysList", and every other tab "alwaysList". Tabs 1
		// and 4 default to list.
		boolean alwaysList = tab == 2 ? tabPrefs.getBoolean("localAlwaysList", false)
				: tab == 1 ? tabPrefs.getBoolean("networkAlwaysList", true)
				: tab == 4 ? tabPrefs.getBoolean("dlnaAlwaysList", true)
				: tabPrefs.getBoolean("alwaysList", false);
		if (!alwaysList) {
			int initialSize = metrics.widthPixels - prefs.getInt("calibrate", 0) * 2;
			int width;
			if (MultiModeHelper.isTv(this)) {
				if (Constants.WINDOWS) {
					if (metrics.widthPixels > metrics.heightPixels)
						width = (initialSize - 10) / 6;
					else
						width = (initialSize - 6) / 4;
				} else {
					width = (initialSize - 8) / 5;
				}
			} else {
				boolean largeScreen = MultiModeHelper.isLargeScreen(this);
				if (largeScreen) {
					if (metrics.widthPixels > metrics.heightPixels) {
						if (Build.VERSION.SDK_INT >= 24 && this.isInMultiWindowMode()) {
							width = (initialSize - 4) / 3;
						} else if ((initialSize - 12) / 320 > 7) {
							width = (initialSize - 10) / 6;
						} else {
							width = (initialSize - 8) / 5;
						}
					} else if (Build.VERSION.SDK_INT >= 24 && this.isInMultiWindowMode()) {
						width = (initialSize - 2) / 2;
					} else {
						int available = initialSize - 6;
						if (available / 320 > 4) {
							width = available / 4;
						} else {
							width = (initialSize - 4) / 3;
						}
					}
				} else if (metrics.widthPixels > metrics.heightPixels) {
					if (Build.VERSION.SDK_INT >= 24 && this.isInMultiWindowMode()) {
						width = (initialSize - 2) / 2;
					} else {
						width = (initialSize - 6) / 4;
					}
				} else {
					width = (initialSize - 2) / 2;
				}
			}
			int numColumnsGrid = initialSize / width;
			gridView.setHorizontalSpacing(2);
			gridView.setVerticalSpacing(2);
			gridView.setColumnWidth(width);
			this.columnWidth = width;
			gridView.setNumColumns(numColumnsGrid);
			gridView.setStretchMode(GridView.NO_STRETCH);
		} else {
			gridView.setNumColumns(1);
			gridView.setVerticalSpacing(2);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		}
		// In multi-window mode a delayed runnable follows 100 ms later.
		if (Build.VERSION.SDK_INT >= 24 && this.isInMultiWindowMode()) {
			new Handler().postDelayed(new DelayedRunnable(this, (byte) 1), 100L);
		}

		if (this.localSourceBar != null) {
			this.localSourceBar.padListBottom(gridView);
		}
	}

	/**
	 * Replays a camera-related result once the screen is resumed and nothing is pending. The
	 * stored code is cleared first, so a re-entrant call cannot replay it twice. Code 1012 starts
	 * the selection slideshow with the trial paywall skipped, and the finally block clears
	 * returningFromCamera even if that throws; any other code runs launchSlideshow.
	 */
	public final void resumePendingAction() {
		int pendingCode = this.pendingRequestCode;
		if (pendingCode != 0 && this.resumed && this.pendingCount == 0 && !this.isFinishing() && !this.isDestroyed()) {
			this.pendingRequestCode = 0;
			if (pendingCode == 1012) {
				this.returningFromCamera = true;
				try {
					startAlbumSlideshow();
				} finally {
					this.returningFromCamera = false;
				}
				return;
			}
			launchSlideshow();
		}
	}

	/**
	 * Reverses enterSelectionMode: clears the selection, redraws the items, shows the tab bar and
	 * the TV account header again, re-enables swipe refresh and recomputes the shortcut button,
	 * then asks for a relayout of the album toolbar.
	 */
	public final void exitSelectionMode() {
		this.selectionState.clear();
		this.inSelectionMode = false;
		this.actionMode = null;

		BaseAdapter adapter = (BaseAdapter)this.getAdapter2();
		if (adapter != null)
			adapter.notifyDataSetChanged();

		View tabBar = this.findViewById(R.id.tabBar);
		if (tabBar != null)
			tabBar.setVisibility(View.VISIBLE);

		View accountHeader = this.findViewById(R.id.toolbar_account);
		if (MultiModeHelper.isTv(this) && accountHeader != null)
			accountHeader.setVisibility(View.VISIBLE);

		if (this.swipeRefresh != null)
			this.swipeRefresh.setEnabled(true);
		updateStartingLocationButton();

		final View toolbar = this.findViewById(R.id.album_toolbar);
		if (toolbar != null) {
			ViewTreeObserver vto = toolbar.getViewTreeObserver();
			if (vto.isAlive()) {
				vto.addOnGlobalLayoutListener(new ViewLayoutListener2(this, toolbar, (byte) 5));
			}
		}
	}

	/**
	 * First-run setup or upgrade migrations, then "usecount" is incremented. "introDialog" still
	 * true means a first run: one editor seeds every default, the starting location is set to
	 * root, and onboarding starts. Otherwise each upgrade step checks its own marker key, so it
	 * runs once per install. Marker keys include "exo_cache", "resetTVReview",
	 * "migratedStartingLocation", "newAutoUpdate", "migrated2021" and "migrated2021July".
	 */
	public final void migratePreferences() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());

		// "allowHidden" is written on every call, on both branches.
		SharedPreferences.Editor hiddenEditor = prefs.edit();
		hiddenEditor.putBoolean("allowHidden", true);
		hiddenEditor.apply();

		if (prefs.getBoolean("introDialog", true)) {
			SharedPreferences.Editor edit4 = prefs.edit();
			edit4.putBoolean("introDialog", false);
			ViewPrefsCompat.migrateVideoBackground(prefs, edit4);
			edit4.putBoolean("newOverlayTextSizing", true);
			edit4.putString("weatherProvider", FeatureFlags.getString("default_weather_provider"));
			edit4.putInt("installed_with_photo_index_version", 4);
			edit4.putBoolean("swipe", true);
			edit4.putBoolean("honorHidden", false);
			edit4.putBoolean("honorHiddenPhotos", false);
			edit4.putBoolean("honorHiddenPhotos", false);
			edit4.putBoolean("2.2", false);
			edit4.putBoolean("wifi", true);
			edit4.putBoolean("albumFilter", true);
			edit4.putBoolean("showThumbnailHint", true);
			edit4.putBoolean("showImageHint", true);
			edit4.putBoolean("showOverlayHint", true);
			edit4.putBoolean("nookStart", true);
			edit4.putBoolean("nookStart2", true);
			if (!FeatureFlags.getBoolean("iap_free"))
				edit4.putBoolean("showedKenBurns", true);
			edit4.putBoolean("allFolders", true);
			edit4.putBoolean("allowScrollMultiple", false);
			edit4.putBoolean("newMounts", true);
			edit4.putBoolean("newTransitions", true);
			edit4.putBoolean("sortAZ", true);
			edit4.putBoolean("exploreContacts", false);
			edit4.putBoolean("pauseVideos", false);
			edit4.putBoolean("2up", true);
			edit4.putInt("overlay", 0);
			edit4.putString("slideshowInterval", "10");
			edit4.putBoolean("slideshowVideos", true);
			edit4.putBoolean("oauth2", true);
			edit4.putBoolean("synchronize", false);
			edit4.putBoolean("targetSDK23", true);
			edit4.putBoolean("allowHidden", true);
			edit4.putBoolean("graphapi", true);
			// Math.max(952, 585) stores 952, which is also what the upgrade branch writes, so
			// later calls see a version at or above 585 and skip the what's-new dialog.
			edit4.putInt("whatsnew", Math.max(952, 585));
			edit4.putBoolean("migrated2021", true);
			edit4.putBoolean("migrated2021July", true);
			edit4.putString("theme_photos", "20");
			if(!prefs.contains("theme")) {
				edit4.putString("theme","0");
			}
			if (MultiModeHelper.isTv(this)) {
				if(!prefs.contains("theme")) {
					edit4.putString("theme","20");
				}
				edit4.putBoolean("synchronize", false);
			}
			edit4.putString("swipeAnimation", MultiModeHelper.isTv(this) ? "normalfade" : "normal");
			edit4.putString("slideshowAnimation", "normalfade");
			edit4.putBoolean("slideshowOverscan", false);
			edit4.putBoolean("slideshowClock", false);
			Locale locale = Locale.getDefault();
			// Units are only set for the US country: English as the device language gives
			// imperial, any other language metric.
			if(locale != null && locale.getCountry() != null && Locale.getDefault().getCountry().equals("US")) {
				edit4.putString("units", new Locale("en").getLanguage().equals(Locale.getDefault().getLanguage()) ? "imperial" : "metric");
			}
			// API level 25 and up start with blurred slide backgrounds, older levels with black.
			if(Build.VERSION.SDK_INT >= 25){
				edit4.putString("slideBackground", "blur");
				edit4.putString("slideshowBackground", "blur");
			} else {
				edit4.putString("slideBackground", "black");
				edit4.putString("slideshowBackground", "black");
			}
			edit4.putBoolean("new_overscan_settings", true);
			edit4.putBoolean("new_animation_settings", true);
			edit4.putBoolean("newAutoUpdate", true);
			edit4.putBoolean("migratedStartingLocation", true);
			if (!prefs.contains("videoSurfaceView2")) {
				edit4.putBoolean("videoSurfaceView2", FeatureFlags.useSurfaceView());
			}
			edit4.putBoolean("slideshowAutoRefresh", true);
			edit4.putString("cropToFill", "never");
			edit4.putBoolean("resetTVReview", true);
			if (FeatureFlags.getBoolean("iap_free"))
				edit4.putLong("trialdays", FeatureFlags.getLong("trial_days"));
			edit4.putBoolean("record_trial_actions", true);
			edit4.putBoolean("hide_search_filter", true);
			edit4.putBoolean("slideshowDate", false);
			edit4.putBoolean("weatherCurrent", false);
			edit4.putBoolean("exo_cache", true);
			edit4.putBoolean("enable_local_photos", true);
			edit4.putBoolean("legacyDaydream", false);
			edit4.putBoolean("show_all_local_storage", true);
			edit4.putLong("app_first_login", System.currentTimeMillis());
			edit4.putBoolean("use_hls", false);
			edit4.putBoolean("showFilter", false);
			edit4.putBoolean("hide_starting_setting", true);
			edit4.putBoolean("can_show_yearly", true);
			edit4.putBoolean("duck_music", true);
			edit4.putBoolean("showZoomPosition", false);
			edit4.putString("galleryTvDownButton", "next_photo");
			edit4.putString("overlayMargin", "16");
			edit4.putBoolean("exif_timestamps", true);
			edit4.putBoolean("init_network_sort", true);
			edit4.putInt(AlbumViewUtils.getSortAlbumsKey(this, 1), 0);
			edit4.putInt(AlbumViewUtils.getSortThumbnailsKey(this, 1), 7);
			edit4.putInt(AlbumViewUtils.getSortAlbumsKey(this, 0), 0);
			edit4.putInt(AlbumViewUtils.getSortThumbnailsKey(this, 0), 7);
			edit4.putInt(AlbumViewUtils.getSortThumbnailsKey(this, 2), 1);
			SDKHelper.applyOrCommit(edit4);

			WeatherUpdater.updateAlbumWeather(this);
			SDKHelper.setUserString(this, "startingLocation", "root");
			startingLocation = "root";

			AnalyticsLogger.logEvent("first_init", null);
			// On a TV that lacks the checked system feature and is not the WINDOWS build,
			// calibration opens and the method returns right away: onboarding is not started here,
			// and "usecount" is not incremented on this call.
			if (MultiModeHelper.isTv(this)) {
				boolean chromebook = false;
				try {
					chromebook = getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
				} catch (Throwable ignore) {}
				if (!chromebook && !Constants.WINDOWS) {
					CalibrateActivity.start(this);
					return;
				}
			}
			startOnboarding();
		} else {
			if (!prefs.getBoolean("init_network_sort", false)) {
				SharedPreferences.Editor networkSortEditor = prefs.edit();
				networkSortEditor.putInt("sortNetworkAlbums", 0);
				networkSortEditor.putInt("sortNetworkThumbnails", 7);
				networkSortEditor.apply();
			}
			if (!prefs.getBoolean("exo_cache", false)) {
				SharedPreferences.Editor exoCacheEditor = prefs.edit();
				exoCacheEditor.putBoolean("exo_cache", true);
				exoCacheEditor.apply();
			}
			if (!prefs.getBoolean("resetTVReview", false)) {
				SharedPreferences.Editor reviewResetEditor = prefs.edit();
				reviewResetEditor.putBoolean("resetTVReview", true);
				reviewResetEditor.remove("lastReviewTime");
				reviewResetEditor.apply();
			}
			// Starting-location values are moved out of the shared preferences into the per-user
			// strings once; a stored "/" is not copied.
			if (!prefs.getBoolean("migratedStartingLocation", false)) {
				if (!prefs.getString("startingLocation", "/").equals("/")) {
					SDKHelper.setUserString(this, "startingLocation", prefs.getString("startingLocation", "/"));
					SDKHelper.setUserString(this, "startingLocationLabel", prefs.getString("startingLocationLabel", "/"));
				}
				SharedPreferences.Editor startingLocationEditor = prefs.edit();
				startingLocationEditor.putBoolean("migratedStartingLocation", true);
				startingLocationEditor.apply();
			}
			// A starting location of "/" is normalized to "root", which is what buildAlbumList and
			// updateEmptyState treat as the root.
			if ("/".equals(SDKHelper.getUserStringOrDefault(this, "startingLocation", "/"))) {
				SDKHelper.setUserString(this, "startingLocation", "root");
				startingLocation = "root";
			}
			if (prefs.getBoolean("overscan", false)) {
				SharedPreferences.Editor overscanEditor = prefs.edit();
				overscanEditor.putString("cropToFill", "size");
				overscanEditor.remove("overscan");
				overscanEditor.apply();
			}
			if (prefs.getBoolean("videoRotation", false)) {
				SharedPreferences.Editor surfaceViewEditor = prefs.edit();
				surfaceViewEditor.putBoolean("videoSurfaceView2", false);
				surfaceViewEditor.apply();
			}
			if (!prefs.getBoolean("new_overscan_settings", false) && prefs.getString("slideshowBackground", "black").equals(prefs.getString("slideBackground", "black")) && prefs.getBoolean("slideshowOverscan", false) == prefs.getBoolean("overscan", false)) {
				SharedPreferences.Editor overscanSettingsEditor = prefs.edit();
				overscanSettingsEditor.putBoolean("new_overscan_settings", true);
				overscanSettingsEditor.apply();
			}
			if (!prefs.getBoolean("new_animation_settings", false) && (prefs.getString("swipeAnimation", "normal").equals("normal") || prefs.getString("swipeAnimation", "normal").equals("normalfade"))) {
				SharedPreferences.Editor animationSettingsEditor = prefs.edit();
				animationSettingsEditor.putBoolean("new_animation_settings", true);
				animationSettingsEditor.apply();
			}
			if (!prefs.getBoolean("newAutoUpdate", false)) {
				SharedPreferences.Editor autoUpdateEditor = prefs.edit();
				autoUpdateEditor.putBoolean("slideshowAutoRefresh", true);
				autoUpdateEditor.putBoolean("newAutoUpdate", true);
				autoUpdateEditor.apply();
			}
			if (!prefs.getBoolean("migrated2021", false)) {
				SharedPreferences.Editor migrationEditor = prefs.edit();
				migrationEditor.putBoolean("migrated2021", true);
				migrationEditor.putString("theme_photos", "20");
				if(!prefs.contains("theme")) {
					migrationEditor.putString("theme","20");
				}
				try {
					// Moves each "<path>.sort" entry to "sortThumbnails<path>" and drops the old
					// keys. For sorts 1, 3, 4 and 7 the stored direction is inverted: ".sort" = 3
					// with ".sort.reverse" = false gives reverseSortThumbnails<path> = true. Any
					// exception ends the loop and is logged; edits already placed in the editor
					// are still applied below.
					Map keys = prefs.getAll();
					for(String key : (Set<String>) keys.keySet()){
						if(key.endsWith(".sort")) {
							String accountPath = key.substring(0, key.lastIndexOf(".sort"));
							int sort = IntUtils.toInt(keys.get(key));
							boolean reverse = (Boolean) keys.get(accountPath + ".sort.reverse");
							if(sort > 0) {
								migrationEditor.putInt("sortThumbnails" + accountPath, sort);
								switch (sort) {
									case 1:
									case 3:
									case 4:
									case 7:
										migrationEditor.putBoolean("reverseSortThumbnails" + accountPath, !reverse);
										break;
									default:
										break;
								}
							}
							Logger.debug("Alex - migrating sort in " + key + " for " + accountPath);
							migrationEditor.remove(key);
							migrationEditor.remove(accountPath + ".sort.reverse");
						}
					}
				} catch(Throwable t) {
					Logger.logError("", t);
				}
				try {
					// Each comma-separated name in "syncAlbums" gets "sync<name>" set to false,
					// and the list key is removed.
					String syncAlbums = prefs.getString("syncAlbums", "");
					if (syncAlbums.length() > 0) {
						StringTokenizer st = new StringTokenizer(syncAlbums, ",");
						while(st.hasMoreTokens()) {
							String album = st.nextToken();
							migrationEditor.putBoolean("sync" + album, false);
							Logger.debug("Alex - migrating sync to false for " + album);
						}
					}
					migrationEditor.remove("syncAlbums");
				} catch(Throwable t) {
					Logger.logError("", t);
				}
				migrationEditor.apply();
			}

			if(!prefs.getBoolean("migrated2021July", false)) {
				SharedPreferences.Editor julyMigrationEditor = prefs.edit();
				// This step sets units for every locale, unlike the first-run branch, which only
				// does so for the US.
				julyMigrationEditor.putString("units", new Locale("en").getLanguage().equals(Locale.getDefault().getLanguage()) ? "imperial" : "metric");
				julyMigrationEditor.putBoolean("migrated2021July", true);
				if(prefs.getBoolean("slideshowAlbumTitle", false))
				{
					julyMigrationEditor.putBoolean("slideshowCaptions", false);
				}
				julyMigrationEditor.apply();
				if(prefs.getString("weatherLocation", null) == null){
					WeatherUpdater.updateAlbumWeather(this);
				}
			}
			// Only entitled users who are not on a trial and whose stored version is below 585 get
			// the what's-new dialog. The version is bumped before the dialog is built, so a
			// language without a text, or a failure while reading it, still shows nothing next
			// time.
			if (IapManager.isEntitled(this) && !IapManager.isOnTrial(this)) {
				SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
				if (prefs2.getInt("whatsnew", 0) < 585) {
					SharedPreferences.Editor edit4 = prefs2.edit();
					edit4.putInt("whatsnew", Math.max(952, 585));
					edit4.apply();
					try {
						String language = Locale.getDefault().getLanguage();
						int messageResId;
						// Language is matched on its lowercase code alone, so every region of a
						// language gets the same text; languages not listed get -1 and no dialog.
						switch (language.toLowerCase(Locale.ROOT)) {
							case "cs":
								messageResId = R.raw.whatsnew_cs;
								break;
							case "da":
								messageResId = R.raw.whatsnew_da;
								break;
							case "de":
								messageResId = R.raw.whatsnew_de;
								break;
							case "el":
								messageResId = R.raw.whatsnew_el;
								break;
							case "en":
								messageResId = R.raw.whatsnew;
								break;
							case "es":
								messageResId = R.raw.whatsnew_es;
								break;
							case "fr":
								messageResId = R.raw.whatsnew_fr;
								break;
							case "hi":
								messageResId = R.raw.whatsnew_hi;
								break;
							case "hu":
								messageResId = R.raw.whatsnew_hu;
								break;
							case "in":
								messageResId = R.raw.whatsnew_in;
								break;
							case "it":
								messageResId = R.raw.whatsnew_it;
								break;
							case "ja":
								messageResId = R.raw.whatsnew_ja;
								break;
							case "ko":
								messageResId = R.raw.whatsnew_ko;
								break;
							case "nl":
								messageResId = R.raw.whatsnew_nl;
								break;
							case "pl":
								messageResId = R.raw.whatsnew_pl;
								break;
							case "pt":
								messageResId = R.raw.whatsnew_pt;
								break;
							case "ro":
								messageResId = R.raw.whatsnew_ro;
								break;
							case "ru":
								messageResId = R.raw.whatsnew_ru;
								break;
							case "sk":
								messageResId = R.raw.whatsnew_sk;
								break;
							case "sv":
								messageResId = R.raw.whatsnew_sv;
								break;
							case "th":
								messageResId = R.raw.whatsnew_th;
								break;
							case "tr":
								messageResId = R.raw.whatsnew_tr;
								break;
							case "uk":
								messageResId = R.raw.whatsnew_uk;
								break;
							case "zh":
								messageResId = R.raw.whatsnew_zh;
								break;
							default:
								messageResId = -1;
								break;
						}
						if (messageResId != -1) {
							String whatsNewMessage;
							try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(messageResId), Charsets.UTF_8), 8192)) {
								whatsNewMessage = TextStreamsKt.readText(reader);
							}
							Handler reviewHandler = new Handler();
							AlertBuilder alertBuilder = new AlertBuilder(this);
							alertBuilder.setTitleRes(R.string.whatsnew);
							alertBuilder.setMessage(MessageFormatter.format(whatsNewMessage));
							alertBuilder.setPositiveRes(R.string.close);
							alertBuilder.applyDefaults();
							alertBuilder.setCancelable(true);
							alertBuilder.setNeutralRes(R.string.rate_app);
							alertBuilder.setNeutralListener(new DialogClickListener(reviewHandler, this, (byte) 8));
							AppAlertDialog dialog = alertBuilder.create();
							dialog.titleView.setTextAppearance(R.style.WhatsNewTitleTextAppearance);
							View contentView = dialog.messageView;
							if (contentView != null)
								contentView.setAlpha(0.8f);
							MultiModeHelper.adjustDialog(dialog);
							if (MultiModeHelper.isTv(this)) {
								// On TV the dialog is 70% of the screen width: 1920px gives
								// 1344px.
								int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
								Window window = dialog.getWindow();
								if (window != null)
									window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
							}
							dialog.show();
						}
					} catch (Throwable th) {
						Logger.logError("", th);
					}
				}
			}
		}

		int usecount = prefs.getInt("usecount", 0) + 1;
		SharedPreferences.Editor edit4 = prefs.edit();
		edit4.putInt("usecount", usecount);
		SDKHelper.applyOrCommit(edit4);
	}

	/**
	 * The fast-scroll thumb is always off on the view itself; whether the scroll listener uses
	 * fast scrolling is decided by the non-TV flag passed to it.
	 */
	public final void configureScrolling(AbsListView gridView) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		boolean fastScroll = !MultiModeHelper.isTv(this);
		gridView.setFastScrollEnabled(false);
		gridView.setOnScrollListener(new AlbumScrollListener(this, fastScroll, gridView, prefs, (byte) 0));
	}

	/** After its local folders were deleted (DeferredAction), the list shows what is left. */
	@Override
	public final void refresh()
	{
		reloadAlbums();
	}

	@Override
	public final void reloadAlbums()
	{
		// A forced load on the stored tab, so the progress spinner shows at once and a current
		// local adapter is not reused.
		this.loadAlbums(PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0), true);
	}

	/**
	 * Clears any earlier selection and resets select-all to "select everything". Views that would
	 * compete with the action mode are hidden, and swipe refresh is disabled so a pull does not
	 * reload during selection.
	 */
	public final void enterSelectionMode() {
		this.selectionState.clear();
		this.inSelectionMode = true;
		this.allSelected = true;

		BaseAdapter adapter = (BaseAdapter)this.getAdapter2();
		if (adapter != null)
			adapter.notifyDataSetChanged();

		View startingButton = this.findViewById(R.id.starting_location);
		if (startingButton != null)
			startingButton.setVisibility(View.GONE);

		View tabBar = this.findViewById(R.id.tabBar);
		if (tabBar != null)
			tabBar.setVisibility(View.GONE);

		View accountHeader = this.findViewById(R.id.toolbar_account);
		if (MultiModeHelper.isTv(this) && accountHeader != null)
			accountHeader.setVisibility(View.GONE);

		if (this.swipeRefresh != null)
			this.swipeRefresh.setEnabled(false);

		View toolbar = this.findViewById(R.id.album_toolbar);
		if (toolbar != null) {
			ViewTreeObserver vto = toolbar.getViewTreeObserver();
			if (vto.isAlive()) {
				vto.addOnGlobalLayoutListener(new ViewLayoutListener2(this, toolbar, (byte) 5));
			}
		}
	}

	@Override
	public final void setProgressDialog(AppAlertDialog progress) {
		// Logs the old and new values for progress tracing before replacing the reference; the old
		// dialog is not dismissed here.
		Logger.debug("SelectAlbumActivity::set progressDialog " + this.showCategories + " " + this.progressDialog);
		this.progressDialog = progress;
	}

	/**
	 * Loads the starting album's data when its id changed, or always when force is set. A null id
	 * counts as unchanged only if the previous id was null too. Any earlier registration is
	 * canceled and loadSequence increases before the new one. The load state is reset only on a
	 * real change, and a null id registers nothing.
	 */
	public final void refreshCurrentImage(boolean force) {
		SnapImage currentImage = this.getStartingAlbum();
		Object imageIdValue = currentImage.m_data.get("id");
		String newImageId = null;
		if (imageIdValue != null) {
			newImageId = imageIdValue.toString();
		}
		boolean imageUnchanged;
		if (newImageId == null) {
			imageUnchanged = this.currentImageId == null;
		} else {
			imageUnchanged = newImageId.equals(this.currentImageId);
		}
		if (imageUnchanged && !force) {
			return;
		}
		if (this.imageLoadJob != null) {
			this.imageLoadJob.cancel();
		}
		int currentSequence = ++this.loadSequence;
		this.currentImageId = newImageId;
		if (!imageUnchanged) {
			this.imageLoadState = new EmptyFavoriteSet();
			this.albumsFetched = false;
		}
		if (newImageId == null) {
			return;
		}
		this.imageLoadJob = CacheRegistry.register(this, currentImage.m_data, new ActivityCallback2(this, currentSequence, (byte) 1));
	}

	/**
	 * After the wizard asks for a reload, albums load only when no load task is running and the
	 * list has no adapter yet, so an existing list is not loaded twice.
	 */
	public final void handleWizardResult(Intent intent) {
		if (intent != null && intent.getBooleanExtra("reload_albums_after_wizard", false) && !isFinishing() && !isDestroyed()) {
			AlbumLoadTask task = this.loadTask;
			if ((task == null || !task.isRunning()) && getAdapter2() == null) {
				loadAlbums(PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0), false);
			}
		}
	}

	@Override
	public final void stopProgress() {
		Logger.debug("SelectAlbumActivity::stopProgress " + this.showCategories + " " + this.progressDialog);
		// The timer is canceled and cleared under the lock, so loadAlbums installs a new one
		// rather than reusing a canceled timer.
		synchronized (timerLock) {
			try {
				if (loadingTimer != null) {
					loadingTimer.cancel();
					loadingTimer = null;
				}
			} catch(Throwable t) {}
		}
		if(this.swipeRefresh != null){
			this.swipeRefresh.setRefreshing(false);
		}
		if (this.progressDialog != null) {
			try {
				this.progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.progressDialog = null;
		}
	}

	/**
	 * Shows the current tab's sort setting, default 3, and stores it in sortMode. Any value other
	 * than 0, 2 and 13 is labeled as camera order. The arrow points up for ascending title sorts
	 * but down for every other ascending sort, and reverse flips it; random order (13) shows no
	 * arrow.
	 */
	public final void updateSortLabel() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		int type = prefs.getInt(AlbumViewUtils.getSortAlbumsKey(this, AlbumViewUtils.getLocalTab(this)), 3);
		ImageView image = (ImageView)findViewById(R.id.sortimage);
		TextView text = (TextView)findViewById(R.id.sorttext);
		text.setTypeface(null, Typeface.NORMAL);
		switch (type) {
			case 0:
				text.setText(R.string.menu_sort_title);
				break;
			case 2:
				text.setText(R.string.menu_sort_modified);
				break;
			case 13:
				text.setText(R.string.menu_sort_random_order);
				break;
			default:
				text.setText(R.string.menu_sort_camera);
				break;
		}
		this.sortMode = type;
		boolean reverse = prefs.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(this, AlbumViewUtils.getLocalTab(this)), false);
		if (type == 13) {
			image.setImageResource(0);
		} else if (reverse) {
			image.setImageResource(type == 0 ? R.drawable.ic_arrow_drop_down_white_24dp : R.drawable.ic_arrow_drop_up_white_24dp);
		} else {
			image.setImageResource(type == 0 ? R.drawable.ic_arrow_drop_up_white_24dp : R.drawable.ic_arrow_drop_down_white_24dp);
		}
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event)
	{
		// The menu key is routed to the key handlers directly, which keeps the overflow sheet
		// reachable through this activity's onKeyDown.
		int keyCode = event.getKeyCode();
		boolean keyDown = event.getAction() == KeyEvent.ACTION_DOWN;
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			if(keyDown) {
				return onKeyDown(keyCode, event);
			} else {
				return onKeyUp(keyCode, event);
			}
		}
		return super.dispatchKeyEvent(event);
	}

	public final ListAdapter getAdapter2() {
		return getListView().getAdapter();
	}

	public final AbsListView getListView() {
		return (AbsListView)findViewById(R.id.gridView);
	}

	/**
	 * Collects the selected items by position; the lambda maps each position through getImageAt,
	 * so positions without a SnapImage give null to the collector. With no list or adapter the
	 * count is 0.
	 */
	public final ArrayList getAllItems() {
		ListAdapter adapter = this.getListView() == null ? null : this.getAdapter2();
		int count = adapter == null ? 0 : adapter.getCount();
		Function1 filter = position -> getImageAt((Integer) position);
		return this.selectionState.collectSelected(count, filter);
	}

	/**
	 * Starting album for the current view. When AlbumTabBar.isLocalTabSelected is false, the id is
	 * the current tab key, the title comes from AlbumViewUtils, the tab number is stored as
	 * "local_type", and a network tab adds connection parameters. Otherwise the stored remote id
	 * is added.
	 */
	public final SnapAlbum getStartingAlbum() {
		SnapAlbum startingAlbum = new SnapAlbum(0);
		String id = SDKHelper.getUserStringOrDefault(this, "startingLocation", "root");
		String title = SDKHelper.getUserStringOrDefault(this, "startingLocationLabel", "");
		if (!AlbumTabBar.isLocalTabSelected(this)) {
			id = AlbumTabBar.currentTabKey(this);
			title = AlbumViewUtils.getStartingLocationTitle(this);
			startingAlbum.setValue(AlbumViewUtils.getLocalTab(this), "local_type");
			if (AlbumViewUtils.isNetworkTab(this)) {
				SmbConnections.fillConnectionParams(this, startingAlbum.m_data);
			}
		} else {
			startingAlbum.setValue(SDKHelper.getUserStringOrDefault(this, "startingRemoteId", null), "remoteId");
		}
		startingAlbum.setValue(id, "id");
		startingAlbum.setValue(title, "title");
		return startingAlbum;
	}

	/**
	 * Returns null when the search text is blank or the adapter is not an AlbumGridAdapter, which
	 * tells launchSlideshow to use its other sources. Otherwise it returns the adapter's albums
	 * and folders, limited to the saved slideshow selection indexes when one exists, with folders
	 * converted by toAlbum.
	 */
	public final ArrayList getFilteredAlbums() {
		if (searchField == null || this.searchField.getText().toString().trim().isEmpty())
			return null;
		ListAdapter adapter = this.getAdapter2();
		if (!(adapter instanceof AlbumGridAdapter))
			return null;
		SnapImage[] images = ((AlbumGridAdapter)adapter).images;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int localTab = prefs.getInt("local_tab", 0);
		SharedPreferences selectionPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		HashMap reverseMap = new HashMap<>();
		if (selectionPrefs.getInt(AlbumTabBar.getSsAlbumsKey(this, localTab), 0) != 0)
			AlbumGridAdapter.restoreSelection(this, reverseMap, images, localTab);
		ArrayList filteredAlbums = new ArrayList<>(images.length);
		for (int x = 0; x < images.length; x++) {
			SnapImage image = images[x];
			if (reverseMap.isEmpty() || reverseMap.containsKey(x)) {
				boolean isAlbum = image instanceof SnapAlbum;
				if (isAlbum || image.isFolder()) {
					filteredAlbums.add(isAlbum ? (SnapAlbum) image : image.toAlbum());
				}
			}
		}
		return filteredAlbums;
	}

	/**
	 * Dispatches menu and sheet actions by id; returns false only for ids it does not handle.
	 * Branches that take no action, such as settings without a session or select-all without an
	 * action mode, still return true at the end.
	 */
	public final boolean onMenuItemSelected(int id)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// One press selects all; the next clears all. Clearing first on the "select" press drops
		// stale entries before every position is set.
		if (id == R.id.menu_select_all) {
			boolean wasAllSelected = this.allSelected;
			this.allSelected = !wasAllSelected;
			if (!wasAllSelected) {
				this.selectionState.clear();
			}
			BaseAdapter adapter = (BaseAdapter)this.getAdapter2();
			if (adapter != null) {
				for (int x = 0; x < adapter.getCount(); x++) {
					this.selectionState.setSelected(this.getImageAt(x), wasAllSelected);
				}
				adapter.notifyDataSetChanged();
				if (this.actionMode != null) {
					this.actionMode.invalidate();
					return true;
				}
			}
		} else if (id == R.id.menu_selection) {
			this.enterSelectionMode();
			SelectAlbumSelectListener listener = new SelectAlbumSelectListener(this, (byte) 5);
			this.actionMode = getDelegate().startSupportActionMode(listener);
			return true;
		} else if(id == R.id.menu_overflow) {
			AnalyticsLogger.logEvent("action_overflow", null);
			final BottomSheetDialog dialog = new BottomSheetDialog(this);
			View bottomDialog = getLayoutInflater().inflate(R.layout.account_bottomsheet, null);
			final View trial = bottomDialog.findViewById(R.id.trialbar2);
			// The banner entry in the sheet shows only with the new banner flag on and the user on
			// a trial or not entitled.
			boolean trialBanner = FeatureFlags.getBoolean("new_trial_banner") && (IapManager.isOnTrial(this) || !IapManager.isEntitled(this));
			trial.setVisibility(trialBanner ? View.VISIBLE : View.GONE);
			trial.setOnClickListener(new SyncClickListener(this, dialog, (byte) 0));

			if (MultiModeHelper.isTv(this)) {
				// On TV the sheet is padded by the calibration inset plus 2px, so it stays inside
				// the overscan area.
				int paddingPx = prefs.getInt("calibrate", 0) + 2;
				bottomDialog.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
				View topPane = bottomDialog.findViewById(R.id.top_pane);
				if (topPane != null) {
					topPane.setPadding(SDKHelper.dpToPixels(this, 8), 0, SDKHelper.dpToPixels(this, 8), 0);
				}
			}

			((TextView)bottomDialog.findViewById(R.id.bottom_sheet_title)).setText("skyfolio");
			((TextView)bottomDialog.findViewById(R.id.bottom_sheet_title)).setTextAppearance(R.style.TitleTextAppearance);
			((ImageView)bottomDialog.findViewById(R.id.bottom_sheet_icon)).setImageResource(R.drawable.skyfolio);

			bottomDialog.findViewById(R.id.sync_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 1));
			if (!Constants.showDebugMenu)
				bottomDialog.findViewById(R.id.sync_item).setVisibility(View.GONE);

			View selectItem = bottomDialog.findViewById(R.id.select_item);
			selectItem.setVisibility((MultiModeHelper.isTv(this) && !this.inSelectionMode) ? View.VISIBLE : View.GONE);
			selectItem.setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 2));

			View hideItem = bottomDialog.findViewById(R.id.hide_item);
			hideItem.setVisibility(View.VISIBLE);
			hideItem.setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 3));
			bottomDialog.findViewById(R.id.folders_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 4));

			bottomDialog.findViewById(R.id.local_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 5));
			boolean localView = AlbumViewUtils.isLocalDeviceView(getBaseContext());
			((BottomSheetItem)bottomDialog.findViewById(R.id.local_item)).setToggleListener(new SheetCheckListener(bottomDialog, (byte) 1), !localView);

			bottomDialog.findViewById(R.id.import_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 6));
			// Import and uploads are hidden on TV, in either read-only mode, and when
			// AlbumTabBar.isLocalTabSelected is false.
			if (MultiModeHelper.isTv(this) || prefs.getBoolean("read_only", false) || prefs.getBoolean("force_read_only", false) || !AlbumTabBar.isLocalTabSelected(this)) {
				bottomDialog.findViewById(R.id.import_item).setVisibility(View.GONE);
			}

			bottomDialog.findViewById(R.id.uploads_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 7));
			if (MultiModeHelper.isTv(this) || prefs.getBoolean("read_only", false) || prefs.getBoolean("force_read_only", false) || !AlbumTabBar.isLocalTabSelected(this)) {
				bottomDialog.findViewById(R.id.uploads_item).setVisibility(View.GONE);
			}

			bottomDialog.findViewById(R.id.album_filter_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 8));
			boolean hideAlbums = prefs.getBoolean("hideAlbums", true);
			((BottomSheetItem)bottomDialog.findViewById(R.id.album_filter_item)).setToggleListener(new SheetCheckListener(bottomDialog, (byte) 2), !hideAlbums);

			bottomDialog.findViewById(R.id.account_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 9));
			if (!prefs.getBoolean("synchronize", true))
				bottomDialog.findViewById(R.id.account_item).setVisibility(View.GONE);

			bottomDialog.findViewById(R.id.tos_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 10));
			bottomDialog.findViewById(R.id.tos_item).setVisibility(View.GONE);

			bottomDialog.findViewById(R.id.refresh_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 11));
			if (AlbumViewUtils.isLocalTab(this)) {
				((BottomSheetItem)bottomDialog.findViewById(R.id.refresh_item)).setText(getResources().getString(R.string.local_source));
				((BottomSheetItem)bottomDialog.findViewById(R.id.refresh_item)).setImageResource(R.drawable.device_storage);
			} else if (AlbumViewUtils.isNetworkTab(this)) {
				((BottomSheetItem)bottomDialog.findViewById(R.id.refresh_item)).setText(getResources().getString(R.string.network_source));
				((BottomSheetItem)bottomDialog.findViewById(R.id.refresh_item)).setImageResource(R.drawable.ic_cloud_refresh);
			}

			bottomDialog.findViewById(R.id.starting_location_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 12));
			if (prefs.getBoolean("hide_starting_setting", false) || prefs.getBoolean("enable_local_photos", false)) {
				bottomDialog.findViewById(R.id.starting_location_item).setVisibility(View.GONE);
			}

			bottomDialog.findViewById(R.id.settings_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 13));

			bottomDialog.findViewById(R.id.help_item).setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 14));
			bottomDialog.findViewById(R.id.help_item).setVisibility(View.VISIBLE);

			// On TV during selection, the top pane keeps only the slideshow entry, enabled when
			// the selection can start one.
			if (MultiModeHelper.isTv(this) && this.inSelectionMode) {
				View slideshow = bottomDialog.findViewById(R.id.slideshow_item);
				slideshow.setEnabled(StartSlideshowTask.canStart(this.getAllItems()));
				slideshow.setOnClickListener(new SelectAlbumMenuClickListener(this, dialog, (byte) 0));
				View topPane = bottomDialog.findViewById(R.id.top_pane);
				if (topPane instanceof ViewGroup) {
					ViewGroup topPaneGroup = (ViewGroup) topPane;
					for (int i = 0; i < topPaneGroup.getChildCount(); i++) {
						View child = topPaneGroup.getChildAt(i);
						child.setVisibility(child.getId() == R.id.slideshow_item ? View.VISIBLE : View.GONE);
					}
				}
			}

			dialog.setContentView(bottomDialog);
			// Open the sheet fully expanded.
			dialog.getBehavior().setState(3);
			dialog.setOnShowListener(new FocusOnShowListener(this, bottomDialog, trialBanner, trial, (byte) 0));
			dialog.show();
			return true;
		} else if(id == R.id.menu_search2) {
			AnalyticsLogger.logEvent("action_search", null);
			// With photo index search on, the search action opens photo search; otherwise the
			// inline search bar is for entitled users and others see the paywall.
			if (FeatureFlags.getBoolean("photo_index_search_ui")) {
				openPhotoSearch();
			} else if (IapManager.isEntitled(this)) {
				toggleSearchBar(false);
			} else {
				IapManager.showPaywall(this, false, false);
			}
			return true;
		} else if(id == R.id.menu_settings) {
			AnalyticsLogger.logEvent("action_settings", null);
			if (this.session != null) {
				Intent settingsIntent = new Intent(this, SettingsActivity.class);
				settingsIntent.putExtra("account", this.session.account);
				startActivityForResult(settingsIntent, 202);
				return true;
			}
		} else if(id == R.id.menu_report_send) {
			// The string lookup has no effect; the dialog title is fixed text.
			getString(R.string.title);
			this.progressDialog = ProgressDialogs.showProgress(this, "Sending Logs");
			new SyncOrReportTask(this, (byte) 1).start();
			return true;
		} else if(id == R.id.menu_create_here) {
			if(IapManager.isEntitled(this)) {
				Intent createIntent = new Intent(this, CreateAlbumActivity.class);
				createIntent.putExtra("account", this.session.account);
				createIntent.putExtra("basePath", SDKHelper.getUserStringOrDefault(this, "startingLocation", "root"));
				createIntent.putExtra("baseTitle", SDKHelper.getUserStringOrDefault(this, "startingLocationLabel", "/"));
				startActivityForResult(createIntent, 204);
			} else {
				IapManager.showPaywall(this, false, false);
			}
			return true;
		} else if(id == R.id.menu_hide_system) {
			SharedPreferences hidePrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor edit = hidePrefs.edit();
			// Flips "hideAlbums", default true, and reloads without force.
			edit.putBoolean("hideAlbums", !hidePrefs.getBoolean("hideAlbums", true));
			SDKHelper.applyOrCommit(edit);
			this.loadAlbums(PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0), false);
			return true;
		} else if(id == R.id.menu_slideshow) {
			AnalyticsLogger.logEvent("action_slideshow", null);
			// Same gate order as startAlbumSlideshow, but the trial paywall here is shown with
			// false, and a pass runs launchSlideshow for the whole view instead of the selection.
			if (IapManager.shouldPromptBusinessUpgrade(this, true)) {
				IapManager.showPaywall(this, true, false);
			} else if (!IapManager.isEntitled(this)) {
				IapManager.showPaywall(this, false, false);
			} else if (!returningFromCamera && IapManager.isOnTrial(this) && IapManager2.shouldShowSlideshow(this)) {
				IapManager.showSlideshowPaywall(this, false);
			} else {
				launchSlideshow();
			}
			return true;
		} else if(id == R.id.menu_login) {
			if(IapManager.isEntitled(this)) {
				startActivity(new Intent(this, AccountsActivity.class));
			} else {
				IapManager.showPaywall(this, false, false);
			}
			return true;
		} else if(id == R.id.menu_upload){
			if(IapManager.isEntitled(this)) {
				startActivity(new Intent(this, UploaderActivity.class));
			} else {
				IapManager.showPaywall(this, false, false);
			}
			return true;
		} else if(id == R.id.menu_refresh) {
			// When the camera action applies, this item opens the camera instead of refreshing; a
			// device with no camera app is ignored. A refresh sets the "refreshall" user flag
			// before a forced reload.
			if (!this.shouldShowCameraAction()) {
				AnalyticsLogger.logEvent("action_refresh", null);
				SDKHelper.setUserBoolean(this, "refreshall", true);
				this.reloadAlbums();
				return true;
			}
			AnalyticsLogger.logEvent("action_camera", null);
			Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Creates the filter bar controller on first use, then shows the tab matching sourceMode: 1
	 * shows tab 2, 2 shows 3, 3 shows 4, 4 shows 1, and anything else shows 0.
	 */
	public final void updateTabBar() {
		FilterBarUrlBuilder controller = this.tabController;
		if (controller == null) {
			controller = new FilterBarUrlBuilder(this, new DispatchWrapper(this, (byte) 11));
			this.tabController = controller;
		}

		int visibleTab;
		if (sourceMode == 1) {
			visibleTab = 2;
		} else if (sourceMode == 2) {
			visibleTab = 3;
		} else if (sourceMode == 3) {
			visibleTab = 4;
		} else if (sourceMode == 4) {
			visibleTab = 1;
		} else {
			visibleTab = 0;
		}
		controller.updateVisibility(visibleTab, false);
	}

	public final void cancelLoad() {
		// The generation is bumped and the field cleared before cancel, so a result the task
		// delivers while being canceled already fails isCurrentLoad.
		this.loadGeneration.nextValue();
		AsyncTask task = this.loadTask;
		this.loadTask = null;
		if (task != null)
			task.cancel(true);
	}

	/**
	 * Camera replaces refresh only off TV, with the flag on, on the local tab 2, and on a device
	 * with any camera.
	 */
	public final boolean shouldShowCameraAction() {
		return (!MultiModeHelper.isTv(this)
			&& FeatureFlags.getBoolean("show_camera_action")
			&& PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0) == 2
			&& this.getPackageManager().hasSystemFeature("android.hardware.camera.any"));
	}

	/**
	 * A load result is accepted only if the generation is still current, the task is still the
	 * recorded one, and the activity is alive.
	 */
	public final boolean isCurrentLoad(AlbumLoadTask task, long generation) {
		return this.loadGeneration.matches(generation) && this.loadTask == task && !this.isFinishing() && !this.isDestroyed();
	}

	/**
	 * True when any selected item is an album, a folder, or has type "folder"; an empty selection
	 * gives false.
	 */
	public final boolean hasFolderSelection() {
		ArrayList selected = getAllItems();
		int size = selected.size();
		for (int i = 0; i < size; i++) {
			SnapImage image = (SnapImage) selected.get(i);
			if (image instanceof SnapAlbum || image.isFolder() || "folder".equals(image.getValue("type"))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results for local media deletion are consumed first and nothing else runs for them.
		if (LocalMediaDeleter.handleActivityResult(this, requestCode, resultCode, new MediaResultCallback(this, (byte) 0), new MediaResultCallback(this, (byte) 0))) {
			return;
		}
		updateStartingLocationButton();
		updateTrialBanner();
		if (this.localSourceBar != null) {
			this.localSourceBar.onActivityResult();
		}
		// Codes 1011 and 1012 only store the code on RESULT_OK for resumePendingAction, and super
		// is not called for them. Every other code goes through the branches below and then super.
		if (requestCode != 1011 && requestCode != 1012) {
			// On TV with "select_on_back", returning from a gallery (code 202) moves the selection
			// to the last image viewed, matched by id; the id is cleared afterwards whether or not
			// it matched.
			if (MultiModeHelper.isTv(this) && requestCode == 202 && GalleryActivity.lastViewedImageId != null && FeatureFlags.getBoolean("select_on_back")) {
				String selectedId = GalleryActivity.lastViewedImageId;
				try {
					if (getListView() != null) {
						BaseAdapter adapter = (BaseAdapter)getListView().getAdapter();
						if (adapter != null) {
							int count = adapter.getCount();
							for (int x = 0; x < count; x++) {
								Object item = adapter.getItem(x);
								if (item instanceof SnapImage && selectedId.equals(((SnapImage)item).getValue("id"))) {
									getListView().setSelection(x);
									break;
								}
							}
						}
					}
				} catch (Throwable t) {
					Logger.logError("", t);
				}
			}
			GalleryActivity.lastViewedImageId = null;
			// Both wizard codes may load albums and flag an immediate review; only 2223 also shows
			// the paywall when the paywall flag is on.
			if (requestCode == 2223 && resultCode == RESULT_OK) {
				handleWizardResult(intent);
				if (FeatureFlags.getBoolean("wizard_paywall")) {
					AnalyticsLogger.logEvent("iap_onboard_paywall", null);
					IapManager.showPaywall(this, false, true);
				}
				if (FeatureFlags.getBoolean("review_trial_immediate") && ReviewState.isReviewAllowed(this, MultiModeHelper.isTv(this))) {
					ReviewState.setReviewImmediate(this, true);
				}
			} else if (requestCode == 2221 && resultCode == RESULT_OK) {
				handleWizardResult(intent);
				if (FeatureFlags.getBoolean("review_trial_immediate") && ReviewState.isReviewAllowed(this, MultiModeHelper.isTv(this))) {
					ReviewState.setReviewImmediate(this, true);
				}
			} else {
				if (requestCode == 486 && resultCode == 487) {
					startOnboarding();
					return;
				}
				// Accounts are re-read only when no progress dialog is showing; a missing or
				// unreadable accounts file finishes the activity.
				if (requestCode == 201) {
					this.loginPending = false;
					if (this.progressDialog == null) {
						try {
							this.accounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(this, "ACCOUNTS"));
							AnalyticsLogger.logEvent("login_complete", null);
							this.finishLogin();
						} catch (FileNotFoundException e) {
							Log.w("skyfolio", "Account file ACCOUNTS was not found.");
							this.finish();
						} catch(Throwable e) {
							Logger.logError("Error opening account file 'ACCOUNTS'", e);
							this.finish();
						}
					}
				} else if (requestCode == 202) {
					// Settings may have changed the debug flags, the grid mode or the scroll
					// options, so those are re-applied before anything reloads.
					applyDebugSettings(this);
					updateGridLayout();
					AbsListView gridView = this.getListView();
					if (gridView != null)
						this.configureScrolling(gridView);

					if (ReviewState.isReviewImmediate(this)) {
						ReviewState.setReviewImmediate(this, false);
						if (ReviewState.isReviewAllowed(this, MultiModeHelper.isTv(this))) {
							ReviewState.showReviewDialog(this);
						}
					}
					PreferenceManager.getDefaultSharedPreferences(this);
					String startingLocation = SDKHelper.getUserStringOrDefault(this, "startingLocation", "/");
					if (!AlbumTabBar.isLocalTabSelected(this)) {
						startingLocation = AlbumTabBar.currentTabKey(this);
					}
					// A changed starting location forces a full reload and skips the result-code
					// handling below.
					if (!startingLocation.equals(this.startingLocation)) {
						Logger.debug("starting folder: " + startingLocation + " does not match " + this.startingLocation + ", refreshing");
						this.startingLocation = startingLocation;
						this.loadAlbums(PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0), true);
						return;
					}
					if (resultCode == Constants.SETTINGS_CHANGE_SUBSCRIPTION_ON || resultCode == Constants.SETTINGS_CHANGE_SUBSCRIPTION_OFF || resultCode == Constants.SETTINGS_CHANGE_PHOTOS) {
						this.reloadAlbums();
					} else if (resultCode == Constants.SETTINGS_CHANGE_LOGOUT) {
						try {
							this.accounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(this, "ACCOUNTS"));
						} catch (FileNotFoundException e) {
							Log.w("skyfolio", "Account file ACCOUNTS was not found.");
						} catch(Throwable e) {
							Logger.logError("Error opening account file 'ACCOUNTS'", e);
						}
						// Logout re-reads the accounts and continues through finishLogin even if
						// the read failed, so accounts keeps its earlier value in that case.
						this.finishLogin();
					} else if (getListView() != null && getListView().getAdapter() != null) {
						// Any other settings result re-sorts the existing list with a non-forced
						// load.
						new AlbumLoadTask(this, false, PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0)).execute();
					}
				} else if (requestCode == 204 && resultCode == Constants.CREATE_ACTION) {
					this.reloadAlbums();
				}
			}
			super.onActivityResult(requestCode, resultCode, intent);
			return;
		}
		if (resultCode == RESULT_OK)
			this.pendingRequestCode = requestCode;
	}

	@Override
	public final void onBackPressed() {
		// Back closes things in order of precedence: TV selection mode, the search bar, a filtered
		// source view, then on TV a jump to the top, and only then the default back action.
		if (MultiModeHelper.isTv(this) && this.inSelectionMode) {
			if (this.actionMode != null) {
				this.actionMode.finish();
				return;
			}
			this.exitSelectionMode();
			return;
		}
		if (this.findViewById(R.id.searchbar).getVisibility() == View.VISIBLE) {
			this.toggleSearchBar(true);
			return;
		}
		if (this.sourceMode != 0) {
			this.setSourceMode(0);
			return;
		}
		GridView gridView = (GridView)getListView();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		Context context = this.getBaseContext();
		SharedPreferences tabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		int tab = tabPrefs.getInt("local_tab", 0);

		boolean alwaysList = tab == 2 ? tabPrefs.getBoolean("localAlwaysList", false)
				: tab == 1 ? tabPrefs.getBoolean("networkAlwaysList", true)
				: tab == 4 ? tabPrefs.getBoolean("dlnaAlwaysList", true)
				: tabPrefs.getBoolean("alwaysList", false);
		// The jump to top needs the selection to be past the first row; 5 is used as the row width
		// for grids and 1 for lists.
		int numColumns = !alwaysList ? 5 : 1;
		if (MultiModeHelper.isTv(this) && prefs.getBoolean("scrollToTop", false) && System.currentTimeMillis() - this.lastResumeTime > FeatureFlags.getLong("last_resume_on_back2") && gridView != null && gridView.getSelectedItemPosition() >= numColumns) {
			gridView.setSelection(0);
			return;
		}
		super.onBackPressed();
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		updateGridLayout();
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_context_view) {
			// The long-pressed item is found through the context menu's adapter position.
			SnapImage selectedAlbum = (SnapImage)this.getAdapter2().getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			AlbumOperations.performAction(this, session, true, (String)selectedAlbum.getValue("id"), (String)selectedAlbum.getValue("remoteId"), selectedAlbum);
			return true;
		} else if (id == R.id.menu_hide_system) {
			SnapImage selectedAlbum = (SnapImage)this.getAdapter2().getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
			String key = (String)selectedAlbum.getValue("id");
			SharedPreferences.Editor editor = prefs.edit();
			// A stored "a" + id flag of true hides the album and false shows it again; the list
			// reloads without force to apply it.
			editor.putBoolean("a" + key, true);
			SDKHelper.applyOrCommit(editor);
			this.loadAlbums(PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0), false);
			return true;
		} else if (id == R.id.menu_context_show) {
			SnapImage selectedAlbum = (SnapImage)this.getAdapter2().getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
			String key = (String)selectedAlbum.getValue("id");
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("a" + key, false);
			SDKHelper.applyOrCommit(editor);
			this.loadAlbums(PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0), false);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate, so it applies to the decor the framework
		// creates.
		setTheme(R.style.Theme_MyTheme);
		super.onCreate(savedInstanceState);

		FolderShortcutHelper.handleOpenIntent(this, savedInstanceState, new SelectAlbumTask(this, (byte) 0));

		// When a folder shortcut can open, the first stored account and the shortcut's album data
		// relaunch straight into the folder view, and onCreate returns. Any failure clears
		// shortcutOpened and falls through to normal startup.
		if (FolderShortcutHelper.canOpenShortcut(this)) {
			try {
				if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("graphapi", false)) {
					ArrayList shortcutAccounts;
					try (FileInputStream fis = SDKHelper.openUserFileInput(this, "ACCOUNTS")) {
						shortcutAccounts = AppUtils2.readAccounts(fis);
					}
					if (!shortcutAccounts.isEmpty() && shortcutAccounts.get(0) != null) {
						Account account = (Account) shortcutAccounts.get(0);
						if (!FeatureFlags.getBoolean("iap_show_business") || !IapManager.shouldPromptBusinessUpgrade(this, false)) {
							HashMap selection = FolderShortcutHelper.loadShortcutData(this);
							if (selection != null) {
								SnapImage album = new SnapAlbum(0);
								album.m_data = selection;
								Intent folderIntent = new Intent(this, ThumbnailActivity.class);
								folderIntent.putExtra("account", account);
								folderIntent.putExtra("album", album);
								BackgroundTask.resetExecutor();
								ThumbnailLoadTask.resetExecutor();
								this.stopProgress();
								this.shortcutOpened = true;
								FolderShortcutHelper.relaunchAsFolder(this, folderIntent);
								return;
							}
						}
					}
				}
			} catch (Throwable th) {
				this.shortcutOpened = false;
				Logger.logError("Unable to open folder shortcut immediately; continuing normal startup", th);
			}
		}

		StartupInit.init(this);

		// A fresh start gets a new random sort seed; a recreated activity keeps its old order.
		if(savedInstanceState == null) {
			ImageRepository.generateSortSeed();
		}

		AnalyticsLogger.configure(this, false);

		applyDebugSettings(this);

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		// Warm up the background executors.
		try {
			LinkedBlockingQueue backgroundQueue = BackgroundTask.taskQueue;
			LinkedBlockingQueue thumbnailQueue = ThumbnailLoadTask.workQueue;
			AlbumImageAsyncTask.EXECUTOR.prestartAllCoreThreads();
			BackgroundTask2.prepare();
			AsyncWorker.EXECUTOR.prestartAllCoreThreads();
			BackgroundTask2.prepare();
		} catch (Throwable t) {}

		if (!MultiModeHelper.isTv(this)) {
			Intent mainIntent = getIntent();
			// A launcher start that is not the task root finishes this extra copy, so the existing
			// task shows instead.
			if (!isTaskRoot()
					&& "android.intent.action.MAIN".equals(mainIntent.getAction())
					&& (mainIntent.hasCategory("android.intent.category.LAUNCHER")
					|| mainIntent.hasCategory("android.intent.category.LEANBACK_LAUNCHER"))) {
				finish();
				return;
			}
		}

		SnapImage contactAlbum = (SnapAlbum) getIntent().getSerializableExtra("contactAlbum");
		if (contactAlbum != null) {
			String username = (String) contactAlbum.m_data.get("username");
			if (username != null)
				setTitle("SkyFolio - ".concat(username));
		}
		SDKHelper.applySecureFlag(this);
		// When the main layout cannot be inflated, an empty layout and an explanation dialog are
		// shown, and startup stops here.
		try {
			setContentView(R.layout.main);
		} catch (Exception e) {
			Logger.logError("", e);
			setContentView(R.layout.empty);
			AlertBuilder alertBuilder = new AlertBuilder(this);
			alertBuilder.setTitleRes(R.string.title);
			alertBuilder.setMessage("Unable to find necessary resources within the app package.\n\nIf this app was side loaded, the APK file likely lacks the correct packaged resources for this device.");
			alertBuilder.setPositiveRes(R.string.ok);
			alertBuilder.setDismissListener(new DismissHandler(this, (byte) 2));
			alertBuilder.setCancelable(true);
			AppAlertDialog dialog = alertBuilder.create();
			MultiModeHelper.adjustDialog(dialog);
			dialog.show();
			return;
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle("skyfolio");
		toolbar.setTitle("skyfolio");
		toolbar.setTitleTextAppearance(this, R.style.TitleTextAppearance);

		// The insets are cleared when local photos are enabled, or on a phone-sized non-TV screen.
		if (prefs.getBoolean("enable_local_photos", false) || !MultiModeHelper.isTv(this) && !MultiModeHelper.isLargeScreen(this)) {
			// Drop the toolbar's leading insets so the title sits next to the navigation icon.
			toolbar.setTitleMarginStart(0);
			toolbar.setContentInsetStartWithNavigation(0);
			toolbar.setContentInsetsAbsolute(0, 0);
		}

		toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
		this.menuClickListener = new SelectAlbumClickListener(this, (byte) 3);
		toolbar.setNavigationOnClickListener(this.menuClickListener);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
		swipeRefresh.setOnRefreshListener(new RefreshListener(this, (byte) 20));

		updateStartingLocationButton();

		findViewById(R.id.sortArea).setOnClickListener(new SelectAlbumClickListener(this, (byte) 2));

		ImageButton refresh = (ImageButton) this.findViewById(R.id.refresh);
		refresh.setOnClickListener(new ClickHandler2(this, refresh));

		PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		Context context = getBaseContext();
		SharedPreferences tabPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		int tab = tabPrefs.getInt("local_tab", 0);

		boolean alwaysList = tab == 2 ? tabPrefs.getBoolean("localAlwaysList", false)
				: tab == 1 ? tabPrefs.getBoolean("networkAlwaysList", true)
				: tab == 4 ? tabPrefs.getBoolean("dlnaAlwaysList", true)
				: tabPrefs.getBoolean("alwaysList", false);
		// The view toggle shows the list icon when the current tab always lists and the stream
		// icon otherwise.
		if (alwaysList) {
			refresh.setImageResource(R.drawable.ic_view_list_24dp);
		} else {
			refresh.setImageResource(R.drawable.ic_view_stream_24dp);
		}

		updateSortLabel();
		updateTabBar();
		updateGridLayout();

		updateAccountToolbar();

		SharedPreferences.Editor edit = prefs.edit();
		// "hideAlbums" is reset to true on every create.
		edit.putBoolean("hideAlbums", true);
		edit.putLong("lastUsed", System.currentTimeMillis());
		SDKHelper.applyOrCommit(edit);

		// The remembered start is the current tab key when AlbumTabBar.isLocalTabSelected is
		// false, matching the comparison made after settings return.
		startingLocation = SDKHelper.getUserStringOrDefault(this, "startingLocation", "/");
		if (!AlbumTabBar.isLocalTabSelected(this)) {
			startingLocation = AlbumTabBar.currentTabKey(this);
		}

		// A missing accounts file leaves accounts null, which continueStartup answers by opening
		// the connect wizard.
		try {
			this.accounts = AppUtils2.readAccounts(SDKHelper.openUserFileInput(this, "ACCOUNTS"));
		} catch (FileNotFoundException e) {
			Logger.debug("Account file ACCOUNTS was not found.");
		} catch (Throwable e) {
			Logger.logError("Error opening account file 'ACCOUNTS'", e);
		}

		this.showCategories = prefs.getBoolean("categories", false);

		AbsListView listView = getListView();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new AlbumLongClickListener(this));

		this.configureScrolling(listView);

		// On TV with the flag on, selection and focus changes drive the sort-label index through
		// updateScrollIndex.
		if (MultiModeHelper.isTv(this) && FeatureFlags.getBoolean("show_index_on_scroll")) {
			listView.setOnItemSelectedListener(new IndexSelectListener(this, (byte) 1));
			listView.setOnFocusChangeListener(new FocusListener(this, (byte) 1));
		}

		this.registerForContextMenu(getListView());

		Button searchButton = (Button)findViewById(R.id.searchbutton);
		searchButton.setOnClickListener(new SelectAlbumClickListener(this, (byte) 0));
		this.searchField = (EditText)findViewById(R.id.searchinput);
		this.searchField.addTextChangedListener(new SearchTextWatcher2(this));
		this.searchField.setOnEditorActionListener(new SearchEditorActionListener(this, searchButton));

		ImageButton closeSearchButton = (ImageButton)findViewById(R.id.closesearch);
		closeSearchButton.setOnClickListener(new SelectAlbumClickListener(this, (byte) 1));
		closeSearchButton.setOnFocusChangeListener(new FocusChangeListener(this));
		if (!MultiModeHelper.isTv(this)) {
			closeSearchButton.setBackgroundDrawable(null);
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Continuation that a remote startup message runs when dismissed; built here so that
		// dialog can resume startup later.
		MultiTaskRunnable continuation = new MultiTaskRunnable((byte) 12, this, savedInstanceState, false);
		final StartupMessage currentMessage = ProcessUtils.getStartMessage(this);
		// A remote startup message is shown in place of the sideload warning; startup resumes from
		// the continuation on dismissal. If showing it fails, the error is logged and startup
		// falls through to the warning or continueStartup.
		if (currentMessage != null) {
			boolean startOnce = currentMessage.isDisplayOnce();
			String campaign = currentMessage.getCampaign();
			SharedPreferences startupPrefs = getSharedPreferences("remote_startup_message", 0);
			boolean amazon = WebLinkHelper.isAmazonBuild;
			String localizedText = currentMessage.getEnglishMessage();

			// Use the first remote message found for the device language, falling back to the bundled one.
			candidates:
			for (Iterator keys = (amazon ? ListUtils.listOfArray(new String[]{"start_message_amazon", "start_message"}) : ListUtils.listOf("start_message")).iterator(); keys.hasNext();) {
				// Example: with a German device in Austria the keys tried are candidateKey_de_at,
				// then candidateKey_de. An empty or English language yields no keys, so the
				// bundled English text stays.
				String candidateKey = (String) keys.next();
				Locale locale = Locale.getDefault();
				String language = locale.getLanguage();
				Locale root = Locale.ROOT;
				String lang = StringCase.lower(root, language, root);
				List localizedKeys;
				if (lang.length() == 0 || lang.equals(Locale.ENGLISH.getLanguage())) {
					localizedKeys = EmptyList.INSTANCE;
				} else {
					String country = locale.getCountry().toLowerCase(root);
					localizedKeys = country.length() == 0 ? ListUtils.listOf(candidateKey + "_" + lang)
							: ListUtils.listOfArray(new String[]{candidateKey + "_" + lang + "_" + country, candidateKey + "_" + lang});
				}
				for (Object localizedKey : localizedKeys) {
					String candidateMessage = StringsKt.trim((CharSequence) FeatureFlags.getString((String) localizedKey)).toString();
					if (candidateMessage.length() > 0) {
						localizedText = candidateMessage;
						break candidates;
					}
				}
			}

			SpannableString ss = new SpannableString(localizedText);
			// Web URLs in the text become links; the message view is made clickable after show,
			// once it exists.
			Linkify.addLinks(ss, Linkify.WEB_URLS);
			try {
				AlertBuilder messageAlert = new AlertBuilder(this);
				messageAlert.setTitleRes(R.string.title);
				messageAlert.setMessage(ss);
				messageAlert.setPositiveRes(R.string.ok);
				messageAlert.setDismissListener(new StartupMessageClickListener(continuation));
				messageAlert.setCancelable(true);
				AppAlertDialog dialog = messageAlert.create();
				MultiModeHelper.adjustDialog(dialog);
				dialog.show();
				TextView messageView = dialog.messageView;
				if (messageView != null) {
					messageView.setLinksClickable(true);
					messageView.setMovementMethod(LinkMovementMethod.getInstance());
				}
				// Display-once campaigns record their campaign after showing, so that campaign is
				// not shown again.
				if (startOnce)
					startupPrefs.edit().putString("last_shown_campaign", campaign).apply();
				return;
			} catch (Throwable error) {
				Logger.logError(null, error);
			}
		}
		// The sideload warning shows once per install, and its dismissal continues startup.
		if (WebLinkHelper.isSideloaded && !prefs.getBoolean("sideload_warning", false)) {
			SharedPreferences.Editor sideloadEdit = prefs.edit();
			sideloadEdit.putBoolean("sideload_warning", true);
			sideloadEdit.apply();
			AlertBuilder sideloadDialog = new AlertBuilder(this);
			sideloadDialog.setTitleRes(R.string.sideload_warning_title);
			sideloadDialog.setMessage(R.string.sideload_warning_message);
			sideloadDialog.setPositiveRes(R.string.ok);
			sideloadDialog.setDismissListener(new SideloadWarningListener(this, savedInstanceState));
			sideloadDialog.applyDefaults();
			sideloadDialog.setCancelable(true);
			AppAlertDialog warningDialog = sideloadDialog.create();
			MultiModeHelper.adjustDialog(warningDialog);
			warningDialog.show();
		} else {
			continueStartup(savedInstanceState);
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// A shortcut relaunch shows no menu.
		if (this.shortcutOpened)
			return false;
		MenuInflater inflater = getMenuInflater();
		// If the cast menu fails to inflate, the plain menu is inflated instead.
		try {
			if (!shouldShowCast()) {
				inflater.inflate(R.menu.selectaccountmenu_noncast, menu);
			} else {
				inflater.inflate(R.menu.selectaccountmenu, menu);
				updateCastMenuItem(menu);
			}
		} catch (Throwable t) {
			Logger.logError("error creating cast containing menu", t);
			inflater.inflate(R.menu.selectaccountmenu_noncast, menu);
		}

		// On TV the four main actions show their titles beside the icons, with a leading space as
		// a gap.
		if (MultiModeHelper.isTv(this)) {
			MenuItem search = menu.findItem(R.id.menu_search2);
			search.setTitle(" " + search.getTitle());
			//noinspection WrongConstant
			search.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

			MenuItem slideshow = menu.findItem(R.id.menu_slideshow);
			slideshow.setTitle(" " + slideshow.getTitle());
			//noinspection WrongConstant
			slideshow.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

			MenuItem refresh = menu.findItem(R.id.menu_refresh);
			refresh.setTitle(" " + refresh.getTitle());
			//noinspection WrongConstant
			refresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

			MenuItem settings = menu.findItem(R.id.menu_settings);
			settings.setTitle(" " + settings.getTitle());
			//noinspection WrongConstant
			settings.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		return true;
	}

	@Override
	public final void onDestroy() {
		// The observer is removed first, then both task groups, the load and the image job are
		// canceled; loadSequence is bumped so a callback registered earlier no longer carries the
		// current value.
		AlbumGridAdapter adapter = this.albumAdapter;
		if (adapter != null) {
			adapter.unregisterDataSetObserver(this.adapterObserver);
			this.albumAdapter = null;
		}
		cancelTasks();
		cancelLoad();
		if (this.imageLoadJob != null) {
			this.imageLoadJob.cancel();
		}
		this.imageLoadJob = null;
		this.loadSequence++;
		super.onDestroy();
	}

	/**
	 * In selection mode a tap toggles that item and refreshes the action mode; otherwise the image
	 * caches are cleared before the item opens.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (this.inSelectionMode) {
			SnapImage image = getImageAt(position);
			boolean select = !this.selectionState.isSelected(image);
			this.selectionState.setSelected(getImageAt(position), select);
			((BaseAdapter) getAdapter2()).notifyDataSetChanged();
			if (this.actionMode != null) {
				this.actionMode.invalidate();
			}
			return;
		}
		try {
			ImageRepository.invalidateCache();
			ImageRepository.sBitmapCache.clear();
		} catch (Throwable t) {}
		onImageClicked(view, (SnapImage) ((BaseAdapter) getListView().getAdapter()).getItem(position));
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key opens the overflow sheet except during selection, and is consumed either
		// way; play keys take the slideshow menu path with all its purchase checks.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!this.inSelectionMode) {
				this.onMenuItemSelected(R.id.menu_overflow);
			}
			return true;
		}
		if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
			return super.onKeyDown(keyCode, event);
		}
		this.onMenuItemSelected(R.id.menu_slideshow);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Menu actions need a signed-in session; without one any item starts login instead.
		if (this.session != null && this.session.account != null) {
			return onMenuItemSelected(item.getItemId());
		}
		this.startLoginFlow();
		return true;
	}

	@Override
	public final void onPause() {
		ReviewState.onActivityPaused(this);
		// Tasks are canceled and resumed cleared before the progress dialog closes, so a slideshow
		// result arriving later is rejected.
		this.wasPaused = false;
		this.cancelTasks();
		this.resumed = false;
		Logger.debug("SelectAlbumActivity::onPause " + this.showCategories + " " + this.progressDialog);
		this.stopProgress();
		super.onPause();
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu)
	{
		// Refresh becomes the camera action when shouldShowCameraAction says so. The extra items
		// are always hidden, settings shows only on TV, and the inline search is hidden when
		// "showFilter" is off or photo index search is on.
		if (this.shortcutOpened)
			return false;
		addSearchMenu(menu);
		MenuItem refresh = menu.findItem(R.id.menu_refresh);
		boolean cameraAction = shouldShowCameraAction();
		refresh.setIcon(cameraAction ? R.drawable.ic_camera_alt_white_24dp : R.drawable.ic_refresh_white_24dp);
		String refreshTitle = getString(cameraAction ? R.string.menu_camera : R.string.menu_refresh);
		refresh.setTitle(MultiModeHelper.isTv(this) ? " " + refreshTitle : refreshTitle);

		menu.findItem(R.id.menu_report_send).setVisible(false);
		menu.findItem(R.id.menu_login).setVisible(false);
		menu.findItem(R.id.menu_upload).setVisible(false);
		menu.findItem(R.id.menu_hide_system).setVisible(false);
		menu.findItem(R.id.menu_create_here).setVisible(false);
		menu.findItem(R.id.menu_login).setVisible(false);
		menu.findItem(R.id.menu_settings).setVisible(MultiModeHelper.isTv(this));

		if (!PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("showFilter", true))
			menu.findItem(R.id.menu_search2).setVisible(false);

		MenuItem photoSearch = menu.findItem(R.id.menu_search2);
		if (photoSearch != null && FeatureFlags.getBoolean("photo_index_search_ui"))
			photoSearch.setVisible(false);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 2 with a source bar refreshes the media store data; if the feature is now
		// enabled it selects tab 2, and the result is not passed on.
		if (requestCode == 2 && this.localSourceBar != null) {
			MediaStoreHelper.invalidate();
			if (MediaUtils.isFeatureEnabled(this)) {
				AnalyticsLogger.logEvent("local_permission", null);
				this.localSourceBar.selectTab(2, true);
			}
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public final void onResume() {
		if (this.shortcutOpened) {
			super.onResume();
			return;
		}
		// Cached images are dropped when their key no longer matches, so isAdapterCurrent cannot
		// match stale data.
		if (this.cachedImages == null || !CacheKeys.currentKey(this).equals(this.cachedKey)) {
			this.cachedImages = null;
			this.cachedKey = null;
		}
		if(this.getApplication() instanceof Application){
			((Application)this.getApplication()).onUiResumed();
		}
		this.lastResumeTime = System.currentTimeMillis();

		// A null swipeRefresh means the main layout was never built, so the rest of the resume is
		// skipped.
		if (this.swipeRefresh == null) {
			super.onResume();
			return;
		}

		PlayVideoTask.current = null;
		VideoActivity.videoOpen = false;
		VideoActivity.pendingVideo = null;
		this.updateTrialBanner();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		this.swipeRefresh.setEnabled(prefs.getBoolean("swipeToRefresh", true));

		View toolbar = this.findViewById(R.id.toolbar_container);
		if (toolbar != null) {
			int calibrate = prefs.getInt("calibrate", 0);
			toolbar.setPadding(calibrate, (MultiModeHelper.isTv(this) ? SDKHelper.dpToPixels(this, 8) : 0) + calibrate, calibrate, calibrate);
		}

		super.onResume();
		// An invalid grant on a non-local tab stops the resume after super.onResume, leaving its
		// dialog to handle sign-in.
		if (!AlbumViewUtils.isLocalTab(this) && handleInvalidGrant()) {
			return;
		}
		updateTabBar();
		// A current local adapter only re-checks the starting album's data; otherwise the id is
		// cleared and the filter re-applied.
		if (AlbumViewUtils.isLocalTab(this) && isAdapterCurrent()) {
			refreshCurrentImage(true);
		} else {
			currentImageId = null;
			refreshAdapterState();
		}
		// A local tab reloads tab 2 with force on every resume unless a load is running. A remote
		// list with nothing pending refreshes in place with its existing images when the network
		// is up and AppUtils says a refresh is due for this album key.
		if (this.session != null && AlbumViewUtils.isLocalTab(this) &&
				(this.loadTask == null || !this.loadTask.isRunning())) {
			cancelLoad();
			new AlbumLoadTask(this, true, 2).execute();
		} else if (this.session != null && this.pendingRequestCode == 0 && this.getAdapter2() instanceof AlbumGridAdapter && (this.loadTask == null || !this.loadTask.isRunning())) {
			SnapImage[] existing = ((AlbumGridAdapter)this.getAdapter2()).images;
			if (existing != null) {
				String albumIdsKey = AlbumTabBar.getAlbumsKey(this, AlbumViewUtils.getLocalTab(this));
				if (SDKHelper.isNetworkAvailable(this) && AppUtils.shouldAutoRefresh(existing.length, this, albumIdsKey)) {
					AppUtils.markRefreshed(this, albumIdsKey);
					new AlbumLoadTask(this, existing, AlbumViewUtils.getLocalTab(this)).execute();
				}
			}
		}
		this.invalidateOptionsMenu();

		updateAccountToolbar();

		// resumed is set before the pending action runs, because resumePendingAction checks it.
		resumed = true;
		this.getWindow().getDecorView().post(new SelectAlbumTask(this, (byte) 2));
		resumePendingAction();
		ReviewState.onActivityStarted(this, MultiModeHelper.isTv(this), new StartupCallback(this));
	}

	@Override
	public final Object onRetainCustomNonConfigurationInstance() {
		// The search text is kept across a configuration change.
		if (this.searchField != null) {
			return this.searchField.getText().toString();
		}
		return super.onRetainCustomNonConfigurationInstance();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// The shortcut helper records that the intent was handled, so a recreated activity does
		// not open the shortcut again.
		FolderShortcutHelper.saveHandledState(this, outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onStart() {
		if (shortcutOpened) {
			super.onStart();
			return;
		}
		super.onStart();
		// The account listener is registered only between onStart and onStop.
		IapManager2.listeners.add(accountChangeListener);
		this.updateTrialBanner();
	}

	@Override
	public final void onStop() {
		IapManager2.listeners.remove(accountChangeListener);
		super.onStop();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			this.getWindow().getDecorView().post(new SelectAlbumTask(this, (byte) 2));
		}
	}

	public final boolean isAdapterCurrent() {
		// True only when the cache key matches and the adapter is an AlbumGridAdapter whose
		// allImages is the very array cached, compared by reference.
		return this.cachedImages != null && CacheKeys.currentKey(this).equals(this.cachedKey) && this.getAdapter2() instanceof AlbumGridAdapter && ((AlbumGridAdapter)this.getAdapter2()).allImages == this.cachedImages;
	}

	/**
	 * Accepted only when the guard generation matches, the activity is alive, and every preload
	 * context is still valid; one invalid context rejects the whole run.
	 */
	public final boolean isSlideshowCurrent(long generation, ArrayList contexts) {
		if (this.slideshowGuard.matches(generation) && !this.isFinishing() && !this.isDestroyed()) {
			int size = contexts.size();
			for (int i = 0; i < size; i++) {
				if (!LocalMediaContext.isValid((Context) contexts.get(i))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * A business upgrade prompt, when its flag is on, or a missing entitlement shows the paywall;
	 * the shared list entry asks for confirmation first; anything else opens.
	 */
	public final void onImageClicked(View v, SnapImage image) {
		if (IapManager.shouldPromptBusinessUpgrade(this, true) && FeatureFlags.getBoolean("iap_show_business")) {
			IapManager.showPaywall(this, true, false);
			return;
		}
		if (!IapManager.isEntitled(this)) {
			IapManager.showPaywall(this, false, false);
			return;
		}
		if ("SHAREDLIST".equals(image.getValue("id"))) {
			Constants.showConfirmDialog(this, R.string.sharing_title, R.string.sharing_confirm_message, new SharedListClickListener(this, v, image));
			return;
		}
		openImage(v, image);
	}

	/**
	 * The guard value is taken before the contexts are built, so a cancelTasks call in between
	 * makes this run stale. Each source tab gets a context derived from the current tab's context.
	 * A CancellationException returns before any dialog shows. The task runs on the thread pool,
	 * so it does not wait behind other AsyncTasks.
	 */
	public final void startSlideshow(final int[] orderedTabs, final SlideshowCallback slideshowCallback, final boolean overrideLowMemory) {
		final long progressGeneration = this.slideshowGuard.nextValue();
		ImageRepository sessionRef = this.session;
		ArrayList preloadContexts = new ArrayList<>();
		try {
			String currentKey = LocalMediaContext.keyOf(this);
			LocalMediaContext currentContext = LocalMediaContext.create(PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0), this, currentKey);
			for (int sourceTab : orderedTabs) {
				preloadContexts.add(LocalMediaContext.create(sourceTab, currentContext, LocalMediaContext.keyOf(currentContext)));
			}
		} catch (CancellationException e) {
			return;
		}
		getString(R.string.menu_slideshow);
		this.progressDialog = ProgressDialogs.showProgress(this, getString(R.string.loadingAlbums));
		this.slideshowTask = new SlideshowLoadTask(this, progressGeneration, preloadContexts, slideshowCallback, sessionRef, overrideLowMemory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Closing clears the search text and filter, hides the keyboard and shows the list; opening
	 * hides the list and focuses the input. With closeOnly set, a hidden bar stays hidden.
	 */
	public final void toggleSearchBar(boolean closeOnly) {
		View searchBar = this.findViewById(R.id.searchbar);
		View list = this.findViewById(R.id.listArea);

		if (searchBar.getVisibility() == View.VISIBLE) {
			searchBar.setVisibility(View.GONE);
			if (this.getAdapter2() != null) {
				this.searchField.setText("");
				((AlbumGridAdapter)this.getAdapter2()).filter("", true);
			}
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.searchField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			list.setVisibility(View.VISIBLE);
			ViewTreeObserver vto = list.getViewTreeObserver();
			if (vto.isAlive()) {
				vto.addOnGlobalLayoutListener(new ViewLayoutListener2(this, list, (byte) 3));
			}
		} else if (!closeOnly) {
			list.setVisibility(View.GONE);
			searchBar.setVisibility(View.VISIBLE);
			this.findViewById(R.id.searchinput).requestFocus();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(this.searchField, 0);
			ViewTreeObserver vto = searchBar.getViewTreeObserver();
			if (vto.isAlive()) {
				vto.addOnGlobalLayoutListener(new ViewLayoutListener2(this, searchBar, (byte) 4));
			}
		}
	}

	/**
	 * Items that are neither albums nor folders open in the gallery inside the current starting
	 * album, under request code 202; folders and albums open in the thumbnail view, with
	 * non-albums converted through toAlbum. Both pass the session's account.
	 */
	public final void openImage(View v, SnapImage simage) {
		BackgroundTask.resetExecutor();
		ThumbnailLoadTask.resetExecutor();
		boolean isAlbum = simage instanceof SnapAlbum;
		if (!isAlbum && !simage.isFolder()) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SnapAlbum album = new SnapAlbum(0);
			String startingLocation = SDKHelper.getUserStringOrDefault(this, "startingLocation", "root");
			String startingTitle = SDKHelper.getUserStringOrDefault(this, "startingLocationLabel", "");
			if (!AlbumTabBar.isLocalTabSelected(this)) {
				startingLocation = AlbumTabBar.currentTabKey(this);
				startingTitle = AlbumViewUtils.getStartingLocationTitle(this);
				album.setValue(AlbumViewUtils.getLocalTab(this), "local_type");
				if (AlbumViewUtils.isNetworkTab(this)) {
					SmbConnections.fillConnectionParams(this, album.m_data);
				}
			} else {
				album.setValue(SDKHelper.getUserStringOrDefault(this, "startingRemoteId", null), "remoteId");
			}
			album.setValue(startingLocation, "id");
			album.setValue(startingTitle, "title");
			// With auto-play on, local videos open directly, a downloaded copy is played if
			// present, and otherwise a play task runs with a progress dialog.
			if (prefs.getBoolean("videoAutoPlay", false)) {
				final GridView gridView = (GridView) this.findViewById(R.id.gridView);
				if ("video".equals((String) simage.getValue("type"))) {
					if (MediaHelper.hasLocalType(simage.m_data)) {
						ThumbnailActivity.openImage(this, "local", album, simage);
						return;
					}
					String videoPath = ImageRepository.getFilePath(this, (String) album.m_data.get("id"), (String) simage.getValue("id"), "video", simage);
					// The downloaded copy's name is the cache path without its extension plus the
					// item name: path "/c/abc.mp4" and name "clip.mov" give "/c/abcclip.mov".
					String preferredPath = videoPath.substring(0, videoPath.lastIndexOf('.')) + simage.getValue("name");
					if (!BaseActivity.isLocalFileAccessDisabled() && new File(preferredPath).exists()) {
						Logger.debug("Alex - playing local video: ".concat(preferredPath));
						ThumbnailActivity.openImage(this, preferredPath, album, simage);
						return;
					}
					this.setProgressDialog(ProgressDialogs.showProgress(this, "Playing video..."));
					new PlayVideoTask(this, null, null, album, simage).start();
					return;
				}
			}
			// Preloading needs Wi-Fi, or any network with the cellular flag on; names ending .mpg
			// or .mpeg, cached files, and disabled local access skip it. Errors are ignored.
			if (FeatureFlags.getBoolean("video_preload_on_tap")) {
				try {
					if ((FeatureFlags.getBoolean("video_preload_cellular") && SDKHelper.isNetworkAvailable(this) || SDKHelper.isOnWifi(this))
							&& "video".equals((String) simage.getValue("type"))) {
						String videoName = (String) simage.getValue("name");
						boolean unsupportedExtension = videoName != null && (videoName.toLowerCase().endsWith(".mpg") || videoName.toLowerCase().endsWith(".mpeg"));
						if (!unsupportedExtension && !MediaFileUtils.isCached(this, videoName) && !BaseActivity.isLocalFileAccessDisabled()) {
							new VideoPreloadTask(this, simage).start();
						}
					}
				} catch (Throwable th) {}
			}
			Intent intent = new Intent();
			intent.setClass(this, GalleryActivity.class);
			intent.putExtra("account", this.session.account);
			intent.putExtra("album", album);
			intent.putExtra("selection", 0);
			intent.putExtra("selectedImage", (String) simage.getValue("id"));
			this.startActivityFromChild(this, intent, 202, ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight()).toBundle());
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, ThumbnailActivity.class);
		intent.putExtra("account", this.session.account);
		intent.putExtra("album", !isAlbum ? simage.toAlbum() : simage);
		if (this.folderShortcut)
			intent.putExtra("com.bravazo.folder_shortcut.folder", true);
		this.startActivityFromChild(this, intent, 202, ActivityOptions.makeClipRevealAnimation(v, 0, 0, v.getWidth(), v.getHeight()).toBundle());
	}

	public final void openPhotoSearch() {
		if (!IapManager.isEntitled(this)) {
			IapManager.showPaywall(this, false, false);
			return;
		}
		startActivity(PhotoSearchActivity.createIntent(this, session == null ? null : session.account));
	}

	/**
	 * Migrations run before the first album load, so the load reads the migrated settings.
	 */
	public final void finishLogin() {
		migratePreferences();
		this.loadAlbums(PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0), false);
	}

	/**
	 * Stops any earlier tasks, load and progress first, so one load runs at a time. Preset albums
	 * from the intent are sorted and shown at once without a task. Otherwise the spinner timer
	 * fires immediately when forced and after 1000 ms when not, and is skipped for a current local
	 * tab 2 adapter when not forced.
	 */
	public final void loadAlbums(int localTab, boolean force) {
		cancelTasks();
		cancelLoad();
		stopProgress();
		if (this.accounts != null && this.accounts.size() != 0) {
			this.session = ImageRepository.forAccount(this, (Account) this.accounts.get(0));
			Object[] presetAlbums = (Object[]) getIntent().getSerializableExtra("album");
			if (presetAlbums != null) {
				this.startImages = new SnapImage[presetAlbums.length];
				for (int x = 0; x < presetAlbums.length; x++) {
					this.startImages[x] = (SnapImage) presetAlbums[x];
				}
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				int sort = prefs.getInt(AlbumViewUtils.getSortAlbumsKey(this, AlbumViewUtils.getLocalTab(this)), 3);
				boolean reverse = prefs.getBoolean(AlbumViewUtils.getReverseSortAlbumsKey(this, AlbumViewUtils.getLocalTab(this)), false);
				this.startImages = ImageRepository.sortImages(this.startImages, sort, reverse);
				Logger.debug("SelectAlbumActivity::Before loading preset albums " + this.progressDialog);
				setAlbumAdapter(new AlbumGridAdapter(this, this.session, this.startImages));
				SDKHelper.onAlbumsLoaded(this);
				return;
			}
			Timer timer = this.loadingTimer;
			if (timer != null) {
				timer.cancel();
			}
			if (force || localTab != 2 || !isAdapterCurrent()) {
				Timer progressTimer = new Timer();
				this.loadingTimer = progressTimer;
				progressTimer.schedule(new DelayedCheckTask(this, progressTimer, (byte) 0), force ? 0L : 1000L);
			}
			new AlbumLoadTask(this, force, localTab).execute();
			return;
		}
		Logger.debug("ERROR: m_accounts is null");
	}

	/**
	 * Chooses the startup path: a connect wizard after a denied permission, the album load when
	 * signed in under the new API, a re-login dialog for older accounts, or the connect wizard
	 * when there are no accounts. A start-up slideshow may be scheduled after 1000 ms, but not for
	 * shortcut intents, and on non-TV devices only for a fresh start.
	 */
	public final void continueStartup(Bundle savedInstanceState) {
		this.startupContinued = true;
		this.getWindow().getDecorView().post(new SelectAlbumTask(this, (byte) 2));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		Intent intent = this.getIntent();
		// The extra is removed before use, so a re-run of startup does not open the wizard again.
		if (intent != null && intent.getBooleanExtra("connect_after_permission_denied", false)) {
			intent.removeExtra("connect_after_permission_denied");
			this.loginPending = true;
			this.openConnectWizard(intent.getBooleanExtra("add", false));
			return;
		}
		if (this.accounts != null && prefs.getBoolean("graphapi", false)) {
			if (this.handleInvalidGrant()) {
				return;
			}
			// "forceRefresh" migrates settings and loads with force; otherwise finishLogin loads
			// without force.
			if (intent != null && intent.getBooleanExtra("forceRefresh", false)) {
				this.migratePreferences();
				this.loadAlbums(PreferenceManager.getDefaultSharedPreferences(this).getInt("local_tab", 0), true);
			} else {
				this.finishLogin();
			}
		} else if (this.accounts != null) {
			if (prefs.getBoolean("synchronize", true)) {
				new SyncOrReportTask(this, (byte) 0).start();
			}
			AlertBuilder alertBuilder = new AlertBuilder(this);
			alertBuilder.setTitleRes(R.string.title);
			alertBuilder.setMessage("SkyFolio is using a new API for its data. Microsoft turned the old one off, so you must log in again.\n\nOneDrive for Business accounts are now supported.");
			alertBuilder.setPositiveRes(R.string.ok_default);
			alertBuilder.applyDefaults();
			alertBuilder.setPositiveListener(new LoaderHost((byte) 4, this, prefs, false));
			alertBuilder.setNegativeDefault();
			alertBuilder.setCancelListener(new SelectAlbumCancelListener(this, (byte) 0));
			AppAlertDialog dialog = alertBuilder.create();
			MultiModeHelper.adjustDialog(dialog);
			dialog.show();
		} else {
			SharedPreferences.Editor grantEditor = prefs.edit();
			grantEditor.remove("invalid_grant");
			grantEditor.apply();
			if (prefs.getBoolean("introDialog", true)) {
				AnalyticsLogger.logEvent("login_prompt", null);
			}
			this.openConnectWizard(false);
		}
		if (!FolderShortcutHelper.isShortcutIntent(getIntent()) && (MultiModeHelper.isTv(this) || savedInstanceState == null)
				&& prefs.getBoolean("slideshowStart", false)
				&& IapManager.isEntitled(this)) {
			new Handler().postDelayed(new DelayedRunnable(this, (byte) 0), 1000L);
		}
	}

	/**
	 * Re-applies the adapter's own filter text; the second argument is false only for layout mode
	 * 2 shown in this activity.
	 */
	public final void refreshAdapterState() {
		if (this.getAdapter2() instanceof AlbumGridAdapter) {
			AlbumGridAdapter adapter = (AlbumGridAdapter)this.getAdapter2();
			boolean noFilter = adapter.layoutMode == 2 && adapter.activity instanceof SelectAlbumActivity;
			adapter.filter(adapter.filterText, !noFilter);
		}
	}
}
