/*
 * Read-only view of a clip: ClipData, source, flags and ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipContentProvider {
    ClipData getClip();

    int getSource();

    int getFlags();

    ContentInfo getContentInfo();
}
