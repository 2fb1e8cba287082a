/*
 * Keeps the list of SMB share connections in the default shared preferences and turns share folder
 * listings into JSON arrays of media items. loadConnections and saveConnections round-trip the
 * whole list as newline-separated serialized entries, and every lookup (findConnection,
 * getActiveConnection, removeActiveConnection) reloads it from preferences rather than caching it.
 * The active share is stored under its own key as a server and share pair split on a backslash.
 * listSmbFiles resolves a share from a parameter map, connects through the shared
 * AlbumLock.connectionManager, saves a changed fallback, lists one folder and keeps only the
 * entries that pass its filters. Shares flagged isMyPhotos never touch the network and produce
 * fixed synthetic entries instead.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import unnamed.AlbumLock;
import com.hierynomus.smbj.share.File;
import kotlin.jvm.internal.TypeIntrinsics;
import unnamed.StringUtils;
import unnamed.SmbFileItem;
import unnamed.MetricsTimer;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import unnamed.IntParser;
import unnamed.CollectionUtils;
import unnamed.StringBuilders;
import unnamed.SmbFileHandle;
import unnamed.AppUtils;
import com.hierynomus.smbj.common.SMBRuntimeException;
import unnamed.Logger6;
import unnamed.SmbItemMapper;
import unnamed.SmbConnection;
import unnamed.AlbumEntry;

public abstract class SmbConnections {

    /**
     * Returns an empty list when nothing has been saved; lines that AlbumEntry.smbShareFromLine
     * cannot parse come back as null and are dropped rather than failing the whole load.
     */
    public static ArrayList loadConnections(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String networkConnections = prefs.getString("network_connections", null);
        ArrayList result = new ArrayList();
        if (networkConnections != null) {
            Iterator it = StringUtils.split(networkConnections, new String[] {"\n"}, 6).iterator();
            while (it.hasNext()) {
                String line = (String)it.next();
                AlbumEntry share = AlbumEntry.smbShareFromLine(line);
                if (share != null) {
                    result.add(share);
                }
            }
        }
        // Sorting uses AlbumEntry's natural order, so removeActiveConnection's choice of index 0
        // as the next active share depends on this order.
        Collections.sort(result);
        return result;
    }

    /**
     * Rewrites the whole key from the given list, so the caller must pass the complete list and
     * not just changed entries; an empty list stores the empty starting string. apply() writes
     * asynchronously.
     */
    public static void saveConnections(Context context, ArrayList connections) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Iterator it = connections.iterator();
        String connectionsString = "";
        while (it.hasNext()) {
            connectionsString = StringBuilders.joinWith(connectionsString, ((AlbumEntry)it.next()).toSerialized(), "\n");
        }
        editor.putString("network_connections", connectionsString);
        editor.apply();
    }

    /**
     * The stored key must split into exactly two parts, first the server and last the share; any
     * other shape, a missing key or a pair with no matching saved connection all give null.
     */
    public static AlbumEntry getActiveConnection(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String activeNetwork = prefs.getString("active_network", null);
        if (activeNetwork != null) {
            List split = StringUtils.split(activeNetwork, new String[] {"\\"}, 6);
            if (split.size() == 2) {
                return SmbConnections.findConnection(context, (String)CollectionUtils.first(split), (String)CollectionUtils.last(split));
            }
        }
        return null;
    }

    public static void saveActiveConnection(Context context, AlbumEntry share) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag defaults to true, so only the very first save also turns on alwaysShowCaptions;
        // it is set false right after, and later saves leave the captions setting alone.
        boolean firstTime = prefs.getBoolean("first_smb_connection", true);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("active_network", IntParser.removePrefix(share.toString(), "\\\\", ""));
        editor.putBoolean("first_smb_connection", false);
        if (firstTime) {
            editor.putBoolean("alwaysShowCaptions", true);
        }
        editor.apply();
    }

    /**
     * Removes the active share from the saved list, drops its cached connection, then promotes the
     * first remaining share in sorted order or clears the active key when none are left. Does
     * nothing if no active share resolves.
     */
    public static void removeActiveConnection(Context context) {
        AlbumEntry share = SmbConnections.getActiveConnection(context);
        if (share != null) {
            ArrayList connections = SmbConnections.loadConnections(context);
            // Removal relies on AlbumEntry equality matching the instance rebuilt from the active
            // key.
            connections.remove(share);
            SmbConnections.saveConnections(context, connections);
            AlbumLock.connectionManager.evict(share);
            if (connections.size() > 0) {
                SmbConnections.saveActiveConnection(context, (AlbumEntry)connections.get(0));
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("active_network");
                editor.apply();
            }
        }
    }

    /**
     * Linear scan over a freshly loaded list; the first entry whose share and server both match,
     * with nulls comparing equal, wins.
     */
    public static AlbumEntry findConnection(Context context, String server, String shareName) {
        ArrayList connections = SmbConnections.loadConnections(context);
        Iterator it = connections.iterator();
        while (it.hasNext()) {
            AlbumEntry share = (AlbumEntry)it.next();
            if (!AppUtils.equalsNullable(share.getShare(), shareName) || !AppUtils.equalsNullable(share.getServer(), server)) continue;
            return share;
        }
        return null;
    }

    /**
     * Opens the file for reading while allowing other readers, and returns a handle holding both
     * the stream and the open file, so the caller owns closing it. Any failure is logged and
     * rethrown unchanged as an unchecked throw.
     */
    public static SmbFileHandle openSmbFile(Context context, String server, String shareName, String path) {
        AlbumEntry share = SmbConnections.findConnection(context, server, shareName);
        SmbConnection connection = AlbumLock.connectionManager.connect(share);
        File file = null;
        try {
            file = connection.openFile(path, EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ), AlbumLock.createOptions);
            return new SmbFileHandle(file.getInputStream(), file);
        } catch (Throwable e) {
            // The file is non-null here only if openFile succeeded and getting the stream or
            // building the handle then failed, so it must be closed before rethrowing.
            if (file != null) {
                file.close();
            }
            Logger6.logError("Quinn - ", e);
            // An interruption wrapped in an SMBRuntimeException is unwrapped, so callers see the
            // InterruptedException itself.
            if (e instanceof SMBRuntimeException) {
                Throwable cause = e.getCause();
                if (cause instanceof InterruptedException) {
                    throw SmbConnections.sneakyThrow(cause);
                }
            }
            throw SmbConnections.sneakyThrow(e);
        }
    }

    /**
     * A null share gives an empty array; a My Photos share gives a single folder entry pointing at
     * /myphotos; any other share is listed through listSmbFiles using its own map form, which must
     * carry an smbtype value.
     */
    public static JSONArray getRootEntries(Context context, AlbumEntry share) throws JSONException {
        if (share != null) {
            if (share.isMyPhotos()) {
                JSONArray entries = new JSONArray();
                JSONObject addItem = new JSONObject();
                long now = System.currentTimeMillis();
                String server = share.getServer();
                String shareName = share.getShare();
                Semaphore albumSemaphore = AlbumLock.albumSemaphore;
                SmbFileItem item = new SmbFileItem(server, shareName, "My Photos", "/myphotos", 2, now, now, 0L, false, 0L, 0L);
                SmbItemMapper.writeJson(item, addItem);
                entries.put(addItem);
                return entries;
            }
            return SmbConnections.listSmbFiles(context, share.toMap());
        } else {
            JSONArray entries = new JSONArray();
            return entries;
        }
    }

    /**
     * Three phases are timed separately: connecting to the share, listing the folder and
     * converting entries. Each timer is stopped in a finally block so the metric is recorded even
     * when the phase throws.
     */
    public static JSONArray listSmbFiles(Context context, HashMap map) throws JSONException {
        SlideshowInspectionMetrics.Detail convertDetail = SlideshowInspectionMetrics.Detail.SMB_CONVERT;
        SlideshowInspectionMetrics.Detail listDetail = SlideshowInspectionMetrics.Detail.SMB_LIST;
        SlideshowInspectionMetrics.Detail shareDetail = SlideshowInspectionMetrics.Detail.SMB_SHARE;
        JSONArray entries = new JSONArray();
        Semaphore albumSemaphore = AlbumLock.albumSemaphore;
        int smbType = ((Number)map.get("smbtype")).intValue();
        String folder = "/";
        AlbumEntry share;
        // Type 1 means the map itself describes the share, and the listing is always of the root
        // "/"; every other type looks the share up among the saved connections by server and share
        // name.
        if (smbType == 1) {
            share = AlbumEntry.smbShareFromMap(map);
        } else {
            String server = (String)map.get("smb_server");
            String shareName = (String)map.get("smb_share");
            String path = (String)map.get("path");
            // With no path given, the folder comes from the item id unless the id carries the
            // "_root" suffix, which means the root.
            if (path == null) {
                String id = (String)map.get("id");
                if (!IntParser.endsWith(id, "_root", false)) {
                    // Recover the folder path that was encoded into the item id
                    path = Uri.decode(IntParser.removePrefix(id, "smb.", ""));
                    Logger6.logInfo("Quinn - restored path: " + path);
                } else {
                    path = "";
                }
            } else if (IntParser.endsWith(path, "_root", false) || IntParser.endsWith(path, ".ROOTPHOTOS", false)) {
                path = "";
            }
            share = SmbConnections.findConnection(context, server, shareName);
            // The folder always ends with a slash so file names can be appended directly below; an
            // empty path gives "/".
            folder = StringBuilders.concat(path, "/");
        }
        if (share != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // My Photos shares return six fixed test entries before any connection is made.
            if (share.isMyPhotos()) {
                entries.put(SmbConnections.createTestEntry(context, share, "test1.jpg"));
                entries.put(SmbConnections.createTestEntry(context, share, "test2.jpg"));
                entries.put(SmbConnections.createTestEntry(context, share, "test3.jpg"));
                entries.put(SmbConnections.createTestEntry(context, share, "test4.jpg"));
                entries.put(SmbConnections.createTestEntry(context, share, "test5.jpg"));
                entries.put(SmbConnections.createTestEntry(context, share, "test6.jpg"));
                return entries;
            }
            // Captured before connecting so a fallback address chosen during connect can be
            // detected by comparison.
            String previousFallback = share.getFallback();
            long shareStart = MetricsTimer.startTimer();
            SmbConnection connection;
            try {
                connection = AlbumLock.connectionManager.connect(share);
            } finally {
                MetricsTimer.stopTimer(shareDetail, shareStart);
            }
            // Connecting may switch to a fallback address; persist the updated connection
            if (share.getFallback() != null && !IntParser.stringEquals(share.getFallback(), previousFallback, false)) {
                // The stored entry is looked up in a separately loaded list, and the replacement
                // is saved only if removing it from this list succeeds; otherwise nothing is
                // written.
                ArrayList connections = SmbConnections.loadConnections(context);
                AlbumEntry stored = SmbConnections.findConnection(context, share.getServer(), share.getShare());
                TypeIntrinsics.asMutableCollection(connections);
                if (connections.remove(stored)) {
                    String fallback = share.getFallback();
                    Logger6.logInfo("Quinn - replacing connection " + share + " fallback: " + fallback);
                    connections.add(share);
                    SmbConnections.saveConnections(context, connections);
                }
            }
            long listStart = MetricsTimer.startTimer();
            ArrayList files;
            try {
                files = connection.list(folder);
            } finally {
                MetricsTimer.stopTimer(listDetail, listStart);
            }
            // smbEntries counts the raw listing, while smbAccepted in the finally below counts
            // what survives filtering, so the pair shows how much was dropped.
            MetricsTimer.recordCount(files.size(), "smbEntries");
            long convertStart = MetricsTimer.startTimer();
            try {
                int size = files.size();
                int index = 0;
                while (index < size) {
                    FileIdBothDirectoryInformation entry = (FileIdBothDirectoryInformation)files.get(index);
                    index++;
                    String fileName = entry.getFileName();
                    String lowerName = fileName.toLowerCase(Locale.US);
                    // Dot-prefixed names are dropped unless show_dot_files is set; hidden, system
                    // and temporary entries and any name containing "_thumb" are always dropped.
                    if (IntParser.startsWith(lowerName, ".", false) && !prefs.getBoolean("show_dot_files", false)
                            || (entry.getFileAttributes() & FileAttributes.FILE_ATTRIBUTE_HIDDEN.getValue()) != 0L
                            || (entry.getFileAttributes() & FileAttributes.FILE_ATTRIBUTE_SYSTEM.getValue()) != 0L
                            || (entry.getFileAttributes() & FileAttributes.FILE_ATTRIBUTE_TEMPORARY.getValue()) != 0L
                            || StringUtils.contains(lowerName, "_thumb", false)) {
                        continue;
                    }
                    boolean isDirectory = (entry.getFileAttributes() & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) != 0L;
                    if (isDirectory) {
                        // Directory names are matched in lower case, so for example "$Recycle.Bin"
                        // and "System Volume Information" are skipped along with "." and "..".
                        if (lowerName.equals(".") || lowerName.equals("..") || (IntParser.startsWith(lowerName, "system volume", false)
                                || StringUtils.contains(lowerName, "recycle.bin", false) || StringUtils.contains(lowerName, "program files", false)
                                || StringUtils.contains(lowerName, "programdata", false) || StringUtils.contains(lowerName, "recovery", false)
                                || StringUtils.contains(lowerName, "lrdata", false) || StringUtils.contains(lowerName, "windowsapps", false)
                                || StringUtils.contains(lowerName, "wpsystem", false))) {
                            continue;
                        }
                    } else if (entry.getEndOfFile() == 0L) {
                        Logger6.logInfo("Skipping file of 0 length: " + entry.getFileName());
                        continue;
                    }
                    boolean isVideo = IntParser.endsWith(lowerName, ".mp4", false) || IntParser.endsWith(lowerName, ".mov", false)
                            || IntParser.endsWith(lowerName, ".m4v", false) || IntParser.endsWith(lowerName, ".mkv", false)
                            || IntParser.endsWith(lowerName, ".avi", false) || IntParser.endsWith(lowerName, ".flv", false)
                            || IntParser.endsWith(lowerName, ".mpg", false) || IntParser.endsWith(lowerName, ".mpeg", false)
                            || IntParser.endsWith(lowerName, ".webm", false) || IntParser.endsWith(lowerName, ".wmv", false)
                            || IntParser.endsWith(lowerName, ".3gp", false);
                    int sdkInt = Build.VERSION.SDK_INT;
                    // HEIF names are accepted only from API 29 and AVIF only from API 31, so on
                    // older devices those files are dropped like any other unsupported type.
                    boolean isHeif = sdkInt >= 29 && (IntParser.endsWith(lowerName, ".heic", false) || IntParser.endsWith(lowerName, ".heif", false));
                    boolean isAvif = sdkInt >= 31 && IntParser.endsWith(lowerName, ".avif", false);
                    Semaphore semaphore = AlbumLock.albumSemaphore;
                    // DNG files are shown only when the show_dng_files preference is on.
                    boolean isDng = prefs.getBoolean("show_dng_files", false) && IntParser.endsWith(lowerName, ".dng", false);
                    boolean isSupported = SidecarSubtitles.isSubtitleFile(lowerName);
                    // Directories always pass this check; a file must match an image extension,
                    // one of the gated formats above or a subtitle sidecar, or it is skipped.
                    if (!isDirectory && (!IntParser.endsWith(lowerName, ".jpg", false) && !IntParser.endsWith(lowerName, ".jpeg", false)
                            && !IntParser.endsWith(lowerName, ".png", false) && !IntParser.endsWith(lowerName, ".gif", false)
                            && !IntParser.endsWith(lowerName, ".webp", false) && !IntParser.endsWith(lowerName, ".jxl", false)
                            && !isVideo && !isHeif && !isAvif && !isDng && !isSupported)) {
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    long created = entry.getCreationTime().toEpochMillis();
                    long modified = entry.getLastWriteTime().toEpochMillis();
                    // When parseFilename is on, names of at least 14 characters are tried for an
                    // embedded date; a parse failure is logged and the server creation time is
                    // kept.
                    if (prefs.getBoolean("parseFilename", false)) {
                        try {
                            if (lowerName.length() >= 14) {
                                Date date = com.bravazo.sharedlibrary.StringUtils.extractDateTimeFromFilename(lowerName);
                                if (date != null) {
                                    created = date.getTime();
                                }
                            }
                        } catch (Throwable e) {
                            Logger6.logError(null, e);
                        }
                    }
                    // Creation time is capped at the last write time, for example a name-derived
                    // date later than the write time is replaced by the write time.
                    if (created > modified) {
                        created = modified;
                    }
                    String server = share.getServer();
                    String shareName = share.getShare();
                    String name = entry.getFileName();
                    // Appends the name to the slash-terminated folder, so folder "/Photos/" and
                    // name "a.jpg" give "/Photos/a.jpg".
                    String path = folder + entry.getFileName();
                    long length = entry.getEndOfFile();
                    long fileId = entry.getFileId();
                    long attributes = entry.getFileAttributes();
                    SmbItemMapper.writeJson(new SmbFileItem(server, shareName, name, path, smbType, created, modified, length, isVideo, fileId, attributes), item);
                    entries.put(item);
                }
            } finally {
                MetricsTimer.stopTimer(convertDetail, convertStart);
                MetricsTimer.recordCount(entries.length(), "smbAccepted");
            }
            return entries;
        }
        // Reached when no share could be resolved from the map; the caller gets an empty array
        // instead of an error.
        Logger6.logInfo("Quinn - connection is null!!");
        return entries;
    }

    /**
     * Builds a type 3 item under /myphotos with a fixed length of 32768 and both timestamps set to
     * now; the file id is the name's hashCode, so the same name gets the same id on every call.
     */
    public static JSONObject createTestEntry(Context context, AlbumEntry share, String fileName) throws JSONException {
        JSONObject item = new JSONObject();
        long created = System.currentTimeMillis();
        long modified = System.currentTimeMillis();
        String server = share.getServer();
        String shareName = share.getShare();
        String path = "/myphotos/".concat(fileName);
        Semaphore albumSemaphore = AlbumLock.albumSemaphore;
        long fileId = fileName.hashCode();
        SmbItemMapper.writeJson(new SmbFileItem(server, shareName, fileName, path, 3, created, modified, 32768L, false, fileId, 0L), item);
        return item;
    }

    /**
     * Adds type 2 with the active server and share, which makes listSmbFiles and getSmbShare look
     * the share up among saved connections; the map is left unchanged when no share is active.
     */
    public static void fillConnectionParams(Context context, HashMap map) {
        AlbumEntry share = SmbConnections.getActiveConnection(context);
        if (share != null) {
            Semaphore albumSemaphore = AlbumLock.albumSemaphore;
            map.put("smbtype", 2);
            map.put("smb_server", share.getServer());
            map.put("smb_share", share.getShare());
        }
    }

    /**
     * For type 1 the share is built from the map; otherwise the server and share are read through
     * SmbItemMapper.fromMap and looked up. Returns null when no saved share matches.
     */
    public static SmbConnection getSmbShare(Context context, HashMap map) {
        Semaphore albumSemaphore = AlbumLock.albumSemaphore;
        AlbumEntry share;
        if (((Number)map.get("smbtype")).intValue() == 1) {
            share = AlbumEntry.smbShareFromMap(map);
        } else {
            SmbFileItem file = SmbItemMapper.fromMap(map);
            share = SmbConnections.findConnection(context, file.getServer(), file.getShare());
        }
        if (share != null) {
            return AlbumLock.connectionManager.connect(share);
        }
        return null;
    }

    public static String buildSmbUrl(HashMap params) {
        String server = (String)params.get("smb_server");
        Object shareStr = params.get("smb_share");
        Object sizeStr = params.get("size");
        Object pathStr = params.get("path");
        return "smb://" + server + "/" + shareStr + "/" + sizeStr + "/" + pathStr;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, leaves
        // here unchanged; the RuntimeException return type is never produced and only lets callers
        // write throw before the call.
        throw (T)thrown;
    }

}
