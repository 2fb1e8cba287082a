package unnamed;

import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Kind 6: turns the entries chosen for an export into the photos to save. A folder entry stands
 * for everything in it: its items are listed (handler), photos are saved under the folder's path
 * and subfolders under that path plus their own name, to any depth. A cancelled export task
 * (listener) stops the listing.
 */
public final class ExportResolver {
    public final Evaluator handler;
    public final ListenerAdapter listener;
    public final byte kind;

    public ExportResolver(Evaluator handler, ListenerAdapter listener, byte kind) {
        this.handler = handler;
        this.listener = listener;
        this.kind = kind;
    }

    /** A title as one folder name: "a/b" becomes "a b". */
    public static String sanitizeName(String name) {
        return name.replace('/', ' ');
    }

    public final void checkCancelled() throws InterruptedIOException {
        if (listener.isCancelled() || Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Export cancelled");
        }
    }

    /** The photos of the entries, in order, each with the folder path it is saved under. */
    public final ArrayList resolve(List entries) throws UserException, InterruptedIOException {
        ArrayList photos = new ArrayList();
        for (Object element : entries) {
            checkCancelled();
            ExportEntry entry = (ExportEntry) element;
            SnapImage item = (SnapImage) entry.image;
            if (!StateHolder.isFolder(item)) {
                photos.add(entry);
                continue;
            }
            ArrayList children = new ArrayList();
            for (Object child : handler.children(item)) {
                SnapImage image = (SnapImage) child;
                // the "go up" entry is not exported
                if ("folderup".equals(image.getAttribute("id"))) {
                    continue;
                }
                String path = entry.name;
                if (StateHolder.isFolder(image)) {
                    path = path + "/" + sanitizeName(((StateHolder) handler.owner).getTitle(image));
                }
                children.add(new ExportEntry(item, image, path));
            }
            photos.addAll(resolve(children));
        }
        return photos;
    }
}
