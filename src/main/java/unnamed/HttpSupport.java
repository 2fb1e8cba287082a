/*
 * Holds one shared OkHttp client, set up once when the class loads, and helpers that issue
 * requests. executeGet runs a GET through the offline download writer so that progress can be
 * reported; fetchString hands its work to CommonUtils.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpSupport {
    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // All three timeouts come from the same http_timeout flag (seconds; 0 is none), read once
        // here.
        clientBuilder.connectTimeout(FeatureFlags.getLong("http_timeout"), TimeUnit.SECONDS);
        clientBuilder.writeTimeout(FeatureFlags.getLong("http_timeout"), TimeUnit.SECONDS);
        clientBuilder.readTimeout(FeatureFlags.getLong("http_timeout"), TimeUnit.SECONDS);
        // Redirects are followed, including redirects that switch between http and https.
        clientBuilder.followSslRedirects(true);
        clientBuilder.followRedirects(true);

        httpClient = clientBuilder.build();
    }

    public static final Response executeGet(String requestUrl, HashMap<String, String> headers, ImageLoadTask progressReporter) throws Exception {
        // Builds a bodiless GET carrying exactly the given headers. It then passes the call, not a
        // response, to executeOffline, which runs it with progressReporter.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestUrl);
        requestBuilder.headers(Headers.of(headers));
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();
        OkHttpClient client = httpClient;
        // Each request gets its own Call on the shared client.
        return OfflineDownloadWriter.executeOffline(progressReporter, client.newCall(request));
    }

    public static final String fetchString(String url, String method, HashMap<String, String> headers) throws IOException {
        // Passes the arguments on with the method after the headers and a fixed trailing 1.
        return CommonUtils.execute(url, headers, method, 1);
    }
}
