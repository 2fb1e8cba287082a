/*
 * Estimates an average bitrate in bits per second from a content length in bytes and a duration in
 * microseconds, and returns a sentinel when no estimate can be made; five shared helper instances
 * are also built here with the same argument.
 */
package unnamed;

import androidx.media3.common.util.Util;

import java.math.RoundingMode;

public abstract class BitrateUtil {


  /**
   * Sentinel for "no estimate", one above Integer.MIN_VALUE.
   */
  private static final int NO_ESTIMATE = Integer.MIN_VALUE + 1;

  public static final PlatformHelper DEFAULT_A = new PlatformHelper((byte) 23);
  public static final PlatformHelper DEFAULT_B = new PlatformHelper((byte) 23);
  public static final PlatformHelper DEFAULT_C = new PlatformHelper((byte) 23);
  public static final PlatformHelper DEFAULT_D = new PlatformHelper((byte) 23);
  public static final PlatformHelper DEFAULT_E = new PlatformHelper((byte) 23);

  
  public static int estimateBitrate(long contentLength, long durationUs) {
    if (contentLength <= 0 || durationUs <= 0) {
      return NO_ESTIMATE;
    }
    // bytes over microseconds, scaled to bits per second
    long bitsPerSecondLong =
        Util.scaleLargeValue(contentLength, 8000000L, durationUs, RoundingMode.HALF_UP);
    // Example: 1,000,000 bytes over 8,000,000 µs gives 1,000,000 × 8,000,000 / 8,000,000 =
    // 1,000,000 bits per second. A result of zero or above int range gives the sentinel.
    return bitsPerSecondLong <= 0 || bitsPerSecondLong > Integer.MAX_VALUE
        ? NO_ESTIMATE
        : (int) bitsPerSecondLong;
  }

}
