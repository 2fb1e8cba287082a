package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.MusicFolder;
import com.bravazo.sharedlibrary.MusicLocation;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SettingsMusicActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MusicUtils {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Set audioExtensions = ArrayUtils.setOf(new String[]{"aac", "ac3", "aiff", "alac", "amr", "ape", "flac", "m4a", "mka", "mp2", "mp3", "oga", "ogg", "opus", "wav", "wma"});

    public static String getDisplayName(Context context, String folderKey){
        if (IntParser.startsWith(folderKey, "media:", false)){
            String folderPath = StringUtils.substringBeforeLast(StringUtils.substringAfterLast(':', folderKey, folderKey), '/');
            String mediaFolderName = StringUtils.substringAfterLast('/', folderPath, folderPath);
            return StringUtils.isNullOrEmpty(mediaFolderName) ? context.getString(R.string.llInternalStorage) : mediaFolderName;
        }
        if (!IntParser.startsWith(folderKey, "path:", false)) {
            return folderKey;
        }
        String pathFolderName = new File(StringUtils.removePrefix(folderKey, "path:")).getName();
        if (StringUtils.isNullOrEmpty(pathFolderName)){
            pathFolderName = context.getString(R.string.llInternalStorage);
        }
        return pathFolderName;
    }


    public static final List listFolders(Context context) throws IOException {
        LinkedHashMap trackCounts = new LinkedHashMap();
        LinkedHashMap folderNames = new LinkedHashMap();
        ItemCollector itemCollector = new ItemCollector(trackCounts, folderNames, (byte) 1);
        MusicUtils.scanMediaStore(context, itemCollector);
        Set folderKeys = trackCounts.keySet();
        folderKeys.getClass();
        Iterable iterable = folderKeys;
        ArrayList folders = new ArrayList(ListUtils.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            String folderKey = (String) it.next();
            String nonNullKey = Objects.requireNonNull(folderKey);
            String title = (String) folderNames.get(folderKey);
            if (title == null) {
                title = getDisplayName(context, folderKey);
            }
            Integer trackCount = (Integer) trackCounts.get(folderKey);
            folders.add(new MusicFolder(nonNullKey, title, trackCount != null ? trackCount.intValue() : 0));
        }
        String.CASE_INSENSITIVE_ORDER.getClass();
        return CollectionUtils.sortedWith(folders, java.util.Comparator.comparing(MusicFolder::getTitle, String.CASE_INSENSITIVE_ORDER));
    }

    public static final MusicLocation loadLocation(Context context, String source) {
        context.getClass();
        source.getClass();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String joinParts = StringBuilders.joinParts("musicLocation.", source, ".");
        String id = defaultSharedPreferences.getString(joinParts.concat("id"), null);
        String path = defaultSharedPreferences.getString(joinParts.concat("path"), null);
        if ((id == null || StringUtils.isNullOrEmpty(id)) && (path == null || StringUtils.isNullOrEmpty(path))) {
            if (ArrayUtils.setOf((Object[]) new String[]{"dropbox", "google_drive", "onedrive"}).contains(source) && (id = defaultSharedPreferences.getString("musicId", null)) != null && !StringUtils.isNullOrEmpty(id)) {
                return new MusicLocation(source, id, defaultSharedPreferences.getString("musicTitle", null), defaultSharedPreferences.getString("musicRemoteId", null), null, null, 48);
            }
            if (source.equals("local")) {
                Set emptySet = kotlin.collections.EmptySet.INSTANCE;
                Set<String> storedFolders = defaultSharedPreferences.getStringSet("musicLocalFolders", emptySet);
                Set localFolders = storedFolders != null ? storedFolders : emptySet;
                if (!localFolders.isEmpty()) {
                    return new MusicLocation(source, CollectionUtils.join(localFolders, "\n", null, null, null, 62), CollectionUtils.join(localFolders, null, null, null, (kotlin.jvm.functions.Function1<Object, Object>) folder -> getDisplayName(context, (String) folder), 31), null, null, null, 56);
                }
                Set<String> musicUris = defaultSharedPreferences.getStringSet("musicUris", emptySet);
                return (musicUris != null ? musicUris : emptySet).isEmpty() ? null : new MusicLocation(source, "legacy", null, null, null, null, 60);
            }
            return null;
        }
        return new MusicLocation(source, id, defaultSharedPreferences.getString(joinParts.concat("title"), null), defaultSharedPreferences.getString(joinParts.concat("remoteId"), null), defaultSharedPreferences.getString(joinParts.concat("connectionId"), null), path);
    }

    public static final Set getLocalFolders(Context context) {
        context.getClass();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Set emptySet = kotlin.collections.EmptySet.INSTANCE;
        Set<String> storedFolders = defaultSharedPreferences.getStringSet("musicLocalFolders", emptySet);
        Set folders = null;
        Iterable iterable = storedFolders instanceof Iterable ? storedFolders : null;
        if (iterable != null) {
            folders = CollectionUtils.toSet(iterable);
        }
        return folders == null ? emptySet : folders;
    }

    // Key describing the current music selection, its parts separated by NUL characters.
    public static final String getSelectionKey(GalleryActivity context) {
        String musicSource = MusicUtils.resolveMusicSource(context);
        if (musicSource.equals("none")) {
            return "none";
        }
        MusicLocation location = loadLocation(context, musicSource);
        String id;
        if (musicSource.equals("local")) {
            Set localFolders = getLocalFolders(context);
            if (!localFolders.isEmpty()) {
                id = CollectionUtils.join(CollectionUtils.toList(localFolders), "\n", null, null, null, 62);
            } else {
                Set emptySet = kotlin.collections.EmptySet.INSTANCE;
                Set<String> musicUris = PreferenceManager.getDefaultSharedPreferences(context).getStringSet("musicUris", emptySet);
                id = CollectionUtils.join(CollectionUtils.toList(musicUris != null ? musicUris : emptySet), "\n", null, null, null, 62);
            }
        } else {
            id = location != null ? location.getId() : null;
            if (id == null) {
                id = "";
            }
        }
        String remoteId = location != null ? location.getRemoteId() : null;
        if (remoteId == null) {
            remoteId = "";
        }
        String connectionId = location != null ? location.getConnectionId() : null;
        if (connectionId == null) {
            connectionId = "";
        }
        String path = location != null ? location.getPath() : null;
        if (path == null) {
            path = "";
        }
        return CollectionUtils.join(ListUtils.listOf(new String[]{musicSource, id, remoteId, connectionId, path}), "\u0000", null, null, null, 62);
    }

    public static boolean isAudioFile(String name) {
        String extension = StringUtils.substringAfterLast('.', StringUtils.substringBefore(name, '?'), "");
        Locale locale = Locale.US;
        locale.getClass();
        return audioExtensions.contains(extension.toLowerCase(locale));
    }

    public static final boolean isMusicEnabled(Context context) {
        context.getClass();
        return !resolveMusicSource(context).equals("none");
    }

    public static ArrayList loadTracks(Context context) throws IOException {
        Set localFolders = getLocalFolders(context);
        if (!localFolders.isEmpty()) {
            ArrayList tracks = new ArrayList();
            ItemCollector itemCollector = new ItemCollector(localFolders, tracks, (byte) 0);
            MusicUtils.scanMediaStore(context, itemCollector);
            return sortTracks(context, tracks);
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Set storedUris = kotlin.collections.EmptySet.INSTANCE;
        Set<String> musicUris = defaultSharedPreferences.getStringSet("musicUris", storedUris);
        if (musicUris != null) {
            storedUris = musicUris;
        }
        ArrayList legacyTracks = new ArrayList();
        for (Object entry : storedUris) {
            BackgroundTrack backgroundTrack = null;
            try {
                JSONObject json = new JSONObject((String) entry);
                String uriText = json.optString("uri");
                String name = json.optString("name");
                if (StringUtils.isNullOrEmpty(name)) {
                    name = StringUtils.substringAfterLast('/', uriText, uriText);
                }
                String mimeType = json.optString("mimeType");
                int mediaType = json.optInt("mediaType", -1);
                uriText.getClass();
                if (!StringUtils.isNullOrEmpty(uriText) && (mediaType == 2 || IntParser.startsWith(mimeType, "audio/", true) || isAudioFile(name) || isAudioFile(uriText))) {
                    backgroundTrack = new BackgroundTrack(String.valueOf(json.optLong("id", uriText.hashCode())), name, "local", Uri.parse(uriText), null);
                }
            } catch (Throwable e) {
                Logger6.info("Unable to restore legacy music selection", e);
            }
            if (backgroundTrack != null) {
                legacyTracks.add(backgroundTrack);
            }
        }
        Iterator it = legacyTracks.iterator();
        HashSet seenUris = new HashSet();
        ArrayList uniqueTracks = new ArrayList();
        while (it.hasNext()) {
            Object next = it.next();
            if (seenUris.add(((BackgroundTrack) next).getUri())) {
                uniqueTracks.add(next);
            }
        }
        return sortTracks(context, uniqueTracks);
    }

    // Falls back to the old on/off setting and picks a source from the app's package name.
    public static final String resolveMusicSource(Context context) {
        context.getClass();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Object storedValue = defaultSharedPreferences.getAll().get("slideshowMusicSource");
        String savedSource = storedValue instanceof String ? (String) storedValue : null;
        if (savedSource != null && !StringUtils.isNullOrEmpty(savedSource)) {
            return savedSource;
        }
        Object legacyValue = defaultSharedPreferences.getAll().get("slideshowMusic");
        Boolean legacyEnabled = legacyValue instanceof Boolean ? (Boolean) legacyValue : null;
        String source = "none";
        if (legacyEnabled != null ? legacyEnabled.booleanValue() : false) {
            String packageName = context.getPackageName();
            packageName.getClass();
            Locale locale = Locale.US;
            String lowerCase = CaseConverter.lowerCase(locale, packageName, locale);
            if (StringUtils.contains(lowerCase, "dropfolio", false)) {
                source = "dropbox";
            } else if (StringUtils.contains(lowerCase, "skyfolio", false)) {
                source = "onedrive";
            } else if (!StringUtils.contains(lowerCase, "nfolio", false)) {
                source = StringUtils.contains(lowerCase, "gfolio", false) ? "google_drive" : (StringUtils.contains(lowerCase, "flickfolio", false) || StringUtils.contains(lowerCase, "picfolio", false) || StringUtils.contains(lowerCase, "photos2", false)) ? "local" : "onedrive";
            } else {
                source = "local";
            }
        }
        defaultSharedPreferences.edit().putString("slideshowMusicSource", source).apply();
        if (legacyEnabled != null ? legacyEnabled.booleanValue() : false) {
            if (ArrayUtils.setOf((Object[]) new String[]{"dropbox", "google_drive", "onedrive"}).contains(source)) {
                String musicId = defaultSharedPreferences.getString("musicId", null);
                if (musicId != null && !StringUtils.isNullOrEmpty(musicId)) {
                    saveLocation(context, new MusicLocation(source, musicId, defaultSharedPreferences.getString("musicTitle", null), defaultSharedPreferences.getString("musicRemoteId", null), null, null, 48));
                }
            }
        }
        return source;
    }

    public static void scanMediaStore(Context context, MediaItemCallback mediaItemCallback) throws IOException {
        ArrayList columns = ListUtils.arrayListOf(new String[]{"_id", "_display_name", "mime_type", "_size"});
        if (Build.VERSION.SDK_INT >= 29) {
            columns.add("relative_path");
            columns.add("volume_name");
        } else {
            columns.add("_data");
        }
        Uri externalContentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(externalContentUri, (String[]) columns.toArray(new String[0]), "_size>0", null, "_display_name COLLATE NOCASE");
        if (cursor != null) {
            try {
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int nameColumn = cursor.getColumnIndexOrThrow("_display_name");
                int mimeTypeColumn = cursor.getColumnIndex("mime_type");
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    String displayName = cursor.getString(nameColumn);
                    if (displayName == null) {
                        displayName = String.valueOf(id);
                    }
                    String mimeType = mimeTypeColumn >= 0 ? cursor.getString(mimeTypeColumn) : null;
                    String folderKey = "";
                    String folderName;
                    if (Build.VERSION.SDK_INT >= 29) {
                        String relativePath = cursor.getString(cursor.getColumnIndexOrThrow("relative_path"));
                        if (relativePath == null) {
                            relativePath = folderKey;
                        }
                        String volumeName = cursor.getString(cursor.getColumnIndexOrThrow("volume_name"));
                        if (volumeName == null) {
                            volumeName = folderKey;
                        }
                        folderKey = "media:" + volumeName + ":" + relativePath;
                        String folderPath = StringUtils.substringBeforeLast(relativePath, '/');
                        folderName = StringUtils.substringAfterLast('/', folderPath, folderPath);
                        if (StringUtils.isNullOrEmpty(folderName)) {
                            if (StringUtils.isNullOrEmpty(volumeName)) {
                                volumeName = context.getString(R.string.llInternalStorage);
                                volumeName.getClass();
                            }
                            folderName = volumeName;
                        }
                    } else {
                        String dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        if (dataPath == null) {
                            dataPath = folderKey;
                        }
                        String parent = new File(dataPath).getParent();
                        if (parent == null) {
                            parent = folderKey;
                        }
                        folderKey = "path:" + parent;
                        String parentName = new File(parent).getName();
                        if (StringUtils.isNullOrEmpty(parentName)) {
                            parentName = context.getString(R.string.llInternalStorage);
                        }
                        folderName = parentName;
                    }
                    Long boxedId = id;
                    Uri trackUri = ContentUris.withAppendedId(externalContentUri, id);
                    trackUri.getClass();
                    mediaItemCallback.onItem(boxedId, displayName, trackUri, mimeType, folderKey, folderName);
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cursor, th);
                }
            }
            cursor.close();
        }
    }

    public static final void saveLocation(Context context, MusicLocation musicLocation) {
        context.getClass();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String joinParts = StringBuilders.joinParts("musicLocation.", musicLocation.getSource(), ".");
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.getClass();
        String idKey = joinParts.concat("id");
        String id = musicLocation.getId();
        if (id == null) {
            edit.remove(idKey);
        } else {
            edit.putString(idKey, id);
        }
        String titleKey = joinParts.concat("title");
        String title = musicLocation.getTitle();
        if (title == null) {
            edit.remove(titleKey);
        } else {
            edit.putString(titleKey, title);
        }
        String remoteIdKey = joinParts.concat("remoteId");
        String remoteId = musicLocation.getRemoteId();
        if (remoteId == null) {
            edit.remove(remoteIdKey);
        } else {
            edit.putString(remoteIdKey, remoteId);
        }
        String connectionIdKey = joinParts.concat("connectionId");
        String connectionId = musicLocation.getConnectionId();
        if (connectionId == null) {
            edit.remove(connectionIdKey);
        } else {
            edit.putString(connectionIdKey, connectionId);
        }
        String pathKey = joinParts.concat("path");
        String path = musicLocation.getPath();
        if (path == null) {
            edit.remove(pathKey);
        } else {
            edit.putString(pathKey, path);
        }
        if (AppUtils.equalsNullable(musicLocation.getSource(), "local") && musicLocation.getId() != null && !StringUtils.isNullOrEmpty(musicLocation.getId()) && !AppUtils.equalsNullable(musicLocation.getId(), "legacy")) {
            Iterable iterable = StringUtils.split(musicLocation.getId(), new char[]{'\n'}, 0, 6);
            ArrayList folders = new ArrayList();
            for (Object folder : iterable) {
                if (!StringUtils.isNullOrEmpty((String) folder)) {
                    folders.add(folder);
                }
            }
            edit.putStringSet("musicLocalFolders", CollectionUtils.toSet(folders));
        }
        edit.apply();
    }

    public static final void setMusicSource(SettingsMusicActivity settingsMusicActivity, String source) {
        source.getClass();
        PreferenceManager.getDefaultSharedPreferences(settingsMusicActivity).edit().putString("slideshowMusicSource", StringUtils.isNullOrEmpty(source) ? "none" : source).apply();
    }

    public static HashMap parseSmbParams(String json) throws JSONException {
        JSONObject params = new JSONObject(json);
        kotlin.Pair serverPair = new kotlin.Pair("smb_server", params.getString("smb_server"));
        kotlin.Pair sharePair = new kotlin.Pair("smb_share", params.getString("smb_share"));
        String obj = LocalMediaUtils.imageContentUri;
        return kotlin.collections.MapsKt.hashMapOf(serverPair, sharePair, new kotlin.Pair("name", params.getString("name")), new kotlin.Pair("filename", params.optString("filename", params.getString("name"))), new kotlin.Pair("title", params.optString("title", params.getString("name"))), new kotlin.Pair("path", params.getString("path")), new kotlin.Pair("smbtype", Integer.valueOf(params.optInt("smbtype", 3))), new kotlin.Pair("date_taken_long", Long.valueOf(params.optLong("date_taken_long"))), new kotlin.Pair("date_long", Long.valueOf(params.optLong("date_long"))), new kotlin.Pair("size", Long.valueOf(params.optLong("size"))), new kotlin.Pair("fileid", Long.valueOf(params.optLong("fileid"))), new kotlin.Pair("attr", Long.valueOf(params.optLong("attr"))), new kotlin.Pair("type", "audio"));
    }

    public static ArrayList sortTracks(Context context, ArrayList tracks) {
        ArrayList sorted = new ArrayList(tracks);
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("musicRandom", true)) {
            Collections.shuffle(sorted);
        } else {
            String.CASE_INSENSITIVE_ORDER.getClass();
            Collections.sort(sorted, java.util.Comparator.comparing((BackgroundTrack track) -> track.title, String.CASE_INSENSITIVE_ORDER));
        }
        return sorted;
    }

    public static final Uri buildUri(BackgroundTrack backgroundTrack) throws JSONException {
        if (backgroundTrack.getSource().equals("smb") && backgroundTrack.getExtra() != null && !StringUtils.isNullOrEmpty(backgroundTrack.getExtra())) {
            Uri smbUri = Uri.parse(SmbConnections.buildSmbUrl(parseSmbParams(backgroundTrack.getExtra())));
            smbUri.getClass();
            return smbUri;
        }
        Uri uri = backgroundTrack.getUri();
        if (uri != null) {
            return uri;
        }
        Uri fallbackUri = Uri.parse("music://" + Uri.encode(backgroundTrack.getSource()) + "/" + Uri.encode(backgroundTrack.getName()));
        fallbackUri.getClass();
        return fallbackUri;
    }
}
