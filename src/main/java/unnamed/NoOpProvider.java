/*
 * Holds the single shared NoOpProvider, created once when the class initializes, whose toString
 * labels it a no-op provider.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NoOpProvider
  extends BaseProvider
{
  public static final NoOpProvider INSTANCE;
  
  static
  {
    NoOpProvider provider = new NoOpProvider();
    new AtomicBoolean();
    INSTANCE = provider;
  }
  
  @Override
  public final String toString()
  {
    return "No-op Provider";
  }
}
