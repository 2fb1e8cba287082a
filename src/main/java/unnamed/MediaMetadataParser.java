/*
 * Fills only the missing fields of a FilterEntry from metadata held in a map. That metadata is a
 * JSON object under "imageMediaMetadata", or else under "exif", given either as a JSONObject or as
 * JSON text, plus top-level latitude and longitude numbers. Values already on the entry win over
 * parsed ones. The helpers toJsonObject, optDouble and optNonBlankString turn missing, wrongly
 * typed, JSON-null or blank values into null, so each fallback chain can simply test for null.
 */
package unnamed;

import java.util.Arrays;

import kotlin.collections.CollectionsKt;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class MediaMetadataParser {
    public static FilterEntry enrichMetadata(FilterEntry filterEntry, HashMap appliedFilters) {
        // A value that is neither a JSONObject nor parseable JSON text gives null, so the "exif"
        // key is tried next.
        JSONObject json = toJsonObject(appliedFilters.get("imageMediaMetadata"));
        if (json == null) json = toJsonObject(appliedFilters.get("exif"));

        JSONObject location = json != null ? json.optJSONObject("location") : null;
        // Coordinates come first from the JSON "location" object and then from top-level numeric
        // map entries.
        Double latitude = optDouble("latitude", location);
        if (latitude == null) {
            Object rawLatitude = appliedFilters.get("latitude");
            latitude = rawLatitude instanceof Number ? Double.valueOf(((Number) rawLatitude).doubleValue()) : null;
        }
        Double longitude = optDouble("longitude", location);
        if (longitude == null) {
            Object rawLongitude = appliedFilters.get("longitude");
            longitude = rawLongitude instanceof Number ? Double.valueOf(((Number) rawLongitude).doubleValue()) : null;
        }

        // Both coordinate pairs go through normalizeCoordinates, and a null result means that pair
        // is not used below.
        NormalizedLocation parsedLocation = LocationUtils.normalizeCoordinates(latitude, longitude);
        NormalizedLocation storedLocation = LocationUtils.normalizeCoordinates(filterEntry.latitude, filterEntry.longitude);
        String cameraMake = filterEntry.cameraMake;
        if (cameraMake == null) {
            cameraMake = optNonBlankString("cameraMake", json);
        }
        String cameraModel = filterEntry.cameraModel;
        if (cameraModel == null) {
            cameraModel = optNonBlankString("cameraModel", json);
        }
        // The "time" key is tried before "takenDateTime".
        String takenTime = optNonBlankString("time", json);
        if (takenTime == null) {
            takenTime = optNonBlankString("takenDateTime", json);
        }
        String cameraName = filterEntry.cameraLabel;
        if (cameraName == null) {
            // Make and model are joined with a space after dropping nulls and exact duplicates.
            // For example, make "X" and model "X" give "X", while both null give an empty string,
            // which then becomes null.
            cameraName = CollectionsKt.joinToString(CollectionsKt.distinct(CollectionsKt.filterNotNull(Arrays.asList(cameraMake, cameraModel))), " ", "", "", -1, "...", null);
            if (StringUtils.isBlank(cameraName)) {
                cameraName = null;
            }
        }
        String lensModel = filterEntry.lensModel;
        if (lensModel == null) {
            lensModel = optNonBlankString("lens", json);
        }
        Date date = filterEntry.dateTaken;
        if (date == null && takenTime != null) {
            // The time string is wrapped in a one-entry map under "date_taken" for getTakenTime,
            // and a null result leaves the date null.
            HashMap taken = new HashMap();
            taken.put("date_taken", takenTime);
            Number number = MediaTimestamps.getTakenTime(taken);
            date = number != null ? new Date(number.longValue()) : null;
        }
        Integer width = filterEntry.widthPx;
        if (width == null) {
            Double widthValue = optDouble("width", json);
            // Width and height are truncated toward zero from the JSON number, so 4032.7 gives
            // 4032.
            width = widthValue != null ? Integer.valueOf((int) widthValue.doubleValue()) : null;
        }
        Integer height = filterEntry.heightPx;
        if (height == null) {
            Double heightValue = optDouble("height", json);
            height = heightValue != null ? Integer.valueOf((int) heightValue.doubleValue()) : null;
        }
        // Coordinates already on the entry win over the parsed ones.
        Double resolvedLatitude = storedLocation != null ? Double.valueOf(storedLocation.latitude) : parsedLocation == null ? null : Double.valueOf(parsedLocation.latitude);
        Double resolvedLongitude = storedLocation != null ? Double.valueOf(storedLocation.longitude) : parsedLocation == null ? null : Double.valueOf(parsedLocation.longitude);
        Double altitude = filterEntry.altitudeM;
        if (altitude == null) {
            // Altitude comes only from the JSON "location" object, with no map fallback.
            altitude = optDouble("altitude", location);
        }
        return FilterEntry.copy(filterEntry, date, cameraMake, cameraModel, lensModel, cameraName, width, height, resolvedLatitude, resolvedLongitude, altitude, 203423247);
    }

    public static JSONObject toJsonObject(Object json) {
        if (json instanceof JSONObject) return (JSONObject) json;
        if (json instanceof String) {
            Object parsed;
            try {
                // Malformed text is caught and turned into null instead of being thrown.
                parsed = new JSONObject((String) json);
            } catch (Throwable e) {
                parsed = new kotlin.Result.Failure(e);
            }
            return parsed instanceof kotlin.Result.Failure ? null : (JSONObject) parsed;
        }
        return null;
    }

    public static Double optDouble(String key, JSONObject json) {
        Object value = json != null ? json.opt(key) : null;
        // Only numeric JSON values count, so a numeric string such as "12" gives null.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return null;
    }

    public static String optNonBlankString(String key, JSONObject json) {
        String text;
        Object rawValue = json != null ? json.opt(key) : null;
        if (rawValue != null) {
            // JSONObject.NULL is treated like a missing key. Other values are turned into strings,
            // so the number 5 gives "5".
            if (rawValue.equals(JSONObject.NULL)) rawValue = null;
            if (rawValue != null) {
                text = rawValue.toString();
                if (text != null && !StringUtils.isBlank(text)) {
                    return text;
                }
            }
        }
        text = null;
        return text;
    }
}
