/*
 * Collects helpers for media items held as HashMaps keyed by strings such as local_type, id, path
 * and type, plus instance methods for OkHttp socket selection, stack trace trimming, WorkManager
 * worker creation and flag lookup. getLocalType sorts an item into 0, 1, 2, 3 or 4, and
 * getMediaUrl, getThumbnailFileName and buildCacheKey branch on that number to build URLs, cache
 * file names and cache keys. showExifDetails reads loosely typed values through the
 * getStringValue, getLongValue, getDateValue and getBooleanValue probes, which try several key
 * spellings in order. It reveals a dialog row only for each non-blank value, then always
 * recomputes which dialog sections stay shown. Instances carry only the kind byte, which is read
 * by flagValue and by no other method.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.bravazo.skyfolio.R;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.VideoPreloadHelper;


import java.util.TimeZone;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The media item helpers (local type, URLs, cache keys, the details dialog) and, by instance, the
 * OkHttp Conscrypt socket adapter factory, the Crashlytics stack trimming and event logger, the
 * WorkManager worker factory and measurement flags. (The DataStore preferences serializer, the
 * protobuf unknown-field and schema roles, the Tink primitive factory, URL canonicalizing and the
 * transport scheduler config were library internals with no caller in the app
 * and no library here.)
 */
public final class MediaHelper implements DeferredSocketAdapter.Factory {
    /**
     * Shared instances; kind picks the branch taken in flagValue.
     */
    public static final MediaHelper TYPE_FOUR = new MediaHelper((byte) 4);
    public static final MediaHelper TYPE_NINETEEN = new MediaHelper((byte) 19);
    public static final MediaHelper TYPE_ONE = new MediaHelper((byte) 1);
    public static final MediaHelper TYPE_TWENTY_EIGHT = new MediaHelper((byte) 28);
    public static final MediaHelper TYPE_TWENTY_FIVE = new MediaHelper((byte) 25);
    public static final MediaHelper TYPE_TWENTY_FOUR = new MediaHelper((byte) 24);
    public static final MediaHelper TYPE_TWENTY_NINE = new MediaHelper((byte) 29);
    public static final MediaHelper TYPE_TWENTY_ONE = new MediaHelper((byte) 21);
    public static final MediaHelper TYPE_TWENTY_SEVEN = new MediaHelper((byte) 27);
    public static final MediaHelper TYPE_TWENTY_SIX = new MediaHelper((byte) 26);
    public static final MediaHelper TYPE_TWENTY_THREE = new MediaHelper((byte) 23);
    public static final MediaHelper TYPE_TWENTY_TWO = new MediaHelper((byte) 22);
    public static final MediaHelper TYPE_TWO = new MediaHelper((byte) 2);
    /**
     * Read only by flagValue: kinds 21 to 28 each pick a specific flag, and any other value, such
     * as 1, 2, 4, 19 or 29 among the shared instances, falls to the default branch.
     */
    public final byte kind;

    public MediaHelper(byte kind) {
        this.kind = kind;
    }

    /**
     * Walks up the socket's class chain until it finds a class whose simple name is
     * OpenSSLSocketImpl, and builds the adapter on that ancestor rather than on the concrete
     * class. If it reaches the top of the hierarchy (a null superclass) without a match, it throws
     * AssertionError, so a socket outside that hierarchy fails here instead of yielding an
     * adapter.
     */
    @Override
    public SocketAdapter create(SSLSocket socket) {
        Class<?> socketClass = socket.getClass();
        Class<?> current = socketClass;
        while (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
            current = current.getSuperclass();
            if (current == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        return new AndroidSocketAdapter((Class<? super SSLSocket>) current);
    }

    /**
     * Returns false for every class passed, including null.
     */
    public boolean isSupported(Class cls) {
        return false;
    }

    /**
     * Decides from the runtime class's fully qualified name alone, checking it against the package
     * prefix below; no class loading or hierarchy walk happens here.
     */
    @Override
    public boolean matchesSocket(SSLSocket socket) {
        String className = socket.getClass().getName();
        return IntParser.startsWith(className, "com.google.android.gms.org.conscrypt.", false);
    }

    /**
     * The bundle is ignored and nothing is forwarded. The debug line appears only when the
     * FirebaseCrashlytics tag is loggable at level 3, which is Log.DEBUG.
     */
    public void logEvent(Bundle bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    /** Collapses repeated cycles of stack frames, keeping at most ten repeats of each cycle. */
    public StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        // Maps each frame to the position where it was last scanned. When a frame shows up again,
        // the distance between the two positions is the length of a candidate cycle.
        HashMap map = new HashMap<>();
        // If nothing is collapsed every frame is kept, so the scratch array needs the full input
        // length.
        StackTraceElement[] trimmed = new StackTraceElement[elements.length];
        int count = 0;
        // Counts how often the current cycle has been seen in a row. It restarts at 1 only when a
        // single frame is copied, not when a different cycle begins.
        int repeatCount = 1;
        int index;
        // The loop resumes at index + 1, so a matched cycle moves the position past the whole
        // cycle in one step.
        for (int position = 0; position < elements.length; position = index + 1) {
            StackTraceElement element = elements[position];
            Integer previous = (Integer) map.get(element);
            copied: {
                if (previous != null) {
                    int previousIndex = previous;
                    // Example A B A B A B C: at position 2, A was last seen at 0, so cycleSize is
                    // 2. The window fits (2 + 2 <= 7), and frames 0..1 equal frames 2..3, so the
                    // cycle repeats.
                    int cycleSize = position - previousIndex;
                    // The comparison window must lie inside the array; near the end, a candidate
                    // that would overrun is treated as no cycle.
                    if (position + cycleSize <= elements.length) {
                        int offset = 0;
                        while (true) {
                            if (offset >= cycleSize) {
                                int cycleLength = position - previous.intValue();
                                // The first sighting counts as repeat 1, so up to nine more copies
                                // are kept, ten occurrences in all. Later repeats are skipped but
                                // still consumed.
                                if (repeatCount < 10) {
                                    System.arraycopy(elements, position, trimmed, count, cycleLength);
                                    count += cycleLength;
                                    repeatCount++;
                                }
                                cycleLength--;
                                // Points index at the cycle's last frame so the scan resumes just
                                // after it. In the example, position 2 gives index 3 and the next
                                // scan starts at 4.
                                index = cycleLength + position;
                                break copied;
                            }
                            if (!elements[previousIndex + offset].equals(elements[position + offset])) {
                                break;
                            }
                            offset++;
                        }
                    }
                }
                // No repeating cycle here: keep the single frame and reset the repeat count.
                trimmed[count] = elements[position];
                count++;
                repeatCount = 1;
                index = position;
            }
            // Only the frame at the scan position is recorded, so frames inside a skipped cycle
            // keep their older positions in the map.
            map.put(element, position);
        }
        StackTraceElement[] result = new StackTraceElement[count];
        System.arraycopy(trimmed, 0, result, 0, count);
        // When nothing was dropped, the input array itself is returned. In the A B A B A B C
        // example count reaches 7, equal to the length, so the caller gets the original back.
        if (count < elements.length) {
            return result;
        }
        return elements;
    }

    /**
     * Asks the given provider for an EC generator, or uses the default provider search when
     * provider is null. NoSuchAlgorithmException reaches the caller, and the generator is returned
     * uninitialized, typed as Object.
     */
    public Object newKeyPairGenerator(Provider provider) throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGenerator;
        if (provider == null) {
            keyPairGenerator = KeyPairGenerator.getInstance("EC");
        } else {
            keyPairGenerator = KeyPairGenerator.getInstance("EC", provider);
        }
        return keyPairGenerator;
    }

    /**
     * An absent value, 0 or 3 means no local type. The literals box to Integer, so equals matches
     * only Integer values, and a Long 0 counts as having a local type.
     */
    public static boolean hasNoLocalType(HashMap item) {
        String imageBase = LocalMediaUtils.imageContentUri;
        Object value = item.get("local_type");
        return value == null || value.equals(0) || value.equals(3);
    }

    /**
     * Fills the details dialog from one item map. setOptionalText only ever makes rows visible, so
     * a row whose data is missing keeps the visibility it already had.
     */
    public static void showExifDetails(Activity activity, View dialog, HashMap item, boolean showMap) {
        try {
            try {
                String imageBase = LocalMediaUtils.imageContentUri;
                // The file name is always written, as an empty string when no key yields a value,
                // unlike the optional rows that follow.
                String fileNameLine = getStringValue(item, "filename", "name", "FileName");
                if (fileNameLine == null) {
                    fileNameLine = "";
                }
                TextView filenameView = dialog.findViewById(R.id.text_file_name);
                if (filenameView != null) {
                    filenameView.setText(fileNameLine);
                }
                String title = getStringValue(item, "exif_title", "title", "Title");
                // The title row shows what extractAlternateLabel derives from the file name and
                // title, not the raw title.
                setOptionalText(dialog, R.id.row_title, R.id.text_title,
                        DimensionLabels.extractAlternateLabel(fileNameLine, title));
                String description = getStringValue(item, "exif_description", "description", "Description");
                setOptionalText(dialog, R.id.row_description, R.id.text_description, description);

                // Style 2 is DateFormat.MEDIUM for the date and 3 is DateFormat.SHORT for the
                // time, formatted in the device's default locale.
                DateFormat short_long_format = DateFormat.getDateTimeInstance(2, 3);

                Number takenTime = MediaTimestamps.getTakenTime(item);
                Date taken_val = takenTime != null ? new Date(takenTime.longValue()) : null;
                // Date taken is left out for URL items and videos even when a taken time exists.
                if (taken_val != null && !isUrlItem(item) && !isVideo(item)) {
                    setOptionalText(dialog, R.id.row_date_taken, R.id.text_date_taken, short_long_format.format(taken_val));
                }
                Number uploadedTime = MediaTimestamps.getUploadedTime(item);
                if (uploadedTime != null) {
                    Date uploaded_val = new Date(uploadedTime.longValue());
                    setOptionalText(dialog, R.id.row_date_uploaded, R.id.text_date_uploaded, short_long_format.format(uploaded_val));
                }
                // getDateValue accepts Date objects, epoch numbers in seconds or milliseconds, and
                // ISO-8601 strings, trying date_long first.
                Date modified_val = getDateValue(item, "date_long", "modifiedDate", "modified");
                if (modified_val != null) {
                    setOptionalText(dialog, R.id.row_date_modified, R.id.text_date_modified, short_long_format.format(modified_val));
                }
                Long size = getLongValue(item, "size", "Size");
                if (size != null) {
                    // Zero or negative sizes leave the row untouched instead of showing a size.
                    if (size <= 0) {
                        size = null;
                    }
                    if (size != null) {
                        setOptionalText(dialog, R.id.row_file_size, R.id.text_file_size, AppUtils.formatByteSize(size));
                    }
                }
                Long duration = getLongValue(item, "duration", "Duration");
                if (duration != null) {
                    // Durations of zero or less are dropped the same way as sizes.
                    if (duration <= 0) {
                        duration = null;
                    }
                    if (duration != null) {
                        setOptionalText(dialog, R.id.row_duration, R.id.text_duration, ColorMath.formatTime(duration));
                    }
                }
                String folderPath;
                // SMB items show server/share/path built from the parsed item, with the path
                // passed through StringUtils.removePrefix for "/". If parsing throws, the filepath
                // or path keys are used, as for other items.
                if (!isSmbItem(item)) {
                    folderPath = getStringValue(item, "filepath", "path");
                } else {
                    try {
                        SmbFileItem smbItem = SmbItemMapper.fromMap(item);
                        folderPath = smbItem.getServer() + "/" + smbItem.getShare() + "/"
                                + StringUtils.removePrefix(smbItem.getPath(), "/");
                    } catch (Throwable e) {
                        folderPath = getStringValue(item, "filepath", "path");
                    }
                }
                setOptionalText(dialog, R.id.row_file_path, R.id.text_file_path, folderPath);

                String display_camera;
                // An explicit camera value wins. Otherwise make and model are combined, using the
                // model alone when it already starts with the make: make X with model X 100 shows
                // X 100, while make X with model Y shows X Y.
                String camera = getStringValue(item, "camera");
                if (camera == null) {
                    String make = getStringValue(item, "cameraMake");
                    String model = getStringValue(item, "cameraModel");
                    if (make == null || StringUtils.isBlank(make)) {
                        display_camera = model;
                    } else if (model == null || StringUtils.isBlank(model)) {
                        display_camera = make;
                    } else if (IntParser.startsWith(model, make, true)) {
                        display_camera = model;
                    } else {
                        display_camera = new StringBuilder(make).append(" ").append(model).toString();
                    }
                } else {
                    display_camera = camera;
                }
                setOptionalText(dialog, R.id.row_camera, R.id.text_camera, display_camera);

                String lens = getStringValue(item, "lens");
                setOptionalText(dialog, R.id.row_lens, R.id.text_lens, lens);

                String image_width = getStringValue(item, "width", "Width");
                String image_height = getStringValue(item, "height", "Height");
                // Width must be non-blank and not "0", while height need only be non-blank; the
                // row reads like 4000 × 3000, with spaces around the sign.
                if (image_width != null && !StringUtils.isBlank(image_width) && !image_width.equals("0") && image_height != null && !StringUtils.isBlank(image_height)) {
                    setOptionalText(dialog, R.id.row_image_size, R.id.text_image_size, new StringBuilder(image_width).append(" ").append("×").append(" ").append(image_height).toString());
                }
                String iso_raw = getStringValue(item, "iso", "isoEquivalent", "ISO");
                if (iso_raw != null) {
                    // Adds the ISO prefix, without a space, unless the value already starts with
                    // it: 200 becomes ISO200.
                    String display_iso = (IntParser.startsWith(iso_raw, "ISO", true)) ? iso_raw : "ISO" + iso_raw;
                    setOptionalText(dialog, R.id.row_iso, R.id.text_iso, display_iso);
                }

                String focal_mm = getStringValue(item, "focal", "focalLength", "FocalLength");
                String focal_mm_35 = getStringValue(item, "focal_35mm", "focalLength35mmEq", "FocalLengthIn35mmFilm");
                // Either focal value may be null when passed to formatDimensionLabel.
                String focal_display = DimensionLabels.formatDimensionLabel(focal_mm, focal_mm_35);
                setOptionalText(dialog, R.id.row_focal, R.id.text_focal, focal_display);
                String aperture_raw = getStringValue(item, "aperture", "apertureFNumber", "Aperture");
                if (aperture_raw != null) {
                    // The lowercased copy is used only for the prefix test, and the displayed text
                    // keeps its case, so F2.8 stays F2.8 while 2.8 becomes f/2.8.
                    String aperture_lower = aperture_raw.toLowerCase(Locale.US);
                    String aperture_display = (IntParser.startsWith(aperture_lower, "f", false)) ? aperture_raw : "f/" + aperture_raw;
                    setOptionalText(dialog, R.id.row_aperture, R.id.text_aperture, aperture_display);
                }
                // The first non-null of three keys is handed to formatSeconds as the raw Object,
                // without getStringValue's trimming or its "null" filtering.
                Object raw_exposure = item.get("exposure");
                if (raw_exposure == null) {
                    raw_exposure = item.get("exposureTime");
                    if (raw_exposure == null) {
                        raw_exposure = item.get("Exposure");
                    }
                }
                String exposure_display = ColorMath.formatSeconds(raw_exposure);
                setOptionalText(dialog, R.id.row_exposure, R.id.text_exposure, exposure_display);

                String ev_comp = getStringValue(item, "ev_comp");
                setOptionalText(dialog, R.id.row_ev_comp, R.id.text_ev_comp, ev_comp);

                getDisplayName(item);

                String geolocation_val = getStringValue(item, "geolocation");
                setOptionalText(dialog, R.id.row_location, R.id.text_location, geolocation_val);

                String geo_label = getStringValue(item, "geo_label");
                setOptionalText(dialog, R.id.row_location_name, R.id.text_location_name, geo_label);
                Object latlng = AppUtils2.parseGeolocation(item);

                // The map preview is added only when parseGeolocation yields a value and the
                // caller passed showMap; the location text rows above do not depend on either.
                if (latlng != null && showMap) {
                    AppUtils2.showMapPreview(activity, dialog, item);
                }

                String metering_val = getStringValue(item, "metering");
                setOptionalText(dialog, R.id.row_metering, R.id.text_metering, metering_val);

                String white_balance = getStringValue(item, "whitebalance");
                if (white_balance != null) {
                    // A white balance of unknown, in any letter case, is hidden.
                    if (white_balance.equalsIgnoreCase("unknown")) {
                        white_balance = null;
                    }
                    if (white_balance != null) {
                        setOptionalText(dialog, R.id.row_white_balance, R.id.text_white_balance, white_balance);
                    }
                }

                setOptionalText(dialog, R.id.row_tags, R.id.text_tags, TagFormatter.format(item.get("tags")));

                String exposure_program = getStringValue(item, "exposure_program", "exposureProgram", "ExposureProgram");
                setOptionalText(dialog, R.id.row_exposure_program, R.id.text_exposure_program, exposure_program);

                // getBooleanValue reads values such as 1, yes or did not fire; an unrecognized
                // value leaves the flash row untouched.
                Boolean flash_val = getBooleanValue(item, "flash_fired", "flashFired", "Flash");
                if (flash_val != null) {
                    String flash_display = activity.getString(flash_val.booleanValue() ? R.string.flash_fired : R.string.flash_not_fired);
                    setOptionalText(dialog, R.id.row_flash, R.id.text_flash, flash_display);
                }

                String user_comment = getStringValue(item, "user_comment", "userComment", "UserComment");
                setOptionalText(dialog, R.id.row_user_comment, R.id.text_user_comment, user_comment);

                String copyright = getStringValue(item, "copyright");
                setOptionalText(dialog, R.id.row_copyright, R.id.text_copyright, copyright);
            } catch (Throwable detailsError) {
                // Any failure, Errors included, is reported instead of propagated; rows after the
                // failing one are left unfilled.
                Logger6.report(null, detailsError);
            }
        } finally {
            // Runs on every path out of the method, including when the report call itself throws.
            updateSectionVisibility(dialog);
        }
    }

    /**
     * Only reveals, never hides: a null or blank value returns before any view is touched. The row
     * and the text view are each skipped on their own if absent.
     */
    public static void setOptionalText(View dialog, int rowId, int textViewId, String value) {
        if (value == null || StringUtils.isBlank(value)) {
            return;
        }
        View row = dialog.findViewById(rowId);
        if (row != null) {
            row.setVisibility(View.VISIBLE);
        }
        TextView textView = (TextView) dialog.findViewById(textViewId);
        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * A group becomes VISIBLE (0) when at least one member view exists and is VISIBLE, and GONE
     * (8) otherwise, including for an empty id list. INVISIBLE members count as hidden, and a
     * missing group view leaves everything unchanged.
     */
    public static void updateGroupVisibility(View dialog, int groupId, int[] memberIds) {
        int visibility = 0;
        View group = dialog.findViewById(groupId);
        if (group != null) {
            int length = memberIds.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    visibility = 8;
                    break;
                }
                View member = dialog.findViewById(memberIds[index]);
                if (member != null) {
                    if (member.getVisibility() == 0) {
                        break;
                    }
                }
                index++;
            }
            group.setVisibility(visibility);
        }
    }

    public static void updateSectionVisibility(View dialog) {
        updateGroupVisibility(dialog, R.id.section_manage, LocalMediaUtils.singleItemMenuIds);
        updateGroupVisibility(dialog, R.id.section_share, LocalMediaUtils.selectionMenuIds);
        // The two delete sections share one any-visible test over the trash menu ids, using the
        // same rule as updateGroupVisibility; each section is skipped if absent.
        boolean s;
        int[] manage_delete_ids = LocalMediaUtils.trashMenuIds;
        int length = manage_delete_ids.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                s = false;
                break;
            } else {
                View member = dialog.findViewById(manage_delete_ids[index]);
                if (member != null) {
                    if (member.getVisibility() == 0) {
                        s = true;
                        break;
                    }
                }
                index++;
            }
        }
        View deleteSection = dialog.findViewById(R.id.section_manage_delete);
        if (deleteSection != null) {
            deleteSection.setVisibility(s ? 0 : 8);
        }
        View deleteSectionAlt = dialog.findViewById(R.id.section_manage_delete_alt);
        if (deleteSectionAlt != null) {
            deleteSectionAlt.setVisibility(s ? 0 : 8);
        }
        updateGroupVisibility(dialog, R.id.section_upload, LocalMediaUtils.downloadMenuIds);
        updateGroupVisibility(dialog, R.id.section_offline, LocalMediaUtils.offlineMenuIds);
        updateGroupVisibility(dialog, R.id.section_media_only, LocalMediaUtils.mediaOnlyMenuIds);
    }

    /**
     * Type 2 yields the video or image content URI base, then "/", then the id, with the base
     * chosen by type equal to video. Type 4 returns the stored url, and every other type, 0 and 3
     * included, goes to SmbConnections.buildSmbUrl.
     */
    public static String getMediaUrl(HashMap item) {
        int local_type = getLocalType(item);
        if (local_type == 2) {
            String id = (String) item.get("id");
            String fileType = (String) item.get("type");
            if ("video".equals(fileType)) {
                return StringBuilders.concat3(LocalMediaUtils.videoContentUri, "/", id);
            }
            return StringBuilders.concat3(LocalMediaUtils.imageContentUri, "/", id);
        }
        if (local_type == 4) {
            return (String) item.get("url");
        }
        Semaphore semaphore = AlbumLock.lock;
        return SmbConnections.buildSmbUrl(item);
    }

    /**
     * Type 2 thumbnails are named by VideoPreloadHelper, and full type 2 images are id.jpg. Type 4
     * hashes the id. Types 0 and 3 keep originalName unchanged.
     */
    public static String getThumbnailFileName(String originalName, HashMap item, boolean isThumbnail) {
        int local_type = getLocalType(item);
        if (local_type == 2) {
            if (isThumbnail) {
                return VideoPreloadHelper.INSTANCE.buildThumbnailName((String) item.get("id"));
            }
            return ((String) item.get("id")).concat(".jpg");
        }
        if (local_type == 4) {
            if (isThumbnail) {
                return StringBuilders.concat(IapManager.md5Hash((String) item.get("id")), "-Ti.jpg");
            }
            return StringBuilders.concat(IapManager.md5Hash((String) item.get("id")), ".jpg");
        }
        if (local_type != 1) {
            return originalName;
        }
        Object fileid = item.get("fileid");
        // fileid must be a Number, and a missing value throws here. fileid 42 with path /a.jpg
        // gives the key 42/a.jpg, whose hash gets -Ti.jpg for thumbnails and .jpg otherwise.
        String key = new StringBuilder().append(((Number) fileid).longValue()).append(item.get("path")).toString();
        if (isThumbnail) {
            return StringBuilders.concat(IapManager.md5Hash(key), "-Ti.jpg");
        }
        return StringBuilders.concat(IapManager.md5Hash(key), ".jpg");
    }

    /**
     * Each type gets its own prefix: i. for 3, l. for 2, d. for 4, n. for 1, and s. for everything
     * else.
     */
    public static String buildCacheKey(Context context, HashMap item) {
        Object id = item.get("id");
        int local_type = getLocalType(item);
        if (local_type == 3) {
            return StringBuilders.prefixed(id, "i.");
        }
        if (local_type == 2) {
            return StringBuilders.prefixed(id, "l.");
        }
        if (local_type == 4) {
            // Uri.encode leaves the letters of url unchanged, so the lookup key is plain url; the
            // stored URL value itself is not encoded.
            return StringBuilders.prefixed(item.get(Uri.encode("url")), "d.");
        }
        if (local_type == 1) {
            // SMB keys join server, share and path with dots, so server nas, share photos and path
            // /a.jpg give n.nas.photos./a.jpg.
            return "n." + item.get("smb_server") + "." + item.get("smb_share") + "." + item.get("path");
        }
        // Other items are scoped to the signed-in user when currentUser is set: id abc with user a
        // b gives s.abc_a%20b.
        String currentUser = PreferenceManager.getDefaultSharedPreferences(context).getString("currentUser", null);
        if (currentUser == null) {
            return StringBuilders.prefixed(id, "s.");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("s.");
        sb.append(id);
        sb.append("_");
        sb.append(Uri.encode(currentUser));
        return sb.toString();
    }

    /**
     * Tries keys in order and returns at the first value it can read. Numbers other than 0 or 1
     * and unrecognized strings fall through to the next key, and null means no key held a readable
     * flag.
     */
    public static Boolean getBooleanValue(HashMap item, String... keys) {
        for (String latlng_key : keys) {
            Object val = item.get(latlng_key);
            if (val instanceof Boolean) {
                return (Boolean) val;
            }
            if (val instanceof Number) {
                // intValue truncates, so 1.5 counts as 1 and yields true.
                int intValue = ((Number) val).intValue();
                if (intValue == 0) {
                    return false;
                }
                if (intValue == 1) {
                    return true;
                }
            } else if (val instanceof String) {
                // Text is trimmed and case-converted with the US locale before matching the labels
                // below, so " Did Not Fire " reads as false.
                String str_val = StringUtils.trim((String) val).toString();
                Locale locale = Locale.US;
                String lowercase = CaseConverter.lowercase(locale, str_val, locale);
                switch (lowercase) {
                    case "fired":
                    case "1":
                    case "yes":
                    case "true":
                        return true;
                    case "not fired":
                    case "did not fire":
                    case "0":
                    case "no":
                    case "false":
                        return false;

                }
            }
        }
        return null;
    }

    public static Date getDateValue(HashMap item, String... keys) {
        for (String date_key : keys) {
            Object val = item.get(date_key);
            if (val == null) {
                continue;
            }
            if (val instanceof Date) {
                return (Date) val;
            }
            if (val instanceof Number) {
                long longValue = ((Number) val).longValue();
                // Positive numbers below 100000000000 are taken as seconds and scaled to
                // milliseconds, so 1600000000 becomes 1600000000000. Larger values are used as
                // milliseconds, and zero or negatives skip to the next key.
                if (longValue > 0) {
                    return new Date(longValue < 100000000000L ? longValue * 1000 : longValue);
                }
                continue;
            }
            if (val instanceof String) {
                String imageBase = LocalMediaUtils.imageContentUri;
                String str_date = (String) val;
                // Four ISO-8601 patterns are tried in order, each parsed as UTC. A parse failure
                // moves to the next pattern, and a string matching none skips to the next key;
                // values of any other type are ignored.
                for (String format : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"}) {
                    try {
                        // Each attempt builds its own formatter, so no formatter state is shared
                        // between attempts or calls.
                        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date parsed = sdf.parse(str_date);
                        if (parsed != null) {
                            return parsed;
                        }
                    } catch (Throwable th) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Numbers are truncated by longValue, so 2.9 gives 2. Strings go through
     * IntParser.toLongOrNull, and one that yields null moves the search to the next key.
     */
    public static Long getLongValue(HashMap item, String... keys) {
        for (String probe_key : keys) {
            Object val = item.get(probe_key);
            Long valOf = null;
            if (val instanceof Number) {
                valOf = Long.valueOf(((Number) val).longValue());
            } else if (val instanceof String) {
                valOf = IntParser.toLongOrNull((String) val);
            }
            if (valOf != null) {
                return valOf;
            }
        }
        return null;
    }

    /**
     * A non-null value is rendered with toString and trimmed. Empty text and the literal text null
     * are skipped, so a key holding "null" defers to the next key.
     */
    public static String getStringValue(HashMap item, String... keys) {
        for (String key_name : keys) {
            Object val = item.get(key_name);
            if (val != null) {
                String str_val = StringUtils.trim(val.toString()).toString();
                if (str_val.length() > 0 && !str_val.equals("null")) {
                    return str_val;
                }
            }
        }
        return null;
    }

    /**
     * local_type is required: getInt throws JSONException when it is missing or cannot be read as
     * an int. Type 2 splits on isAlbum, type 4 uses MediaItemMapper, type 1 splits on smbtype, and
     * any other type returns an empty map.
     */
    public static HashMap jsonToMap(JSONObject json) throws JSONException {
        String imageBase = LocalMediaUtils.imageContentUri;
        int local_type = json.getInt("local_type");
        HashMap map = new HashMap();
        if (local_type == 2) {
            if (json.optBoolean("isAlbum", false)) {
                AlbumJson.writeTo(AlbumJson.fromJson(json), map);
                return map;
            }
            MediaItemJson.toMap(MediaItemJson.fromJson(json), map);
            return map;
        }
        if (local_type != 1) {
            if (local_type == 4) {
                MediaItemMapper._writeToMap(MediaItemMapper._fromJson(json), map);
                return map;
            }
            return map;
        }
        Semaphore semaphore = AlbumLock.lock;
        HashMap smbMap = new HashMap();
        // smbtype is read only for type 1 and must be present there; value 1 goes to the share
        // mapping and any other value to SmbItemMapper.
        int smbtype = json.getInt("smbtype");
        if (smbtype == 1) {
            ShaderUtils.putShareFields(AlbumEntry.smbShareFromJson(json), smbMap);
            return smbMap;
        }
        SmbItemMapper.writeMap(SmbItemMapper.fromJson(json), smbMap);
        return smbMap;
    }

    /**
     * Follows getCause recursively and returns the innermost throwable, or the argument itself
     * when it has no cause.
     */
    public static Throwable getRootCause(Throwable throwable) {
        if (throwable.getCause() != null) {
            return getRootCause(throwable.getCause());
        }
        return throwable;
    }

    public static String getDisplayName(HashMap item) {
        String imageBase = LocalMediaUtils.imageContentUri;
        return getStringValue(item, "filename", "name", "FileName", "title");
    }

    public static boolean hasLocalType(HashMap item) {
        String imageBase = LocalMediaUtils.imageContentUri;
        Object value = item.get("local_type");
        // The exact complement of hasNoLocalType for the same map.
        return value != null && !value.equals(0) && !value.equals(3);
    }

    public static boolean isLocalAlbum(HashMap item) {
        String imageBase = LocalMediaUtils.imageContentUri;
        // True only when local_type equals 2 itself. getLocalType also reports 2 for other stored
        // values: a stored 5 gives getLocalType 2 but isLocalAlbum false.
        return AppUtils.equalsNullable(item.get("local_type"), 2);
    }

    /**
     * The order of checks matters: absent or 0 gives 0, then 3, then the SMB check gives 1, then
     * the URL check gives 4, and any remaining value, such as 2 or 5, is reported as 2.
     */
    public static int getLocalType(HashMap media_item) {
        String imageBase = LocalMediaUtils.imageContentUri;
        Object value = media_item.get("local_type");
        if (value == null || value.equals(0)) {
            return 0;
        }
        if (value.equals(3)) {
            return 3;
        }
        if (isSmbItem(media_item)) {
            return 1;
        }
        return isUrlItem(media_item) ? 4 : 2;
    }

    public static boolean isVideo(HashMap item) {
        String imageBase = LocalMediaUtils.imageContentUri;
        // An exact, case-sensitive match on type video; a missing type gives false.
        return "video".equals(item.get("type"));
    }

    public static final boolean isSmbItem(HashMap item) {
        String imageBase = LocalMediaUtils.imageContentUri;
        return AppUtils.equalsNullable(item.get("local_type"), 1);
    }

    public static final boolean isUrlItem(HashMap item) {
        String imageBase = LocalMediaUtils.imageContentUri;
        return AppUtils.equalsNullable(item.get("local_type"), 4);
    }

    /** True while the local or network tab is shown instead of the photo service's albums. */
    public static boolean isLocalOnly(Context context) {
        // local_tab 0 (the default) is the service tab; 1 network, 2 device, 4 DLNA.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) != 0;
    }

    /** A service album can be changed unless it is read-only, another user's or on another drive. */
    public static boolean isEditable(HashMap item) {
        // Only Boolean.TRUE blocks editing, so the string "true" in readonly or user does not. Any
        // non-null remoteId does block editing.
        return !Boolean.TRUE.equals(item.get("readonly")) && !Boolean.TRUE.equals(item.get("user")) && item.get("remoteId") == null;
    }

    public static boolean isLocalTabVisible(Context context) {
        // True exactly for local_tab 1, 2 or 4; any other non-zero value makes isLocalOnly true
        // but this false.
        if (PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) != 2 && PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) != 1 && PreferenceManager.getDefaultSharedPreferences(context).getInt("local_tab", 0) != 4) {
            return false;
        }
        return true;
    }

    /**
     * Loads the worker class by name, requires it to extend ListenableWorker, and calls its
     * declared (Context, WorkerParameters) constructor. Each failure is logged under the
     * WorkerFactory tag and rethrown unchanged.
     */
    public ListenableWorker createWorker2(Context appContext, String workerClassName, WorkerParameters workerParameters) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class clsAsSubclass;
        try {
            clsAsSubclass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        } catch (Throwable th) {
            Logger4.getInstance().error(Logger4.createTag("WorkerFactory"), "Invalid class: ".concat(workerClassName), th);
            throw th;
        }
        ListenableWorker worker;
        try {
            worker = (ListenableWorker) clsAsSubclass.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(appContext, workerParameters);
        } catch (Throwable instantiationError) {
            Logger4.getInstance().error(Logger4.createTag("WorkerFactory"), "Could not instantiate ".concat(workerClassName), instantiationError);
            throw instantiationError;
        }
        // Rejects a worker already marked as used, so every call must produce a new instance.
        if (worker.isUsed()) {
            throw new IllegalStateException("WorkerFactory (" + getClass().getName() + ") returned an instance of a ListenableWorker (" + workerClassName
                    + ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.");
        }
        return worker;
    }

    /**
     * Each store-backed branch fetches FlagStore.instance and then reads one named flag, passing a
     * default with the name. Kind 21 bypasses the store, kind 23 narrows its Long to an int, and
     * kinds outside 21 to 28 all read max_queue_time.
     */
    public Object flagValue() {
        switch (this.kind) {
            case 21: {
                return Boolean.valueOf(AnalyticsFlags.isEnabled());
            }
            case 22: {
                FlagStore.instance.get();
                return (String) FlagStore.store.getString(4, "measurement.gbraid_campaign.campaign_params_triggering_info_update", "gclid,gbraid,gad_campaignid").get();
            }
            case 23: {
                FlagStore.instance.get();
                return (int) ((Long) FlagStore.store.getLong("measurement.upload.max_public_events_per_day", 50000L, 72).get()).longValue();
            }
            case 24: {
                FlagStore.instance.get();
                return (String) FlagStore.store.getString(16, "measurement.sgtm.google_signal.url", "https://app-measurement.com/s/d").get();
            }
            case 25: {
                FlagStore.instance.get();
                return (Long) FlagStore.store.getLong("measurement.sgtm.batch.retry_interval", 1800000L, 41).get();
            }
            case 26: {
                FlagStore.instance.get();
                return (Long) FlagStore.store.getLong("measurement.sgtm.upload.min_delay_after_broadcast", 1000L, 49).get();
            }
            case 27: {
                FlagStore.instance.get();
                return (Long) FlagStore.store.getLong("measurement.upload.interval", 3600000L, 65).get();
            }
            case 28: {
                FlagStore.instance.get();
                return (Long) FlagStore.store.getLong("measurement.upload.refresh_blacklisted_config_interval", 604800000L, 34).get();
            }
            default: {
                FlagStore.instance.get();
                return (Long) FlagStore.store.getLong("measurement.upload.max_queue_time", 518400000L, 73).get();
            }
        }
    }
}
