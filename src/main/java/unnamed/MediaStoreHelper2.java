/*
 * Static helpers for MediaStore media listing, media and folder edits, media routing, and thin
 * wrappers over newer platform APIs. appendMediaRows turns MediaStore cursor rows into JSON media
 * objects and closes the cursor; listBucketPhotos, loadLocalPhotos and loadRootPhotos build their
 * queries and pass the cursors to it. Delete and rename calls first try the ContentResolver
 * directly, and when user consent is needed they launch a system request from the Activity with
 * request code 781 and return false. State shared across calls lives outside this class: default
 * SharedPreferences, the active storage from LocalStorage, and StorageVolumes' listener state. The
 * media-route methods convert between platform MediaRoute2 types and androidx mediarouter types.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.media.MediaRoute2Info;
import android.media.RouteDiscoveryPreference;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Vibrator;
import android.os.ext.SdkExtensions;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import com.bravazo.sharedlibrary.LocalStorage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import androidx.core.app.ActivityCompat;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteDiscoveryRequest;

import kotlin.collections.IntIterator;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so each call depends only on its arguments and the
 * external state it reads; being abstract, the class itself is never instantiated directly.
 */
public abstract class MediaStoreHelper2 {

    /**
     * Forwards straight to the platform setter with no SDK check, so callers must only use it
     * where AccessibilityNodeInfo.setStateDescription exists.
     */
    public static void setStateDescription(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence charSequence) {
        accessibilityNodeInfo.setStateDescription(charSequence);
    }

    public static void setFrameRate(Surface surface, float frameRate) {
        // A rate of exactly 0 passes compatibility 0 and any other rate passes 1; for example 30f
        // gives (30f, 1) and 0f gives (0f, 0).
        int compatibility = frameRate == 0.0f ? 0 : 1;
        try {
            surface.setFrameRate(frameRate, compatibility);
        } catch (IllegalStateException e) {
            Log.d("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }

    /**
     * Converts a mediarouter discovery request into a platform RouteDiscoveryPreference. Each
     * control category becomes one feature string, in the same order and with duplicates kept.
     * Five known category names are mapped to route feature names, and any other string passes
     * through unchanged.
     */
    public static RouteDiscoveryPreference buildDiscoveryPreference(MediaRouteDiscoveryRequest selector) {
        List<String> categories = selector.getSelector().getControlCategories();
        // A null entry short-circuits to an empty, passive preference. Without this check, the
        // string switch below would throw NullPointerException on that entry.
        if (categories.contains(null)) {
            ArrayList<String> featureList = new ArrayList<>();
            return new RouteDiscoveryPreference.Builder(featureList, false).build();
        }
        // The active-scan flag is carried through only on this path; the null-category path above
        // always builds with false.
        boolean shouldPerformActiveScan = selector.isActiveScan();
        ArrayList<String> routeFeatures = new ArrayList<>();
        List categoryList = selector.getSelector().getControlCategories();
        int size = categoryList.size();
        int i = 0;
        while (i < size) {
            String feature = (String) categoryList.get(i);
            i++;
            // Map legacy control categories to MediaRoute2 feature names
            switch (feature) {
                case "android.media.intent.category.REMOTE_PLAYBACK":
                    feature = "android.media.route.feature.REMOTE_PLAYBACK";
                    break;
                case "android.media.intent.category.LIVE_AUDIO":
                    feature = "android.media.route.feature.LIVE_AUDIO";
                    break;
                case "android.media.intent.category.LIVE_VIDEO":
                    feature = "android.media.route.feature.LIVE_VIDEO";
                    break;
                case "android.media.intent.category.REMOTE_AUDIO_PLAYBACK":
                    feature = "android.media.route.feature.REMOTE_AUDIO_PLAYBACK";
                    break;
                case "android.media.intent.category.REMOTE_VIDEO_PLAYBACK":
                    feature = "android.media.route.feature.REMOTE_VIDEO_PLAYBACK";
                    break;
                default:
                    break;
            }
            // For example, REMOTE_PLAYBACK as a category is added as the REMOTE_PLAYBACK route
            // feature, while a custom category string is added as-is.
            routeFeatures.add(feature);
        }
        return new RouteDiscoveryPreference.Builder(routeFeatures, shouldPerformActiveScan).build();
    }

    /**
     * Builds a mediarouter descriptor from a platform MediaRoute2Info by putting its fields into a
     * Bundle under descriptor keys, then adding control filters and group members through the
     * builder. Returns null for a null info. It also returns null for any route whose extras lack
     * KEY_EXTRAS, KEY_DEVICE_TYPE or KEY_CONTROL_FILTERS, so only routes carrying all three
     * entries are converted.
     */
    public static MediaRouteDescriptor toRouteDescriptor(MediaRoute2Info info) {
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", info.getId());
            bundle.putString("name", info.getName().toString());
            // Both lists stay null unless filled from the route extras below; a null list means
            // the matching builder call is skipped.
            ArrayList controlFilters = null;
            ArrayList<String> groupMemberIds = null;
            bundle.putInt("connectionState", info.getConnectionState());
            bundle.putInt("volumeHandling", info.getVolumeHandling());
            bundle.putInt("volumeMax", info.getVolumeMax());
            bundle.putInt("volume", info.getVolume());
            // The route's extras are put as a new Bundle built from them rather than the same
            // instance; the value under "extras" is put again below from KEY_EXTRAS.
            Bundle extras = info.getExtras();
            if (extras == null) {
                bundle.putBundle("extras", null);
            } else {
                bundle.putBundle("extras", new Bundle(extras));
            }
            // Every converted route is reported as enabled and not disconnectable, whatever the
            // platform info holds.
            bundle.putBoolean("enabled", true);
            bundle.putBoolean("canDisconnect", false);
            int deviceType;
            // Deduplication ids and route type are only read on SDK 34 and above. Below that,
            // deviceType starts at 0 and can only come from the route extras later.
            if (Build.VERSION.SDK_INT >= 34) {
                Set<String> set = info.getDeduplicationIds();
                bundle.putStringArrayList("deduplicationIds", new ArrayList<>(set));
                // Maps the platform type code to the descriptor's device type code. For example, 2
                // becomes 12, 8 becomes 3 and 1001 becomes 1, while any code not listed gives 0.
                int platformType = info.getType();
                if (platformType == 2) {
                    deviceType = 12;
                } else if (platformType == 3) {
                    deviceType = 13;
                } else if (platformType == 4) {
                    deviceType = 14;
                } else if (platformType == 22) {
                    deviceType = 20;
                } else if (platformType == 23) {
                    deviceType = 21;
                } else if (platformType == 26) {
                    deviceType = 22;
                } else if (platformType == 29) {
                    deviceType = 24;
                } else if (platformType == 2000) {
                    deviceType = 1000;
                } else {
                    switch (platformType) {
                        case 8:
                            deviceType = 3;
                            break;
                        case 9:
                            deviceType = 16;
                            break;
                        case 10:
                            deviceType = 23;
                            break;
                        case 11:
                            deviceType = 17;
                            break;
                        case 12:
                            deviceType = 18;
                            break;
                        case 13:
                            deviceType = 19;
                            break;
                        default:
                            switch (platformType) {
                                case 1001:
                                    deviceType = 1;
                                    break;
                                case 1002:
                                    deviceType = 2;
                                    break;
                                case 1003:
                                    deviceType = 4;
                                    break;
                                case 1004:
                                    deviceType = 5;
                                    break;
                                case 1005:
                                    deviceType = 6;
                                    break;
                                case 1006:
                                    deviceType = 7;
                                    break;
                                case 1007:
                                    deviceType = 8;
                                    break;
                                case 1008:
                                    deviceType = 9;
                                    break;
                                case 1009:
                                    deviceType = 10;
                                    break;
                                case 1010:
                                    deviceType = 11;
                                    break;
                                default:
                                    deviceType = 0;
                                    break;
                            }
                    }
                }
            } else {
                deviceType = 0;
            }
            CharSequence description = info.getDescription();
            if (description != null) {
                bundle.putString("status", description.toString());
            }
            Uri iconUri = info.getIconUri();
            if (iconUri != null) {
                bundle.putString("iconUri", iconUri.toString());
            }
            Bundle routeExtras = info.getExtras();
            if (routeExtras != null && routeExtras.containsKey("androidx.mediarouter.media.KEY_EXTRAS")
                    && routeExtras.containsKey("androidx.mediarouter.media.KEY_DEVICE_TYPE")
                    && routeExtras.containsKey("androidx.mediarouter.media.KEY_CONTROL_FILTERS")) {
                Bundle bundleExtra = routeExtras.getBundle("androidx.mediarouter.media.KEY_EXTRAS");
                if (bundleExtra == null) {
                    bundle.putBundle("extras", null);
                } else {
                    bundle.putBundle("extras", new Bundle(bundleExtra));
                }
                // A nonzero device type from the platform mapping wins. Only 0 (unmapped or below
                // SDK 34) falls back to KEY_DEVICE_TYPE, which itself defaults to 0.
                if (deviceType == 0) {
                    deviceType = routeExtras.getInt("androidx.mediarouter.media.KEY_DEVICE_TYPE", 0);
                }
                bundle.putInt("deviceType", deviceType);
                // Playback type defaults to 1 when the extras lack KEY_PLAYBACK_TYPE.
                bundle.putInt("playbackType", routeExtras.getInt("androidx.mediarouter.media.KEY_PLAYBACK_TYPE", 1));
                ArrayList parcelableArrayList = routeExtras.getParcelableArrayList("androidx.mediarouter.media.KEY_CONTROL_FILTERS");
                if (parcelableArrayList != null) {
                    controlFilters = parcelableArrayList;
                }
                List<String> features = info.getFeatures();
                // The dynamic-group flag is only put when the feature is present, so other routes
                // leave the key unset.
                if (features.contains("android.media.route.feature.REMOTE_DYNAMIC_GROUP_ROUTE")) {
                    bundle.putBoolean("isDynamicGroupRoute", true);
                }
                // A group-playback route is expected to list member ids; an absent or empty list
                // is only logged, and the descriptor is built without members.
                if (features.contains("android.media.route.feature.REMOTE_GROUP_PLAYBACK")) {
                    ArrayList<String> stringArrayList = routeExtras.getStringArrayList("androidx.mediarouter.media.KEY_GROUP_MEMBER_IDS");
                    if (stringArrayList != null && !stringArrayList.isEmpty()) {
                        groupMemberIds = stringArrayList;
                    } else {
                        Log.w("MediaRouter2Utils", "Invalid feature of a group without members");
                    }
                }
                // The builder starts from the filled Bundle, so every plain key has to be put
                // before this line. Filters and member ids are added afterwards through the
                // builder.
                MediaRouteDescriptor.Builder descriptor = new MediaRouteDescriptor.Builder(MediaRouteDescriptor.fromBundle(bundle));
                if (controlFilters != null) {
                    descriptor.addControlFilters(controlFilters);
                }
                if (groupMemberIds != null) {
                    descriptor.addGroupMemberIds(groupMemberIds);
                }
                return descriptor.build();
            }
        }
        return null;
    }

    /**
     * Rewrites an album map in place for the folder at absolutePath. A bucket already starting
     * with "tree." becomes "tree." plus the URI-encoded path. Any other bucket becomes the decimal
     * hashCode of the lower-cased path; a hash of -42 gives bucket "-42" and id
     * "local2.album.-42". Name, filename and title all take the new name. Description is
     * overwritten only when its key is present, even if its value is null.
     */
    public static void fillAlbumFields(String name, String absolutePath, HashMap map) {
        String storedBucket;
        String bucket = (String) map.get("bucket");
        if (bucket != null && IntParser.startsWith(bucket, "tree.", false)) {
            storedBucket = "tree." + Uri.encode(absolutePath);
        } else {
            // Locale.US keeps the lower-casing, and so the hash, independent of the device locale;
            // paths differing only in letter case get the same bucket.
            String lowerCase = absolutePath.toLowerCase(Locale.US);
            storedBucket = String.valueOf(lowerCase.hashCode());
        }
        map.put("id", "local2.album." + storedBucket);
        map.put("bucket", storedBucket);
        map.put("name", name);
        map.put("filename", name);
        map.put("title", name);
        if (map.containsKey("description")) {
            map.put("description", name);
        }
    }

    /**
     * Appends one JSON media object per usable cursor row to mediaJsonArray and always closes the
     * cursor in finally, including when an exception is thrown. It returns false only if the
     * thread is interrupted, mid-loop or just after, so callers can drop a partial result. A null
     * or empty cursor appends nothing and returns true unless interrupted.
     */
    public static boolean appendMediaRows(Cursor cursor, JSONArray mediaJsonArray) throws JSONException {
        boolean complete = true;
        try {
            // The default preferences of the application instance supply the parseFilename flag,
            // which is read for every row.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(com.bravazo.skyfolio.Application.instance);
            // getCount is checked before moveToFirst so an empty cursor never enters the do-while,
            // which assumes the cursor already sits on a row.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // Indexes are looked up once by column name. getColumnIndex gives -1 for a column
                // absent from the projection, so the queries feeding this method pass
                // MediaUtils.MEDIA_COLUMNS.
                int idIndex = cursor.getColumnIndex("_id");
                int mediaTypeIndex = cursor.getColumnIndex("media_type");
                int dateModifiedIndex = cursor.getColumnIndex("date_modified");
                int dateTakenIndex = cursor.getColumnIndex("datetaken");
                cursor.getColumnIndex("date_added");
                int dataIndex = cursor.getColumnIndex("_data");
                int nameIndex = cursor.getColumnIndex("_display_name");
                int bucketIdIndex = cursor.getColumnIndex("bucket_id");
                int sizeIndex = cursor.getColumnIndex("_size");
                int durationIndex = cursor.getColumnIndex("duration");
                do {
                    // Interruption is checked once per row so a long scan can stop early; the
                    // finally block still closes the cursor.
                    if (Thread.currentThread().isInterrupted()) {
                        complete = false;
                        break;
                    }
                    long id = cursor.getLong(idIndex);
                    int mediaType = cursor.getInt(mediaTypeIndex);
                    String bucketId = cursor.getString(bucketIdIndex);
                    // MediaStore stores date_modified in seconds, so it is scaled to milliseconds
                    // to compare with datetaken; 1,700,000,000 s becomes 1,700,000,000,000 ms.
                    long dateModified = cursor.getLong(dateModifiedIndex) * 1000;
                    long dateTaken = cursor.getLong(dateTakenIndex);
                    // A taken date later than the modified date is clamped down to it; taken 5000
                    // ms with modified 3000 ms yields 3000. A zero modified date disables the
                    // clamp.
                    if (dateModified != 0 && dateTaken > dateModified) {
                        dateTaken = dateModified;
                    }
                    String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                    String filename = cursor.getString(nameIndex);
                    long size = cursor.getLong(sizeIndex);
                    // Zero-size rows are logged and produce no JSON object.
                    if (size == 0) {
                        Logger6.log("Skipping file of 0 size");
                    } else {
                        boolean isVideo = mediaType == 3;
                        long duration = isVideo ? cursor.getLong(durationIndex) : 0L;
                        // With the parseFilename preference on, a date parsed from a filename of
                        // 14 or more characters replaces datetaken, even after the clamp. Any
                        // parse error is logged, and the MediaStore date is kept.
                        if (filename != null && preferences.getBoolean("parseFilename", false)) {
                            try {
                                if (filename.length() >= 14) {
                                    Date date = com.bravazo.sharedlibrary.StringUtils.extractDateTimeFromFilename(filename);
                                    if (date != null) {
                                        dateTaken = date.getTime();
                                    }
                                }
                            } catch (Throwable t) {
                                Logger6.logError(null, t);
                            }
                        }
                        // A null bucket_id makes requireNonNull throw. That ends the whole read
                        // with the exception after the cursor is closed, and rows already appended
                        // remain in the array.
                        MediaItem item = new MediaItem(id, Objects.requireNonNull(bucketId), dateModified, dateTaken, filename, size, isVideo, duration, data);
                        JSONObject mediaJson = new JSONObject();
                        MediaItemJson.toJson(item, mediaJson);
                        mediaJsonArray.put(mediaJson);
                    }
                } while (cursor.moveToNext());
            }
            // Checked again after the loop to catch an interrupt during the final row or when the
            // cursor had no rows.
            if (Thread.currentThread().isInterrupted()) {
                complete = false;
            }
            return complete;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Picks read permissions by SDK level: READ_EXTERNAL_STORAGE below 33, the image and video
     * permissions from 33, and the user-selected permission added from 34. ACCESS_MEDIA_LOCATION
     * is included from 29. The result arrives in the activity's permission callback under request
     * code 2.
     */
    public static void requestMediaPermissions(Activity activity) {
        int sdkInt = Build.VERSION.SDK_INT;
        String[] permissions;
        if (sdkInt >= 34) {
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.ACCESS_MEDIA_LOCATION"};
        } else if (sdkInt >= 33) {
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.ACCESS_MEDIA_LOCATION"};
        } else if (sdkInt >= 29) {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"};
        } else {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
        ActivityCompat.requestPermissions(activity, permissions, 2);
    }

    /**
     * Wraps the adaptive-bitmap content URI factory with no SDK check of its own.
     */
    public static Icon createAdaptiveIcon(Uri contentUri) {
        return Icon.createWithAdaptiveBitmapContentUri(contentUri);
    }

    /**
     * Deletes one media item through the ContentResolver using the URL from MediaHelper. It
     * returns true when at least one row is deleted, and zero rows throws IOException. On SDK 29
     * and above, a RecoverableSecurityException instead launches the system consent screen with
     * request code 781 and returns false, so the caller finishes from the activity result.
     */
    public static boolean deleteMediaItem(Context context, HashMap map) throws IntentSender.SendIntentException, IOException {
        String mediaUrl = MediaHelper.getMediaUrl(map);
        try {
            if (context.getContentResolver().delete(Uri.parse(mediaUrl), null, null) <= 0) {
                throw new IOException("Failed to delete " + mediaUrl);
            }
            return true;
        } catch (Throwable ex) {
            // Any other throwable, including the IOException above, is rethrown unchanged.
            if (Build.VERSION.SDK_INT < 29 || !(ex instanceof RecoverableSecurityException)) {
                throw ex;
            }
            ((Activity) context).startIntentSenderForResult(((RecoverableSecurityException) ex).getUserAction().getActionIntent().getIntentSender(), 781, null, 0, 0, 0, null);
            return false;
        }
    }

    /**
     * Empty input returns true at once. From SDK 30, every item's URL is collected into one
     * createDeleteRequest and the consent screen is launched with code 781. It returns false
     * because the deletion happens only if the user confirms. Below 30, the message goes to
     * Dispatcher3.throwUnsupported, and false is returned if that call comes back.
     */
    public static boolean deleteMediaItems(Context album, ArrayList albumDescriptions) throws IntentSender.SendIntentException {
        if (albumDescriptions.isEmpty()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ArrayList<Uri> mediaUris = new ArrayList<>();
            Iterator iterator = albumDescriptions.iterator();
            while (iterator.hasNext()) {
                mediaUris.add(Uri.parse(MediaHelper.getMediaUrl((HashMap) iterator.next())));
            }
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(album.getContentResolver(), mediaUris);
            ((Activity) album).startIntentSenderForResult(pendingIntent.getIntentSender(), 781, null, 0, 0, 0, null);
            return false;
        }
        Dispatcher3.throwUnsupported("Bulk deletion requires Android 11 or later");
        return false;
    }

    public static void queryExtensionVersion(int extension) {
        SdkExtensions.getExtensionVersion(extension);
    }

    /**
     * Collects route ids, skipping null entries, and returns an empty list for a null input. The
     * cast to a MediaRoute2Info list is unchecked, so a foreign element throws ClassCastException
     * while iterating.
     */
    public static ArrayList toMediaRouteIds(List ids) {
        if (ids == null) {
            return new ArrayList();
        }
        ArrayList deviceIds = new ArrayList();
        for (MediaRoute2Info mediaRoute2Info : (List<MediaRoute2Info>) ids) {
            if (mediaRoute2Info == null) {
                continue;
            }
            deviceIds.add(mediaRoute2Info.getId());
        }
        return deviceIds;
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getStateDescription();
    }

    public static Insets getWaterfallInsets(DisplayCutout displayCutout) {
        return displayCutout.getWaterfallInsets();
    }

    /**
     * Uses the same MediaStoreHelper permission state that guards listBucketPhotos and
     * loadLocalPhotos.
     */
    public static boolean hasPhotoAccess(Context context) {
        return MediaStoreHelper.getPermissions(context).isGranted();
    }

    public static boolean supportsPrimitiveVibration(Context context) {
        // The SDK check runs first, so areAllPrimitivesSupported is never called below SDK 31; the
        // three primitive ids are passed as given.
        return Build.VERSION.SDK_INT >= 31 && context.getSystemService(Vibrator.class).areAllPrimitivesSupported(1, 7, 2);
    }

    /**
     * Lists one page of up to 200 images and videos in a bucket, in ascending _id order, starting
     * after cursorId or after 0 when it is null. Missing photo permission throws
     * SecurityException, and a missing or non-string bucket goes to Dispatcher3.throwIoException.
     * Cancellation from cancelToken reaches the query through a CancellationSignal, and the
     * registration is closed in finally.
     */
    public static Page listBucketPhotos(LocalMediaContext context, HashMap albumConfig, String cursorId, CancellationScope cancelToken) throws Exception {
        if (!MediaStoreHelper.getPermissions(context).isGranted()) {
            throw new SecurityException("Photo access required");
        }
        Object bucketValue = albumConfig.get("bucket");
        String bucketId = bucketValue instanceof String ? (String) bucketValue : null;
        if (bucketId == null) {
            Dispatcher3.throwIoException("Missing media bucket");
            return null;
        }
        Uri filesUri = MediaStore.Files.getContentUri("external");
        // Argument order follows the placeholders: the id to start after, the bucket id, then
        // media types 1 and 3.
        String[] args = new String[]{cursorId != null ? cursorId : "0", bucketId, "1", "3"};
        CancellationSignal signal = new CancellationSignal();
        // Registering before the query lets a cancel that arrives while the query runs abort it
        // through the signal.
        AutoCloseable closeable = cancelToken.register(signal::cancel);
        try {
            cancelToken.throwIfCancelled();
            Cursor cursor;
            // From SDK 26 the selection, ascending sort and limit go in Bundle query arguments.
            // Older versions append LIMIT to the sort string, giving the same rows in the same
            // order.
            if (Build.VERSION.SDK_INT >= 26) {
                ContentResolver contentResolver = context.getContentResolver();
                Bundle queryArgs = new Bundle();
                queryArgs.putString("android:query-arg-sql-selection",
                        "_id > ? AND bucket_id = ? AND _size > 0 AND media_type IN (?, ?)");
                queryArgs.putStringArray("android:query-arg-sql-selection-args", args);
                queryArgs.putStringArray("android:query-arg-sort-columns", new String[]{"_id"});
                queryArgs.putInt("android:query-arg-sort-direction", 0);
                queryArgs.putInt("android:query-arg-limit", 200);
                cursor = contentResolver.query(filesUri, MediaUtils.MEDIA_COLUMNS, queryArgs, signal);
            } else {
                cursor = context.getContentResolver().query(filesUri, MediaUtils.MEDIA_COLUMNS, "_id > ? AND bucket_id = ? AND _size > 0 AND media_type IN (?, ?)", args, "_id ASC LIMIT 200", signal);
            }
            if (cursor == null) {
                throw new IOException("MediaStore listing unavailable");
            }
            // A full page means there may be more rows after the last id
            String nextCursor = cursor.getCount() == 200 && cursor.moveToLast() ? String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))) : null;
            // Rewinds after moveToLast. appendMediaRows starts with moveToFirst and closes the
            // cursor, so the cursor is not used after it.
            cursor.moveToPosition(-1);
            JSONArray mediaJsonArray = new JSONArray();
            // appendMediaRows returns false only on interruption, which is reported as
            // InterruptedIOException instead of a partial page.
            if (!appendMediaRows(cursor, mediaJsonArray)) {
                throw new InterruptedIOException("MediaStore listing interrupted");
            }
            cancelToken.throwIfCancelled();
            // Each JSON object is converted back into a map for the Page, in cursor order.
            IntRange indices = RangesKt.until(0, mediaJsonArray.length());
            ArrayList items = new ArrayList(ListUtils.sizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                JSONObject item = mediaJsonArray.getJSONObject(((IntIterator) iterator).nextInt());
                items.add(MediaHelper.jsonToMap(item));
            }
            return new Page(items, nextCursor);
        } finally {
            closeable.close();
        }
    }

    /**
     * Builds the JSON media list for an album map. With a bucket it queries that bucket. Without
     * one it resolves the id: the device-library id queries the active storage, root-like ids use
     * loadRootPhotos, and dotted ids of 3 or 4 parts yield a bucket. When tree browsing applies to
     * the active storage, tree albums are appended after the media rows. Missing permission or
     * interruption return an empty array.
     */
    public static JSONArray loadLocalPhotos(Context context, HashMap albumConfig) throws JSONException, CloneNotSupportedException {
        String[] projection = MediaUtils.MEDIA_COLUMNS;
        if (!MediaStoreHelper.getPermissions(context).isGranted()) {
            return new JSONArray();
        }
        JSONArray mediaJsonArray = new JSONArray();
        String bucketId = (String) albumConfig.get("bucket");
        Logger6.log("load local photos: " + bucketId);
        if (bucketId == null) {
            Object albumIdValue = albumConfig.get("id");
            // The id has to be a non-null String here; a null id makes concat throw
            // NullPointerException.
            String albumId = (String) albumIdValue;
            Logger6.log("bucket was null, using id ".concat(albumId));
            if (albumId.equals("local_device_library")) {
                if (!MediaStoreHelper.getPermissions(context).isGranted()) {
                    return new JSONArray();
                }
                LocalStorage localStorage = StorageVolumes.volumeHelper;
                // With no active storage, the album tree is rebuilt only when the volume
                // listener's recorded state differs from the current state, and then a storage is
                // selected. If there is still none, the result is empty.
                String storagePath = LocalStorage.getActiveStorage(context);
                if (storagePath == null) {
                    PageMeta presentation = MediaStoreHelper.getState(context);
                    VolumeListener volumeListener = StorageVolumes.volumeListener;
                    if (!Intrinsics.areEqual(volumeListener != null ? volumeListener.state : null, presentation)) {
                        LocalStorage.buildAlbumTree(context);
                    }
                    storagePath = LocalStorage.selectStorage(context, LocalStorage.getActiveStorage(context));
                    if (storagePath == null) {
                        return new JSONArray();
                    }
                }
                JSONArray deviceLibraryAlbums = new JSONArray();
                boolean success;
                // All-storage mode queries every image and video. Otherwise the _data LIKE pattern
                // is the storage path plus separator and "%", so only files below that folder
                // match, newest taken first.
                if (LocalStorage.isAllLocalStorage(storagePath)) {
                    success = appendMediaRows(queryMediaFiles(context, MediaStore.Files.getContentUri("external"), projection, null), deviceLibraryAlbums);
                } else {
                    success = appendMediaRows(MediaStoreHelper.queryContentResolver(context,
                            MediaStore.Files.getContentUri("external"), projection,
                            "_data LIKE ? AND (media_type=1 OR media_type=3)",
                            new String[]{StringBuilders.concat3(storagePath, File.separator, "%")},
                            "datetaken DESC, _id DESC"), deviceLibraryAlbums);
                }
                // A false result means the thread was interrupted, so partial rows are dropped.
                if (success) {
                    return deviceLibraryAlbums;
                }
                return new JSONArray();
            }
            if (StringUtils.contains(albumId, "_root", false) || albumId.equals("/") || albumId.equals("root")) {
                return loadRootPhotos(context);
            }
            // The id is split on dots. "local2.album.12345" gives bucket "12345", and a four-part
            // id such as "local2.album.tree.abc" gives "tree.abc", rejoined so a tree bucket keeps
            // its dot. Other part counts leave bucketId null.
            List<String> split = StringUtils.split(albumId, new char[]{'.'}, 0, 6);
            if (split.size() == 3) {
                bucketId = split.get(2);
            }
            if (split.size() == 4) {
                bucketId = split.get(2) + '.' + split.get(3);
            }
        }
        // Tree buckets are not MediaStore bucket ids, so they skip this query and only gain tree
        // albums below; a null bucket also skips it.
        if (bucketId != null && !IntParser.startsWith(bucketId, "tree.", false)) {
            if (!appendMediaRows(queryMediaFiles(context, MediaStore.Files.getContentUri("external"), projection, bucketId), mediaJsonArray)) {
                return new JSONArray();
            }
        }
        Logger6.log("Loaded " + mediaJsonArray.length() + " local photos");
        LocalStorage volumeHelper = StorageVolumes.volumeHelper;
        String localStoragePath = LocalStorage.getActiveStorage(context);
        // Tree albums are added only when an active storage exists and shouldUseTree accepts it.
        if (localStoragePath != null && LocalStorage.shouldUseTree(context, localStoragePath)) {
            String title = (String) albumConfig.get("title");
            String parentPath = (String) albumConfig.get("parent_path");
            // When both parent path and title are missing, the parent comes from the preference
            // keyed by the volume path plus "_local_starting_path". The title comes from
            // AlbumViewUtils only when that path exists.
            if (parentPath == null && albumConfig.get("title") == null) {
                Logger6.log("Parent path and title are null, attempting recovery from starting location");
                // A missing id fails here with NullPointerException before any recovery work.
                Objects.requireNonNull(albumConfig.get("id"));
                String startingPath = null;
                String volumePath = LocalStorage.getActiveStorage(context);
                if (volumePath != null) {
                    startingPath = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                            .getString(volumePath.concat("_local_starting_path"), null);
                }
                if (startingPath != null) {
                    title = AlbumViewUtils.getStartingLocationTitle(context);
                }
                Logger6.log("recovered: " + startingPath + " title: " + title);
                parentPath = startingPath;
            }
            // Without any parent path, the storage root is used as the parent.
            if (parentPath == null) {
                parentPath = localStoragePath;
            }
            // The tree id is "tree." plus the URI-encoded parent/title path. Parent "/sd" and
            // title "Pics" give "tree." + Uri.encode("/sd/Pics"), the same form fillAlbumFields
            // stores for a tree bucket.
            String treeId = StringBuilders.concat("tree.", Uri.encode(new StringBuilder(parentPath).append(File.separator).append(title).toString()));
            JSONArray treeAlbums = LocalStorage.getTreeAlbums(context, treeId);
            Logger6.log("Loaded " + treeAlbums.length() + " tree albums for " + treeId);

            int i = 0;
            int treeCount = treeAlbums.length();
            while (i < treeCount) {
                int nextIndex = i + 1;
                // Interruption while appending discards all gathered rows, matching the empty
                // result used for interruption above.
                if (Thread.currentThread().isInterrupted()) {
                    return new JSONArray();
                }
                mediaJsonArray.put(treeAlbums.get(i));
                i = nextIndex;
            }
        }
        return mediaJsonArray;
    }

    /**
     * Lists media directly in the active storage root. No active storage gives an empty array, and
     * all-storage mode returns every image and video. Otherwise two LIKE patterns keep files under
     * the root and exclude any path with a further separator. An interrupted read also gives an
     * empty array.
     */
    public static JSONArray loadRootPhotos(Context context) throws JSONException {
        boolean success;
        LocalStorage localStorage = StorageVolumes.volumeHelper;
        String activeStorage = LocalStorage.getActiveStorage(context);
        if (activeStorage == null) {
            return new JSONArray();
        }
        JSONArray rootPhotos = new JSONArray();
        if (LocalStorage.isAllLocalStorage(activeStorage)) {
            success = appendMediaRows(queryMediaFiles(context, MediaStore.Files.getContentUri("external"), MediaUtils.MEDIA_COLUMNS, null), rootPhotos);
        } else {
            Uri contentUri = MediaStore.Files.getContentUri("external");
            // Only files directly inside the storage root, not in subfolders
            success = appendMediaRows(MediaStoreHelper.queryContentResolver(context,
                    contentUri, MediaUtils.MEDIA_COLUMNS,
                    "_data LIKE ? AND _data NOT LIKE ? AND (media_type=1 OR media_type=3)",
                    new String[]{activeStorage + File.separator + '%', activeStorage + File.separator + '%' + File.separator + '%'}, null), rootPhotos);
        }
        return success ? rootPhotos : new JSONArray();
    }

    /**
     * Evaluated as (task non-null and cancelled) or thread interrupted, so a null task still
     * reports true when the thread is interrupted.
     */
    public static boolean isTaskCancelled(ImageLoadTask imageTask) {
        return imageTask != null && imageTask.isCancelled() || Thread.currentThread().isInterrupted();
    }

    /**
     * True only for a non-folder, non-video item whose date_taken_long converts to null or to a
     * value of 0 or less. Folders and videos always give false.
     */
    public static boolean isDateTakenUnset(HashMap mediaItem) {
        if (!AppUtils.equalsNullable(mediaItem.get("type"), "folder") && !MediaHelper.isVideo(mediaItem)) {
            Long dateTaken = IntUtils.toLongOrNull(mediaItem.get("date_taken_long"));
            if ((dateTaken == null ? 0L : dateTaken.longValue()) <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins an optional bucket clause and the image/video clause with " AND ", keeping the
     * arguments in the same order. Bucket "77" gives "bucket_id=? AND (media_type=? OR
     * media_type=?)" with args 77, 1, 3. Rows are sorted newest taken first, with ties broken by
     * descending _id.
     */
    public static Cursor queryMediaFiles(Context context, Uri uri, String[] projection, String bucketId) {
        ArrayList clauses = new ArrayList();
        ArrayList args = new ArrayList();
        if (bucketId != null) {
            clauses.add("bucket_id=?");
            args.add(bucketId);
        }
        clauses.add("(media_type=? OR media_type=?)");
        args.add("1");
        args.add("3");
        return MediaStoreHelper.queryContentResolver(context, uri, projection,
                CollectionUtils.joinToString(clauses, " AND ", null, null, null, 62),
                (String[]) args.toArray(new String[0]), "datetaken DESC, _id DESC");
    }

    /**
     * These three wrappers call the Canvas quickReject overloads that take no EdgeType, with no
     * SDK check here.
     */
    public static boolean quickRejectRect(Canvas canvas, float left, float top, float right, float bottom) {
        return canvas.quickReject(left, top, right, bottom);
    }

    public static boolean quickRejectPath(Canvas canvas, Path path) {
        return canvas.quickReject(path);
    }

    public static boolean quickRejectRectF(Canvas canvas, RectF rect) {
        return canvas.quickReject(rect);
    }

    /**
     * Fills EXIF-derived fields into the map for supported images. It uses cached metadata when
     * present, or else opens the media URL stream, extracts metadata and always closes the stream.
     * A failure while reading is logged, and the map is left unchanged. Cancellation is checked
     * before any work and again before the place lookup and field copy.
     */
    public static void loadMetadata(Context context, HashMap map, ImageLoadTask imageTask) {
        if (!MediaMetadataHelper.isSupportedImage(map) || isTaskCancelled(imageTask)) {
            return;
        }
        FilterEntry cachedMetadata = MediaMetadataHelper.getCachedMetadata(context, map);
        if (cachedMetadata == null) {
            String mediaUrl = MediaHelper.getMediaUrl(map);
            InputStream inputStream = null;
            try {
                try {
                    inputStream = context.getContentResolver().openInputStream(Uri.parse(mediaUrl));
                    if (inputStream != null) {
                        cachedMetadata = MediaMetadataHelper.extractMetadata(context, map, inputStream, imageTask);
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (Throwable ex) {
                Logger6.logError(null, ex);
            }
        }
        if (cachedMetadata == null) {
            return;
        }
        Double xLocation = cachedMetadata.latitude;
        Double yLocation = cachedMetadata.longitude;
        if (isTaskCancelled(imageTask)) {
            return;
        }
        // The place-name lookup runs only when the flag is on, both coordinates are present and no
        // cached name exists. Its result is not read here, so the call is made for its effect
        // inside LocationUtils.
        if (FeatureFlags.getBooleanValue("metadata_location_enabled") && xLocation != null && yLocation != null && LocationUtils.getCachedPlaceName(context, xLocation, yLocation) == null) {
            LocationUtils.getLocationName(context, xLocation, yLocation);
        }
        MediaMetadataHelper.putExifFields(cachedMetadata, context, map);
    }

    /**
     * Renames a media item or a local folder. Media items update _display_name through the
     * ContentResolver, using the same consent flow and code 781 as deleteMediaItem on SDK 29 and
     * above. Folders need a name without the separator plus parent_path and title. They are moved
     * through MediaStore on SDK 30 and above without all-files access, and otherwise with
     * File.renameTo. False means a consent screen was launched.
     */
    public static boolean renameMediaItem(Context context, String newName, HashMap media) throws IntentSender.SendIntentException, IOException {
        if (!Intrinsics.areEqual(media.get("isAlbum"), Boolean.TRUE) && !Intrinsics.areEqual(media.get("type"), "folder")) {
            String mediaUrl = MediaHelper.getMediaUrl(media);
            try {
                ContentValues values = new ContentValues();
                values.put("_display_name", newName);
                // update returns the number of changed rows. Any nonzero count refreshes name,
                // filename and title in the map. Zero throws an IOException, which the catch below
                // rethrows because it is not recoverable.
                if (context.getContentResolver().update(Uri.parse(mediaUrl), values, null, null) != 0) {
                    media.put("name", newName);
                    media.put("filename", newName);
                    media.put("title", newName);
                    return true;
                }
                throw new IOException("Failed to rename " + mediaUrl);
            } catch (Throwable ex) {
                if (Build.VERSION.SDK_INT < 29 || !(ex instanceof RecoverableSecurityException)) {
                    throw ex;
                }
                ((Activity) context).startIntentSenderForResult(((RecoverableSecurityException) ex).getUserAction().getActionIntent().getIntentSender(), 781, null, 0, 0, 0, null);
                return false;
            }
        }
        if (StringUtils.contains(newName, File.separator, false)) {
            Dispatcher3.throwIoException("Folder names cannot contain " + File.separator);
            return false;
        }
        String parentPath = (String) media.get("parent_path");
        if (parentPath == null) {
            Dispatcher3.throwIoException("Cannot rename this local folder");
            return false;
        }
        String folderTitle = (String) media.get("title");
        if (folderTitle == null) {
            Dispatcher3.throwIoException("Cannot rename this local folder");
            return false;
        }
        File currentFolder = new File(parentPath, folderTitle);
        File renamedFolder = new File(parentPath, newName);
        // A target path equal to the current one, such as renaming to the same title, changes
        // nothing on disk and only refreshes the map fields.
        if (Intrinsics.areEqual(currentFolder.getAbsolutePath(), renamedFolder.getAbsolutePath())) {
            fillAlbumFields(newName, renamedFolder.getAbsolutePath(), media);
            return true;
        }
        // An existing target folder is refused, so files are never merged into another folder.
        if (renamedFolder.exists()) {
            Dispatcher3.throwIoException("Folder already exists: " + newName);
            return false;
        }
        // Without all-files access, the folder's media has to be moved through MediaStore
        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            ArrayList mediaEntries = new ArrayList();
            // The folder path gets one trailing separator, then backslash, % and _ are escaped in
            // that order before "%" is appended. Escaping backslash first keeps the later escapes
            // from being doubled. "/sd/my_pics" becomes "/sd/my\_pics/%", so LIKE with ESCAPE '\'
            // matches only paths inside that folder.
            Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id", "media_type", "_data", "_display_name", "relative_path"}, "_data LIKE ? ESCAPE '\\' AND (media_type = ? OR media_type = ?)", new String[]{IntParser.replace(IntParser.replace(IntParser.replace(StringUtils.trimEnd(currentFolder.getAbsolutePath(), File.separatorChar) + File.separator, "\\", "\\\\"), "%", "\\%"), "_", "\\_") + '%', "1", "3"}, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        int mediaType = cursor.getInt(1);
                        Uri entryUri = null;
                        // Only media type 1 maps to the Images collection and 3 to the Video
                        // collection; rows of any other type get no URI and are dropped.
                        if (mediaType != 1) {
                            if (mediaType == 3) {
                                entryUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            }
                        } else {
                            entryUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        }
                        if (entryUri != null) {
                            String dataPath = cursor.getString(2);
                            String displayName = cursor.getString(3);
                            // relative_path is kept as null when the column is null; the move
                            // below then cannot find the volume root for that entry.
                            mediaEntries.add(new MediaEntry(entryUri, dataPath, displayName, cursor.isNull(4) ? null : cursor.getString(4)));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            ArrayList<Uri> mediaUris = new ArrayList<>(ListUtils.sizeOrDefault(mediaEntries, 10));
            Iterator iterator = mediaEntries.iterator();
            while (iterator.hasNext()) {
                mediaUris.add(((MediaEntry) iterator.next()).uri);
            }
            if (!mediaEntries.isEmpty()) {
                Iterator uriIterator = mediaUris.iterator();
                while (uriIterator.hasNext()) {
                    // Mode 2 checks write access. At the first URI not granted (result other than
                    // 0), one write request covering all URIs is launched and false is returned,
                    // so nothing moves until the user answers.
                    if (context.checkUriPermission((Uri) uriIterator.next(), android.os.Process.myPid(), android.os.Process.myUid(), 2) != 0) {
                        PendingIntent pendingIntent = MediaStore.createWriteRequest(context.getContentResolver(), mediaUris);
                        ((Activity) context).startIntentSenderForResult(pendingIntent.getIntentSender(), 781, null, 0, 0, 0, null);
                        return false;
                    }
                }
            }
            if (!mediaEntries.isEmpty()) {
                Iterator entryIterator = mediaEntries.iterator();
                while (entryIterator.hasNext()) {
                    MediaEntry mediaEntry = (MediaEntry) entryIterator.next();
                    ContentValues moveValues = new ContentValues();
                    char separatorChar = File.separatorChar;
                    String folderPath = StringUtils.trimEnd(currentFolder.getAbsolutePath(), separatorChar);
                    String mediaData = mediaEntry.dataPath;
                    File mediaParent = new File(mediaData).getParentFile();
                    if (mediaParent == null) {
                        Dispatcher3.throwIoException("Cannot move " + mediaData);
                        return false;
                    }
                    String relativePath;
                    // The file's folder path below the old folder is kept so nested subfolders are
                    // recreated under the new name; a file directly in the folder gives an empty
                    // relative path.
                    if (mediaParent.getAbsolutePath().length() > folderPath.length()) {
                        relativePath = StringUtils.trimStart(mediaParent.getAbsolutePath().substring(folderPath.length()), separatorChar);
                    } else {
                        relativePath = "";
                    }
                    File targetFolder = relativePath.length() == 0 ? renamedFolder : new File(renamedFolder, relativePath);
                    String storageRoot = null;
                    String storedRelativePath = mediaEntry.relativePath;
                    // The volume root is found by removing, from the end of _data with '/'
                    // separators, the suffix StringBuilders.combine builds from relative_path
                    // (leading '/' trimmed) and the display name. Any trailing '/' is trimmed from
                    // what remains.
                    if (storedRelativePath != null) {
                        String expectedSuffix = StringBuilders.combine(StringUtils.trimStart(storedRelativePath, '/'), mediaEntry.displayName);
                        String normalizedPath = mediaData.replace(separatorChar, '/');
                        if (IntParser.endsWith(normalizedPath, expectedSuffix, false)) {
                            String volumePath = normalizedPath.substring(0, normalizedPath.length() - expectedSuffix.length());
                            storageRoot = StringUtils.trimEnd(volumePath, '/');
                        }
                    }
                    // Without a root the new relative_path cannot be formed, so the rename stops
                    // with an error; entries updated earlier in this loop stay where they were
                    // moved.
                    if (storageRoot == null) {
                        Dispatcher3.throwIoException("Cannot determine storage volume for " + mediaData);
                        return false;
                    }
                    // The new relative_path is the target folder with the root removed, separators
                    // turned into '/', and exactly one trailing '/'. Root "/storage/v" and target
                    // "/storage/v/DCIM/B" give "DCIM/B/", and updating this column makes
                    // MediaStore move the file.
                    moveValues.put("relative_path", StringUtils.trimEnd(IntParser.replaceChar(StringUtils.trimStart(StringUtils.removePrefix(targetFolder.getAbsolutePath(), storageRoot), separatorChar), separatorChar, '/'), '/') + '/');
                    if (context.getContentResolver().update(mediaEntry.uri, moveValues, null, null) == 0) {
                        Dispatcher3.throwIoException("Failed to move " + mediaData);
                        return false;
                    }
                }
                // Remove the now empty folders left behind by the move
                Iterator treeWalk = FilesKt.walk(currentFolder, FileWalkDirection.BOTTOM_UP).iterator();
                while (treeWalk.hasNext()) {
                    File fsEntry = (File) treeWalk.next();
                    // Bottom-up order visits children before their parent. A parent emptied by
                    // deleting its subfolders is therefore empty when reached, and folders still
                    // holding files remain.
                    if (fsEntry.isDirectory()) {
                        String[] nestedFiles = fsEntry.list();
                        if (nestedFiles != null && nestedFiles.length == 0) {
                            fsEntry.delete();
                        }
                    }
                }
                fillAlbumFields(newName, renamedFolder.getAbsolutePath(), media);
                LocalStorage localStorage = StorageVolumes.volumeHelper;
                // Both successful folder-rename paths call clearStorageVolumes after updating the
                // map.
                LocalStorage.clearStorageVolumes();
                return true;
            }
        }
        // Reached below SDK 30, with all-files access, or when the folder had no image or video
        // rows. A false result from renameTo goes to the error call below.
        if (currentFolder.renameTo(renamedFolder)) {
            fillAlbumFields(newName, renamedFolder.getAbsolutePath(), media);
            LocalStorage volumeHelper = StorageVolumes.volumeHelper;
            LocalStorage.clearStorageVolumes();
            return true;
        }
        Dispatcher3.throwIoException("Failed to rename " + currentFolder.getAbsolutePath());
        return false;
    }

    /**
     * When fitsSystemWindows is true, bit 0x100 is cleared and the window fits system windows.
     * When it is false, the bit is set and content is laid out behind them.
     */
    public static void setFullscreenMode(Window window, boolean fitsSystemWindows) {
        View decorView = window.getDecorView();
        int systemUiFlags = decorView.getSystemUiVisibility();
        // Only the 0x100 bit is masked in or out, so all other system UI flags already set on the
        // decor view are kept.
        decorView.setSystemUiVisibility(fitsSystemWindows ? systemUiFlags & ~0x100 : systemUiFlags | 0x100);
        window.setDecorFitsSystemWindows(fitsSystemWindows);
    }

    public static void setContentCaptureImportant(View view) {
        view.setImportantForContentCapture(1);
    }

    public static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence) {
        // Passes 0 as the offset where the given sub-text starts within the surrounding text.
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }

}
