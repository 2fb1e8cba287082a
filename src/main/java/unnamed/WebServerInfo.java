/*
 * Runs a minimal HTTP server. start binds the socket and launches the accept thread, and each
 * accepted connection is read and answered on a pooled daemon worker. Every reply closes its
 * connection. Open connections sit in sockets, guarded by this object's monitor, so that stop can
 * close them. Subclasses supply serve, which gets the method, the raw URI and lowercased header
 * names.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local HTTP server's socket side: it binds hostname:port, accepts connections on its own
 * thread (the accept loop of DispatchRunnable3 kind 27), reads one request per connection and
 * writes the Response that serve() returns. Subclasses decide what a URI serves.
 */
public abstract class WebServerInfo
{
    public final String hostname;
    public final int port;
    public ServerSocket serverSocket;
    public final HashSet<Socket> sockets = new HashSet<>();
    public ExecutorService executor;
    public Thread thread;

    public WebServerInfo(String hostname, int port)
    {
        this.hostname = hostname;
        this.port = port;
    }

    /** A reply: status line, content type, headers and a body of bodyLength bytes (or none). */
    public static final class Response
    {
        public final String status;
        public final String mimeType;
        public final InputStream body;
        public final long bodyLength;
        public final Map<String, String> headers = new HashMap<>();

        public Response(String status, String mimeType, InputStream body, long bodyLength)
        {
            this.status = status;
            this.mimeType = mimeType;
            this.body = body;
            this.bodyLength = bodyLength;
        }

        public Response(String status, String text)
        {
            // Content-Length is the UTF-8 byte count, not the character count: "é" is one char but
            // two bytes.
            this(status, "text/plain", new java.io.ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)),
                    text.getBytes(StandardCharsets.UTF_8).length);
        }
    }

    public abstract Response serve(String method, String uri, Map<String, String> headers);

    public void start() throws IOException
    {
        serverSocket = new ServerSocket();
        // Address reuse has to be set before bind to take effect, so a restart on the same port
        // isn't refused while the old socket lingers.
        serverSocket.setReuseAddress(true);
        // A null hostname binds the wildcard address. Port 0 lets the system pick a free port,
        // which getListeningPort then reports.
        serverSocket.bind(hostname != null ? new InetSocketAddress(hostname, port) : new InetSocketAddress(port));
        // Workers are daemons, so a connection still being served doesn't keep the JVM alive. The
        // cached pool grows one thread per concurrent connection.
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread worker = new Thread(runnable, "LocalWebServer request");
            worker.setDaemon(true);
            return worker;
        });
        thread = new Thread(this::acceptLoop, "LocalWebServer");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop()
    {
        try
        {
            // Closing the server socket first makes the blocked accept throw and the loop see
            // isClosed, so the accept thread can end before join.
            if (serverSocket != null)
                serverSocket.close();
            synchronized (this)
            {
                // Closing client sockets unblocks workers stuck reading a request. Each worker's
                // own finally then finds its socket already gone from the set.
                for (Socket socket : sockets)
                {
                    try
                    {
                        socket.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
                sockets.clear();
            }
            if (thread != null)
                thread.join();
            if (executor != null)
                executor.shutdownNow();
        }
        catch (Exception e)
        {
            Logger6.logError("LocalWebServer - stop", e);
        }
    }

    public final int getListeningPort()
    {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    public final boolean isAlive()
    {
        // Alive only while the socket is open and the accept thread still runs. Once stop closes
        // the socket, this is false.
        return serverSocket != null && !serverSocket.isClosed() && thread != null && thread.isAlive();
    }

    // Accepts connections until the server socket is closed and hands each one to the executor.
    private void acceptLoop()
    {
        // An accept failure is swallowed and the loop tries again; only a closed server socket
        // ends it.
        do
        {
            try
            {
                final Socket socket = serverSocket.accept();
                synchronized (this)
                {
                    sockets.add(socket);
                }
                // Reads on this socket throw after 5 seconds without data instead of blocking.
                socket.setSoTimeout(5000);
                final InputStream inputStream = socket.getInputStream();
                executor.execute(() -> handle(socket, inputStream));
            }
            catch (IOException ex)
            {
            }
        } while (!serverSocket.isClosed());
    }

    private void handle(Socket socket, InputStream rawInput)
    {
        try
        {
            InputStream input = new BufferedInputStream(rawInput);
            String requestLine = readLine(input);
            if (requestLine != null && !requestLine.isEmpty())
            {
                // Splits on single spaces: "GET /a HTTP/1.1" gives [GET, /a, HTTP/1.1]. A line
                // holding only a method gives one part and a 400 reply.
                String[] parts = requestLine.split(" ");
                Map<String, String> headers = new HashMap<>();
                // Headers end at the first empty line or at the end of the stream; any request
                // body is never read.
                for (String line = readLine(input); line != null && !line.isEmpty(); line = readLine(input))
                {
                    int colon = line.indexOf(':');
                    // Lines without a colon, or starting with one, are skipped. A repeated name
                    // keeps its last value: "Accept: a" then "ACCEPT: b" leaves accept=b.
                    if (colon > 0)
                        headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
                Response response = parts.length < 2 ? new Response("400 Bad Request", "Bad request")
                        : serve(parts[0], parts[1], headers);
                send(socket.getOutputStream(), parts.length > 0 ? parts[0] : "", response);
            }
        }
        catch (IOException e)
        {
            // A read timeout after 5 s of silence arrives here as SocketTimeoutException, an
            // IOException, and just ends the connection.
            Logger6.log("LocalWebServer - connection ended: " + e);
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (IOException ignored)
            {
            }
            synchronized (this)
            {
                sockets.remove(socket);
            }
        }
    }

    private static void send(OutputStream out, String method, Response response) throws IOException
    {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append("\r\n");
        head.append("Content-Type: ").append(response.mimeType).append("\r\n");
        head.append("Content-Length: ").append(response.bodyLength).append("\r\n");
        head.append("Access-Control-Allow-Origin: *\r\n");
        for (Map.Entry<String, String> header : response.headers.entrySet())
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (response.body != null)
        {
            try (InputStream body = response.body)
            {
                // HEAD still gets the full head, including Content-Length, but its body stream is
                // only closed, not sent.
                if (!"HEAD".equals(method))
                {
                    byte[] buffer = new byte[16384];
                    long left = response.bodyLength;
                    int read;
                    // Copies at most bodyLength bytes, in chunks of up to 16384. A body that ends
                    // early stops the copy: with 20000 declared but only 16384 + 3000 available,
                    // 19384 bytes are sent.
                    while (left > 0 && (read = body.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0)
                    {
                        out.write(buffer, 0, read);
                        left -= read;
                    }
                }
            }
        }
        out.flush();
    }

    private static String readLine(InputStream input) throws IOException
    {
        StringBuilder line = new StringBuilder();
        int c;
        // Reads one byte at a time, taking each as a Latin-1 char and dropping every CR, so
        // "a\r\n" gives "a". Returns null only when the stream ends before any byte.
        while ((c = input.read()) != -1 && c != '\n')
        {
            if (c != '\r')
                line.append((char) c);
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
    }
}
