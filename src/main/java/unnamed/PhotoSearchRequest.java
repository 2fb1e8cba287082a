/*
 * Immutable holder pairing a PhotoSearchActivity with a search id and an includeHidden flag; it
 * holds no logic.
 */
package unnamed;

import com.bravazo.sharedlibrary.PhotoSearchActivity;

public final class PhotoSearchRequest {
    public final PhotoSearchActivity activity;
    public final long searchId;
    public final boolean includeHidden;

    public PhotoSearchRequest(PhotoSearchActivity activity, long searchId, boolean includeHidden) {
        this.activity = activity;
        this.searchId = searchId;
        this.includeHidden = includeHidden;
    }
}
