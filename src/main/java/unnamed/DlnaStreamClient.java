/*
 * Carries jUPnP stream requests, such as device descriptors and SOAP actions, over OkHttp.
 * sendRequest copies the request's URI, HTTP method, every header value and any body into an
 * OkHttp request, runs it on the calling thread and turns the status, headers and body into a
 * StreamResponseMessage. One OkHttp client, built from the configuration's timeout, serves every
 * request until stop shuts down its dispatcher's executor. An I/O failure returns null, or throws
 * InterruptedException when the calling thread was interrupted.
 */
package unnamed;

import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpMessage;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl;
import org.jupnp.transport.spi.StreamClient;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client of the DLNA control point (device descriptors, SOAP actions) on OkHttp.
 */
public class DlnaStreamClient implements StreamClient<StreamClientConfigurationImpl> {
    private final StreamClientConfigurationImpl configuration;
    private final OkHttpClient client;

    public DlnaStreamClient(StreamClientConfigurationImpl configuration) {
        this.configuration = configuration;
        // callTimeout limits the whole call, from connecting through reading the body, to the
        // configured number of seconds.
        this.client = new OkHttpClient.Builder()
                .callTimeout(configuration.getTimeoutSeconds(), TimeUnit.SECONDS)
                .build();
    }

    @Override
    public StreamResponseMessage sendRequest(StreamRequestMessage message) throws InterruptedException {
        Request.Builder builder = new Request.Builder().url(message.getOperation().getURI().toString());
        for (Map.Entry<String, List<String>> header : message.getHeaders().entrySet()) {
            // Each value of a repeated header is added as its own header line, so no value
            // replaces another.
            for (String value : header.getValue()) {
                builder.addHeader(header.getKey(), value);
            }
        }
        RequestBody body = null;
        if (message.hasBody()) {
            String contentType = message.getContentTypeHeader() == null ? null : message.getContentTypeHeader().getString();
            MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
            // String bodies are encoded as UTF-8 bytes, and other bodies are sent as their raw
            // bytes.
            byte[] bytes = message.getBodyType() == UpnpMessage.BodyType.STRING
                    ? message.getBodyString().getBytes(java.nio.charset.StandardCharsets.UTF_8)
                    : message.getBodyBytes();
            body = RequestBody.create(bytes, mediaType);
        }
        // The body stays null for messages without one, and the method name comes from the UPnP
        // operation.
        builder.method(message.getOperation().getHttpMethodName(), body);
        Call call = client.newCall(builder.build());
        // try-with-resources closes the response, and so frees its connection, after the body has
        // been read into memory.
        try (Response response = call.execute()) {
            StreamResponseMessage result = new StreamResponseMessage(new UpnpResponse(response.code(), response.message()));
            result.setHeaders(new UpnpHeaders(response.headers().toMultimap()));
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            if (bytes.length > 0) {
                // A missing or text content type keeps the body as characters, and anything else
                // keeps it as bytes. An empty body leaves the result with no body at all.
                if (result.isContentTypeMissingOrText()) {
                    result.setBodyCharacters(bytes);
                } else {
                    result.setBody(UpnpMessage.BodyType.BYTES, bytes);
                }
            }
            return result;
        } catch (IOException e) {
            // A failure while the thread is interrupted is rethrown as an interruption, so the
            // caller stops rather than treating it as a failed request.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            Logger6.info("DLNA request failed: " + message.getOperation().getURI() + " " + e);
            return null;
        }
    }

    @Override
    public void stop() {
        // Shutting down the dispatcher's executor stops the threads OkHttp uses for queued calls.
        client.dispatcher().executorService().shutdown();
    }

    @Override
    public StreamClientConfigurationImpl getConfiguration() {
        return configuration;
    }
}
