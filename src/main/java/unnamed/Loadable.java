/*
 * A unit of loading work that may throw IOException, paired with a cancel operation.
 */
package unnamed;

import java.io.IOException;

public interface Loadable
{
    public abstract void load() throws IOException;

    public abstract void cancel();
}
