/*
 * Runs one of three jobs chosen by the kind byte that each constructor fixes. Kind 0 writes a
 * favorite photo row for an account and folder key when a first database call yields 0 and refresh
 * is set. Kind 1 rebuilds a folder's favorite state through a TransactionHost and posts the merged
 * row to the main thread. Kind 2 shows a ListView and posts a runnable to it. The fields context,
 * argument and extra hold differently typed values per kind, and invoke casts them back by that
 * kind, so a new kind needs both a constructor and a matching branch.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.bravazo.sharedlibrary.PhotoIndexSync;
import com.bravazo.sharedlibrary.database.AppDatabase;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class CacheLoadTask implements Function0 {
    /**
     * 0, 1 or 2, set only by the constructors; invoke treats any value other than 0 or 1 as the
     * list-view job.
     */
    public final byte kind;
    public final Object context;
    public final Object argument;
    public final boolean forceRefresh;
    public final Object extra;

    public CacheLoadTask(Context context, AccountRef accountRef, String albumKey, boolean forceRefresh) {
        this.kind = 0;
        this.context = context;
        this.argument = accountRef;
        this.extra = albumKey;
        this.forceRefresh = forceRefresh;
    }

    /**
     * Kind 1: argument holds the folder map, and extra holds the refresh state handed to the main
     * thread at the end.
     */
    public CacheLoadTask(Context context, HashMap ociFolder, boolean forceRefresh, SlideshowRefreshState refreshState) {
        this.kind = 1;
        this.context = context;
        this.argument = ociFolder;
        this.forceRefresh = forceRefresh;
        this.extra = refreshState;
    }

    public CacheLoadTask(ListView listView, boolean forceRefresh, Integer selectedIndex, Toolbar toolbarHost) {
        this.kind = 2;
        this.context = listView;
        this.forceRefresh = forceRefresh;
        this.argument = selectedIndex;
        this.extra = toolbarHost;
    }

    @Override
    public final Object invoke() {
        byte taskId = this.kind;
        DatabaseHolder dbHelper = AppDatabase.DATABASE_HOLDER;
        Unit unit = Unit.INSTANCE;
        boolean refresh = this.forceRefresh;
        Object binding = this.argument;
        Object item = this.extra;
        Object owner = this.context;
        PhotoIndexRow row = null;;
        switch (taskId) {
            case 0: {
                Context context = (Context)owner;
                AccountRef accountRef = (AccountRef)binding;
                String folderKey = (String)item;
                try {
                    // getClass() throws NullPointerException on null, so a null context or folder
                    // key lands in the catch below instead of reaching the database.
                    context.getClass();
                    CacheDao cacheDao = dbHelper.getDatabase(context).cacheDao();
                    String scopeKey = accountRef.scopeKey;
                    CacheDao progressHost = cacheDao;
                    progressHost.getClass();
                    folderKey.getClass();
                    boolean bl = refresh;
                    // The first blocking call gets the scope key, folder key and refresh flag.
                    // Only when its result is 0 and refresh is set is a row stamped with the
                    // current time built and written in a second call.
                    if (((Number)AnalyticsLogger.performBlocking(progressHost.database, false, true, new PurchaseErrorHandler(scopeKey, folderKey, bl))).intValue() == 0 && refresh) {
                        WriteQueue config4 = PhotoIndexSync.writeQueue;
                        PhotoIndexRow record = PhotoIndexSync.newFavoritePhotoRow(
                                accountRef, folderKey, System.currentTimeMillis());
                        CacheDao host = cacheDao;
                        AnalyticsLogger.performBlocking(host.database, false, true,
                                new ActionDispatcher2(host, record, (byte)14));
                    }
                } catch (Throwable e) {
                    // Any throwable, including a failed cast, is passed to Logger6.report and
                    // dropped; invoke still returns Unit.
                    Logger6.report(null, e);
                }
                return unit;
            }
            case 1: {
                Context context = (Context)owner;
                HashMap ociFolder = (HashMap)binding;
                boolean bl = refresh;
                SlideshowRefreshState refreshState = (SlideshowRefreshState)item;
                WriteQueue config4 = PhotoIndexSync.writeQueue;
                try {
                    context.getClass();
                    // A null result skips the whole block, leaving row null for the post below.
                    PhotoIndexRow topRow = PhotoIndexSync.buildFolderFavoriteRow(context, ociFolder, bl);
                    if (topRow != null) {
                        String sourceId = topRow.scopeKey;
                        String folderKey = topRow.assetKey;
                        TransactionHost transactionHost = new TransactionHost(dbHelper.getDatabase(context));
                        // Rows read before any write; they feed both the search for another source
                        // and the cache eviction later.
                        List columns = transactionHost.findRows(folderKey);
                        AppDatabase dbHolder = transactionHost.database;
                        FolderRecord folder = transactionHost.findFolder(folderKey);
                        Iterator<Object> it = ((Iterable)columns).iterator();
                        // Finds the first present row whose scope key differs from the top row's.
                        // item is reused as the cursor and ends null when none matches, e.g. when
                        // every row comes from sourceId.
                        do {
                            if (!it.hasNext()) {
                                item = null;
                                break;
                            }
                            item = it.next();
                            PhotoIndexRow col = (PhotoIndexRow)item;
                            if (col.present && !AppUtils.equalsNullable(col.scopeKey, sourceId)) break;
                        } while (true);
                        PhotoIndexRow otherRow = (PhotoIndexRow)item;
                        // Missing folder with refresh set: create it from the top row. Existing
                        // folder: run FunctionTask and discard its result. Missing folder without
                        // refresh: no folder write.
                        if (folder == null && bl) {
                            folder = PhotoIndexSync.toFolderRecord(topRow, null);
                            AnalyticsLogger.performBlocking(dbHolder, false, true,
                                    new ConfigLambda(transactionHost, folder, (byte)3));
                        } else if (folder != null) {
                            ((Number)AnalyticsLogger.performBlocking(dbHolder, false, true,
                                    new FunctionTask(bl, folderKey))).intValue();
                        }
                        // The else-if test is the exact negation of this one, so either a summary
                        // record is inserted or the selection is updated, never both.
                        if (bl && otherRow == null) {
                            SummaryRecord record = PhotoIndexSync.toSummaryRecord(topRow, -1);
                            AnalyticsLogger.performBlocking(dbHolder, false, true,
                                    new ConfigLambda(transactionHost, record, (byte)2));
                        } else if (!bl || otherRow != null) {
                            transactionHost.updateSelection(folderKey, sourceId);
                        }
                        transactionHost.finishUpdate();
                        Iterable allCols = (Iterable)columns;
                        // Scope keys of the pre-write rows are deduplicated through a set, so rows
                        // keyed A, A, B remove A and B from CacheRegistry.entries once each.
                        List exclusions = new ArrayList(ListUtils.sizeOrDefault(allCols, 10));
                        Iterator rowIterator = allCols.iterator();
                        while (rowIterator.hasNext()) {
                            exclusions.add(((PhotoIndexRow)rowIterator.next()).scopeKey);
                        }
                        Iterable exclusionSet = CollectionUtils.toSet(exclusions);
                        for (Object exclusionId : (List)CollectionUtils.toList(exclusionSet)) {
                            ConcurrentHashMap cache = CacheRegistry.entries;
                            exclusionId.getClass();
                            CacheRegistry.entries.remove(exclusionId);
                        }
                        // Re-read after the writes so the merge sees the updated rows, not the
                        // earlier list.
                        Object filtered = transactionHost.findRows(folderKey);
                        PhotoIndexRow signal = PhotoIndexSync.withFavorite(topRow, bl);
                        row = PhotoIndexSync.mergeFavoriteRows((List)filtered, signal);
                    }
                } catch (Throwable e) {
                    Logger6.report(null, e);
                }
                // Outside the try, so every kind-1 call queues a TaskRunnable4 on the main looper
                // with refreshState and row. row is null when no top row was built or an exception
                // was reported.
                new Handler(Looper.getMainLooper())
                        .post(new TaskRunnable4(
                                refreshState,
                                row,
                                (byte)15));
                return unit;
            }
            default: {

                View listView = (ListView)owner;
                Integer indexInput = (Integer)binding;
                Toolbar localPath = (Toolbar) item;
                // Visibility is set at once, while the TaskRunnable is queued with post so it runs
                // on the UI thread after the current message.
                listView.setVisibility(View.VISIBLE);
                listView.post(new TaskRunnable(listView, refresh, indexInput, localPath,(byte)4));
                return unit;
            }
        }
    }
}
