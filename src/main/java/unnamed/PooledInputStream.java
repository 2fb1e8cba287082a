/*
 * InputStream that forwards its stream calls to a MarkableStream delegate, with instances reused
 * through a static pool. Read and skip failures are not thrown: the IOException is stored in
 * pendingException and the call returns -1 or 0, so a caller must check that field to tell a
 * failure from the end of the stream. recycle clears both fields and returns the instance to the
 * pool, so a delegate must be assigned before the next use.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class PooledInputStream extends InputStream {

   public MarkableStream delegate;
   public IOException pendingException;
   /**
    * Shared by all instances; offers to it are guarded by locking the deque itself.
    */
   public static final ArrayDeque POOL = new ArrayDeque(0);


    public final void recycle() {
        this.pendingException = null;
        this.delegate = null;
        ArrayDeque pool = POOL;
        synchronized (pool) {
            pool.offer(this);
        }
    }

   @Override
   public final int available() {
      return this.delegate.available();
   }

   @Override
   public final void close() throws IOException {
      this.delegate.close();
   }

   @Override
   public final void mark(int readLimit) {
      this.delegate.mark(readLimit);
   }

   @Override
   public final boolean markSupported() {
      // The getClass call throws if no delegate is set; otherwise the result is true whatever the
      // delegate supports.
      this.delegate.getClass();
      return true;
   }

   @Override
   public final int read() {
      try {
         return this.delegate.read();
      } catch (IOException e) {
         this.pendingException = e;
         return -1;
      }
   }

   @Override
   public final int read(byte[] buffer) {
      try {
         return this.delegate.read(buffer);
      } catch (IOException e) {
         this.pendingException = e;
         return -1;
      }
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) {
      try {
         return this.delegate.read(buffer, offset, length);
      } catch (IOException e) {
         this.pendingException = e;
         return -1;
      }
   }

   @Override
   public final synchronized void reset() throws IOException {
      this.delegate.reset();
   }

   @Override
   public final long skip(long count) {
      try {
         return this.delegate.skip(count);
      } catch (IOException e) {
         this.pendingException = e;
         return 0L;
      }
   }
}
