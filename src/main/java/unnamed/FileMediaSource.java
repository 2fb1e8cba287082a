/*
 * Wraps a file as a media source. createSource pairs a cg2, built from
 * FileDirectoryFactory.fromFile on the default executor, with the MIME type that MimeTypeMap gives
 * for di7.X0's result on the file name; that type is null when MimeTypeMap maps nothing.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.io.File;

public final class FileMediaSource implements SourceFactory {
    public final File file;

    public FileMediaSource(File file) {
        this.file = file;
    }

    @Override
    public final Object createSource(FetchContinuation continuation) {
        return new MediaDescriptor(new cg2(FileDirectoryFactory.fromFile(file), Executors_androidKt.DEFAULT_EXECUTOR, null, null), MimeTypeMap.getSingleton().getMimeTypeFromExtension(di7.X0('.', file.getName(), "")), 3);
    }
}
