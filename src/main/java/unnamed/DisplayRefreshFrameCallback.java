/*
 * Keeps a DisplayRefreshTracker's vsync time and refresh interval for display 0 up to date, using
 * display-change events and Choreographer frame callbacks. register subscribes to display events,
 * queues a frame callback and sets the interval from the display's refresh rate. Each doFrame
 * stores the frame time and queues itself again after 500 ms, so the vsync sample is refreshed
 * about twice a second. onDisplayChanged recomputes the interval, and unregister stops both
 * sources and sets both fields to -9223372036854775807.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

public final class DisplayRefreshFrameCallback extends DisplayRefreshTracker implements Choreographer.FrameCallback {
   public DisplayRefreshFrameCallback(Choreographer choreographer, DisplayManager displayManager) {
      super(choreographer, displayManager);
   }

   @Override
   public void register() {
      this.displayManager.registerDisplayListener(this, BuildFlags.q(null));
      // The callback is removed before it is posted, so at most one copy of it is queued.
      this.choreographer.removeFrameCallback(this);
      this.choreographer.postFrameCallback(this);
      Display display = this.displayManager.getDisplay(0);
      long interval;
      if (display != null) {
         // The interval is in nanoseconds and truncated. For example, a 60 Hz display gives 1e9 /
         // 60 = 16666666.67, which is stored as 16666666.
         interval = (long)((double)1000000000L / (double)display.getRefreshRate());
      } else {
         Log2.g("VideoFrameReleaseHelper", "Unable to query display refresh rate");
         // When the display can't be read, the interval is set to the same value that unregister
         // uses.
         interval = -9223372036854775807L;
      }

      this.refreshIntervalNs = interval;
   }

   @Override
   public void unregister() {
      this.displayManager.unregisterDisplayListener(this);
      this.choreographer.removeFrameCallback(this);
      // Both fields are cleared, so values from before unregister are not left behind.
      this.vsyncTimeNs = -9223372036854775807L;
      this.refreshIntervalNs = -9223372036854775807L;
   }

   @Override
   public void doFrame(long frameTimeNanos) {
      this.vsyncTimeNs = frameTimeNanos;
      this.choreographer.removeFrameCallback(this);
      // Rather than running on every vsync, the next sample is scheduled 500 ms later.
      this.choreographer.postFrameCallbackDelayed(this, 500L);
   }

   @Override
   public void onDisplayChanged(int displayId) {
      // Changes to any display other than display 0 are ignored.
      if (displayId == 0) {
         this.choreographer.removeFrameCallback(this);
         this.choreographer.postFrameCallback(this);
         Display display = this.displayManager.getDisplay(0);
         long interval;
         if (display != null) {
            interval = (long)((double)1000000000L / (double)display.getRefreshRate());
         } else {
            Log2.g("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            interval = -9223372036854775807L;
         }

         this.refreshIntervalNs = interval;
      }

   }
}
