/*
 * Holds a Context. computeSize returns a plain file's length, or for a directory the sum of every
 * nested file's length, found by recursion.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    public final Context context;

    public StorageUtils(Context context) {
        this.context = context;
    }

    public static long computeSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long result = 0L;
        File[] listFiles = file.listFiles();
        // listFiles returns null when the directory cannot be listed, and that directory then adds
        // 0.
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                result += computeSize(listFiles[i]);


            }
        }
        return result;
    }
}
