/*
 * Base for protocol steps run as a Runnable: subclasses supply execute, and run calls it. A
 * failure whose root cause is an InterruptedException is logged at debug and swallowed; any other
 * failure goes to Dispatcher3.throwRuntime with the subclass's simple name.
 */
package unnamed;

public abstract class ProtocolRunnable implements Runnable
  {
    public final ProtocolContext context;
    public final Logger5 logger = Loggers.forClass(Protocols.class);
    
    public ProtocolRunnable(ProtocolContext context)
    {
      this.context = context;
    }
    
    public abstract void execute()
      throws ProtocolException;
    
    @Override
    public final void run()
    {
      try
      {
        execute();
        return;
      }
      catch (Exception e)
      {
        if (DragCallback.rootCause(e) instanceof InterruptedException)
        {
          this.logger.debug("Interrupted protocol", e);
          return;
        }
        Dispatcher3.throwRuntime("Fatal error while executing protocol '" + getClass().getSimpleName() + "'", e);
        return;
      }
    }
    
    @Override
    public String toString()
    {
      return "(" + getClass().getSimpleName() + ")";
    }
  }
