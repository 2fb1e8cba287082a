/*
 * A Runnable that calls setPlaying(false) on the owner's activity when it runs.
 */
package unnamed;

public final class DeferredCallback implements Runnable {
   public final byte kind;
   public final VideoPlayerListener owner;

   public DeferredCallback(VideoPlayerListener owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      VideoPlayerListener owner = this.owner;
      // Kind 0 and every other kind run the same action, so the kind value does not change the
      // result.
      switch (kind) {
         case 0:
            owner.activity.setPlaying(false);
            return;
         default:
            owner.activity.setPlaying(false);
      }
   }
}
