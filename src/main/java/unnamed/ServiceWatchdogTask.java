/*
 * A delayed task acting on a service connection manager. Kind 0 disconnects after inactivity, but
 * only if still connected; any other kind logs a warning that tasks stayed queued too long. Both
 * paths take the logger from the host cast to ConsentManager and run its initialization check
 * before logging.
 */
package unnamed;

public final class ServiceWatchdogTask extends DelayedTask {

    public final Database connectionManager;

    public final byte kind;

    public ServiceWatchdogTask(Database serviceConnectionManager, Backend backend, byte kind) {
        super(backend);
        this.kind = kind;
        this.connectionManager = serviceConnectionManager;
    }

    @Override
    public final void execute() {
        Database manager = this.connectionManager;
        switch (this.kind) {
            case 0:
                // checkThread runs before the connection state is read; when not connected nothing
                // is logged or changed.
                manager.checkThread();
                if (manager.isConnected()) {
                    Clock logger = ((ConsentManager) manager.host).logger;
                    ConsentManager.checkInitialized(logger);
                    logger.info.log("Inactivity, disconnecting from the service");
                    manager.disconnect();
                    break;
                }
                break;
            default:
                Clock queueLogger = ((ConsentManager) manager.host).logger;
                ConsentManager.checkInitialized(queueLogger);
                queueLogger.warn.log("Tasks have been queued for a long time");
                break;
        }
    }
}
