/*
 * Adapts an android InputContentInfo to the ClipContent interface, built either from a content
 * URI, description and link URI or around an existing object; every accessor and releasePermission
 * delegate straight to it.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentWrapper implements ClipContent {
    public final InputContentInfo inputContentInfo;

    public InputContentWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public Object getContent() {
        return inputContentInfo;
    }

    @Override
    public Uri getContentUri() {
        return inputContentInfo.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return inputContentInfo.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return inputContentInfo.getLinkUri();
    }

    @Override
    public void releasePermission() {
        inputContentInfo.releasePermission();
    }

    /**
     * The argument must be an InputContentInfo, or the cast throws ClassCastException.
     */
    public InputContentWrapper(Object info) {
        this.inputContentInfo = (InputContentInfo) info;
    }
}
