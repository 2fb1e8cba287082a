/*
 * Acts as a no-argument function whose kind byte picks one job on a StoreFileLocator. Kind 0
 * returns the counter file, kind 1 loads the native library and maps that counter file into a
 * SharedCounter, and any other kind returns the data file. The path-building kinds create the
 * parent directory first, and every throwable is rethrown unchecked.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.datastore.core.NativeSharedCounter;

import java.io.File;
import java.io.IOException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CounterFileInitializer extends Lambda implements Function0 {
    public final byte kind;
    public final StoreFileLocator source;

    public CounterFileInitializer(StoreFileLocator source, byte kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    String fileName = this.source.counterFileName;
                    // The name is appended with no separator, so directory /data/store with name
                    // /c gives /data/store/c.
                    File file = new File(this.source.directory.getAbsolutePath() + fileName);
                    StoreFileLocator.ensureParentExists(file);
                    return file;
                }
                case 1: {
                    System.loadLibrary("datastore_shared_counter");
                    // Reuses kind 0, so the counter file's parent directory exists before the file
                    // is opened.
                    File file = (File) new CounterFileInitializer(this.source, (byte) 0).invoke();
                    ParcelFileDescriptor parcelFileDescriptor = null;
                    try {
                        parcelFileDescriptor = ParcelFileDescriptor.open(file, 939524096);
                        int fd = parcelFileDescriptor.getFd();
                        NativeSharedCounter nativeCounter = SharedCounter.NATIVE;
                        // Any nonzero truncate result counts as failure.
                        if (nativeCounter.nativeTruncateFile(fd) != 0) {
                            throw new IOException("Failed to truncate counter file");
                        }
                        long mmapHandle = nativeCounter.nativeCreateSharedCounter(fd);
                        if (mmapHandle >= 0) {
                            return new SharedCounter(mmapHandle);
                        }
                        throw new IOException("Failed to mmap counter file");
                    } finally {
                        // The descriptor is closed on success too; the returned SharedCounter
                        // keeps only the handle.
                        if (parcelFileDescriptor != null) {
                            parcelFileDescriptor.close();
                        }
                    }
                }
                default: {
                    String fileName = this.source.dataFileName;
                    File file = new File(this.source.directory.getAbsolutePath() + fileName);
                    StoreFileLocator.ensureParentExists(file);
                    return file;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from invoke() without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable escapes unchanged without a
        // throws clause on invoke.
        throw (T) thrown;
    }
}
