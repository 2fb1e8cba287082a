package unnamed;

import com.bravazo.sharedlibrary.ProviderHttpException;

import java.util.HashMap;

public abstract class HttpSupport {
    /**
     * A single client built once at class load and shared by every request.
     */
    public static final HttpClientHolder httpClient;

    static {
        ClientBuilder clientBuilder = new ClientBuilder();
        // All three timeouts come from the same http_timeout flag, read once here.
        clientBuilder.connectTimeoutMillis = HttpUtil.toTimeoutMillis(FeatureFlags3.getLong("http_timeout"));
        clientBuilder.writeTimeoutMillis = HttpUtil.toTimeoutMillis(FeatureFlags3.getLong("http_timeout"));
        clientBuilder.readTimeoutMillis = HttpUtil.toTimeoutMillis(FeatureFlags3.getLong("http_timeout"));
        clientBuilder.followSslRedirects = true;
        clientBuilder.followRedirects = true;
        // Variant 0 is an application interceptor and variant 1 a network interceptor.
        ClientInterceptor interceptor = new ClientInterceptor((byte) 0);
        clientBuilder.interceptors.add(interceptor);
        ClientInterceptor networkInterceptor = new ClientInterceptor((byte) 1);
        clientBuilder.networkInterceptors.add(networkInterceptor);

        clientBuilder.eventListenerFactory = new Dispatcher3((byte) 24);

        httpClient = new HttpClientHolder(clientBuilder);
    }

    public static final Response2 executeGet(String requestUrl, HashMap<String, String> headers, ImageLoadTask progressReporter) throws Exception {
        RequestBuilder requestBuilder = new RequestBuilder((byte) 2);
        requestBuilder.url(requestUrl);
        requestBuilder.headers = CursorUtil.headersOf(ResultHelper.flatten(headers));
        // GET carries no body, hence the null.
        requestBuilder.method("GET", null);
        HttpRequest request = new HttpRequest(requestBuilder);
        HttpClientHolder client = httpClient;
        // Each request gets its own HttpCall on the shared client.
        return OfflineDownloadWriter.executeOffline(progressReporter, new HttpCall(client, request));
    }

    public static final String fetchString(String url, String method, HashMap<String, String> headers) throws ProviderHttpException {
        return ListUtils.execute(url, headers, method, 1);
    }
}
