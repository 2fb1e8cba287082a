/*
 * Deletes one named file from the private file storage of an app context. delete is synchronized
 * on the instance, so calls on the same object never overlap.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class FileDeleter {

    public static final HashMap instances = new HashMap();
    public final Context context;
    public final String fileName;

    public FileDeleter(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public final synchronized void delete() {
        this.context.deleteFile(this.fileName);
    }
}
