package com.bravazo.sharedlibrary;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The shared HTTP client and the plain requests made with it. */
public final class HttpUtils {
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    private HttpUtils() {
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet())
                builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /** A GET; the caller closes the response. */
    public static Response getResponse(String url, Map<String, String> headers) throws IOException {
        return client.newCall(request(url, headers).get().build()).execute();
    }

    /** PUTs the bytes (an upload chunk, with its Content-Range header); the caller reads the code. */
    public static Response putBytes(String url, Map<String, String> headers, byte[] data) throws IOException {
        RequestBody body = RequestBody.create(data, OCTET_STREAM);
        return client.newCall(request(url, headers).put(body).build()).execute();
    }
}
