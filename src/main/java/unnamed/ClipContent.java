/*
 * Gives access to a clip's description, content, link and content URIs, and permission release.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipContent {
    ClipDescription getDescription();

    Object getContent();

    Uri getLinkUri();

    Uri getContentUri();

    void releasePermission();
}
