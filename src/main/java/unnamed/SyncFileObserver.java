/*
 * Watches a directory for finished writes and moves-in. When a matching media file name appears,
 * it starts SyncService with the instantupload extra set.
 */
package unnamed;

import android.content.Intent;
import android.os.FileObserver;

import com.bravazo.skyfolio.SyncService;
import com.bravazo.skyfolio.operations.ImageRepository;

public final class SyncFileObserver extends FileObserver {
    public final SyncService service;
    public SyncFileObserver(SyncService service, String path) {
        super(path, 136 /*CLOSE_WRITE | MOVED_TO*/);
        this.service = service;
    }

    @Override
    public final void onEvent(int event, String path) {
        String message = "SyncService...  FileObserver... " + event + " " + path;
        Object lock = ImageRepository.locationLock;
        Logger6.log(message);
        // Events 8 and 128 are the two bits of the 136 mask; null names and ".probe" are skipped.
        if (event == 8 || event == 128) {
            if (path != null) {
                if (!path.equals(".probe")) {
                    String string = path.toLowerCase();
                    // Substring test on the lowercased name, so "IMG_1.JPG" or "clip.mov.tmp"
                    // matches, as does any name containing "video".
                    if (string.contains(".jpg") || string.contains(".mp4") || string.contains(".3gp") || string.contains(".m4v") || string.contains("video") || string.contains(".mov")) {
                        Intent service = new Intent();
                        service.setClass(this.service, SyncService.class);
                        service.putExtra("instantupload", true);
                        this.service.startService(service);
                    }
                }
            }
        }
    }
}
