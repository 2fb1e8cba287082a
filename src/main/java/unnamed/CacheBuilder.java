/*
 * Builds a CacheConfig whose disk size is either the fixed size field or a fraction of the
 * directory's filesystem; with no directory it logs an error and returns null.
 */
package unnamed;

import android.os.StatFs;

import java.io.File;

public final class CacheBuilder {

  public final EvictionPolicy evictionPolicy;
  public final CacheExecutor scheduler;
  public FileDirectory directory;
  public double diskFraction;
  public int size;

  public CacheBuilder() {
    scheduler = Executors2.DEFAULT;
    diskFraction = 0.02;
    evictionPolicy = EvictionPolicy.DEFAULT;
  }

  public final CacheConfig build() {
    FileDirectory directory = this.directory;
    long diskSize;
    if (directory != null) {
      // Zero, negative and NaN fractions all fail this test and use size as a plain byte count.
      if (!(this.diskFraction > 0.0)) {
        diskSize = (long) this.size;
      } else {
        long defaultSize = 10 * 1024 * 1024;
        diskSize = defaultSize;
        try {
          File f = directory.toFile();
          f.mkdir();
          StatFs statFs = new StatFs(f.getAbsolutePath());
          long fractionSize = (long) (diskFraction * statFs.getBlockCountLong() * statFs.getBlockSizeLong());
          // Bounds of 10 MiB and 250 MiB; any exception above leaves the 10 MiB default in place.
          diskSize =  CastConstants.coerceInLong(fractionSize, defaultSize, (long) 250 * 1024 * 1024);
        } catch (Exception e) {}
      }
      return new CacheConfig(diskSize, evictionPolicy, scheduler, directory);
    } else {
      CastLogHelper.error("directory == null");
      return null;
    }
  }
}
