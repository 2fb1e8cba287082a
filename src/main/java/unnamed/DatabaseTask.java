/*
 * Serves one HTTP request per task when kind is 3 and does nothing for any other kind.
 * serveConnection reads the request line and headers through readLine, gets a response from the
 * server's serve(), and writes it with send. It then closes the socket and removes it from the
 * server's sockets collection while holding the server's lock. Each connection gets exactly one
 * response, which is why send always adds "Connection: close".
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A Runnable whose kind selects the job. Kind 3: one connection the local web server
 * (WebServerInfo, the target of the accepting DispatchRunnable3) took: the request line and
 * headers are read, the server's serve() answers, and the socket is closed and forgotten.
 */
public final class DatabaseTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final Socket socket;
    public final InputStream input;

    public DatabaseTask(Object target, byte kind) {
        this(target, null, null, kind);
    }

    public DatabaseTask(Object target, Socket socket, InputStream input, byte kind) {
        this.kind = kind;
        this.target = target;
        this.socket = socket;
        this.input = input;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            // The casts need target to be a DispatchRunnable3 whose own target is a WebServerInfo;
            // any other object throws ClassCastException here.
            serveConnection((WebServerInfo) ((DispatchRunnable3) target).target, socket, input);
        }
    }

    private static void serveConnection(WebServerInfo server, Socket socket, InputStream rawInput) {
        try {
            InputStream in = new BufferedInputStream(rawInput);
            String requestLine = readLine(in);
            if (requestLine != null && !requestLine.isEmpty()) {
                // Splits on single spaces, so "GET /a HTTP/1.1" gives ["GET", "/a", "HTTP/1.1"]. A
                // line without a space gives one part, which is answered with 400.
                String[] parts = requestLine.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        // Names are lowercased with Locale.US and values trimmed. A repeated name
                        // keeps its last value, and lines with no colon or a leading colon are
                        // dropped.
                        headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                    }
                }
                WebServerInfo.Response response = parts.length < 2
                        ? new WebServerInfo.Response("400 Bad Request", "Bad request")
                        : server.serve(parts[0], parts[1], headers);
                // The method is passed along so that a HEAD request gets the headers but no body.
                send(socket.getOutputStream(), parts[0], response);
            }
        } catch (IOException e) {
            // Only IOException is logged here; the finally block still closes and unregisters the
            // socket on any exception.
            Logger6.log("LocalWebServer - connection ended: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            synchronized (server) {
                server.sockets.remove(socket);
            }
        }
    }

    private static void send(OutputStream out, String method, WebServerInfo.Response response) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append("\r\n");
        head.append("Content-Type: ").append(response.mimeType).append("\r\n");
        head.append("Content-Length: ").append(response.bodyLength).append("\r\n");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        // ISO-8859-1 encodes each character as one byte.
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (response.body != null) {
            try (InputStream body = response.body) {
                if (!"HEAD".equals(method)) {
                    byte[] buffer = new byte[16384];
                    long left = response.bodyLength;
                    int read;
                    // Each read is capped at the bytes still owed: a bodyLength of 20000 is sent
                    // as 16384 and then 3616. The loop ends early if the stream runs out.
                    while (left > 0 && (read = body.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                        out.write(buffer, 0, read);
                        left -= read;
                    }
                }
            }
        }
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        // Returns null only when the stream ends before any character is read, so a last line
        // without a newline is still returned. Every '\r' is dropped, and each byte becomes one
        // char.
        return c == -1 && line.length() == 0 ? null : line.toString();
    }
}
