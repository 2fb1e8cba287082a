/*
 * Turns a JSON array of comment entries into SnapComment objects, reading each entry's
 * created_time and message along with its nested from.id and from.name.
 */
package com.bravazo.skyfolio.operations;

import android.content.Context;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapComment;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.storage.Account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapCommentOperations extends SnapBasicOperations {
	public static JSONArray getComments(Context context, Account account, boolean local, String photoId) throws UserException {
		return new JSONArray();
	}
	/**
	 * An empty array yields an empty list. A single entry missing any field makes the whole call
	 * fail with UserException, and no partial list is returned.
	 */
	public static List<SnapComment> fromJSON(JSONArray json) throws UserException {
		try {
			int length = json.length();
			List<SnapComment> list = new ArrayList<SnapComment>(length);
			for (int i = 0; i < length; i++) {
				JSONObject commentJSON = json.getJSONObject(i);
				// Ids come from the clock plus the entry's position, so comments in one list
				// never share an id.
				String id = String.valueOf(System.currentTimeMillis()) + "-" + i;
				String date = commentJSON.getString("created_time");
				JSONObject userObj = commentJSON.getJSONObject("from");
				String content = commentJSON.getString("message");
				String userid = userObj.getString("id");
				String username = userObj.getString("name");
				SnapComment comment = new SnapComment(id, date, content, userid, username);
				list.add(comment);
			}
			return list;
		}
		catch (JSONException e) {
			Bravazo.log("JSONException", e);
			throw new UserException(R.string.error_json, e);
		}
	}
	public static void addComment(Context context, Account account, String photoId, String comment) throws UserException {
	}
	
}
