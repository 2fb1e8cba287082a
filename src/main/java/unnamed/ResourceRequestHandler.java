/*
 * Handles a sync request by checking its Content-Type header and then looking up a LocalResource
 * by the request path. A header that is present but wrong ends the request with an error result. A
 * missing header is only logged, and a missing resource is logged and yields null.
 */
package unnamed;

public final class ResourceRequestHandler extends SyncProtocol {
    public final Logger5 log = LoggerFactory.getLogger(ResourceRequestHandler.class);

    public ResourceRequestHandler(ProtocolContext context, SyncRequest request) {
        super(context, request);
    }

    @Override
    public final SyncResult handle() {
        Request request = (Request) this.request;
        SyncRequest sync = (SyncRequest) request;
        ContentType contentType = (ContentType) sync.headers.get(HeaderName.CONTENT_TYPE, ContentType.class);
        if (contentType != null) {
            Object value = contentType.value;
            // Both type and subtype must equal those of ContentType.expected. A header whose value
            // is null also counts as invalid.
            if (value == null || !((MimeType) value).type.equals(ContentType.expected.type) || !((MimeType) contentType.value).subtype.equals(ContentType.expected.subtype)) {
                Logs.warn("Received invalid Content-Type '{}': {}", contentType, request);
                return new SyncResult(new ErrorInfo(6));
            }
        }
        if (contentType == null) {
            Logs.warn("Received without Content-Type: {}", request);
        }

        ProtocolContext protocolContext = (ProtocolContext) this.context;
        // A null result means no LocalResource is registered for the request path.
        Object resource = protocolContext.resources.find(LocalResource.class, sync.getPath());
        if (resource == null) {
            this.log.warn(request, "No local resource found: {}");
            return null;
        } else {
            Guard.fail();
            return null;
        }
    }
}
