/*
 * Builds requests to the Microsoft Graph drive API and converts its JSON items into SnapAlbum and
 * SnapImage records, with local, SMB and DLNA sources handled alongside. The folder,
 * upload-session and delete calls each refresh the account session to get a token first. Each then
 * picks an endpoint from the item id and the optional drive id, and turns JSON or API failures
 * into a UserException with the same message resource. listChildren pages through child listings
 * recursively, accumulating into a caller-supplied array. toSnapImage drops system and hidden
 * folders using isSystemFolder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.DlnaMediaHelper;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.LocalStorage;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;



import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExploreFolderOps extends kotlin.jvm.internal.Lambda {
    /**
     * The 'Z' is a quoted literal, so formatted text carries no offset of its own.
     * createUploadSession reads only this pattern before setting UTC on its copy.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * A parent of ALBUMLIST sends an album bundle request instead of a folder. A null parent means
     * the drive root, and a non-null drive targets that drive rather than the default one. The
     * name is trimmed and conflicts are resolved by renaming, so an existing name yields a renamed
     * folder rather than an error. The response body is not read.
     */
    public static void createFolder(Context context, Account account, String name, String parent, String drive) throws UserException {
        try {
            String href;
            JSONObject requestParams;
            if ("ALBUMLIST".equals(parent)) {
                requestParams = new JSONObject();
                requestParams.put("name", name.trim());
                requestParams.put("@microsoft.graph.conflictBehavior", "rename");
                JSONObject bundle = new JSONObject();
                bundle.put("album", new JSONObject());
                requestParams.put("bundle", bundle);
                href = "https://graph.microsoft.com/beta/drive/bundles";
            } else {
                requestParams = new JSONObject();
                requestParams.put("name", name.trim());
                requestParams.put("folder", new JSONObject());
                requestParams.put("@microsoft.graph.conflictBehavior", "rename");
                if (parent == null) {
                    parent = "root";
                }
                if (drive != null) {
                    href = "https://graph.microsoft.com/v1.0/me/drives/" + drive + "/items/" + parent + "/children";
                } else {
                    href = "https://graph.microsoft.com/v1.0/me/drive/items/" + parent + "/children";
                }
            }
            ApiRequests.requestGet(account.refreshSession(context), href, requestParams.toString());
        } catch (JSONException e) {
            Logger6.logError("Alex -", e);
            throw new UserException(R.string.msg_api_error, e);
        }
    }

    /**
     * Returns the uploadUrl from the session response. Timestamps of zero or less are left out of
     * fileSystemInfo, and existing content is replaced on conflict.
     */
    public static String createUploadSession(Context context, Account account, String itemId, String drive, String name, long createdMillis, long modifiedMillis) throws UserException {
        TimeZone utc = TimeZone.getTimeZone("GMT-0");
        SimpleDateFormat dateFormat = new SimpleDateFormat(ExploreFolderOps.dateFormat.toPattern());
        // The zone is set on this call's own copy of the formatter so the literal 'Z' holds. For
        // example, 0 ms formats as 1970-01-01T00:00:00Z.
        dateFormat.setTimeZone(utc);
        try {
            JSONObject item = new JSONObject();
            JSONObject fileSystemInfo = new JSONObject();
            fileSystemInfo.put("@odata.type", "microsoft.graph.fileSystemInfo");
            if (createdMillis > 0) {
                fileSystemInfo.put("createdDateTime", dateFormat.format(new Date(createdMillis)));
            }
            if (modifiedMillis > 0) {
                fileSystemInfo.put("lastModifiedDateTime", dateFormat.format(new Date(modifiedMillis)));
            }
            item.put("@microsoft.graph.conflictBehavior", "replace");
            item.put("fileSystemInfo", fileSystemInfo);
            JSONObject payload = new JSONObject();
            payload.put("item", item);
            String token = account.refreshSession(context);
            // The endpoint is chosen in order: the default drive, then a specific drive when one
            // is given. An itemId of "/" overrides both with the root path, so a drive id is
            // ignored for "/". The name is URL-encoded, so "a b.jpg" becomes a%20b.jpg.
            String endpoint = "https://graph.microsoft.com/v1.0/me/drive/items/" + itemId + ":/" + Uri.encode(name) + ":/createUploadSession";
            if (drive != null) {
                endpoint = "https://graph.microsoft.com/v1.0/me/drives/" + drive + "/items/" + itemId + ":/" + Uri.encode(name) + ":/createUploadSession";
            }
            if ("/".equals(itemId)) {
                endpoint = "https://graph.microsoft.com/v1.0/me/drive/root:/" + Uri.encode(name) + ":/createUploadSession";
            }
            Logger6.log("Creating upload session: " + endpoint + "\n" + payload.toString());
            JSONObject response = new JSONObject(ApiRequests.requestGet(token, endpoint, payload.toString()));
            // getString throws JSONException when uploadUrl is absent, which the catch below
            // reports as a UserException.
            return response.getString("uploadUrl");
        } catch (JSONException e) {
            Logger6.logError("JSONException", e);
            throw new UserException(R.string.msg_api_error, e);
        }
    }

    /**
     * Every failure, checked or not, leaves as a UserException. One thrown by the request is
     * rethrown unchanged, and anything else is wrapped with the API error message.
     */
    public static void deleteItem(Context context, Account account, String itemId, String drive) throws UserException {
        try {
            String token = account.refreshSession(context);
            String endpoint = "https://graph.microsoft.com/v1.0/me/drive/items/" + itemId;
            if (drive != null) {
                endpoint = "https://graph.microsoft.com/v1.0/me/drives/" + drive + "/items/" + itemId;
            }
            ApiRequests.request(token, endpoint, null, false, null, true);
        } catch (Throwable th) {
            Logger6.logError("JSONException", th);
            if (th instanceof UserException) {
                throw (UserException) th;
            }
            throw new UserException(R.string.msg_api_error, th);
        }
    }

    /**
     * Matching ignores case and mostly works by substring, so "My Vault Photos" counts as a system
     * folder. "attachments" must match the whole name, so "Attachments" counts but "Old
     * attachments" does not. A null name yields false.
     */
    public static boolean isSystemFolder(String name) {
        if (name == null) return false;
        String normalized = name.toLowerCase();
        return normalized.contains("vault")
                || normalized.startsWith("system volume")
                || normalized.contains("recycle.bin")
                || normalized.contains("program files")
                || normalized.contains("programdata")
                || normalized.contains("recovery")
                || normalized.contains("lrdata")
                || normalized.contains("windowsapps")
                || normalized.equals("attachments")
                || normalized.contains("wpsystem");
    }

    /**
     * Returns null when user_id is missing or JSON null; otherwise name fills both title and
     * username. A missing name raises JSONException, reported as UserException.
     */
    public static SnapAlbum toContactAlbum(JSONObject contact) throws UserException {
        try {
            SnapAlbum album = new SnapAlbum(0);
            album.put(Boolean.TRUE, "contact");
            if (contact.has("user_id") && !contact.isNull("user_id")) {
                album.put(contact.getString("user_id"), "id");
                album.put(contact.getString("name"), "title");
                album.put(contact.getString("name"), "username");
                return album;
            }
            return null;
        } catch (JSONException e) {
            Logger6.logError("JSONException", e);
            throw new UserException(R.string.msg_api_error, e);
        }
    }

    /**
     * An item whose local_type is present and not 0 or 3 is local media. Its fields are copied
     * into a map, wrapped as a SnapAlbum when type is "folder" and as a SnapImage otherwise.
     * Anything else is treated as a Graph drive item, and a null result means the item is not to
     * be shown.
     */
    public static SnapImage toSnapImage(LocalMediaContext context, JSONObject item, String parentId) throws JSONException {
        SnapImage image;
        JSONObject remoteItem;
        String localUri = LocalMediaUtils.imageContentUri;
        Object localType = item.opt("local_type");
        boolean isMedia = (localType != null && !localType.equals(0) && !localType.equals(3));
        if (isMedia) {
            localUri = LocalMediaUtils.imageContentUri;
            HashMap mediaMap = MediaHelper.jsonToMap(item);
            Object typeObj = mediaMap.get("type");
            if ("folder".equals(typeObj)) {
                image = new SnapAlbum(0);
                image.m_data = mediaMap;
            } else {
                image = new SnapImage();
                image.m_data = mediaMap;
            }
            return image;
        } else {
            try {
                SnapImage result = new SnapAlbum(0);
                remoteItem = item.optJSONObject("remoteItem");
                // Bundles, and items whose remoteItem has a folder facet, are converted by
                // OneDriveUtils, then marked as folder and titled from name. When that conversion
                // returns null, the method falls through to the final return null.
                if (item.has("bundle") || (remoteItem != null && remoteItem.has("folder"))) {
                    SnapImage converted = OneDriveUtils.toSnapImage(context, item, 0, parentId);
                    if (converted != null) {
                        result.m_data = converted.m_data;
                        result.put("folder", "type");
                        result.put(converted.m_data.get("name"), "title");
                        if (!isSystemFolder((String) converted.m_data.get("name"))) {
                            return result;
                        }
                        return null;
                    }
                } else {
                    if (parentId != null) {
                        result.put(parentId, "remoteId");
                    }
                    // Non-folder items go straight to OneDriveUtils, so the remoteId put above is
                    // kept only for folders.
                    if (!item.has("folder")) {
                        return OneDriveUtils.toSnapImage(context, item, 0, parentId);
                    }
                    result.put("folder", "type");
                    result.put(Uri.encode(item.getString("id")), "id");
                    result.put(item.getJSONObject("folder").getInt("childCount"), "count");
                    result.put(item.getString("name"), "title");
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    String folderName = (String) result.m_data.get("title");
                    // Names caught by isSystemFolder are hidden. Dot-prefixed names are hidden
                    // too, unless the show_dot_files preference is on; it defaults to off.
                    if (isSystemFolder(folderName) ||
                            (folderName.startsWith(".") && !prefs.getBoolean("show_dot_files", false))) {
                        return null;
                    }
                    // modified takes lastModifiedDateTime when present and falls back to
                    // createdDateTime. created and link are copied only when their fields exist.
                    // With neither date, modified stays unset.
                    boolean hasModified = item.has("lastModifiedDateTime");
                    if (hasModified) {
                        result.put(item.getString("lastModifiedDateTime"), "modified");
                        if (item.has("createdDateTime")) {
                            result.put(item.getString("createdDateTime"), "created");
                        }
                        if (item.has("webUrl")) {
                            result.put(item.getString("webUrl"), "link");
                            return result;
                        }
                        return result;
                    } else if (item.has("createdDateTime")) {
                        result.put(item.getString("createdDateTime"), "modified");
                        if (item.has("createdDateTime")) {
                            result.put(item.getString("createdDateTime"), "created");
                        }
                        if (item.has("webUrl")) {
                            result.put(item.getString("webUrl"), "link");
                            return result;
                        }
                        return result;
                    } else {
                        if (item.has("createdDateTime")) {
                            result.put(item.getString("createdDateTime"), "created");
                        }
                        if (item.has("webUrl")) {
                            result.put(item.getString("webUrl"), "link");
                            return result;
                        }
                        return result;
                    }

                }
            } catch (Throwable th) {
                // Any failure, including a runtime one, is wrapped in UserException and rethrown
                // unchecked through sneakyThrow, since this method declares only JSONException.
                Logger6.logError("Exception", th);
                throw sneakyThrow(new UserException(R.string.msg_api_error, th));
            }
        }
        return null;
    }



    /**
     * Sources 1, 2 and 4 return root listings from SMB, local storage and DLNA; every other source
     * lists Graph drive children. On the drive path, results, visitedLinks and pageCount carry
     * state across recursive page calls. Pages are appended into results and hrefs are recorded in
     * visitedLinks, so both must be non-null, and itemId must be non-null for the equals checks.
     */
    public static JSONArray listChildren(LocalMediaContext context, Account account, String itemId, int source, String nextLink, JSONArray results, int pageCount, HashSet<String> visitedLinks) throws UserException {
        JSONArray entries;
        if (source == 2 || source == 1 || source == 4) {
            try {
                String localUri = LocalMediaUtils.imageContentUri;
                if (source == 2) {
                    LocalStorage sm = StorageVolumes.volumeHelper;
                    entries = LocalStorage.loadLocalAlbums(context);
                    String active = LocalStorage.getActiveStorage(context);
                    boolean hasActive = active != null;
                    // Root photos are appended only when an active storage exists and
                    // shouldUseTree reports true for it.
                    boolean useTree = hasActive && LocalStorage.shouldUseTree(context, active);
                    if (useTree) {
                        JSONArray rootPhotos = MediaStoreHelper2.loadRootPhotos(context);
                        int n = rootPhotos.length();
                        for (int i = 0; i < n; i++) {
                            JSONObject photo = (JSONObject) rootPhotos.get(i);
                            entries.put(photo);
                        }
                    }
                    return entries;
                } else if (source == 1) {
                    Semaphore semaphore = AlbumLock.semaphore;
                    AlbumEntry connection = SmbConnections.getActiveConnection(context);
                    entries = SmbConnections.getRootEntries(context, connection);
                    return entries;
                } else if (source == 4) {
                    DlnaMediaHelper dlnaHelper = DlnaMediaHelper.INSTANCE;
                    entries = dlnaHelper.getRootJson(context);
                    return entries;
                } else {
                    return new JSONArray();
                }
            } catch (Throwable th) {
                // Any failure in these three sources is rethrown unchecked, without wrapping.
                throw sneakyThrow(th);
            }
        } else {
            String token = account.refreshSession(context);
            try {
                // ALBUMLIST delegates to fetchAlbumList with the caller's nextLink and results,
                // but with a fresh visited set and a page count of 0.
                if ("ALBUMLIST".equals(itemId)) {
                    SimpleDateFormat iso8601 = OneDriveUtils.isoDateFormat;
                    return OneDriveUtils.fetchAlbumList(context, account, nextLink, results, 0, new HashSet());
                }
                String href = "https://graph.microsoft.com/v1.0/me/drive/root/children";
                // The ids "/" and "root", and any id containing "_root", list the default drive
                // root. SHAREDLIST returns shared album images instead of paging, and any other id
                // lists that item's children. A non-null nextLink replaces the built URL on
                // follow-up pages.
                if (!itemId.equals("/") && !itemId.equals("root") && !itemId.contains("_root")) {
                    boolean isShared = false;
                    SnapAlbum albumData = new SnapAlbum(0);
                    albumData.put(itemId, "id");
                    if ("SHAREDLIST".equals(itemId)) {
                        isShared = true;
                    }
                    if (isShared) {
                        return OneDriveUtils.getAlbumImages(context, ImageRepository.getInstance(context, account), albumData, null);
                    }
                    href = "https://graph.microsoft.com/v1.0/me/drive/items/" + itemId + "/children";
                }
                if (nextLink != null) {
                    href = nextLink;
                }
                int safetyCap = Constants.ALBUM_SAFETY_CAP;
                boolean truncated = false;
                // Two guards end paging early and return what has been gathered: 100 or more prior
                // requests, or an href already in visitedLinks. The second stops a loop in which
                // the service returns the same nextLink again.
                if (pageCount >= 100) {
                    Logger6.log("Warning: stopped OneDrive album pagination after " + pageCount + " requests because another nextLink was returned");
                    return results;
                } else if (!visitedLinks.add(href)) {
                    Logger6.log("Warning: stopped OneDrive album pagination because a nextLink repeated");
                    return results;
                } else {
                    JSONObject json = new JSONObject(ApiRequests.requestGet(token, href, null));
                    JSONArray values = json.getJSONArray("value");
                    int n = values.length();
                    int i = 0;
                    while (true) {
                        if (i >= n) {
                            break;
                        }
                        // The cap is checked before each append, so results never grow past
                        // safetyCap. Example: with a cap of 500, 480 results and a 50-item page,
                        // 20 items are added and truncated is set.
                        if (results.length() >= safetyCap) {
                            truncated = true;
                            break;
                        }
                        results.put(values.get(i));
                        i++;
                    }
                    String next = json.optString("@odata.nextLink");
                    // Paging continues only when nothing was truncated, a nextLink exists and
                    // results are still under the cap. If a page ends exactly at the cap with a
                    // nextLink present, the warning branch runs even though nothing was dropped
                    // from that page.
                    if (!truncated && (next.isEmpty() || results.length() < safetyCap)) {
                        if (!next.isEmpty()) {
                            return listChildren(context, account, itemId, source, next, results, pageCount + 1, visitedLinks);
                        }
                        return results;
                    } else {
                        Logger6.log("Warning: configured OneDrive album safety cap of " + safetyCap + " truncated additional results");
                        return results;
                    }
                }
            } catch (JSONException e) {
                Logger6.logError("JSONException", e);
                throw new UserException(R.string.msg_api_error, e);
            }
        }
    }

    /**
     * Builds a placeholder album whose id ALBUMLIST routes listChildren and createFolder to the
     * album-list paths. Its count, sequence, modified and path are fixed values.
     */
    public static SnapAlbum createAlbumListAlbum(Context context) {
        String title = context.getResources().getString(R.string.menu_album_list);
        SnapAlbum albumData = new SnapAlbum(0);
        albumData.put("ALBUMLIST", "id");
        albumData.put(-1, "count");
        albumData.put(title, "title");
        albumData.put(0, "sequence");
        albumData.put("9999", "modified");
        albumData.put("/.ALBUMS", "path");
        return albumData;
    }

    /**
     * Builds the matching placeholder for SHAREDLIST, which listChildren answers from
     * getAlbumImages. It differs from the album-list entry in id, title, sequence, modified and
     * path.
     */
    public static SnapAlbum createSharedAlbum(LocalMediaContext context) {
        String title = context.getResources().getString(R.string.menu_shared_list);
        SnapAlbum albumData = new SnapAlbum(0);
        albumData.put("SHAREDLIST", "id");
        albumData.put(-1, "count");
        albumData.put(title, "title");
        albumData.put(2, "sequence");
        albumData.put("9997", "modified");
        albumData.put("/.SHARED", "path");
        return albumData;
    }

    /**
     * A null id gives false. The id is cast to String, so a non-string id throws
     * ClassCastException.
     */
    public static boolean isSpecialAlbum(SnapAlbum album) {
        String albumId = (String) album.m_data.get("id");
        if ("CONTACTS".equals(albumId)) {
            return true;
        }
        if ("FAVORITES".equals(albumId)) {
            return true;
        }
        if ("INTERESTINGNESS".equals(albumId)) {
            return true;
        }
        return "SHAREDLIST".equals(albumId);
    }

    /**
     * Any non-null isalbum value counts, including Boolean.FALSE.
     */
    public static boolean isAlbum(SnapAlbum album) {
        return album.m_data.get("isalbum") != null;
    }

    /**
     * The 0 passed up is the lambda's arity.
     */
    protected ExploreFolderOps() {
        super(0);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the exception propagates as
        // it is. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
