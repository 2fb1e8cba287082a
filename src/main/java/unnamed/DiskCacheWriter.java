/*
 * Writes streamed data into cache span files owned by a CacheStore. startWriting reserves room and
 * opens a buffered file for the range starting at writeOffset plus the request position. Bytes
 * then go to outputStream, and finishFile closes the file and registers it with the store as a
 * span. Both methods take the store's monitor for their index and directory work, and finishFile
 * wakes threads waiting on it. finishFile does nothing unless startWriting opened a file.
 * writeOffset is only read here, while currentFileLength is reset to zero when a file opens and
 * read when it is finished.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DiskCacheWriter {
    public final CacheStore cache;
    public final long maxFileSize;
    public OutputStream outputStream;
    public DataRequest dataSpec;
    public ReusableOutputBuffer bufferedStream;
    public long writeOffset;
    public long currentFileLength;
    public File currentFile;
    public long chunkLimit;

    public DiskCacheWriter(CacheStore cache) {
        super();
        this.cache = cache;
        // 5242880 bytes is 5 MiB.
        this.maxFileSize = 5242880L;
    }

    public final void finishFile() throws IOException {
        if(this.outputStream == null) {
            return;
        }

        try {
            this.outputStream.flush();
        }
        catch(Throwable flushError) {
            BuildFlags.closeQuietly(this.outputStream);
            this.outputStream = null;
            File failedFile = this.currentFile;
            this.currentFile = null;
            failedFile.delete();
            throw flushError;
        }

        BuildFlags.closeQuietly(this.outputStream);
        this.outputStream = null;
        File finishedFile = this.currentFile;
        this.currentFile = null;
        CacheStore store = this.cache;
        long length = this.currentFileLength;
        synchronized(store) {
            ListUtils.checkState(!store.released);
            // A file that vanished while it was open is dropped without becoming a span.
            if(!finishedFile.exists()) {
                return;
            }

            // An empty file is deleted rather than indexed.
            if(length == 0L) {
                finishedFile.delete();
                return;
            }

            CacheSpanFile span = CacheSpanFile.fromFile(finishedFile, length, store.index);
            CacheEntry entry = store.index.getContent(span.key);
            // The span's range must still be locked for this writer, and it must end within the
            // content length when that length is known (not -1).
            ListUtils.checkState(entry.isLocked(span.position, span.length));
            long contentLength = Units.contentLength(entry.metadata);
            if(contentLength != -1L) {
                ListUtils.checkState((span.position + span.length <= contentLength));
            }

            store.addSpan(span);
            try {
                store.index.store();
            }
            catch(IOException storeError) {
                // An index persistence failure surfaces as CacheWriteException after the span has
                // already been added in memory.
                throw new CacheWriteException(storeError);
            }

            store.notifyAll();
            return;
        }
    }

    public final void startWriting(DataRequest request) throws FileNotFoundException, CacheWriteException {
        long fileLength = -1L;
        if(request.length != -1L) {
            // The file length is capped at the smaller of the bytes left and chunkLimit. For
            // example, a length of 10 MiB with a writeOffset of 4 MiB and a chunkLimit of 5 MiB
            // gives 5 MiB. An unknown length stays -1 and skips eviction.
            fileLength = Math.min(request.length - this.writeOffset, this.chunkLimit);
        }

        File cacheSpanFile;
        CacheStore store = this.cache;
        String key = request.key;
        String deviceDescription = BuildFlags.deviceDescription;
        long position = this.writeOffset + request.position;
        synchronized(store) {
            ListUtils.checkState(!store.released);
            store.checkInitialization();
            CacheEntry entry = store.index.getContent(key);
            ListUtils.checkState(entry.isLocked(position, fileLength));
            // If the cache directory was removed, it is recreated and spans whose files are gone
            // are cleared.
            if(!store.directory.exists()) {
                CacheStore.createDirectories(store.directory);
                store.removeStaleSpans();
            }

            SpaceEvictor evictor = store.evictor;
            if(fileLength != -1L) {
                evictor.makeRoom(store, fileLength);
            }

            // Files are spread over ten random subdirectories, named 0 to 9.
            File subdirectory = new File(store.directory, Integer.toString(store.random.nextInt(10)));
            if(!subdirectory.exists()) {
                CacheStore.createDirectories(subdirectory);
            }

            long timestamp = System.currentTimeMillis();
            cacheSpanFile = CacheSpanFile.newFile(subdirectory, entry.id, position, timestamp);
        }

        this.currentFile = cacheSpanFile;
        FileOutputStream fileStream = new FileOutputStream(this.currentFile);
        ReusableOutputBuffer buffer = this.bufferedStream;
        if(buffer == null) {
            // The 20480-byte buffer is created once and then pointed at each new file stream.
            this.bufferedStream = new ReusableOutputBuffer(fileStream, 20480);
        }
        else {
            buffer.reset(fileStream);
        }

        this.outputStream = this.bufferedStream;
        this.currentFileLength = 0L;
    }
}
