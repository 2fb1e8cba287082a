/*
 * Wraps a file through FileSourceBase and hands it out on the first getFile call; consumed then
 * stays true, so later calls get null.
 */
package unnamed;

import java.io.File;

/**
 * File implementation that returns a file once.
 *
 */
public final class OneShotFile extends FileSourceBase {
   public boolean consumed;

   @Override
   public final File getFile() {
      if (consumed) {
         return null;
      }
      consumed = true;
      return file;
   }

   public OneShotFile(File file) {
      super(file);
   }
}
