package unnamed;

import com.bravazo.sharedlibrary.PhotoSearchActivity;

import java.util.List;

/**
 * The rows of a photo search, run on the search screen's executor (DispatchTask6 kind 19) so the
 * screen's own queue orders them after the work already there; they are then shown on the main
 * thread. applyResults drops them if a newer search has started meanwhile.
 */
public final class SearchJob implements Runnable {
    public final List results;
    public final PhotoSearchActivity activity;
    public final long searchId;
    public final boolean includeHidden;

    public SearchJob(List results, PhotoSearchActivity activity, long searchId, boolean includeHidden) {
        this.results = results;
        this.activity = activity;
        this.searchId = searchId;
        this.includeHidden = includeHidden;
    }

    @Override
    public final void run() {
        this.activity.mainHandler.post(() -> this.activity.applyResults(this.searchId, this.results, this.includeHidden));
    }
}
