/*
 * Fetches and parses viewing statistics for an album or an image. getStats reads a response
 * object, checks that its "stat" field is "ok", passes any failure code to processError, and
 * returns the nested object keyed "Album" or "Image". fromJSON then turns that nested object into
 * a SnapStatistics. Both methods turn every JSONException into a UserException with the error_json
 * message, so callers handle one exception type.
 */
package com.bravazo.skyfolio.operations;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapStatistics;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.storage.Account;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapStatOperations extends SnapBasicOperations
{
    /**
     * isAlbum picks both the parameter key (AlbumID or ImageID) and, through slabPiece, which
     * nested object is returned; for an album the result is root's "Album" object.
     */
    public static JSONObject getStats(Account account, boolean isAlbum, String imageId) throws UserException
    {
        Map<String, String> params = new HashMap<String, String>();

        if (isAlbum)
            params.put("AlbumID", imageId);
        else
            params.put("ImageID", imageId + "");
        String slabPiece = (isAlbum ? "Album" : "Image");

        JSONObject root = new JSONObject();
        try
        {
            // If "stat" is anything other than "ok", the numeric "code" goes to processError
            // before the nested object is read. A missing "stat" or "code" key throws
            // JSONException, which becomes the UserException below.
            if (!"ok".equals(root.getString("stat")))
                processError(root.getInt("code"));
            JSONObject statistics = root.getJSONObject(slabPiece);
            return statistics;
        }
        catch (JSONException e)
        {
            Bravazo.log("JSONException", e);
            throw new UserException(R.string.error_json, e);
        }

    }

    /**
     * Copies each known counter from the JSON into the matching SnapStatistics field, so partial
     * objects are accepted. An absent key leaves that field as the constructor set it. A key whose
     * value is not an integer makes getInt throw, and that is reported as a UserException.
     */
    public static SnapStatistics fromJSON(JSONObject statisticsJSON) throws UserException
    {
        try
        {
            SnapStatistics statistics = new SnapStatistics();

            if (statisticsJSON.has("Bytes"))
                statistics.m_bytes = statisticsJSON.getInt("Bytes");
            if (statisticsJSON.has("Hits"))
                statistics.m_hits = statisticsJSON.getInt("Hits");
            if (statisticsJSON.has("Large"))
                statistics.m_large = statisticsJSON.getInt("Large");
            if (statisticsJSON.has("Medium"))
                statistics.m_medium = statisticsJSON.getInt("Medium");
            if (statisticsJSON.has("Original"))
                statistics.m_original = statisticsJSON.getInt("Original");
            if (statisticsJSON.has("Small"))
                statistics.m_small = statisticsJSON.getInt("Small");
            if (statisticsJSON.has("Video1280"))
                statistics.m_video1280 = statisticsJSON.getInt("Video1280");
            if (statisticsJSON.has("Video1920"))
                statistics.m_video1920 = statisticsJSON.getInt("Video1920");
            if (statisticsJSON.has("Video320"))
                statistics.m_video320 = statisticsJSON.getInt("Video320");
            if (statisticsJSON.has("Video640"))
                statistics.m_video640 = statisticsJSON.getInt("Video640");
            if (statisticsJSON.has("Video960"))
                statistics.m_video960 = statisticsJSON.getInt("Video960");
            if (statisticsJSON.has("X2Large"))
                statistics.m_X2Large = statisticsJSON.getInt("X2Large");
            if (statisticsJSON.has("X3Large"))
                statistics.m_X3Large = statisticsJSON.getInt("X3Large");
            if (statisticsJSON.has("XLarge"))
                statistics.m_XLarge = statisticsJSON.getInt("XLarge");

            return statistics;
        }
        catch (JSONException e)
        {
            Bravazo.log("JSONException", e);
            throw new UserException(R.string.error_json, e);
        }
    }
}
