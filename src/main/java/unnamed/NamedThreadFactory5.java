/*
 * Thread factory whose kind, fixed at construction, picks the thread name. For every kind other
 * than 0 it also marks the threads as daemons.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory5 implements ThreadFactory {
   public final byte kind;

   public NamedThreadFactory5(byte b) {
      this.kind = b;
   }

   @Override
   public final Thread newThread(Runnable r) {
      switch (this.kind) {
         // Kind 0 wraps the task in RunnableWrapper and keeps the daemon flag inherited from the
         // creating thread.
         case 0:
            return new Thread(new RunnableWrapper(r, (byte) 2), "bitmap-blur");
         case 1:
            Thread thread = new Thread(r, "SMB video poster deadline");
            thread.setDaemon(true);
            return thread;
         default:
            Thread t = new Thread(r,"metadata-scan-geocoder");
            t.setDaemon(true);
            return t;

      }
   }
}
