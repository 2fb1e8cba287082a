/*
 * Lists the audio files and subfolders of a OneDrive-backed album, and provides small date, time
 * and item-type checks. listAudio fetches one listing for the album's remoteId and sorts each JSON
 * entry with isFolder and isAudioFile. Audio entries become SnapImage objects directly, while
 * folders go to OneDriveUtils.toImageList. Both classifiers look through a remoteItem wrapper, so
 * a shared item is judged by the item it points to. The date check takes a zero-based month, which
 * indexes daysInMonth.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AlbumAudioUtils {

	/**
	 * Non-leap month lengths indexed by zero-based month; isValidDate adds the extra February day
	 * itself.
	 */
	public static final int[] daysInMonth
            = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Converts seconds counted from 1904-01-01 UTC to a date.
     */
    public static Date fromAppleTime(long seconds) {
        return new Date(seconds * 1000L + -2082844800000L);
    }

    public static ArrayList listAudio(Context context, ImageRepository imageRepository, SnapAlbum album) throws UserException {
        SimpleDateFormat sdf = OneDriveUtils.isoDateFormat;

        // The whole listing comes back as one JSONArray; a null result is turned into a
        // UserException below.
        JSONArray links = OneDriveUtils.getAlbumImagesPage(context, imageRepository, album, (String) album.m_data.get("remoteId"), null, new JSONArray(), 0, new HashSet<String>(), true);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean showDotFiles = sharedPreferences.getBoolean("show_dot_files", false);


        ArrayList<SnapImage> result = new ArrayList<SnapImage>();
        JSONArray folders = new JSONArray();
        if (links == null)
            throw new UserException(R.string.onedrive_invalid_location);

        for (int i = 0; i < links.length(); ++i) {
            JSONObject data = links.optJSONObject(i);
            if (data == null)
                continue;
            if (isFolder(data)) {
                folders.put(data);
            } else if (isAudioFile(data)) {
                // For shared items the fields are read from the remoteItem, so id, name and size
                // describe the target rather than the wrapper.
                JSONObject remote = data.optJSONObject("remoteItem");
                if (remote != null)
                    data = remote;
                String name = data.optString("name");
                // Names starting with a dot are skipped unless the show_dot_files preference is
                // on, and it defaults to off.
                if (!showDotFiles && name.startsWith("."))
                    continue;
                String id = data.optString("id");
                long size = data.optLong("size");
                SnapImage si = new SnapImage();
                si.setProperty(id, "id");
                si.setProperty("audio", "type");
                si.setProperty(name, "name");
                si.setProperty(name, "title");
                si.setProperty(name, "description");
                si.setProperty(size, "size");
                result.add(si);
            }
        }

        // Folders are converted in one batch after the loop and only entries reporting isFolder
        // are kept, so the result holds all audio items first, in listing order, followed by the
        // folders.
        ArrayList<SnapImage> temp = OneDriveUtils.toImageList(context, album, folders, (String) album.m_data.get("remoteId"));
        for (SnapImage si : temp) {
            if (si.isFolder())
                result.add(si);
        }

        return result;
    }

    /**
     * Checks if the given day, month, and year comprise a
     * valid date.
     */
    public static boolean isValidDate(int year, int month, int day) {
        // month is zero-based (0 = January); rejecting out-of-range values here keeps the
        // daysInMonth lookup in bounds.
        if (year < 1 || year > 9999 || month < 0
                || month > 11 || day < 1 || day > 31) {
            return false;
        }

        int count = daysInMonth[month];
        // Gregorian rule: divisible by 4 but not by 100, unless divisible by 400; 2000 gives
        // February 29 days, 1900 stays at 28, so isValidDate(1900, 1, 29) is false.
        if (month == 1 /* February */
            && year % 4 == 0 && (!(year % 100 == 0) || year % 400 == 0)) {
            ++count; // leap year.
        }
        if (day > count) {
            return false;
        }
        return true;
    }

    /**
     * Checks if the given hour, minute, and second comprise a valid time.
     */
    public static boolean isValidTime(int hour, int minute, int second) {
        return (hour >= 0 && hour < 24 && minute >= 0 && minute < 60
            && second >= 0 && second < 60);
    }

    /**
     * An entry counts as audio only if it is not a folder or bundle, carries a file facet, and its
     * name ends in one of the listed extensions.
     */
    public static boolean isAudioFile(JSONObject collection) {
        JSONObject remote = collection.optJSONObject("remoteItem");
        if (remote == null)
            remote = collection;
        if (isFolder(collection))
            return false;
        if (!remote.has("file"))
            return false;
        String name = remote.optString("name");
        if (name == null)
            return false;
        // Lower-casing with Locale.ROOT makes the extension test case-insensitive in any device
        // locale, so TRACK.MP3 matches.
        name = name.toLowerCase(Locale.ROOT);
        if (name.endsWith(".aac") || name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".wav") || name.endsWith(".flac") || name.endsWith(".ogg") || name.endsWith(".oga"))
            return true;

        return false;
    }

    public static boolean isFolder(JSONObject collection) {
        JSONObject remote = collection.optJSONObject("remoteItem");
        if (remote != null)
            collection = remote;
        // A bundle is treated like a folder, so listAudio groups it with folders and never reports
        // it as audio.
        return (collection.has("folder") || collection.has("bundle"));
    }
}
