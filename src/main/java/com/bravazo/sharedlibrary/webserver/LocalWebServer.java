package com.bravazo.sharedlibrary.webserver;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.Logger6;
import unnamed.WebServerInfo;

/**
 * Serves the files under its root directories over HTTP, so a Cast receiver (or an outside video
 * player) can fetch the photo or video shown on this device. A URI such as
 * "/.albumId/.imageId/name.jpg" names the file root/.albumId/.imageId/name.jpg of the first root
 * that holds it; a URI that is an absolute path inside a root (a local video) is served as is.
 * Range requests are answered with 206, so a receiver can seek in a video.
 */
public class LocalWebServer extends WebServerInfo
{
    /** The port used when the webServerPort setting is not set. */
    public static final int DEFAULT_PORT = 25448;

    private final List<File> rootDirs;
    private final boolean quiet;

    public LocalWebServer(String host, int port, List<File> rootDirs, boolean quiet)
    {
        super(host, port);
        this.rootDirs = rootDirs;
        this.quiet = quiet;
    }

    public void startServer() throws IOException
    {
        start();
    }

    public void stopServer()
    {
        stop();
    }

    @Override
    public Response serve(String method, String uri, Map<String, String> headers)
    {
        if (!"GET".equals(method) && !"HEAD".equals(method))
            return new Response("405 Method Not Allowed", "Only GET and HEAD are served");
        int query = uri.indexOf('?');
        String path = Uri.decode(query >= 0 ? uri.substring(0, query) : uri);
        if (!quiet)
            Logger6.log("LocalWebServer - " + method + " " + path);
        if (path.contains("../") || path.endsWith(".."))
            return new Response("403 Forbidden", "Forbidden");

        File file = findFile(path);
        if (file == null)
            return new Response("404 Not Found", "Not found: " + path);
        try
        {
            return serveFile(file, headers.get("range"));
        }
        catch (IOException e)
        {
            Logger6.logError("LocalWebServer - reading " + file, e);
            return new Response("500 Internal Server Error", "Cannot read file");
        }
    }

    private File findFile(String path)
    {
        for (File root : rootDirs)
        {
            String rootPath = root.getAbsolutePath();
            // A local video is named by its absolute path, which already starts with the root.
            File file = path.startsWith(rootPath + "/") ? new File(path) : new File(root, path);
            if (file.isFile())
                return file;
        }
        return null;
    }

    private static Response serveFile(File file, String range) throws IOException
    {
        long length = file.length();
        long start = 0;
        long end = length - 1;
        boolean partial = false;
        if (range != null && range.startsWith("bytes="))
        {
            String spec = range.substring("bytes=".length());
            int dash = spec.indexOf('-');
            try
            {
                if (dash == 0)
                {
                    start = Math.max(0, length - Long.parseLong(spec.substring(1)));
                }
                else if (dash > 0)
                {
                    start = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1)
                        end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
                }
                partial = true;
            }
            catch (NumberFormatException ignored)
            {
            }
            if (partial && start > end)
            {
                Response response = new Response("416 Range Not Satisfiable", "");
                response.headers.put("Content-Range", "bytes */" + length);
                return response;
            }
        }
        FileInputStream input = new FileInputStream(file);
        long skipped = 0;
        while (skipped < start)
            skipped += input.skip(start - skipped);
        Response response = new Response(partial ? "206 Partial Content" : "200 OK", mimeType(file.getName()), input, end - start + 1);
        response.headers.put("Accept-Ranges", "bytes");
        if (partial)
            response.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + length);
        return response;
    }

    private static String mimeType(String name)
    {
        String lower = name.toLowerCase(Locale.US);
        String extension = lower.substring(lower.lastIndexOf('.') + 1);
        switch (extension)
        {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
            case "m4v":
                return "video/mp4";
            case "webm":
                return "video/webm";
            case "mov":
                return "video/quicktime";
            case "m3u8":
                return "application/x-mpegURL";
            default:
                return "application/octet-stream";
        }
    }
}
