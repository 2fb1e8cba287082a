/*
 * Builds Microsoft Graph requests that create folders or album bundles, open upload sessions,
 * delete items and list drive children, and turns the returned item JSON into SnapAlbum or
 * SnapImage objects. Listing follows @odata.nextLink recursively and appends every page to one
 * JSONArray that is handed down each call. When a remoteId is given, items are addressed under
 * /drives/{remoteId}/; otherwise they are addressed under the signed-in user's /me/drive. The
 * ALBUMLIST and SHAREDLIST ids built by getAlbums and getSharedAlbum are the ids that get routes
 * on.
 */
package com.bravazo.skyfolio.operations;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.LocalTabHelper;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.storage.Account;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppStateUtil;
import unnamed.ExploreFolderOps;
import unnamed.MediaHelper;
import unnamed.OneDriveUtils;

public class SnapAlbumOperations extends SnapBasicOperations {
    /**
     * The pattern of UTC timestamps with a literal Z suffix. createUploadSession formats with its
     * own instance of it set to GMT, so no local offset appears in its output.
     */
    static SimpleDateFormat gmtFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
	/**
	 * A parentId of "ALBUMLIST" creates an album bundle through the beta bundles endpoint; any
	 * other value creates a plain folder. Both send conflictBehavior "rename", so a clashing name
	 * is renamed by the server and the request does not fail.
	 */
	public static void create(Context context, Account account, String title, int privacy, boolean hidden, boolean shared, String parentId, String remoteId) throws UserException {
		try {
	        if ("ALBUMLIST".equals(parentId)) {
		        JSONObject data = new JSONObject();
		        data.put("name", title.trim());
		        data.put("@microsoft.graph.conflictBehavior", "rename");
		        JSONObject bundleObj = new JSONObject();
		        JSONObject albumObj = new JSONObject();
		        bundleObj.put("album", albumObj);
		        data.put("bundle", bundleObj);
				ApiRequests.requestGet(account.getSession(context), "https://graph.microsoft.com/beta/drive/bundles", data.toString());
	        }
	        else {
		        JSONObject data = new JSONObject();
		        data.put("name", title.trim());
		        data.put("folder", new JSONObject());
		        data.put("@microsoft.graph.conflictBehavior", "rename");
		        // A null parent means the drive root.
		        String parent = parentId == null ? "root" : parentId;
		        String endpoint = "https://graph.microsoft.com/v1.0/me/drive/items/" + parent + "/children";
		        // A remoteId switches the request to the other user's drive, keeping the same
		        // parent id.
		        if (remoteId != null)
		        	endpoint = "https://graph.microsoft.com/v1.0/me/drives/" + remoteId + "/items/" + parent + "/children";
				ApiRequests.requestGet(account.getSession(context), endpoint, data.toString());
	        }
		}
		catch (JSONException e) {
			Bravazo.log("Dana -", e);
			throw new UserException(R.string.error_json, e);
		}
	}
	/**
	 * Returns the uploadUrl from the server's response. Times are milliseconds since the epoch; a
	 * value of 0 or less leaves that date out of fileSystemInfo.
	 */
	public static String createUploadSession(Context context, Account account, String parentId, String remoteId, String name, long created, long modified) throws UserException {
		// A fresh formatter is made on each call, so the shared static instance is never given a
		// zone or used from several threads. With GMT set, created = 86400000 formats as
		// 1970-01-02T00:00:00Z.
		SimpleDateFormat formatter = new SimpleDateFormat(gmtFormatter.toPattern());
		formatter.setTimeZone(TimeZone.getTimeZone("GMT-0"));
		try {
	        JSONObject data = new JSONObject();
	        JSONObject item = new JSONObject();
	        
	        JSONObject fileSystemInfo = new JSONObject();
	    	fileSystemInfo.put("@odata.type", "microsoft.graph.fileSystemInfo");
	    	if (created > 0)
		        fileSystemInfo.put("createdDateTime", formatter.format(new Date(created)));
	    	if (modified > 0)
	    		fileSystemInfo.put("lastModifiedDateTime", formatter.format(new Date(modified)));
	        // "replace" means an existing file with the same name in the parent is overwritten.
	        item.put("@microsoft.graph.conflictBehavior", "replace");
	        item.put("fileSystemInfo", fileSystemInfo);
	        data.put("item", item);
	        
	        String session = account.getSession(context);
	        // Uri.encode also escapes "/", so a name containing a slash stays a single path
	        // segment.
	        String endpoint = "https://graph.microsoft.com/v1.0/me/drive/items/" + parentId + ":/" + Uri.encode(name) + ":/createUploadSession";
	        if (remoteId != null)
	        	endpoint = "https://graph.microsoft.com/v1.0/me/drives/" + remoteId + "/items/" + parentId + ":/" + Uri.encode(name) + ":/createUploadSession";
	        // This check comes last, so a parentId of "/" always uses the root-path form, even
	        // when a remoteId is set.
	        if ("/".equals(parentId))
	        	endpoint = "https://graph.microsoft.com/v1.0/me/drive/root:/" + Uri.encode(name) + ":/createUploadSession";
	        
			Bravazo.log("Creating upload session: " + endpoint + "\n" + data.toString());
	        String result = ApiRequests.requestGet(session, endpoint, data.toString());
			JSONObject json = new JSONObject(result);
			// If uploadUrl is missing, getString throws JSONException, which is rethrown as
			// UserException.
			return json.getString("uploadUrl");
	        
		}
		catch (JSONException e) {
			Bravazo.log("JSONException", e);
			throw new UserException(R.string.error_json, e);
		}
	}
	/**
	 * The deletion itself is done by OneDriveUtils.deleteItem. A UserException passes through
	 * unchanged, and every other Throwable is wrapped as error_json.
	 */
	public static void delete(Context context, Account account, String photoId, String remoteId) throws UserException {
		try {
			String endpoint = "https://graph.microsoft.com/v1.0/me/drive/items/" + photoId;
			if (remoteId != null)
				endpoint = "https://graph.microsoft.com/v1.0/me/drives/" + remoteId + "/items/" + photoId;
			OneDriveUtils.deleteItem(context, account, photoId, remoteId);
		}
		catch (Throwable e) {
			Bravazo.log("JSONException", e);
			if (e instanceof UserException)
				throw (UserException) e;
			throw new UserException(R.string.error_json, e);
		}
	}
	/**
	 * Starts a new listing with no next link and an empty accumulator.
	 */
	public static JSONArray get(Context context, Account account, String nextId, String type, String word, int list) throws UserException {
		return get(context, account, type, word, list, null, new JSONArray());
	}
	/**
	 * Routing: local and network tabs go to ExploreFolderOps; ALBUMLIST goes to fetchAlbumList;
	 * SHAREDLIST or a non-null search word goes to getAlbumImages; any other id lists that
	 * folder's children; and null, "/" or "root" list the drive root.
	 */
	public static JSONArray get(Context context, Account account, String type, String word, int list, String nextLink, JSONArray values) throws UserException {
		
		if (list == LocalTabHelper.TYPE_LOCAL || list == LocalTabHelper.TYPE_NETWORK) {
			return ExploreFolderOps.listChildren(AppStateUtil.createSession(list, context, AppStateUtil.getCurrentUser(context)), account, type, list, null, new JSONArray(), 0, new HashSet<>());
		}
		
		String json = null;
		String session = account.getSession(context);
		try {
	        String endpoint = "https://graph.microsoft.com/v1.0/me/drive/root/children";
	        if ("ALBUMLIST".equals(type)) {
	            return OneDriveUtils.fetchAlbumList(context, account, nextLink, values, 0, new HashSet<>());
	        }
	        else if (type != null && !type.equals("/") && !type.equals("root")) {
	            SnapAlbum album = new SnapAlbum();
	            // put takes the value first and the key second.
	            album.put(type, "id");
	            if ("SHAREDLIST".equals(type)) {
					return OneDriveUtils.getAlbumImages(context, ImageRepository.getInstance(context, account), album, null);
	            }
	            else if (word != null) {
					return OneDriveUtils.getAlbumImages(context, ImageRepository.getInstance(context, account), album, word);
	            }
	        	else {
			        endpoint = "https://graph.microsoft.com/v1.0/me/drive/items/" + type + "/children";
	        	}
	        }
			// A next link is a complete URL that carries its own paging state, so it replaces the
			// endpoint built above.
			json = ApiRequests.requestGet(session, nextLink != null ? nextLink : endpoint, null);
			JSONObject responseObj = new JSONObject(json);
			if (Constants.DEBUG_HTTP)
				Bravazo.log("JSON: " + responseObj.toString(3));
			JSONArray array = responseObj.getJSONArray("value");
			for (int i = 0; i < array.length(); i++) {
				values.put(array.get(i));
			}
			// Paging stops when there is no next link, when a page has two or fewer entries, or
			// when 1950 values have been collected. With 200-item pages, the tenth page brings the
			// total to 2000 and recursion stops, so the result can pass 1950 by up to one page.
			if (responseObj.has("@odata.nextLink") && array.length() > 2 && values.length() < 1950)
				return get(context, account, type, word, list, responseObj.getString("@odata.nextLink"), values);
		}
		catch (JSONException e) {
			Bravazo.log("JSONException", e);
			throw new UserException(R.string.error_json, e);
		}

        // The result is the same array that was passed in, now filled.
        return values;
	}


	public static Object getImages(Account account, int type, String groupId) throws UserException {
		return null;
	}
	
	public static Object getStats(String nsid, int from, int to, int period) throws UserException {
		return null;
	}
	
	
	
	/**
	 * Items whose local_type is neither 0 nor 3 are copied into an album map as they are. Bundles
	 * and shared folders are built with toSnapImage and then marked as folders. Other non-folders
	 * come back as plain images. Returning a SnapAlbum from a method declared to return SnapImage
	 * compiles only because SnapAlbum is a SnapImage.
	 */
	public static SnapImage fromJSON(Context context, JSONObject json, String remoteId) throws UserException {
		// Device and network items carry a local_type; they are read as the app stores them.
		int localType = json.optInt("local_type", 0);
		if (localType != 0 && localType != 3) {
			SnapAlbum album = new SnapAlbum();
			try {
				album.m_data = MediaHelper.jsonToMap(json);
			} catch (JSONException e) {
				throw new UserException(R.string.error_json, e);
			}
			return album;
		}
		try {
			SnapAlbum album = new SnapAlbum();
			JSONObject remoteItem = json.optJSONObject("remoteItem");
			if (json.has("bundle") || (remoteItem != null && remoteItem.has("folder"))){
		        SnapImage image = OneDriveUtils.toSnapImage(context, json, 0, remoteId);
		        album.m_data = image.m_data;
		        album.put("folder", "type");
		        album.put(image.get("name"), "title");
			}
			else {
				if (remoteId != null)
					album.put(remoteId, "remoteId");
				if (!json.has("folder")) {
	                return OneDriveUtils.toSnapImage(context, json, 0, remoteId);
				}
				else {
					album.put("folder", "type");
					// The stored id is URI-encoded, so it can be placed straight into endpoint
					// paths such as the children URL in get.
					album.put(Uri.encode(json.getString("id")), "id");
					// A folder without childCount throws, and that surfaces as UserException.
					album.put(json.getJSONObject("folder").getInt("childCount"), "count");
					album.put(json.getString("name"), "title");
		            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		            boolean show_dot_files = prefs.getBoolean("show_dot_files", false);
					// Folders whose names start with a dot return null unless show_dot_files is
					// on, so callers must handle a null result.
					if (((String)album.get("title")).startsWith(".") && !show_dot_files)
						return null;
					// modified falls back to createdDateTime when lastModifiedDateTime is absent.
					if (json.has("lastModifiedDateTime"))
						album.put(json.getString("lastModifiedDateTime"), "modified");
					else if (json.has("createdDateTime"))
						album.put(json.getString("createdDateTime"), "modified");
					if (json.has("createdDateTime"))
						album.put(json.getString("createdDateTime"), "created");
					if (json.has("webUrl"))
						album.put(json.getString("webUrl"), "link");
				}
			}
			return album;
		}
		catch (Throwable e) {
			Bravazo.log("Exception", e);
			throw new UserException(R.string.error_json, e);
		}
	}

	/**
	 * Only the presence of the "isalbum" key matters; its value is ignored.
	 */
	public static boolean isPhotoAlbum(SnapAlbum album) {
		return album.get("isalbum") != null;
	}
	/**
	 * True only for the four fixed ids CONTACTS, FAVORITES, INTERESTINGNESS and SHAREDLIST.
	 */
	public static boolean isOtherAlbum(SnapAlbum album) {
		String id = (String)album.get("id");
		if ("CONTACTS".equals(id))
			return true;
		else if ("FAVORITES".equals(id))
			return true;
		else if ("INTERESTINGNESS".equals(id))
			return true;
		else if ("SHAREDLIST".equals(id))
			return true;
		return false;
	}
	public static boolean isAlbums(SnapAlbum album) {
		return "ALBUMLIST".equals((String)album.get("id"));
	}
	/**
	 * The three pseudo-albums share a count of -1 and take sequence 0, 1 and 2, with modified set
	 * to "9999", "9998" and "9997" in the same order.
	 */
	public static SnapAlbum getAlbums(Context context) {
		String title = context.getResources().getString(R.string.settings_albums);
		SnapAlbum album = new SnapAlbum();
		album.put("ALBUMLIST", "id");
		album.put(-1, "count");
		album.put(title, "title");
		album.put(0, "sequence");
		album.put("9999", "modified");
		album.put("/.ALBUMS", "path");
		return album;
	}
	public static SnapAlbum getRootPhotos(Context context) {
		String title = context.getResources().getString(R.string.set_rootphotos);
		SnapAlbum album = new SnapAlbum();
		album.put("ROOTPHOTOS", "id");
		album.put(-1, "count");
		album.put(title, "title");
		album.put(1, "sequence");
		album.put("9998", "modified");
		album.put("/.ROOTPHOTOS", "path");
		return album;
	}
	public static SnapAlbum getSharedAlbum(Context context) {
		String title = context.getResources().getString(R.string.set_exploreshared);
		SnapAlbum album = new SnapAlbum();
		album.put("SHAREDLIST", "id");
		album.put(-1, "count");
		album.put(title, "title");
		album.put(2, "sequence");
		album.put("9997", "modified");
		album.put("/.SHARED", "path");
		return album;
	}
	public static JSONArray getContacts(Context context, Account account) throws UserException {
		JSONArray contacts = new JSONArray();
		return contacts;
	}
	/**
	 * Returns null when user_id is absent or JSON null. Otherwise the contact's name fills both
	 * title and username.
	 */
	public static SnapAlbum fromContactJSON(JSONObject json) throws UserException {
		try {
			SnapAlbum album = new SnapAlbum();
			album.put(true, "contact");
			if (json.has("user_id") && !json.isNull("user_id")) {
				album.put(json.getString("user_id"), "id");
				album.put(json.getString("name"), "title");
				album.put(json.getString("name"), "username");
			}
			else {
				return null;
			}
			
			return album;
		}
		catch (JSONException e) {
			Bravazo.log("JSONException", e);
			throw new UserException(R.string.error_json, e);
		}
	}
}
