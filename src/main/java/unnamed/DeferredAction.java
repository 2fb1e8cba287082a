package unnamed;

import android.app.Activity;
import android.widget.GridView;

import com.bravazo.sharedlibrary.PhotoSearchActivity;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.ThumbnailActivity;

import kotlin.collections.EmptyList;

/**
 * One Runnable serves several callbacks. kind selects which one, and target and flag are read
 * according to kind: work that runs once a local deletion (LocalMediaDeleter) or the clearing of
 * the search recents has finished. Kinds 0, 2 and 4, which R8 had merged in, stand in
 * DeferredActionLibraryCopy, out of the build.
 */
public final class DeferredAction implements Runnable {
    public final byte kind;

    @Override
    public void run() {
        // Any kind other than 1 and 3 falls to the default case, which expects a ThumbnailActivity
        // target.
        switch (kind) {

            case 1:
                Activity activity = (Activity) target;
                // With flag set, a ThumbnailActivity closes with RESULT_CLOSE instead of
                // refreshing.
                if (flag && activity instanceof ThumbnailActivity) {
                    activity.setResult(Constants.RESULT_CLOSE);
                    activity.finish();
                    break;
                }
                if (activity instanceof PhotoActionCallback) {
                    ((PhotoActionCallback) activity).refresh();
                    break;
                }
                break;

            case 3:
                PhotoSearchActivity searchActivity = (PhotoSearchActivity) ((TaggedDispatcher) target).payload;
                // The activity may be gone by the time this runs, and then nothing is done.
                if (!searchActivity.destroyed && !searchActivity.isFinishing()) {
                    searchActivity.clearingRecents = false;
                    // With flag set and recents showing, the old adapter's work is cancelled and
                    // it is dropped, results are cleared and the search reruns.
                    if (flag && searchActivity.recentsVisible) {
                        if (searchActivity.adapter != null) {
                            searchActivity.adapter.cancelAll();
                        }
                        searchActivity.adapter = null;
                        GridView gridView = searchActivity.resultsView;
                        if (gridView != null) {
                            gridView.setAdapter(null);
                            searchActivity.setResults(EmptyList.INSTANCE);
                            PhotoSearchActivity.refreshSearch(searchActivity, 2);
                            break;
                        } else {
                            // resultsView must be set before this runs.
                            AppUtils.throwUninitialized("resultsView");
                            throw null;
                        }
                    }
                    searchActivity.updateRecentsHeader();
                }
                break;

            default:
                ThumbnailActivity thumbnailActivity = (ThumbnailActivity) target;
                int defaultValue = ThumbnailActivity.DEFAULT_VALUE;
                if (flag) {
                    thumbnailActivity.setResult(Constants.RESULT_CLOSE);
                    thumbnailActivity.finish();
                } else {
                    thumbnailActivity.refresh();
                }
                break;
        }
    }

    public final Object target;
    public final boolean flag;

    public final void perform() {
        run();
    }

    public DeferredAction(Activity target, boolean flag) {
        this.kind = 1;
        this.flag = flag;
        this.target = target;
    }

    /**
     * kind must match the target type that run() casts to for that kind.
     */
    public DeferredAction(Object target, boolean flag, byte kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
}
