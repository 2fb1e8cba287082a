/*
 * Sync protocol step that looks up a LocalResource by the request's resource key. fetch logs and
 * returns null when none is registered, and otherwise calls Guard.unsupported; cancel and release
 * do nothing.
 */
package unnamed;

public final class LocalResourceHandler extends SyncProtocol

{
  public final Logger5 log = LoggerProvider.forClass(LocalResourceHandler.class);

  public LocalResourceHandler(ProtocolContext syncResult, SyncRequest resource)
  {
    super(syncResult, resource);
  }

  @Override
  public void cancel()
  {
  }

  @Override
  public FetchedResource fetch()
  {
    RequestInfo requestInfo = (RequestInfo) request;
    // The request is cast to both RequestInfo and SyncRequest, so it must implement both.
    Object localResource = ((ProtocolContext) context).registry.lookup(LocalResource.class, ((SyncRequest) requestInfo).resourceKey());

    if (localResource == null) {
      log.write(requestInfo, "No local resource found: {}");
      return null;
    } else
    {
      Guard.unsupported();
      return null;
    }
  }

  @Override
  public void release(FetchedResource resource)
  {
  }

}
