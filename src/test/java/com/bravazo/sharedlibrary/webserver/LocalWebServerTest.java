/*
 * Exercises LocalWebServer over real HTTP on the loopback address. The server serves files from a
 * list of root folders laid out as ".album/.image/name", answers byte-range requests, refuses a
 * path that climbs out of its roots, and stops answering once stopped. freePort picks a port,
 * cached writes a file into that layout, get opens a connection with an optional Range header, and
 * body reads the whole response.
 */
package com.bravazo.sharedlibrary.webserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocalWebServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Binding port 0 lets the system pick a free port; the socket is closed again so the server
     * can bind that port.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private File cached(File root, String album, String image, String name, byte[] bytes) throws IOException {
        File dir = new File(root, "." + album + "/." + image);
        // The mkdirs result is ignored, since the directory may already exist when two files share
        // an album and image.
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static HttpURLConnection get(String url, String range) throws IOException {
        // Nothing is sent yet: the request goes out on the first getResponseCode or
        // getInputStream, so the Range header must be set before either.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        return connection;
    }

    private static byte[] body(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void servesCachedPhotosFromEachRootUntilStopped() throws Exception {
        File cache = folder.newFolder("cache");
        File user = folder.newFolder("user");
        byte[] first = "first photo".getBytes("UTF-8");
        byte[] second = "second photo".getBytes("UTF-8");
        cached(cache, "a1", "i1", "beach day.jpg", first);
        cached(user, "a1", "i2", "dunes.jpg", second);
        // Both roots are given, so a request is looked up across them.
        LocalWebServer server = new LocalWebServer("127.0.0.1", freePort(), Arrays.asList(cache, user), true);
        server.startServer();
        String base = "http://127.0.0.1:" + server.getListeningPort();

        // The server decodes %20 to the space in "beach day.jpg".
        HttpURLConnection photo = get(base + "/.a1/.i1/beach%20day.jpg", null);
        assertEquals(200, photo.getResponseCode());
        assertEquals("image/jpeg", photo.getContentType());
        assertArrayEquals(first, body(photo));
        // This file lives only under the second root but is reached with the same URL layout.
        assertArrayEquals(second, body(get(base + "/.a1/.i2/dunes.jpg", null)));
        assertEquals(404, get(base + "/.a1/.i3/none.jpg", null).getResponseCode());
        // A path with ".." is refused with 403, not reported as missing with 404.
        assertEquals(403, get(base + "/../../etc/passwd", null).getResponseCode());

        server.stopServer();
        // Once stopped, the connection attempt throws IOException, so reaching fail means
        // something still answered.
        try {
            get(base + "/.a1/.i1/beach%20day.jpg", null).getResponseCode();
            fail("the stopped server still answered");
        } catch (IOException expected) {
        }
    }

    @Test
    public void localVideoByAbsolutePathAnswersRangeRequests() throws Exception {
        File cache = folder.newFolder("cache");
        File video = cached(cache, "local", "v1", "clip.mp4", "0123456789".getBytes("UTF-8"));
        LocalWebServer server = new LocalWebServer("127.0.0.1", freePort(), Arrays.asList(cache), true);
        server.startServer();
        try {
            // The URL path here is the file's absolute path, not the dotted album and image path.
            String url = "http://127.0.0.1:" + server.getListeningPort() + video.getAbsolutePath();
            HttpURLConnection part = get(url, "bytes=4-6");
            assertEquals(206, part.getResponseCode());
            // The range 4-6 is inclusive: three bytes, "456", of the ten-byte body "0123456789".
            // Content-Range gives start-end/total.
            assertEquals("bytes 4-6/10", part.getHeaderField("Content-Range"));
            assertEquals("video/mp4", part.getContentType());
            assertEquals("456", new String(body(part), "UTF-8"));
            // The suffix range "-3" asks for the last three bytes, offsets 7 to 9, which are
            // "789".
            assertEquals("789", new String(body(get(url, "bytes=-3")), "UTF-8"));
        } finally {
            // The server is stopped even when an assertion fails, so its port is not left bound.
            server.stopServer();
        }
    }
}
