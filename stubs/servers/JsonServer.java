package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The HTTP side of the stand-in servers in stubs/ that answer JSON (weather, pricing): the JDK's
 * HttpServer on this machine's loopback; start(0) picks a free port. A null answer is a 404, a
 * failing one a 500 with its message.
 */
public abstract class JsonServer {
    private HttpServer server;

    /** The JSON answer to the request, or null for a path the server doesn't know. */
    protected abstract Object answer(HttpExchange exchange) throws IOException, JSONException;

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Object answer = answer(exchange);
            if (answer == null) {
                status = 404;
                body = "{\"message\":\"not found\"}";
            } else {
                body = answer.toString();
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = "{\"message\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
