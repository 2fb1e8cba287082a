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

    public static String getDisplayName(Context context, String str){
        if (IntParser.startsWith(str, "media:", false)){
            String substringBeforeLast = StringUtils.substringBeforeLast(StringUtils.substringAfterLast(':', str, str), '/');
            String substringAfterLast3 = StringUtils.substringAfterLast('/', substringBeforeLast, substringBeforeLast);
            return StringUtils.isNullOrEmpty(substringAfterLast3) ? context.getString(R.string.llInternalStorage) : substringAfterLast3;
        }
        if (!IntParser.startsWith(str, "path:", false)) {
            return str;
        }
        String substringAfterLast4 = new File(StringUtils.removePrefix(str, "path:")).getName();
        if (StringUtils.isNullOrEmpty(substringAfterLast4)){
            substringAfterLast4 = context.getString(R.string.llInternalStorage);
        }
        return substringAfterLast4;
    }


    public static final List listFolders(Context context) throws IOException {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        ItemCollector itemCollector = new ItemCollector(linkedHashMap, linkedHashMap2, (byte) 1);
        MusicUtils.scanMediaStore(context, itemCollector);
        Set keySet = linkedHashMap.keySet();
        keySet.getClass();
        Iterable iterable = (Iterable) keySet;
        ArrayList arrayList = new ArrayList(ListUtils.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            String objects = Objects.requireNonNull(str);
            String str2 = (String) linkedHashMap2.get(str);
            if (str2 == null) {
                str2 = getDisplayName(context, str);
            }
            Integer num = (Integer) linkedHashMap.get(str);
            arrayList.add(new MusicFolder(objects, str2, num != null ? num.intValue() : 0));
        }
        String.CASE_INSENSITIVE_ORDER.getClass();
        return CollectionUtils.sortedWith(arrayList, java.util.Comparator.comparing(MusicFolder::getTitle, String.CASE_INSENSITIVE_ORDER));
    }

    public static final MusicLocation loadLocation(Context context, String str) {
        context.getClass();
        str.getClass();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String joinParts = StringBuilders.joinParts("musicLocation.", str, ".");
        String string = defaultSharedPreferences.getString(joinParts.concat("id"), null);
        String string2 = defaultSharedPreferences.getString(joinParts.concat("path"), null);
        if ((string == null || StringUtils.isNullOrEmpty(string)) && (string2 == null || StringUtils.isNullOrEmpty(string2))) {
            if (ArrayUtils.setOf((Object[]) new String[]{"dropbox", "google_drive", "onedrive"}).contains(str) && (string = defaultSharedPreferences.getString("musicId", null)) != null && !StringUtils.isNullOrEmpty(string)) {
                String string3 = defaultSharedPreferences.getString("musicTitle", null);
                return new MusicLocation(str, string, string3, defaultSharedPreferences.getString("musicRemoteId", null), null, null, 48);
            }
            if (str.equals("local")) {
                Set set = kotlin.collections.EmptySet.INSTANCE;
                Set<String> stringSet = defaultSharedPreferences.getStringSet("musicLocalFolders", set);
                Set localFolders = stringSet != null ? stringSet : set;
                if (!localFolders.isEmpty()) {
                    return new MusicLocation(str, CollectionUtils.join(localFolders, "\n", null, null, null, 62), CollectionUtils.join(localFolders, null, null, null, (kotlin.jvm.functions.Function1<Object, Object>) folder -> getDisplayName(context, (String) folder), 31), null, null, null, 56);
                }
                Set<String> musicUris = defaultSharedPreferences.getStringSet("musicUris", set);
                return (musicUris != null ? musicUris : set).isEmpty() ? null : new MusicLocation(str, "legacy", null, null, null, null, 60);
            }
            return null;
        }
        return new MusicLocation(str, string, defaultSharedPreferences.getString(joinParts.concat("title"), null), defaultSharedPreferences.getString(joinParts.concat("remoteId"), null), defaultSharedPreferences.getString(joinParts.concat("connectionId"), null), string2);
    }

    public static final Set getLocalFolders(Context context) {
        context.getClass();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Set set = kotlin.collections.EmptySet.INSTANCE;
        Set<String> stringSet = defaultSharedPreferences.getStringSet("musicLocalFolders", set);
        Set set2 = null;
        Iterable iterable = stringSet instanceof Iterable ? (Iterable) stringSet : null;
        if (iterable != null) {
            set2 = CollectionUtils.toSet(iterable);
        }
        return set2 == null ? set : set2;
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
                Set set = kotlin.collections.EmptySet.INSTANCE;
                Set<String> stringSet = PreferenceManager.getDefaultSharedPreferences(context).getStringSet("musicUris", set);
                id = CollectionUtils.join(CollectionUtils.toList(stringSet != null ? stringSet : set), "\n", null, null, null, 62);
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

    public static boolean isAudioFile(String str) {
        String substringAfterLast = StringUtils.substringAfterLast('.', StringUtils.substringBefore(str, '?'), "");
        Locale locale = Locale.US;
        locale.getClass();
        String lowerCase = substringAfterLast.toLowerCase(locale);
        return audioExtensions.contains(lowerCase);
    }

    public static final boolean isMusicEnabled(Context context) {
        context.getClass();
        return !resolveMusicSource(context).equals("none");
    }

    public static ArrayList loadTracks(Context context) throws IOException {
        Set localFolders = getLocalFolders(context);
        if (!localFolders.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            ItemCollector itemCollector = new ItemCollector(localFolders, arrayList, (byte) 0);
            MusicUtils.scanMediaStore(context, itemCollector);
            return sortTracks(context, arrayList);
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Set set = kotlin.collections.EmptySet.INSTANCE;
        Set<String> stringSet = defaultSharedPreferences.getStringSet("musicUris", set);
        if (stringSet != null) {
            set = stringSet;
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : set) {
            BackgroundTrack backgroundTrack = null;
            try {
                JSONObject jSONObject = new JSONObject((String) obj);
                String str = jSONObject.optString("uri");
                String optString = jSONObject.optString("name");
                if (StringUtils.isNullOrEmpty(optString)) {
                    optString = StringUtils.substringAfterLast('/', str, str);
                }
                String optString2 = jSONObject.optString("mimeType");
                int optInt = jSONObject.optInt("mediaType", -1);
                str.getClass();
                if (!StringUtils.isNullOrEmpty(str) && (optInt == 2 || IntParser.startsWith(optString2, "audio/", true) || isAudioFile(optString) || isAudioFile(str))) {
                    backgroundTrack = new BackgroundTrack(String.valueOf(jSONObject.optLong("id", str.hashCode())), optString, "local", Uri.parse(str), null);
                }
            } catch (Throwable e) {
                Logger6.info("Unable to restore legacy music selection", e);
            }
            if (backgroundTrack != null) {
                arrayList2.add(backgroundTrack);
            }
        }
        Iterable iterable = (Iterable) arrayList2;
        Iterator it = iterable.iterator();
        HashSet hashSet = new HashSet();
        ArrayList arrayList3 = new ArrayList();
        while (it.hasNext()) {
            Object next = it.next();
            if (hashSet.add(((BackgroundTrack) next).getUri())) {
                arrayList3.add(next);
            }
        }
        return sortTracks(context, arrayList3);
    }

    // Falls back to the old on/off setting and picks a source from the app's package name.
    public static final String resolveMusicSource(Context context) {
        context.getClass();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Object obj = defaultSharedPreferences.getAll().get("slideshowMusicSource");
        String str = obj instanceof String ? (String) obj : null;
        if (str != null && !StringUtils.isNullOrEmpty(str)) {
            return str;
        }
        Object obj2 = defaultSharedPreferences.getAll().get("slideshowMusic");
        Boolean bool = obj2 instanceof Boolean ? (Boolean) obj2 : null;
        String str2 = "none";
        if (bool != null ? bool.booleanValue() : false) {
            String packageName = context.getPackageName();
            packageName.getClass();
            Locale locale = Locale.US;
            String lowerCase = CaseConverter.lowerCase(locale, packageName, locale);
            if (StringUtils.contains(lowerCase, "dropfolio", false)) {
                str2 = "dropbox";
            } else if (StringUtils.contains(lowerCase, "skyfolio", false)) {
                str2 = "onedrive";
            } else if (!StringUtils.contains(lowerCase, "nfolio", false)) {
                str2 = StringUtils.contains(lowerCase, "gfolio", false) ? "google_drive" : (StringUtils.contains(lowerCase, "flickfolio", false) || StringUtils.contains(lowerCase, "picfolio", false) || StringUtils.contains(lowerCase, "photos2", false)) ? "local" : "onedrive";
            } else {
                str2 = "local";
            }
        }
        defaultSharedPreferences.edit().putString("slideshowMusicSource", str2).apply();
        if (bool != null ? bool.booleanValue() : false) {
            if (ArrayUtils.setOf((Object[]) new String[]{"dropbox", "google_drive", "onedrive"}).contains(str2)) {
                String string = defaultSharedPreferences.getString("musicId", null);
                if (string != null && !StringUtils.isNullOrEmpty(string)) {
                    saveLocation(context, new MusicLocation(str2, string, defaultSharedPreferences.getString("musicTitle", null), defaultSharedPreferences.getString("musicRemoteId", null), null, null, 48));
                }
            }
        }
        return str2;
    }

    public static void scanMediaStore(Context context, MediaItemCallback mediaItemCallback) throws IOException {
        ArrayList arrayListOf = ListUtils.arrayListOf(new String[]{"_id", "_display_name", "mime_type", "_size"});
        if (Build.VERSION.SDK_INT >= 29) {
            arrayListOf.add("relative_path");
            arrayListOf.add("volume_name");
        } else {
            arrayListOf.add("_data");
        }
        Uri externalContentUri = Build.VERSION.SDK_INT >= 29 ? MediaStore.Audio.Media.getContentUri("external") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor query = context.getContentResolver().query(externalContentUri, (String[]) arrayListOf.toArray(new String[0]), "_size>0", null, "_display_name COLLATE NOCASE");
        if (query != null) {
            try {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
                int columnIndexOrThrow2 = query.getColumnIndexOrThrow("_display_name");
                int columnIndex = query.getColumnIndex("mime_type");
                while (query.moveToNext()) {
                    long j = query.getLong(columnIndexOrThrow);
                    String string = query.getString(columnIndexOrThrow2);
                    if (string == null) {
                        string = String.valueOf(j);
                    }
                    String string2 = columnIndex >= 0 ? query.getString(columnIndex) : null;
                    String str = "";
                    String substringAfterLast;
                    if (Build.VERSION.SDK_INT >= 29) {
                        String string3 = query.getString(query.getColumnIndexOrThrow("relative_path"));
                        if (string3 == null) {
                            string3 = str;
                        }
                        int columnIndexOrThrow3 = query.getColumnIndexOrThrow("volume_name");
                        String string4 = query.getString(columnIndexOrThrow3);
                        if (string4 == null) {
                            string4 = str;
                        }
                        str = "media:" + string4 + ":" + string3;
                        String substringBeforeLast = StringUtils.substringBeforeLast(string3, '/');
                        substringAfterLast = StringUtils.substringAfterLast('/', substringBeforeLast, substringBeforeLast);
                        if (StringUtils.isNullOrEmpty(substringAfterLast)) {
                            if (StringUtils.isNullOrEmpty(string4)) {
                                string4 = context.getString(R.string.llInternalStorage);
                                string4.getClass();
                            }
                            substringAfterLast = string4;
                        }
                    } else {
                        int columnIndexOrThrow4 = query.getColumnIndexOrThrow("_data");
                        String string5 = query.getString(columnIndexOrThrow4);
                        if (string5 == null) {
                            string5 = str;
                        }
                        String parent = new File(string5).getParent();
                        if (parent == null) {
                            parent = str;
                        }
                        str = "path:" + parent;
                        String substringAfterLast2 = new File(parent).getName();
                        if (StringUtils.isNullOrEmpty(substringAfterLast2)) {
                            substringAfterLast2 = context.getString(R.string.llInternalStorage);
                        }
                        substringAfterLast = substringAfterLast2;
                    }
                    Long valueOf = j;
                    Uri withAppendedId = ContentUris.withAppendedId(externalContentUri, j);
                    withAppendedId.getClass();
                    mediaItemCallback.onItem(valueOf, string, withAppendedId, string2, str, substringAfterLast);
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(query, th);
                }
            }
            query.close();
        }
    }

    public static final void saveLocation(Context context, MusicLocation musicLocation) {
        context.getClass();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String joinParts = StringBuilders.joinParts("musicLocation.", musicLocation.getSource(), ".");
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.getClass();
        String concat = joinParts.concat("id");
        String id = musicLocation.getId();
        if (id == null) {
            edit.remove(concat);
        } else {
            edit.putString(concat, id);
        }
        String concat2 = joinParts.concat("title");
        String title = musicLocation.getTitle();
        if (title == null) {
            edit.remove(concat2);
        } else {
            edit.putString(concat2, title);
        }
        String concat3 = joinParts.concat("remoteId");
        String remoteId = musicLocation.getRemoteId();
        if (remoteId == null) {
            edit.remove(concat3);
        } else {
            edit.putString(concat3, remoteId);
        }
        String concat4 = joinParts.concat("connectionId");
        String connectionId = musicLocation.getConnectionId();
        if (connectionId == null) {
            edit.remove(concat4);
        } else {
            edit.putString(concat4, connectionId);
        }
        String concat5 = joinParts.concat("path");
        String path = musicLocation.getPath();
        if (path == null) {
            edit.remove(concat5);
        } else {
            edit.putString(concat5, path);
        }
        if (AppUtils.equalsNullable(musicLocation.getSource(), "local") && musicLocation.getId() != null && !StringUtils.isNullOrEmpty(musicLocation.getId()) && !AppUtils.equalsNullable(musicLocation.getId(), "legacy")) {
            Iterable iterable = (Iterable) StringUtils.split(musicLocation.getId(), new char[]{'\n'}, 0, 6);
            ArrayList arrayList = new ArrayList();
            for (Object obj : iterable) {
                if (!StringUtils.isNullOrEmpty((String) obj)) {
                    arrayList.add(obj);
                }
            }
            edit.putStringSet("musicLocalFolders", CollectionUtils.toSet(arrayList));
        }
        edit.apply();
    }

    public static final void setMusicSource(SettingsMusicActivity settingsMusicActivity, String str) {
        str.getClass();
        PreferenceManager.getDefaultSharedPreferences(settingsMusicActivity).edit().putString("slideshowMusicSource", StringUtils.isNullOrEmpty(str) ? "none" : str).apply();
    }

    public static HashMap parseSmbParams(String str) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        kotlin.Pair attribute = new kotlin.Pair("smb_server", jSONObject.getString("smb_server"));
        kotlin.Pair attribute2 = new kotlin.Pair("smb_share", jSONObject.getString("smb_share"));
        String obj = LocalMediaUtils.imageContentUri;
        return (HashMap) kotlin.collections.MapsKt.hashMapOf((kotlin.Pair) attribute, (kotlin.Pair) attribute2, (kotlin.Pair) new kotlin.Pair("name", jSONObject.getString("name")), (kotlin.Pair) new kotlin.Pair("filename", jSONObject.optString("filename", jSONObject.getString("name"))), (kotlin.Pair) new kotlin.Pair("title", jSONObject.optString("title", jSONObject.getString("name"))), (kotlin.Pair) new kotlin.Pair("path", jSONObject.getString("path")), (kotlin.Pair) new kotlin.Pair("smbtype", Integer.valueOf(jSONObject.optInt("smbtype", 3))), (kotlin.Pair) new kotlin.Pair("date_taken_long", Long.valueOf(jSONObject.optLong("date_taken_long"))), (kotlin.Pair) new kotlin.Pair("date_long", Long.valueOf(jSONObject.optLong("date_long"))), (kotlin.Pair) new kotlin.Pair("size", Long.valueOf(jSONObject.optLong("size"))), (kotlin.Pair) new kotlin.Pair("fileid", Long.valueOf(jSONObject.optLong("fileid"))), (kotlin.Pair) new kotlin.Pair("attr", Long.valueOf(jSONObject.optLong("attr"))), (kotlin.Pair) new kotlin.Pair("type", "audio"));
    }

    public static ArrayList sortTracks(Context context, ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList(arrayList);
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("musicRandom", true)) {
            Collections.shuffle(arrayList2);
        } else {
            String.CASE_INSENSITIVE_ORDER.getClass();
            Collections.sort(arrayList2, java.util.Comparator.comparing((BackgroundTrack track) -> track.title, String.CASE_INSENSITIVE_ORDER));
        }
        return arrayList2;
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
        Uri parse = Uri.parse("music://" + Uri.encode(backgroundTrack.getSource()) + "/" + Uri.encode(backgroundTrack.getName()));
        parse.getClass();
        return parse;
    }
}
