/*
 * Lets the user browse music folders for the source named in the "musicSource" intent extra, where
 * "smb" and "dlna" start at a root location and "local" first needs audio permission. Each folder
 * load runs on loaderExecutor under a new number from loadSequence, and pendingLoad keeps its
 * future and an optional timeout that scheduler runs. cancelLoadIfCurrent lets a caller that holds
 * a sequence number claim the pending load only if no newer load or destroy has come since.
 * browseTo and backStack give in-app Back navigation for remote sources, and getSelectedPaths
 * reports the ids of the checked rows.
 */
package com.bravazo.sharedlibrary;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravazo.skyfolio.R;

import java.util.ArrayDeque;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ActionDispatcher;
import unnamed.ActionDispatcher2;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BrowserClickListener;
import unnamed.Checks;
import unnamed.LoadTask;
import unnamed.LoadTimeoutTask;
import unnamed.MultiModeHelper;
import unnamed.MultiplexListener;
import unnamed.Configuration;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import unnamed.ScheduledTaskHolder;
import unnamed.SongFolder;
import unnamed.TagRegistry;
import unnamed.WebLinkHelper;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class MusicFolderBrowserActivity extends BaseActivity {
    public static final int DEFAULT_THEME;
    /**
     * Raised by each submitLoad and by onDestroy; a sequence number that no longer matches marks
     * its load as stale.
     */
    public long loadSequence;
    /**
     * Volatile because it is read and cleared from load and timeout callbacks as well as the UI
     * thread; it is null when no load is outstanding.
     */
    public volatile ScheduledTaskHolder pendingLoad;
    public Button chooseButton;
    public TextView messageView;
    public ProgressBar progress;
    public TextView titleView;
    public ListView listView;

    /**
     * Taken from the intent and "none" when absent; only "smb", "dlna" and "local" keep the
     * activity open.
     */
    public String sourceType;
    public SongFolder currentLocation;
    /**
     * Earlier locations for Back; filled only when browseTo is called with pushCurrent set to true.
     */
    public final ArrayDeque backStack;
    public List allFolders;
    /**
     * Folders now shown, in list order; getSelectedPaths reads checked positions against this list
     * by index.
     */
    public List folders;
    public final ExecutorService loaderExecutor;
    public final ScheduledExecutorService scheduler;

    /**
     * Fields start as empty lists and a blank SongFolder so they are never null before the first
     * load.
     */
    public MusicFolderBrowserActivity() {
        this.loaderExecutor = Executors.newCachedThreadPool();
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.backStack = new ArrayDeque();
        this.sourceType = "none";
        this.allFolders = EmptyList.INSTANCE;
        this.currentLocation = new SongFolder(null, "", "", "");
        this.folders = EmptyList.INSTANCE;
    }

    @Override
    public final void onBackPressed() {
        // For the local source, or when there is no history, Back leaves the activity. Otherwise
        // it pops the most recent location and browses there with pushCurrent false, so the stack
        // only shrinks.
        if (!AppUtils.equalsNullable(this.sourceType, "local") && !this.backStack.isEmpty()) {
            ArrayDeque deque = this.backStack;
            Object removeLast = deque.removeLast();
            removeLast.getClass();
            browseTo((SongFolder) removeLast, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Extra value 0 means no theme override; any other value is applied before super.onCreate
        // and setContentView so the layout inflates with that theme.
        int intExtra = getIntent().getIntExtra("musicTheme", 0);
        Integer theme = intExtra;
        SongFolder rootFolder = null;
        if (intExtra == 0) {
            theme = null;
        }
        if (theme != null) {
            setTheme(theme.intValue());
        }
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("musicSource");
        if (stringExtra == null) {
            stringExtra = "none";
        }
        this.sourceType = stringExtra;
        setContentView(R.layout.music_folder_browser);
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 35 on, the window draws behind the system bars and an insets listener on the
        // content view handles the space they take.
        if (sdkInt >= 35) {
            Checks.setDecorFitsSystemWindows(getWindow(), false);
            View decorView = findViewById(android.R.id.content);
            MultiplexListener creator = new MultiplexListener((byte) 0);
            WeakHashMap weakHashMap = TagRegistry.tags;
            ViewCompat.setOnApplyWindowInsetsListener(decorView, creator);
        }
        float density = getResources().getDisplayMetrics().density;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.getClass();
        int calibrate = preferences.getInt("calibrate", 0);
        // Paddings add the "calibrate" preference to density-scaled sizes. For example, density
        // 2.0 and calibrate 10 give side padding 10 + 8 = 18 px, and top padding 10 + 16 = 26 px
        // on a TV or tablet or 10 px elsewhere.
        int sidePadding = calibrate + ((int) (4.0f * density));
        boolean amazonBuild = WebLinkHelper.isAmazonBuild;
        int topPadding = calibrate + ((int) (MultiModeHelper.isTvOrTablet(this) ? density * 8.0f : 0.0f));
        View viewById = findViewById(R.id.browiseQueueHeader);
        viewById.setPadding(sidePadding, topPadding, sidePadding, sidePadding);
        viewById = findViewById(R.id.browiseQueueTitle);
        viewById.getClass();
        this.titleView = (TextView) viewById;
        viewById = findViewById(R.id.browseQueueMesage);
        viewById.getClass();
        this.messageView = (TextView) viewById;
        viewById = findViewById(R.id.browseQueueProgress);
        viewById.getClass();
        this.progress = (ProgressBar) viewById;
        viewById = findViewById(R.id.browiseQueueListView);
        ((ListView) viewById).setDividerHeight(0);
        if (MultiModeHelper.isTvOrTablet(this)) {
            ((ListView) viewById).setSelector(R.drawable.selector);
        }
        viewById.getClass();
        this.listView = (ListView) viewById;
        viewById = findViewById(R.id.choose);
        ((Button) viewById).setOnClickListener(new BrowserClickListener(this, (byte) 0));
        viewById.getClass();
        this.chooseButton = (Button) viewById;
        ((Button) findViewById(R.id.cancel)).setOnClickListener(new BrowserClickListener(this, (byte) 1));
        String source = this.sourceType;
        // Each hash case confirms the string with equals, because different strings can share a
        // hash; any unmatched value finishes the activity. "smb" and "dlna" break out to the root
        // lookup below.
        switch (source.hashCode()) {
            case 113992:
                if (source.equals("smb")) {
                    break;
                }
                finish();
                return;
            case 3086395:
                if (source.equals("dlna")) {
                    break;
                }
                finish();
                return;
            case 103145323:
                if (source.equals("local")) {
                    // The local source shows its own title and message and keeps the choose button
                    // off while permission is pending.
                    TextView textView = this.titleView;
                    if (textView == null) {
                        AppUtils.throwUninitialized("titleView");
                        throw null;
                    }
                    textView.setText(R.string.use_local_storage);
                    textView = this.messageView;
                    if (textView == null) {
                        AppUtils.throwUninitialized("messageView");
                        throw null;
                    }
                    textView.setText(R.string.requesting_local_music_permission);
                    viewById = this.chooseButton;
                    if (viewById == null) {
                        AppUtils.throwUninitialized("chooseButton");
                        throw null;
                    }
                    viewById.setEnabled(false);
                    // Audio reads need READ_MEDIA_AUDIO from API 33 and READ_EXTERNAL_STORAGE
                    // below it.
                    String permission = sdkInt >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE";
                    // A result other than 0 (PERMISSION_GRANTED) asks for permission with request
                    // code 8452; loading then continues in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                        ActivityCompat.requestPermissions(this, new String[]{permission}, 8452);
                        return;
                    }
                    setLoading(true);
                    // Local loads pass null, so they run without a timeout.
                    submitLoad(null, new ActionDispatcher(this, (byte) 21));
                    return;
                } else {
                    finish();
                    return;
                }
            default:
                finish();
                return;
        }
        // With no stored root location for the source, the activity closes; otherwise the root
        // opens without being pushed, so Back from the root leaves.
        Configuration rootLoc = MusicNetworkUtils.findRootLocation(this, source);
        if (rootLoc != null) {
            rootFolder = new SongFolder(rootLoc.id, rootLoc.path, rootLoc.title, rootLoc.remoteId);
        }
        if (rootFolder == null) {
            finish();
        } else {
            browseTo(rootFolder, false);
        }
    }

    @Override
    public final void onDestroy() {
        // Raising the sequence first makes any load that is still running fail cancelLoadIfCurrent
        // once it finishes.
        this.loadSequence++;
        ScheduledTaskHolder holder = this.pendingLoad;
        if (holder != null) {
            if (holder.timeoutTask != null) {
                // The timeout is cancelled without interrupting it, while the load future is
                // interrupted.
                holder.timeoutTask.cancel(false);
            }
            holder.future.cancel(true);
        }
        this.pendingLoad = null;
        // shutdownNow stops both pools, so no loads can be submitted after destroy.
        this.loaderExecutor.shutdownNow();
        this.scheduler.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissions.getClass();
        grantResults.getClass();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the local audio request code is handled. An empty grantResults, as when the request
        // is dismissed, counts as a denial.
        if (requestCode == 8452) {
            Integer valueOrNull = grantResults.length == 0 ? null : grantResults[0];
            if (valueOrNull != null && valueOrNull == 0) {
                setLoading(true);
                submitLoad(null, new ActionDispatcher(this, (byte) 21));
            } else {
                TextView textView = this.messageView;
                if (textView == null) {
                    AppUtils.throwUninitialized("messageView");
                    throw null;
                }
                textView.setText(R.string.no_local_music_permission);
            }
        }
    }

    /**
     * Collects the ids of checked rows in list order. For example, with three folders and
     * positions 0 and 2 checked, it returns the first and third ids.
     */
    public final List getSelectedPaths() {
        ListView listView = this.listView;
        if (listView != null) {
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            List selectedPathList = CollectionsKt.createListBuilder();
            for (int i = 0; i < this.folders.size(); i++) {
                if (checked.get(i)) {
                    selectedPathList.add(((MusicFolder) this.folders.get(i)).getId());
                }
            }
            return CollectionsKt.build(selectedPathList);
        }
        AppUtils.throwUninitialized("listView");
        throw null;
    }

    /**
     * Succeeds only for the latest load: the holder's deadline and loadSequence must both equal j,
     * the future must not be cancelled and the activity must not be finishing. For example, a load
     * started as 5 that ends after browseTo has started load 6 gets false.
     */
    public final boolean cancelLoadIfCurrent(long j) {
        ScheduledTaskHolder scheduledTaskHolder = this.pendingLoad;
        if (scheduledTaskHolder != null && scheduledTaskHolder.deadline == j && j == this.loadSequence && !scheduledTaskHolder.future.isCancelled() && !isFinishing()) {
            if (scheduledTaskHolder.timeoutTask != null) {
                scheduledTaskHolder.timeoutTask.cancel(false);
            }
            // Clearing pendingLoad here means that a second claim with the same number returns
            // false.
            this.pendingLoad = null;
            return true;
        }
        return false;
    }

    static {
        DEFAULT_THEME = 0;
    }

    /**
     * Shows songFolder and starts loading it with a 180-second timeout; pushCurrent pushes the current
     * location first so Back can return to it.
     */
    public final void browseTo(SongFolder songFolder, boolean pushCurrent) {
        // The current location is pushed before it is replaced, so Back returns to the folder that
        // was showing.
        if (pushCurrent) {
            this.backStack.addLast(this.currentLocation);
        }
        this.currentLocation = songFolder;
        TextView titleText = this.titleView;
        if (titleText == null) {
            AppUtils.throwUninitialized("titleView");
            throw null;
        }
        titleText.setText(songFolder.title);
        TextView messageText = this.messageView;
        if (messageText == null) {
            AppUtils.throwUninitialized("messageView");
            throw null;
        }
        messageText.setText(R.string.scanning_folder);
        View button = this.chooseButton;
        if (button == null) {
            AppUtils.throwUninitialized("chooseButton");
            throw null;
        }
        // The choose button is enabled again here because the local flow leaves it disabled.
        button.setEnabled(true);
        setLoading(true);
        // Remote folder loads are cut off after 180 seconds.
        submitLoad(180L, new ActionDispatcher2(this, songFolder, (byte) 11));
    }

    public final void setLoading(boolean loading) {
        ProgressBar progressBar = this.progress;
        if (progressBar == null) {
            AppUtils.throwUninitialized("progress");
            throw null;
        }
        // While loading, the list is made INVISIBLE instead of GONE, so it keeps its place in the
        // layout behind the progress bar.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        ListView listView = this.listView;
        if (listView != null) {
            listView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        } else {
            AppUtils.throwUninitialized("listView");
            throw null;
        }
    }

    /**
     * Cancels any earlier load and its timeout, then runs loader on the loader pool under a new
     * sequence number. timeoutSeconds is a timeout in seconds, and null means no timeout.
     */
    public final void submitLoad(Long timeoutSeconds, Function1 loader) {
        ScheduledTaskHolder previous = this.pendingLoad;
        if (previous != null) {
            // The old timeout is cancelled without interrupting it, and the old load is
            // interrupted, before the new load replaces it.
            Future timeoutTask = previous.timeoutTask;
            if (timeoutTask != null) {
                timeoutTask.cancel(false);
            }
            previous.future.cancel(true);
        }
        this.pendingLoad = null;
        // The loader task and its holder get the same new number. For example, loadSequence 4
        // becomes 5, and only a claim with 5 can then succeed.
        long sequence = this.loadSequence + 1;
        this.loadSequence = sequence;
        Future future = this.loaderExecutor.submit(new LoadTask(loader, sequence, (byte) 3));
        future.getClass();
        ScheduledTaskHolder scheduledTaskHolder = new ScheduledTaskHolder(sequence, future);
        // The holder is published before its timeout is scheduled, so the timeout task gets a
        // holder that is already current.
        this.pendingLoad = scheduledTaskHolder;
        if (timeoutSeconds != null) {
            scheduledTaskHolder.timeoutTask = this.scheduler.schedule(new LoadTimeoutTask(this, scheduledTaskHolder, (byte) 1), timeoutSeconds.longValue(), TimeUnit.SECONDS);
        }
    }
}
