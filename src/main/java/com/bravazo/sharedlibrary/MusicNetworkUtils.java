/*
 * Browses SMB shares and DLNA servers for music and returns the results as Configuration entries
 * or BackgroundTrack lists. findRootLocation builds the root entry for the active connection of a
 * given kind. listDlnaFolder and listSmbFolder find a stored connection by id, list one folder,
 * keep subfolders and playable audio, and sort the result. listDlnaMusic and listSmbMusic resolve
 * a MusicLocation to a folder, call those listers, and turn the non-folder entries into tracks.
 * When a connection cannot be found, a listing method reports an error message and returns null.
 */
package com.bravazo.sharedlibrary;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Semaphore;

import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlbumEntry;
import unnamed.AlbumLock;
import unnamed.AppUtils;
import unnamed.BackgroundTrack;
import unnamed.ArrayUtils;
import unnamed.CaseConverter;
import unnamed.CollectionUtils;
import unnamed.Configuration;
import unnamed.DidlObject;
import unnamed.DidlResource;
import unnamed.IntParser;
import unnamed.KeyComparator;
import unnamed.Place;
import unnamed.Preconditions2;
import unnamed.SmbConnection;
import unnamed.SmbFileItem;
import unnamed.SmbItemMapper;
import unnamed.StringBuilders;
import unnamed.StringUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Dispatchers;

public abstract class MusicNetworkUtils {

    public static final Set<String> audioExtensions = ArrayUtils.toSet(new String[] { "aac", "ac3", "aiff", "alac", "amr", "ape", "flac", "m4a", "mka", "mp2", "mp3", "oga", "ogg", "opus", "wav", "wma" });

    /**
     * Handles only "smb" and "dlna". Any other id, or no active connection, returns null, and a
     * null id throws at getClass. The SMB root uses the connection's toString as id and remote id
     * with path "/". The DLNA root uses "0" as id and path, the root container id in UPnP
     * browsing.
     */
    public static final Configuration findRootLocation(Activity activity, String id) {
        id.getClass();
        if (id.equals("smb")) {
            Semaphore lock = AlbumLock.lock;
            AlbumEntry albumEntry = SmbConnections.getActiveConnection(activity);
            if (albumEntry != null) {
                String connectionId = albumEntry.toString();
                String displayName = albumEntry.getDisplayName();
                return new Configuration(connectionId, displayName, true, connectionId, "/", null, null, 96);
            }
        } else if (id.equals("dlna")) {
            Place device = DlnaDeviceHelper.getPreferences(activity).getActiveConnection();
            if (device != null) {
                String name = device.name;
                String deviceId = device.id;
                return new Configuration("0", name, true, deviceId, "0", null, null, 96);
            }
        }
        return null;
    }

    /**
     * Matches connectionId against the saved device list first, then falls back to the active
     * connection only if its id matches. If neither matches, an error is reported and null is
     * returned; the title argument is not read.
     */
    public static final List listDlnaFolder(Context context, String connectionId, String folderId, String title) {
        context.getClass();
        ArrayList<Place> devices = DlnaDeviceHelper.getPreferences(context).getConnectionList();
        Place device = null;
        Iterator<Place> it = devices.iterator();
        while (it.hasNext()) {
            Place candidate = it.next();
            if (AppUtils.equalsNullable(candidate.id, connectionId)) {
                device = candidate;
                break;
            }
        }
        if (device == null) {
            device = DlnaDeviceHelper.getPreferences(context).getActiveConnection();
            if (device == null || !AppUtils.equalsNullable(device.id, connectionId)) {
                device = null;
            }
        }
        if (device == null) {
            Preconditions2.reportError(context.getString(R.string.music_device_not_found));
            return null;
        }
        List<DidlObject> items = DlnaMediaHelper.browseFolder(context, device, folderId);
        ArrayList entries = new ArrayList();
        for (DidlObject item : items) {
            // Containers become folder entries whose id and path are the container id. Items use
            // the URL of the longest audio resource, and items with no such resource or a blank
            // URL are dropped.
            DidlResource audio = item.container ? null : DlnaMediaHelper.INSTANCE.getLongestAudioResource(item);
            String url = audio != null ? audio.url : null;
            Configuration entry = item.container ? new Configuration(item.id, item.title, true, device.id, item.id, null, null, 96) : (url == null || StringUtils.isBlank(url)) ? null : new Configuration(item.id, item.title, false, device.id, item.id, Uri.parse(url), null, 64);
            if (entry != null) {
                entries.add(entry);
            }
        }
        // Entries are ordered by the KeyComparator first, with ties broken by case-insensitive
        // title.
        KeyComparator comparator = new KeyComparator((byte) 25);
        String.CASE_INSENSITIVE_ORDER.getClass();
        return CollectionUtils.sortedWith(entries, comparator.thenComparing(entry -> ((Configuration) entry).title, String.CASE_INSENSITIVE_ORDER));
    }

    /**
     * The connection is matched when AlbumEntry.toString equals connectionId, which is the same
     * string findRootLocation uses as the SMB root id.
     */
    public static final List listSmbFolder(Context context, String connectionId, String path) throws JSONException {
        context.getClass();
        Semaphore lock = AlbumLock.lock;
        ArrayList connections = SmbConnections.loadConnections(context);
        Object found = null;
        Iterator it = connections.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((AlbumEntry) next).toString().equals(connectionId)) {
                found = next;
                break;
            }
        }
        AlbumEntry albumEntry = (AlbumEntry) found;
        if (albumEntry == null) {
            Preconditions2.reportError(context.getString(R.string.music_album_not_found));
            return null;
        }
        // Backslashes become slashes, and surrounding whitespace and end slashes are stripped. For
        // example, "\Music\Rock\" yields folder "/Music/Rock", which is listed as "/Music/Rock/".
        // A blank result maps to "/".
        String trimmedPath = StringUtils.trim(path.replace('\\', '/')).toString();
        String relativePath = StringUtils.trimChar(trimmedPath, '/');
        String folder = StringUtils.isBlank(relativePath) ? "/" : "/".concat(relativePath);
        String folderWithSlash = folder.equals("/") ? "/" : folder.concat("/");
        // The connection comes from the shared pool in AlbumLock. Connection and listing errors
        // are not caught here and reach the caller.
        SmbConnection smbConnection = AlbumLock.connectionPool.connect(albumEntry);
        ArrayList entries = new ArrayList();
        Iterator fileInfos = smbConnection.list(folderWithSlash).iterator();
        while (fileInfos.hasNext()) {
            FileIdBothDirectoryInformation fileInfo = (FileIdBothDirectoryInformation) fileInfos.next();
            String name = fileInfo.getFileName();
            name.getClass();
            Locale locale = Locale.US;
            String lowerName = CaseConverter.lowercase(locale, name, locale);
            // The name is lower-cased with Locale.US before the checks. Every name starting with
            // "." is skipped, which already covers "." and "..".
            if (!lowerName.equals(".") && !lowerName.equals("..") && !IntParser.startsWith(lowerName, ".", false)) {
                long attributes = fileInfo.getFileAttributes();
                // entries with attribute bits 0x2, 0x4 or 0x100 are skipped; bit 0x10 marks a folder
                if ((2 & attributes) == 0 && (attributes & 4) == 0 && (attributes & 256) == 0) {
                    boolean isFolder = (attributes & 16) != 0;
                    if (!isFolder) {
                        // Files of size zero or less are skipped. Folders bypass both the size and
                        // the extension checks.
                        if (fileInfo.getEndOfFile() <= 0) {
                            continue;
                        }
                        // The extension is taken from the text before the first '?', after the
                        // last '.'. For example, "song.live.mp3" gives "mp3". A name with no dot
                        // gives "", which is not in the set, so the file is skipped.
                        String extension = StringUtils.substringAfterLast('.', StringUtils.substringBefore(lowerName, '?'), "").toLowerCase(locale);
                        extension.getClass();
                        if (!audioExtensions.contains(extension)) {
                            continue;
                        }
                    }
                    name.getClass();
                    // At the root the path is "/name", otherwise folder + "/" + name, for example
                    // "/Music/Rock/a.flac".
                    String filePath = folder.equals("/") ? "/".concat(name) : StringBuilders.concat(folder, "/", name);
                    if (isFolder) {
                        // The folder id is connectionId followed directly by the path, so ids stay
                        // distinct across connections.
                        entries.add(new Configuration(connectionId.concat(filePath), name, true, connectionId, filePath, null, null, 96));
                    } else {
                        long created = fileInfo.getCreationTime().toEpochMillis();
                        long modified = fileInfo.getLastWriteTime().toEpochMillis();
                        // Clamps the creation time so it never exceeds the last-write time.
                        if (created > modified) {
                            created = modified;
                        }
                        Semaphore fileLock = AlbumLock.lock;
                        SmbFileItem smbFileItem = new SmbFileItem(albumEntry.server, albumEntry.share, name, filePath, 3, created, modified, fileInfo.getEndOfFile(), false, fileInfo.getAllocationSize(), attributes);
                        JSONObject itemJson = new JSONObject();
                        // writeJson fills the file fields, and "type" and "mimeType" are added on
                        // top. The entry id is read back from "id", and getString throws
                        // JSONException if writeJson did not write one.
                        SmbItemMapper.writeJson(smbFileItem, itemJson);
                        itemJson.put("type", "audio");
                        String lowerCase = StringUtils.substringAfterLast('.', StringUtils.substringBefore(lowerName, '?'), "").toLowerCase(locale);
                        lowerCase.getClass();
                        String mimeType = "audio/*";
                        switch (lowerCase) {
                            case "aac":
                                mimeType = "audio/aac";
                                break;
                            case "ac3":
                                mimeType = "audio/ac3";
                                break;
                            case "aiff":
                                mimeType = "audio/aiff";
                                break;
                            case "alac":
                            default:
                                break;
                            case "amr":
                                mimeType = "audio/amr";
                                break;
                            case "flac":
                                mimeType = "audio/flac";
                                break;
                            case "m4a":
                                mimeType = "audio/mp4";
                                break;
                            case "mp2":
                            case "mp3":
                                mimeType = "audio/mpeg";
                                break;
                            case "oga":
                            case "ogg":
                                mimeType = "audio/ogg";
                                break;
                            case "opus":
                                mimeType = "audio/opus";
                                break;
                            case "wav":
                                mimeType = "audio/wav";
                                break;
                            case "wma":
                                mimeType = "audio/x-ms-wma";
                                break;
                        }
                        itemJson.put("mimeType", mimeType);
                        String itemId = itemJson.getString("id");
                        itemId.getClass();
                        String json = itemJson.toString();
                        // The file entry carries the JSON string and no Uri. listSmbMusic hands
                        // this JSON to the track in place of a stream address.
                        entries.add(new Configuration(itemId, name, false, connectionId, filePath, null, json, 32));
                    }
                }
            }
        }
        KeyComparator comparator = new KeyComparator((byte) 25);
        String.CASE_INSENSITIVE_ORDER.getClass();
        return CollectionUtils.sortedWith(entries, comparator.thenComparing(entry -> ((Configuration) entry).title, String.CASE_INSENSITIVE_ORDER));
    }

    public static final List listDlnaMusic(Context context, MusicLocation musicLocation) {
        context.getClass();
        // A null location or connection id yields an empty list. The path falls back to the id and
        // then to "0", the root container.
        if (musicLocation == null) {
            return EmptyList.INSTANCE;
        }
        String connectionId = musicLocation.getConnectionId();
        if (connectionId == null) {
            return EmptyList.INSTANCE;
        }
        String path = musicLocation.getPath();
        if (path == null && (path = musicLocation.getId()) == null) {
            path = "0";
        }
        Iterable iterable = listDlnaFolder(context, connectionId, path, musicLocation.getTitle());
        Sequence sequence = CollectionsKt.asSequence(iterable);
        // Folders are dropped; each track keeps its server object id and its stream Uri.
        Function1 filter = entry -> ((Configuration) entry).isFolder;
        Sequence filteredIterable = SequencesKt.filterNot(sequence, filter);
        // The index is ignored. Each track gets the entry's remote id, title, the "dlna" source
        // and the stream Uri.
        Function2 mapper = (index, entry) -> new BackgroundTrack(((Configuration) entry).remoteId, ((Configuration) entry).title, "dlna", ((Configuration) entry).uri, null);
        return SequencesKt.toList(SequencesKt.mapIndexed(filteredIterable, mapper));
    }

    public static final List listSmbMusic(Context context, MusicLocation musicLocation) throws JSONException {
        context.getClass();
        if (musicLocation == null) {
            return EmptyList.INSTANCE;
        }
        String connectionId = musicLocation.getConnectionId();
        if (connectionId == null) {
            return EmptyList.INSTANCE;
        }
        String path = musicLocation.getPath();
        // Unlike the DLNA variant, there is no root fallback, so when both path and id are null an
        // empty list is returned.
        if (path == null && (path = musicLocation.getId()) == null) {
            return EmptyList.INSTANCE;
        }
        Iterable iterable = listSmbFolder(context, connectionId, path);
        Sequence sequence = CollectionsKt.asSequence(iterable);
        // Folders are dropped; each track keeps its file as JSON (server, share and path).
        Function1 filter = entry -> ((Configuration) entry).isFolder;
        Sequence filteredIterable = SequencesKt.filterNot(sequence, filter);
        // Each SMB track carries the entry's JSON and no Uri, with source "smb".
        Function2 mapper = (index, entry) -> new BackgroundTrack(((Configuration) entry).remoteId, ((Configuration) entry).title, "smb", null, ((Configuration) entry).json);
        return SequencesKt.toList(SequencesKt.mapIndexed(filteredIterable, mapper));
    }
}
