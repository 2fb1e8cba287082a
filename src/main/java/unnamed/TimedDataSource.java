/*
 * A DataSourceBase built from an input buffer and a box header; the constructor passes on any
 * IOException from the superclass. timestamp and description start at 0 and null for other code to
 * fill in.
 */
package unnamed;

import java.io.IOException;

public final class TimedDataSource extends DataSourceBase {
   public long timestamp;
   public String description;

   public TimedDataSource(InputBuffer wrapped, BoxHeader header) throws IOException {
      super(wrapped, header);
   }
}
