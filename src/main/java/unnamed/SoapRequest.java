/*
 * Builds a POST request that carries a SOAP action. It sets the default content type, builds the
 * SOAPACTION header from the service type's namespace, type and version plus the action's name,
 * and keeps the header's string form in soapAction. Any extra headers are copied in last.
 */
package unnamed;

import java.net.URL;

public final class SoapRequest extends SyncRequest {
    public final String soapAction;

    public SoapRequest(ColorHistogram source, URL url) {
        super(new RequestMessage(MethodType.POST, url));
        // The pair's first element must be an ActionInfo and its second, possibly null, an
        // ExtraHeaders; any other type fails with ClassCastException.
        ActionInfo action = (ActionInfo) source.first;
        MethodType post = MethodType.POST;
        Logger5 logger = LogFactory.forClass(SoapRequest.class);
        Object contentTypeCompanion = ContentTypeValue.companion;
        this.headers.setHeader(HeaderName.CONTENT_TYPE, new ContentTypeValue(ContentTypeValue.defaultType));
        Object soapActionCompanion = SoapAction.companion;
        ServiceType serviceType = action.service.serviceType;
        SoapAction actionValue = new SoapAction(serviceType.namespace, serviceType.type, serviceType.version, action.name);
        HeaderValue header = new SoapActionHeader(actionValue);
        this.soapAction = ((SoapAction) header.value).asString();
        // Only a POST message may carry the action header; any other method fails before the
        // header is set.
        if (!((RequestMessage) this.message).method.equals(post)) {
            RequestParams.fail("Can't send action with request method: " + ((RequestMessage) this.message).method);
            throw null;
        } else {
            this.headers.setHeader(HeaderName.SOAPACTION, header);
            logger.debug(header, "Added SOAP action header: {}");
            ExtraHeaders extraHeaders = (ExtraHeaders) source.second;
            if (extraHeaders != null) {
                this.headers.putAll(extraHeaders.headers);
            }

        }
    }
}
