/*
 * Model loader whose kind byte picks its behaviour. Kind 0, the shared DEFAULT_INSTANCE, accepts
 * any model and pairs a FileKey with a FileFetcher given byte 1. Kind 1 casts the model to File
 * and gives the fetcher byte 0. Other kinds accept nothing.
 */
package unnamed;

import java.io.File;

public final class FileLoaderFactory implements ModelLoader {
    public static final FileLoaderFactory DEFAULT_INSTANCE = new FileLoaderFactory((byte) 0);
    public final byte kind;

    public FileLoaderFactory(byte b) {
        this.kind = b;
    }

    @Override // unnamed.ModelLoader
    public final boolean handles(Object obj) {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                File model = (File) obj;

                return true;
            default:
                return false;
        }
    }

    @Override // unnamed.ModelLoader
    public final RequestConfig buildLoadData(Object obj, int i, int i2, FileSource fileSource) {
        switch (this.kind) {
            case 0:
                return new RequestConfig(new FileKey(obj), new FileFetcher(obj, (byte) 1));
            case 1:
                File model = (File) obj;

                return new RequestConfig(new FileKey(model), new FileFetcher(model, (byte) 0));
            default:
                // handles returns false for these kinds, so a caller that checks it first never
                // reaches this null.
                return null;
        }
    }
}
