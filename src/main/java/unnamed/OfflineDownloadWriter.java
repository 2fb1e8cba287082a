/*
 * Streams a download into a file under two limits: a free-space reserve and cooperative
 * cancellation. Stop signals are the cancelled flag, the sticky reserveReached flag, an interrupt
 * of the creating thread, the external cancellation supplier and cancellation of the
 * CancellationScope. writeStream copies in 16 KiB chunks and checks these signals before every
 * read. executeOffline registers an HTTP call in the scope before running it and hands the
 * registration handle on with the response body.
 */
package unnamed;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.exceptions.UserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class OfflineDownloadWriter implements ImageLoadTask, AutoCloseable {
   public final WriterOptions options;
   public final CancellationScope scope;
   /**
    * This is the thread that constructed the writer, and its interrupt status is a stop signal.
    * Construct the writer on the thread that does the download.
    */
   public final Thread ownerThread;
   public final LockWrapper cancellation;
   public final StoredLongSupplier freeSpaceSupplier;
   /**
    * Volatile, so a cancel from another thread is seen by the copy loop at its next check.
    */
   public volatile boolean cancelled;
   /**
    * Once set it is never cleared. From then on, checkCancelled reports the reserve failure
    * instead of cancellation.
    */
   public volatile boolean reserveReached;

   public OfflineDownloadWriter(
      LockWrapper cancellation,
      LockWrapper outputLock,
      StoredLongSupplier freeSpaceSupplier
   ) {
      WriterOptions options = new WriterOptions();
      this.ownerThread = Thread.currentThread();
      this.cancellation = cancellation;
      this.freeSpaceSupplier = freeSpaceSupplier;
      this.options = options;
      this.scope = new CancellationScope(new OfflineProgress(this, outputLock));
   }

   @Override
   public final boolean isCancelled() {
      // True if any local signal fires or the scope itself was cancelled.
      return this.shouldStop() || this.scope.cancelled;
   }

   @Override
   public final boolean cancel(boolean mayInterrupt) {
      // Only raises the flag and returns true whatever mayInterrupt is. Running I/O stops at the
      // next checkCancelled, not immediately.
      this.cancelled = true;
      return true;
   }

   public final void onDataUpdate(Object event) {
   }

   public final void onFinish() {
   }

   @Override
   public final void close() throws IOException {
      this.scope.close();
   }

   /**
    * Usable space of the file's parent directory minus the reserve, floored at zero; a negative
    * reserve counts as zero. Example: usable 500 MB with reserve 200 MB gives 300 MB, and usable
    * 150 MB gives 0.
    */
   public final long getAvailableBytes(File file) {
      File parent = file.getAbsoluteFile().getParentFile();
      long usable = Math.max(0L, parent.getUsableSpace());
      long reserve = Math.max(0L, this.freeSpaceSupplier.getAsLong());
      long available;
      if (usable <= reserve) {
         available = 0L;
      } else {
         available = usable - reserve;
      }

      return available;
   }

   public final boolean isReserveReached() {
      return this.reserveReached;
   }

   public final void checkCancelled() throws InterruptedIOException {
      // A reached reserve takes precedence and is thrown as a plain IOException. Any other stop is
      // thrown as InterruptedIOException, which is also an IOException.
      if (!this.reserveReached) {
         if (this.isCancelled()) {
            throw new InterruptedIOException("Offline download cancelled");
         }
      } else {
         Dispatcher3.throwIoException("Offline storage reserve reached");
      }
   }

   public final void reserveSpace(File file, long bytes) throws InterruptedIOException {
      this.checkCancelled();
      // A request equal to the available space passes. A larger one sets reserveReached, so every
      // later check fails as well.
      if (bytes > this.getAvailableBytes(file)) {
         this.reserveReached = true;
         Dispatcher3.throwIoException("Offline storage reserve reached");
      }
   }

   public final void writeStream(InputStream input, File file, long expectedLength) throws IOException {
      try (InputStream source = input) {
         // An unknown (negative) or zero expected length still needs at least one free byte.
         // Example: -1 reserves 1.
         this.reserveSpace(file, Math.max(1L, expectedLength));
         try (FileOutputStream out = new FileOutputStream(file)) {
            // Space is checked again once the output stream has been opened on the file.
            this.reserveSpace(file, 1L);
            // The writer, the file stream and the source close in reverse order, even when an
            // exception escapes.
            try (OfflineStreamWriter writer = new OfflineStreamWriter(this, out, file)) {
               byte[] buffer = new byte[16384];
               long total = 0L;

               while (true) {
                  // Checking before each read bounds the work done after a stop to one buffer.
                  this.checkCancelled();
                  int read = source.read(buffer);
                  if (read < 0) {
                     this.checkCancelled();
                     // An empty download is always rejected. A size mismatch is rejected only when
                     // the length is known. Example: expected 1000 with 800 read fails, while
                     // expected -1 with 800 read passes.
                     if (total == 0L || expectedLength >= 0L && total != expectedLength) {
                        throw new IOException("Offline download is incomplete");
                     }
                     break;
                  }

                  writer.write(buffer, 0, read);
                  total += (long)read;
               }
            }
         }
      }
   }

   public final boolean shouldStop() {
      // isInterrupted does not clear the interrupt flag, so later checks still see it.
      return this.cancelled
         || this.reserveReached
         || this.ownerThread.isInterrupted()
         || this.cancellation.getAsBoolean();
   }

   public final void runWithFile(File file, FileExporter exporter) throws IOException {
      this.checkCancelled();
      // Checks for stops first, then hands the file, this writer and the exporter wrapped in a
      // kind-10 SearchResultUpdater to FileUtils.writeFile.
      FileUtils.writeFile(file, this, new SearchResultUpdater(this, exporter, (byte)10));
   }

   /** Writes file through exporter (see runWithFile); a failed write is reported as UserException. */
   public final void download(File file, FileExporter exporter) throws UserException {
      try {
         this.runWithFile(file, exporter);
      } catch (IOException e) {
         // Every IOException, including cancellation and reserve failures, becomes
         // error_download_failed with the cause attached. RuntimeExceptions pass through
         // unchanged.
         throw new UserException(R.string.error_download_failed, e);
      }
   }

   public static Response executeOffline(ImageLoadTask task, Call call) throws Exception {
      if (!(task instanceof OfflineDownloadWriter)) {
         // Any other task type runs the call directly, with no cancellation hook.
         return call.execute();
      }

      OfflineDownloadWriter downloadWriter = (OfflineDownloadWriter)task;
      CallCanceller wrapper = new CallCanceller(call, (byte)0);
      // The call is registered before execute, so cancelling the scope can reach it through
      // CallCanceller while execute blocks.
      AutoCloseable handle = downloadWriter.scope.register(wrapper);
      try {
         // Checked after registration, so a stop that landed before execute still prevents the
         // request.
         downloadWriter.checkCancelled();
         Response response = call.execute();
         ResponseBody body = response.body();
         if (body == null) {
            // With no body there is nothing left to track, so the registration ends here.
            handle.close();
            return response;
         }

         // On success the handle is not closed here; it is passed, with the body source, to
         // CountingSource.
         CountingSource countingSource = new CountingSource(body.source(), handle);
         BufferedSource input = Okio.buffer(countingSource);
         Response.Builder builder = response.newBuilder();
         builder.body(new ProgressBody(body, input));
         return builder.build();
      } catch (IOException | RuntimeException e) {
         // On failure the registration is closed and the same exception is rethrown.
         handle.close();
         throw e;
      }
   }
}
