/*
 * A static helper that points a MediaMetadataRetriever at a caller-supplied MediaDataSource. The
 * platform offers that overload only from API level 23.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;

public abstract class MediaRetrieverHelper {
    public static void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, MediaDataSource dataSource) {
        mediaMetadataRetriever.setDataSource(dataSource);
    }
}
