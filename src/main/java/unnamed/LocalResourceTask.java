/*
 * Sync step that checks whether a LocalResource exists for the request's resource id, logging if
 * it does not and calling SyncHooks.onLocalResourceFound if it does; both paths return null.
 */
package unnamed;

public final class LocalResourceTask extends SyncProtocol {
    public final Logger5 logger;

    public LocalResourceTask(ProtocolContext protocolContext, SyncRequest syncRequest) {
        super(protocolContext, syncRequest);
        this.logger = Loggers.forClass(LocalResourceTask.class);
    }

    @Override
    public final SyncResult execute() {
        ResourceStore store = ((ProtocolContext) this.context).resources;
        SyncTask task = (SyncTask) this.request;
        if (store.find(LocalResource.class, ((SyncRequest) task).getResourceId()) == null) {
            this.logger.log(task, "No local resource found: {}");
            return null;
        }
        SyncHooks.onLocalResourceFound();
        return null;
    }
}
