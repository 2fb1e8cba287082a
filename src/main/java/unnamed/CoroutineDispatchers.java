/*
 * Builds two shared dispatchers once at class load from the same DispatcherHolder instance,
 * differing only in the config byte, 0 for main and 1 for io.
 */
package unnamed;

public abstract class CoroutineDispatchers {
    public static final CoroutineDispatcher ioDispatcher;
    public static final CoroutineDispatcher mainDispatcher;

    static {
        DispatcherConfig dispatcherConfig = new DispatcherConfig((byte) 0);
        DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
        mainDispatcher = DispatcherFactory.create(dispatcherHolder, dispatcherConfig);
        ioDispatcher = DispatcherFactory.create(dispatcherHolder, new DispatcherConfig((byte) 1));
    }
}
