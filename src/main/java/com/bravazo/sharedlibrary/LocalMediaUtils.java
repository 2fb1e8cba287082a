/*
 * Routes rename, delete, picture download and listing requests for media items, each given as a
 * HashMap, to the backend picked by its local type: type 2 goes to the MediaStore helpers, type 1
 * to SMB shares and type 4 to the DLNA helper. SMB items are first turned into SmbFileItem objects
 * and matched to a saved connection by server and share name before any network call. Other local
 * types do nothing and return true, nothing or an empty array. getErrorMessage turns a failure
 * from any of these paths into a resource string, and the static id arrays group action menu
 * items. SmbBitmapDownload is the work handed to VideoPreloadHelper when an SMB picture has to
 * come from the network.
 */
package com.bravazo.sharedlibrary;

import android.content.Context;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.NoRouteToHostException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.mserref.NtStatus;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.smbj.share.DiskEntry;

import unnamed.AlbumEntry;
import unnamed.AlbumLock;
import unnamed.AnalyticsLogger;
import unnamed.AppUtils;
import unnamed.ColorMath;
import unnamed.DlnaErrors;
import unnamed.MissingItemErrors;
import unnamed.Preconditions2;
import unnamed.LocalMediaLock;
import unnamed.Logger6;
import unnamed.MediaHelper;
import unnamed.MediaItemMapper;
import unnamed.MediaStoreHelper2;
import unnamed.SmbConnection;
import unnamed.SmbFileItem;
import unnamed.SmbItemMapper;
import unnamed.StringBuilders;
import unnamed.ThumbnailCache;
import unnamed.WebLinkHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import unnamed.SmbFileHandle;
import kotlin.text.StringsKt;

public abstract class LocalMediaUtils {

    public static final String TAG = "LocalMediaUtils";

    /**
     * String forms of the external MediaStore image and video content URIs, computed once when the
     * class loads.
     */
    public static final String imageContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    public static final String videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString();

    /**
     * Returns what the MediaStore helper returns for type 2 and true otherwise; type 1 items on a
     * My Photos connection and items of any other type are returned true without being touched.
     */
    public static boolean renameItem(Context context, String newName, HashMap item) throws IntentSender.SendIntentException, IOException {
        int localType = MediaHelper.getLocalType(item);
        if (localType == 2) {
            return MediaStoreHelper2.renameMediaItem(context, newName, item);
        } else if (localType == 1) {
            Semaphore semaphore = AlbumLock.lock;
            SmbFileItem fromMap = SmbItemMapper.fromMap(item);
            AlbumEntry findConnection = SmbConnections.findConnection(context, fromMap.getServer(), fromMap.getShareName());
            // A null connection throws NullPointerException here, before the share is opened.
            findConnection.getClass();
            if (!findConnection.isMyPhotos()) {
                String oldPath = fromMap.getPath();
                String newPath = newName;
                // Keeps the folder part of the old path and swaps only the last segment: for
                // oldPath "Photos/2020/a.jpg" and newName "b.jpg", slashIndex is 11, parentPath is
                // "Photos/2020/" and newPath is "Photos/2020/b.jpg"; with no slash newPath is just
                // newName.
                int slashIndex = StringsKt.lastIndexOf(oldPath, '/', StringsKt.getLastIndex(oldPath), false);
                if (slashIndex >= 0) {
                    String parentPath = oldPath.substring(0, slashIndex + 1);
                    parentPath.getClass();
                    newPath = parentPath + newName;
                }
                // The SMB rename target uses backslashes, so the example becomes
                // Photos\2020\b.jpg, while the map below keeps the forward-slash form.
                String fileName = StringsKt.replace(newPath, '/', '\\', false);
                SmbConnection share = AlbumLock.connections.connect(findConnection);
                // The handle is opened with DELETE access for the rename, and shares read, write
                // and delete so other open handles on the file do not block it.
                EnumSet<AccessMask> accessRights = EnumSet.of(AccessMask.DELETE);
                EnumSet<SMB2ShareAccess> shareAccess = EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ, SMB2ShareAccess.FILE_SHARE_WRITE, SMB2ShareAccess.FILE_SHARE_DELETE);
                // Items of type 2 or with the directory attribute bit are opened as directories,
                // all others as files; the two open calls take the access and share sets in
                // opposite argument order.
                DiskEntry entry = (fromMap.getType() != 2 && (fromMap.getAttributes() & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) == 0) ? share.openPath(fromMap.getPath(), shareAccess, accessRights) : share.openDirectory(fromMap.getPath(), accessRights, shareAccess);
                try {
                    entry.rename(fileName);
                } catch (Throwable renameError) {
                    try {
                        throw renameError;
                    } finally {
                        CloseableKt.closeFinally(entry, renameError);
                    }
                }
                entry.close();
                // The map's name fields, extension and path are updated only after a successful
                // rename, so callers holding this same map see the new file.
                item.put("name", newName);
                item.put("filename", newName);
                item.put("title", newName);
                item.put("description", newName);
                item.put("ext", ColorMath.getFileExtension(newName));
                item.put("path", newPath);
                return true;
            }
        }
        return true;
    }

    /**
     * Same routing as renameItem: the MediaStore helper decides the result for type 2, while the
     * SMB path and every other type return true, so an SMB failure can only leave as an exception.
     */
    public static boolean deleteItem(Context context, HashMap item) throws IntentSender.SendIntentException, IOException {
        int localType = MediaHelper.getLocalType(item);
        if (localType == 2) {
            return MediaStoreHelper2.deleteMediaItem(context, item);
        }
        if (localType != 1) {
            return true;
        }
        Semaphore semaphore = AlbumLock.lock;
        SmbFileItem fromMap = SmbItemMapper.fromMap(item);
        AlbumEntry findConnection = SmbConnections.findConnection(context, fromMap.getServer(), fromMap.getShareName());
        findConnection.getClass();
        if (findConnection.isMyPhotos()) {
            return true;
        }
        // Connects with the matched settings and deletes the item's path on that share.
        AlbumLock.connections.connect(findConnection).deleteFile(fromMap.getPath());
        return true;
    }

    /**
     * Fills file with the item's picture, a reduced thumbnail when thumbnail is true; SMB items
     * are handed to VideoPreloadHelper as a SmbBitmapDownload, MediaStore and DLNA items go to
     * their own loaders.
     */
    public static void downloadBitmap(Context context, HashMap map, File file, boolean thumbnail) {
        String displayName;
        int localType = MediaHelper.getLocalType(map);
        boolean cacheable = false;
        if (localType != 2) {
            if (localType == 1) {
                Semaphore semaphore = AlbumLock.lock;
                // A thumbnail request whose file already has bytes reuses it as is; a full-size
                // request always fetches again.
                if (!thumbnail || file.length() <= 0) {
                    SmbFileItem fromMap = SmbItemMapper.fromMap(map);
                    cacheable = fromMap.isCacheable();
                    // Only cacheable items get a cache file name; otherwise the name stays empty,
                    // so the cache is neither read here nor written by SmbBitmapDownload.
                    String fileName = cacheable ? MediaHelper.getThumbnailFileName("", map, thumbnail) : "";
                    // A successful restore from ThumbnailCache fills file and skips the network.
                    if (cacheable && ThumbnailCache.restore(file, fileName)) {
                        return;
                    }
                    // Cache misses and non-cacheable items are fetched through VideoPreloadHelper,
                    // which is also told whether the item is cacheable.
                    VideoPreloadHelper.INSTANCE.requestNetworkPoster(cacheable, new SmbBitmapDownload(thumbnail, file, cacheable, fileName, map, context));
                    return;
                }
                return;
            }
            if (localType != 4) {
                return;
            }
            // Type 4 items go to DlnaMediaHelper; any type other than 1, 2 and 4 leaves file
            // untouched.
            DlnaMediaHelper dlnaMediaHelper = DlnaMediaHelper.INSTANCE;
            dlnaMediaHelper.downloadBitmap(context, map, file, thumbnail);
            return;
        }
        // A missing id throws NullPointerException; ids starting with local2.album are only
        // logged, and every other id must parse as a long below or NumberFormatException is
        // thrown.
        Object rawId = map.get("id");
        rawId.getClass();
        String id = (String) rawId;
        if (StringsKt.startsWith(id, "local2.album", false)) {
            Logger6.log("downloadBitmap called on album ".concat(id));
            return;
        }
        Object rawType = map.get("type");
        rawType.getClass();
        String type = (String) rawType;
        String name = (String) map.get("name");
        if (name != null) {
            displayName = name;
        } else {
            displayName = "";
        }
        // Locale.US makes the lower-casing independent of the device language, so "PHOTO.GIF"
        // still ends with ".gif"; a missing name counts as not a GIF.
        Locale locale = Locale.US;
        locale.getClass();
        String lowerCase = displayName.toLowerCase(locale);
        lowerCase.getClass();
        boolean isGif = StringsKt.endsWith(lowerCase, ".gif", false);
        Semaphore localLock = LocalMediaLock.lock;
        // The video flag comes from type "video" and the GIF flag from the extension, both passed
        // on to the local loader together with the numeric id.
        VideoPreloadHelper.INSTANCE.loadLocalBitmap(context, Long.parseLong(id), file, thumbnail, "video".equals(type), isGif);
    }

    /**
     * local_type is read straight from the map, so a missing value throws NullPointerException and
     * a non-number ClassCastException; unknown types give an empty array.
     */
    public static JSONArray listLocalItems(Context context, HashMap hashMap) throws CloneNotSupportedException, JSONException {
        Object localTypeValue = hashMap.get("local_type");
        localTypeValue.getClass();
        int localType = ((Number) localTypeValue).intValue();
        if (localType == 2) {
            return MediaStoreHelper2.loadLocalPhotos(context, hashMap);
        }
        if (localType == 1) {
            Semaphore semaphore = AlbumLock.lock;
            return SmbConnections.listSmbFiles(context, hashMap);
        }
        if (localType != 4) {
            return new JSONArray();
        }
        // DLNA browsing needs a connected network; without one the error is reported and null is
        // returned instead of an empty list, so callers must handle null.
        Object systemService = context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        systemService.getClass();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            Preconditions2.reportError("network is unreachable");
            return null;
        }
        // An explicit dlna_id wins; otherwise the id is read and its DLNA prefix stripped.
        String dlnaId = (String) hashMap.get("dlna_id");
        if (dlnaId == null) {
            Object rawId = hashMap.get("id");
            rawId.getClass();
            dlnaId = MediaItemMapper._stripDlnaPrefix((String) rawId);
        }
        String title = (String) hashMap.get("title");
        DlnaMediaHelper dlnaMediaHelper = DlnaMediaHelper.INSTANCE;
        return dlnaMediaHelper.loadJSON(context, dlnaId, title);
    }

    /**
     * True only for an item of local type 4, the type routed to DlnaMediaHelper above, whose type
     * is "video"; areEqual compares the stored value with the boxed 4.
     */
    public static boolean isLocalVideo(HashMap hashMap) {
        return AppUtils.areEqual(hashMap.get("local_type"), 4) && "video".equals(hashMap.get("type"));
    }

    /**
     * True only for an item of local type 1, the SMB type in the methods above, whose type is
     * "video".
     */
    public static boolean isMediaStoreVideo(HashMap hashMap) {
        return AppUtils.areEqual(hashMap.get("local_type"), 1) && "video".equals(hashMap.get("type"));
    }

    /**
     * Checks run in order and the first match wins. fallback is returned when nothing matches.
     */
    public static String getErrorMessage(Context context, Throwable error, String fallback) {
        String errorMessage;
        // Typed DLNA browse errors and missing-item errors get their own resource strings before
        // any root-cause or text matching.
        DLNABrowseException browseException = DlnaErrors.findBrowseException(error);
        if (browseException != null) {
            return context.getString(browseException.getMessageResource());
        }
        if (MissingItemErrors.find(error) != null) {
            return context.getString(R.string.error_item_missing);
        }
        // Only the root cause is tested for SMB and no-route errors; the later checks pass the
        // whole error to AppUtils.causeContains.
        Throwable rootCause = MediaHelper.getRootCause(error);
        if (rootCause instanceof SMBApiException) {
            Semaphore semaphore = AlbumLock.lock;
            SMBApiException smbError = (SMBApiException) rootCause;
            String message = smbError.getMessage();
            // Cuts the library suffix from the message: "Create failed for share using
            // com.hierynomus.smbj..." becomes "Create failed for share", the substring ending one
            // character early to drop the space; a match at index 0 cuts nothing.
            int libraryIndex = StringsKt.indexOf(message, "using com.hierynomus.smbj", 0, false);
            if (libraryIndex > 0) {
                String trimmed = message.substring(0, libraryIndex - 1);
                trimmed.getClass();
                message = trimmed;
            }
            // The trimmed message goes after a blank line under each status-specific text below,
            // while the log line keeps the full message.
            String detail = "\n\n" + message;
            Logger6.log("SMB Error " + smbError.getStatusCode() + " " + smbError.getMessage() + " " + smbError.getStatus());
            // Known NT status codes map to fixed strings; bad network name and bad network path
            // share one.
            if (smbError.getStatus() == NtStatus.STATUS_ACCESS_DENIED) {
                errorMessage = StringBuilders.concat(context.getResources().getString(R.string.error_smb_access_denied), detail);
            } else if (smbError.getStatus() == NtStatus.STATUS_LOGON_FAILURE) {
                errorMessage = StringBuilders.concat(context.getResources().getString(R.string.error_smb_logon_failure), detail);
            } else if (smbError.getStatus() == NtStatus.STATUS_PASSWORD_EXPIRED) {
                errorMessage = StringBuilders.concat(context.getResources().getString(R.string.error_smb_password_expired), detail);
            } else if (smbError.getStatus() == NtStatus.STATUS_ACCOUNT_DISABLED) {
                errorMessage = StringBuilders.concat(context.getResources().getString(R.string.error_smb_account_disabled), detail);
            } else if (smbError.getStatus() == NtStatus.STATUS_BAD_NETWORK_NAME || smbError.getStatus() == NtStatus.STATUS_BAD_NETWORK_PATH) {
                errorMessage = StringBuilders.concat(context.getResources().getString(R.string.error_smb_bad_network_name), detail);
            } else {
                // For other statuses the printed stack trace is searched case-insensitively,
                // Locale.ROOT on both sides, for the SMBv1 text, which maps to the share-not-found
                // string.
                StringWriter stringWriter = new StringWriter();
                smbError.printStackTrace(new PrintWriter(stringWriter));
                String stackTrace = stringWriter.toString();
                stackTrace.getClass();
                Locale locale = Locale.ROOT;
                String lowerTrace = stackTrace.toLowerCase(locale);
                lowerTrace.getClass();
                String lowerNeedle = "SMBv1 is not supported".toLowerCase(locale);
                lowerNeedle.getClass();
                if (StringsKt.contains(lowerTrace, lowerNeedle, false)) {
                    errorMessage = context.getResources().getString(R.string.error_smb_share_not_found);
                } else {
                    // Otherwise the raw message is used without the blank-line detail:
                    // authentication failures get a fixed string, else the text is cut at "using
                    // com" found case-insensitively, so "Error using com.x" becomes "Error " with
                    // its trailing space.
                    errorMessage = smbError.getMessage();
                    Locale messageLocale = Locale.US;
                    String lowerMessage = errorMessage.toLowerCase(messageLocale);
                    lowerMessage.getClass();
                    if (StringsKt.contains(lowerMessage, "authentication failed", false)) {
                        errorMessage = context.getResources().getString(R.string.error_smb_authentication);
                    } else {
                        String lowerForCut = errorMessage.toLowerCase(messageLocale);
                        lowerForCut.getClass();
                        int usingIndex = StringsKt.indexOf(lowerForCut, "using com", 0, false);
                        if (usingIndex > 0) {
                            errorMessage = errorMessage.substring(0, usingIndex);
                            errorMessage.getClass();
                        }
                    }
                }
            }
            if (errorMessage != null) {
                return errorMessage;
            }
            return fallback;
        } else if (rootCause instanceof NoRouteToHostException) {
            return context.getResources().getString(R.string.error_no_route_to_host);
        }
        // Needles below are mostly lowercase class-name or message fragments such as
        // "timeoutexception", while a few, like "500 Internal Server Error", keep their capitals.
        if (AppUtils.causeContains("network is unreachable", error)) {
            return context.getResources().getString(R.string.no_internet_error);
        }
        if (AppUtils.causeContains("timeoutexception", error) || AppUtils.causeContains("timeoutcancellationexception", error)) {
            return context.getResources().getString(R.string.error_timeout);
        }
        boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
        if (AppUtils.causeContains("unknownhost", error) || AppUtils.causeContains("connectexception", error) || AppUtils.causeContains("connectionshutdownexception", error)) {
            return context.getResources().getString(R.string.error_no_connection);
        }
        if (AppUtils.causeContains("certificate not valid until", error)) {
            return context.getResources().getString(R.string.error_certificate_not_yet_valid);
        }
        if (AppUtils.causeContains("certpathvalidatorexception", error)) {
            return context.getResources().getString(R.string.error_certificate_untrusted);
        }
        if (AppUtils.causeContains("sslexception", error) || AppUtils.causeContains("sslprotocolexception", error) || AppUtils.causeContains("sslhandshake", error) || AppUtils.causeContains("sslpeerunverified", error) || AppUtils.causeContains("chain validation", error)) {
            return context.getResources().getString(R.string.error_ssl);
        }
        if (AppUtils.causeContains("socketexception", error) || AppUtils.causeContains("streamreset", error)) {
            return context.getResources().getString(R.string.error_connection_reset);
        }
        if (AppUtils.causeContains("eofexception", error) || AppUtils.causeContains("unexpected end of", error)) {
            return context.getResources().getString(R.string.error_connection_truncated);
        }
        if (AppUtils.causeContains("server not found", error) || AppUtils.causeContains("connect to the server", error) || AppUtils.causeContains("sockettimeoutexception", error)) {
            return context.getResources().getString(R.string.error_server_not_found);
        }
        if (AppUtils.causeContains("500 Internal Server Error", error)) {
            return context.getResources().getString(R.string.error_server_internal);
        }
        // This combined check must stay before the plain filenotfound check below, which would
        // otherwise catch permission errors first.
        if (AppUtils.causeContains("filenotfound", error) && (AppUtils.causeContains("permission denied", error) || AppUtils.causeContains("eacces", error))) {
            return context.getResources().getString(R.string.error_permission_denied);
        }
        if (AppUtils.causeContains("filenotfound", error)) {
            // For a plain file-not-found, the default preference local_tab equal to 2 picks the
            // network wording; any other value, including the default 0, picks the plain one.
            return PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) == 2 ? context.getResources().getString(R.string.error_not_found_network) : context.getResources().getString(R.string.error_not_found);
        }
        if (AppUtils.causeContains("server no content", error)) {
            return context.getResources().getString(R.string.error_no_content);
        }
        if (AppUtils.causeContains("email_not_verified", error)) {
            return context.getResources().getString(R.string.error_email_not_verified);
        }
        if (AppUtils.causeContains("outofmemory", error)) {
            return context.getResources().getString(R.string.error_out_of_memory);
        }
        if (AppUtils.causeContains("invalid_grant", error) || AppUtils.causeContains("invalid credentials", error) || AppUtils.causeContains("deleted_client", error)) {
            return context.getResources().getString(R.string.error_sign_in_again);
        }
        if (AppUtils.causeContains("contentismalformed=true", error)) {
            return context.getResources().getString(R.string.error_content_malformed);
        }
        // Rate limits match "ratelimit" or "429 " with its trailing space, then the
        // drive-membership message is tried; anything unmatched returns fallback unchanged.
        return (AppUtils.causeContains("ratelimit", error) || AppUtils.causeContains("429 ", error)) ? context.getResources().getString(R.string.error_rate_limited) : AppUtils.causeContains("item does not reside in the drive", error) ? context.getResources().getString(R.string.error_item_not_in_drive) : fallback;
    }

    /**
     * All 25 action ids of the full menu; every smaller array below except folderMenuIds takes its
     * ids only from this one.
     */
    public static final int[] fullMenuIds = {R.id.local_action_01, R.id.local_action_02, R.id.local_action_03, R.id.local_action_04, R.id.local_action_05, R.id.local_action_06, R.id.info_map_primary, R.id.info_map_secondary, R.id.local_action_09, R.id.local_action_10, R.id.local_action_11, R.id.local_action_12, R.id.local_action_13, R.id.local_action_14, R.id.local_action_15, R.id.local_action_16, R.id.local_action_17, R.id.local_action_18, R.id.local_action_19, R.id.local_action_20, R.id.local_action_21, R.id.local_action_22, R.id.local_action_23, R.id.local_action_24, R.id.local_action_25};
    /**
     * The 26 list-menu ids, local_action_list_00 through local_action_list_25; folderMenuIds takes
     * its two ids from here.
     */
    public static final int[] listMenuIds = {R.id.local_action_list_00, R.id.local_action_list_01, R.id.local_action_list_02, R.id.local_action_list_03, R.id.local_action_list_04, R.id.local_action_list_05, R.id.local_action_list_06, R.id.local_action_list_07, R.id.local_action_list_08, R.id.local_action_list_09, R.id.local_action_list_10, R.id.local_action_list_11, R.id.local_action_list_12, R.id.local_action_list_13, R.id.local_action_list_14, R.id.local_action_list_15, R.id.local_action_list_16, R.id.local_action_list_17, R.id.local_action_list_18, R.id.local_action_list_19, R.id.local_action_list_20, R.id.local_action_list_21, R.id.local_action_list_22, R.id.local_action_list_23, R.id.local_action_list_24, R.id.local_action_list_25};
    /**
     * shareMenuIds is exactly the first two entries of selectionMenuIds.
     */
    public static final int[] singleItemMenuIds = {R.id.local_action_04, R.id.local_action_02, R.id.local_action_03};
    public static final int[] selectionMenuIds = {R.id.info_map_primary, R.id.info_map_secondary, R.id.local_action_09};
    public static final int[] shareMenuIds = {R.id.info_map_primary, R.id.info_map_secondary};
    public static final int[] folderMenuIds = {R.id.local_action_list_07, R.id.local_action_list_08};
    public static final int[] trashMenuIds = {R.id.local_action_15, R.id.local_action_16, R.id.local_action_17, R.id.local_action_18, R.id.local_action_19};
    public static final int[] downloadMenuIds = {R.id.local_action_20, R.id.local_action_21, R.id.local_action_22, R.id.local_action_23, R.id.local_action_24, R.id.local_action_25};
    /**
     * 22 ids covering all of trashMenuIds, downloadMenuIds and selectionMenuIds, but none of
     * singleItemMenuIds.
     */
    public static final int[] offlineMenuIds = {R.id.local_action_13, R.id.local_action_14, R.id.info_map_primary, R.id.info_map_secondary, R.id.local_action_09, R.id.local_action_15, R.id.local_action_16, R.id.local_action_17, R.id.local_action_18, R.id.local_action_19, R.id.local_action_11, R.id.local_action_01, R.id.local_action_05, R.id.local_action_06, R.id.local_action_20, R.id.local_action_21, R.id.local_action_22, R.id.local_action_23, R.id.local_action_24, R.id.local_action_25, R.id.local_action_10, R.id.local_action_12};
    /**
     * Equals the last eleven entries of offlineMenuIds, in the same order.
     */
    public static final int[] mediaOnlyMenuIds = {R.id.local_action_01, R.id.local_action_05, R.id.local_action_06, R.id.local_action_20, R.id.local_action_21, R.id.local_action_22, R.id.local_action_23, R.id.local_action_24, R.id.local_action_25, R.id.local_action_10, R.id.local_action_12};


    /**
     * Fetches one SMB picture into file (run by VideoPreloadHelper.requestNetworkPoster): a
     * thumbnail is decoded at reduced size and saved as a JPEG, a full picture is copied as it is.
     * A cacheable thumbnail is also kept under fileName beside file, where ThumbnailCache finds it.
     */
    static final class SmbBitmapDownload implements Function1<Continuation<? super Unit>, Object> {
        /** Longest side a thumbnail is decoded down to, at most twice this. */
        private static final int THUMBNAIL_SIZE = 512;
        /**
         * Arguments captured from downloadBitmap; the map is kept by reference and only read in
         * invoke, so changes made to it before then are seen.
         */
        final boolean thumbnail;
        final File file;
        final boolean cacheable;
        final String fileName;
        final HashMap map;
        final Context context;

        SmbBitmapDownload(boolean thumbnail, File file, boolean cacheable, String fileName, HashMap map, Context context) {
            this.thumbnail = thumbnail;
            this.file = file;
            this.cacheable = cacheable;
            this.fileName = fileName;
            this.map = map;
            this.context = context;
        }

        @Override
        public Object invoke(Continuation<? super Unit> continuation) {
            SmbFileItem item = SmbItemMapper.fromMap(map);
            // try-with-resources closes the SMB handle on every exit, including the early returns.
            try (SmbFileHandle handle = SmbConnections.openSmbFile(context, item.getServer(), item.getShareName(), item.getPath())) {
                if (!thumbnail) {
                    // A full picture is streamed to disk unchanged, replacing older content, and
                    // is never copied to the cache name.
                    Files.copy(handle.getInputStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    return Unit.INSTANCE;
                }
                // The whole file is read into memory because it is decoded twice, first for its
                // size only, then for the pixels.
                byte[] bytes = ByteStreamsKt.readBytes(handle.getInputStream());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                options.inSampleSize = 1;
                // Doubles inSampleSize while one more halving still leaves the longer side at or
                // above THUMBNAIL_SIZE: for 4000x3000, 4000/2 and 4000/4 pass but 4000/8 = 500
                // does not, so inSampleSize is 4 and the bitmap about 1000x750; a longer side
                // under 1024 stays at 1.
                while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                // An undecodable stream gives null, and then file is left untouched and nothing is
                // logged.
                if (bitmap == null) {
                    return Unit.INSTANCE;
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Saved as JPEG at quality 90 whatever the source format was.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                if (cacheable && !fileName.isEmpty()) {
                    // The finished JPEG, not the original bytes, is what gets copied to the cache
                    // name.
                    Files.copy(file.toPath(), new File(file.getParentFile(), fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Throwable e) {
                Logger6.log("SMB picture download failed: " + item.getPath(), e);
            }
            return Unit.INSTANCE;
        }
    }
}
