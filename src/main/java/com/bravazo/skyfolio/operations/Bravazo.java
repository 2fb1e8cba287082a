/*
 * Keeps, for one account at a time, the album lists of three tabs (service, local, network) and
 * the image lists of single albums, and finds, downloads and decodes their cached thumbnail files.
 * getInstance hands out one shared instance, whose constructor preloads the three gzip-compressed
 * JSON album files. getAlbums and getImages look first in memory, then in the gzip file, then ask
 * the server, write the result back and return it sorted by applySort or sortImages. getImage maps
 * an image to a file under the data directory, downloads it when the file is empty, decodes it and
 * caches small bitmaps by path, while ensureSpace deletes old cached files when free storage drops
 * below a reserve. When a server call fails with an invalid-session UserException, the code logs
 * in once and repeats the call.
 */
package com.bravazo.skyfolio.operations;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.LocalTabHelper;
import com.bravazo.sharedlibrary.Logger;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.RemoteConfig;
import com.bravazo.skyfolio.tasks.ICancelTask;
import com.bravazo.skyfolio.Application;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.GalleryActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ShareMediaProvider;
import com.bravazo.skyfolio.ThumbnailActivity;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapComment;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.data.SnapStatistics;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.storage.Account;
import unnamed.ImageCache;

import unnamed.MediaHelper;
import unnamed.OneDriveUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Album lists, the image-list map and m_lastUsed belong to the instance. INSTANCE, m_bitmaps,
 * m_albumBitmaps, oom and mLowSpace are static, so every instance and every thread shares them.
 */
public class Bravazo {
    public static final String FILE_GROUPS = "SHAREDLIST";
    public static final String FILE_CONTACTALBUMS = "CONTACT_";
    /**
     * Name of the gzip JSON contacts file that getContacts reads and writes through SDKHelper.
     */
    public static final String FILE_CONTACTS = "CONTACTLIST";
    /**
     * Prefix of the per-album image-list files: getImages uses FILE_IMAGES + "_" + album id, so
     * album "abc" is stored as "IMAGES_abc".
     */
    public static final String FILE_IMAGES = "IMAGES";
    static final int color = 0xff424242;
    /**
     * Replaced by getInstance when the account changes, and set to null by clearMemoryCaches.
     */
    public static Bravazo INSTANCE = null;
    public static final String GROUP_IMAGES = "GROUP_IMAGES";
    public static final String CONTACT_IMAGES = "CONTACT_IMAGES";
    /**
     * Decoded thumbnails keyed by absolute file path; getImage only stores bitmaps up to 400
     * pixels wide and putCache only those under 300.
     */
    public static ImageCache m_bitmaps = new ImageCache();
    /**
     * The third constructor argument true turns on access order, so every get moves an entry to
     * the end. removeEldestEntry then drops the least recently used bitmap whenever a put pushes
     * the size above 75.
     */
    public static LinkedHashMap<String, Bitmap> m_albumBitmaps = new LinkedHashMap<String, Bitmap>(100, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // On the 76th distinct put the eldest entry is removed, so the map never holds more
            // than 75 bitmaps after a put.
            return size() > 75;
        }
    };
    /**
     * Matches a run of digits at the very start of a string; extractLeadingNumber uses it.
     */
    static Pattern pattern = Pattern.compile("^\\d+");
    /**
     * Server timestamps end in a literal 'Z', so getImages sets both parsers to GMT before each
     * use; this one handles values with no milliseconds.
     */
    private static SimpleDateFormat sDateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Tried first in getImages, before sDateParser, for timestamps with three millisecond digits.
     */
    private static SimpleDateFormat sMillisDateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    private Account m_account = null;
    public Context m_context = null;
    /**
     * Each album list is null until it is loaded; getAlbums treats null as "fetch from the
     * server".
     */
    private JSONArray m_serviceAlbums = null;
    private JSONArray m_localAlbums = null;
    private JSONArray m_networkAlbums = null;
    /**
     * Name of the file the network list was read from; getAlbums compares it with the current
     * albumFileVariable name to decide whether to read the file again.
     */
    private String m_networkAlbumName = null;
    /**
     * Album id to a soft reference to its image list, so the garbage collector may drop lists
     * under memory pressure and getImages then reloads them from file.
     */
    private HashMap<String, SoftReference<List<SnapImage>>> m_images = null;
    /**
     * Keeps a strong reference to the most recently loaded image list, so that list stays in
     * m_images even under memory pressure.
     */
    private List<SnapImage> m_lastUsed = null;
    private String m_owner = "";
    /**
     * Milliseconds from remote config: ensureSpace uses it both as its minimum interval between
     * runs and as the age a cached file must pass before it may be deleted.
     */
    long STORAGE_TTL = RemoteConfig.number("storage_ttl");

    /**
     * Reads the service, network and local album files one after another in three matching blocks.
     * A missing file leaves that list null with no log entry. Any other failure, such as a corrupt
     * gzip stream or bad JSON, closes the streams and deletes the file, so the next getAlbums
     * fetches from the server. The service file goes through SDKHelper; the other two use the
     * Context directly.
     */
    Bravazo(Context context, Account account) {
        m_account = account;
        m_context = context;
        m_images = new HashMap<String, SoftReference<List<SnapImage>>>();
        FileInputStream serviceIns = null;
        BufferedInputStream serviceBis = null;
        try {
            long start = System.currentTimeMillis();
            String fileName = LocalTabHelper.albumFileVariable(context, LocalTabHelper.TYPE_SERVICE);
            FileInputStream inss = serviceIns = SDKHelper.openFileInput(m_context, fileName);
            // Decompresses through an 8192-byte buffer, then copies 4096-byte chunks into memory
            // until read returns -1.
            BufferedInputStream bis = serviceBis = new BufferedInputStream(new GZIPInputStream(inss), 8192);
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(byteArrayOutputStream, 8192);
            int n = 0;
            while ((n = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            bos.flush();
            long middle = System.currentTimeMillis();
            // Decodes the bytes with the platform default charset, the same one getBytes uses when
            // getAlbums writes the file.
            String result = byteArrayOutputStream.toString();
            m_serviceAlbums = new JSONArray(result);
            long end = System.currentTimeMillis();
            Log.i("skyfolio", "album file loaded. " + (middle - start) + "ms to read file. " + (end - middle) + "ms to parse it.  Total: " + (end - start));

            // These closes run only on success; the Throwable branch closes the input streams with
            // closeQuietly.
            bis.close();
            inss.close();
            bos.close();
            byteArrayOutputStream.close();
        } catch (FileNotFoundException e) {
        } catch (Throwable e) {
            ShareMediaProvider.closeQuietly(serviceBis);
            ShareMediaProvider.closeQuietly(serviceIns);
            e.printStackTrace();
            SDKHelper.deleteFile(m_context, LocalTabHelper.albumFileVariable(context, LocalTabHelper.TYPE_SERVICE));
        }
        FileInputStream networkIns = null;
        BufferedInputStream networkBis = null;
        try {
            long start = System.currentTimeMillis();
            String fileName = LocalTabHelper.albumFileVariable(context, LocalTabHelper.TYPE_NETWORK);
            FileInputStream inss = networkIns = m_context.openFileInput(fileName);
            BufferedInputStream bis = networkBis = new BufferedInputStream(new GZIPInputStream(inss), 8192);
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(byteArrayOutputStream, 8192);
            int n = 0;
            while ((n = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            bos.flush();
            long middle = System.currentTimeMillis();
            String result = byteArrayOutputStream.toString();
            m_networkAlbums = new JSONArray(result);
            // Records which file name this list came from, for the name check in getAlbums.
            m_networkAlbumName = fileName;
            long end = System.currentTimeMillis();
            Log.i("skyfolio", "album file loaded. " + (middle - start) + "ms to read file. " + (end - middle) + "ms to parse it.  Total: " + (end - start));

            bis.close();
            inss.close();
            bos.close();
            byteArrayOutputStream.close();
        } catch (FileNotFoundException e) {
        } catch (Throwable e) {
            ShareMediaProvider.closeQuietly(networkBis);
            ShareMediaProvider.closeQuietly(networkIns);
            log("", e);
            m_context.deleteFile(LocalTabHelper.albumFileVariable(context, LocalTabHelper.TYPE_NETWORK));
        }
        FileInputStream localIns = null;
        BufferedInputStream localBis = null;
        try {
            long start = System.currentTimeMillis();
            String fileName = LocalTabHelper.albumFileVariable(context, LocalTabHelper.TYPE_LOCAL);
            FileInputStream inss = localIns = m_context.openFileInput(fileName);
            BufferedInputStream bis = localBis = new BufferedInputStream(new GZIPInputStream(inss), 8192);
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(byteArrayOutputStream, 8192);
            int n = 0;
            while ((n = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            bos.flush();
            long middle = System.currentTimeMillis();
            String result = byteArrayOutputStream.toString();
            m_localAlbums = new JSONArray(result);
            long end = System.currentTimeMillis();
            Log.i("skyfolio", "album file loaded. " + (middle - start) + "ms to read file. " + (end - middle) + "ms to parse it.  Total: " + (end - start));

            bis.close();
            inss.close();
            bos.close();
            byteArrayOutputStream.close();
        } catch (FileNotFoundException e) {
        } catch (Throwable e) {
            ShareMediaProvider.closeQuietly(localBis);
            ShareMediaProvider.closeQuietly(localIns);
            e.printStackTrace();
            m_context.deleteFile(LocalTabHelper.albumFileVariable(context, LocalTabHelper.TYPE_LOCAL));
        }
    }

    /**
     * Drops every cached image list by swapping in an empty map; m_lastUsed keeps its reference.
     */
    public void clearImageListCache() {
        m_images = new HashMap<String, SoftReference<List<SnapImage>>>();
    }

    /**
     * Swaps in a new static album-bitmap map with the same 75-entry rule and empties the
     * path-keyed bitmap cache; any Throwable is ignored.
     */
    public void cleanup() {
        try {
            m_albumBitmaps = new LinkedHashMap<String, Bitmap>(100, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                    return size() > 75;
                }
            };
            m_bitmaps.clear();
        } catch (Throwable e) {
        }
    }

    /**
     * Empties the caches and sets INSTANCE to null, so the next getInstance builds a new instance
     * that reads the album files again.
     */
    public static void clearMemoryCaches() {
        if (INSTANCE != null) {
            INSTANCE.clearCaches();
            INSTANCE = null;
        }
    }

    /**
     * After this call, getAlbums on the same instance fetches service and local lists from the
     * server, because only the constructor reads their files; with m_networkAlbumName null, the
     * network list is read from its file again.
     */
    public void clearCaches() {
        m_serviceAlbums = null;
        m_localAlbums = null;
        m_networkAlbums = null;
        m_networkAlbumName = null;
        m_images.clear();
        m_bitmaps.clear();
        m_albumBitmaps.clear();
        m_lastUsed = null;
    }

    /**
     * Set by readBitmap when the retry after an OutOfMemoryError also fails; getImage clears it
     * before decoding and skips the second download when it is set.
     */
    static boolean oom = false;

    public static void log(String text) {
        Logger.log(text);
    }

    public static void log(String text, Throwable e) {
        Logger.log(text, e);
    }


    /**
     * Builds a new instance when none exists, when it holds no account, or when its account's
     * compareTo differs from the given one. The instance keeps the application context, not the
     * caller's.
     */
    public static Bravazo getInstance(Context context, final Account account) {
        if (INSTANCE == null || INSTANCE.getAccount() == null || (INSTANCE != null && INSTANCE.getAccount().compareTo(account) != 0)) {
            INSTANCE = new Bravazo(context.getApplicationContext(), account);
        }
        return INSTANCE;
    }

    /**
     * Keeps, in order, every entry that is not a SnapAlbum instance; entries that only report
     * isAlbum stay in.
     */
    public static SnapImage[] filterImages(SnapImage[] in) {
        List<SnapImage> out = new ArrayList<SnapImage>();
        for (int index = 0; index < in.length; index++) {
            SnapImage image = in[index];
            if ((image instanceof SnapAlbum) == false) {
                out.add(image);
            }
        }
        SnapImage[] r = new SnapImage[out.size()];
        out.toArray(r);
        return r;
    }

    /**
     * Keeps SnapAlbum instances as they are and converts other entries whose isAlbum is true with
     * toAlbum, so both kinds of folder end up in the result.
     */
    public static SnapAlbum[] filterAlbums(SnapImage[] in) {
        List<SnapAlbum> out = new ArrayList<SnapAlbum>();
        for (int index = 0; index < in.length; index++) {
            SnapImage image = in[index];
            if (image instanceof SnapAlbum) {
                out.add((SnapAlbum) image);
            } else if (image.isAlbum()) {
                out.add(image.toAlbum());
            }
        }
        SnapAlbum[] r = new SnapAlbum[out.size()];
        out.toArray(r);
        return r;
    }

    /**
     * For the service tab the start comes from the session "startingLocation", for other tabs from
     * the tab's local setting, and "/" or "root" means the top level. Any other start returns one
     * stand-alone SnapAlbum for that folder, holding no children, for the caller to open.
     */
    public SnapAlbum[] getStartingAlbums(Context context, boolean refresh, int tab) throws UserException {
        String startingLocation = SDKHelper.getSessionString(context, "startingLocation", "/");
        if (tab != LocalTabHelper.TYPE_SERVICE) {
            startingLocation = LocalTabHelper.getLocalStartingLocation(context, tab, "/");
        }
        if (startingLocation.equals("/") || startingLocation.equals("root")) {
            return getRootAlbums(context, 0, refresh, tab);
        }
        SnapAlbum album = new SnapAlbum();
        // SnapAlbum.put takes the value first and the key second.
        album.put(startingLocation, "id");
        album.put(tab, "local_type");
        if (tab == LocalTabHelper.TYPE_NETWORK) {
            // Network albums carry their connection settings in m_data, filled by SmbConnections;
            // other tabs carry the session's "startingRemoteId" instead.
            SmbConnections.fillConnectionParams(context, album.m_data);
        } else {
            album.put(SDKHelper.getSessionString(context, "startingRemoteId", null), "remoteId");
        }
        SnapAlbum albums [] = new SnapAlbum[1];
        albums[0] = album;
        return albums;
    }

    /**
     * nostart is true, so the result is always the service top-level list, whatever start folder
     * is set.
     */
    public SnapAlbum[] getRealRootAlbums(Context context, int rotation, boolean refresh) throws UserException {
        return filterAlbums(getAlbums(context, rotation, refresh, true, true, LocalTabHelper.TYPE_SERVICE));
    }

    /**
     * nostart is false, so when a start folder is set, getAlbums lists that folder's children
     * instead of the top level.
     */
    public SnapAlbum[] getRootAlbums(Context context, int rotation, boolean refresh, int tab) throws UserException {
        return filterAlbums(getAlbums(context, rotation, refresh, true, false, tab));
    }

    public SnapImage[] getRootImages(Context context, int rotation, boolean refresh) throws UserException {
        return filterImages(getAlbums(context, rotation, refresh, true));
    }

    public SnapImage[] getAlbums(Context context, int rotation, boolean refresh, boolean sort) throws UserException {
        return getAlbums(context, rotation, refresh, sort, false, LocalTabHelper.TYPE_SERVICE);
    }

    /**
     * Has two paths. When a start folder is set and nostart is false, it lists that folder through
     * getImages and sorts it with this tab's album settings. Otherwise it takes the tab's list
     * from memory (the network tab checks its file), fetches from the server when none is held or
     * refresh is set, saves it gzip-compressed, then builds SnapImage entries, hides albums as the
     * settings ask, adds the two service pseudo-albums and reverses the order.
     */
    public SnapImage[] getAlbums(Context context, int rotation, boolean refresh, boolean sort, boolean nostart, int tab) throws UserException {
        log("Robin - get albums: " + tab);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String startingLocation = SDKHelper.getSessionString(context, "startingLocation", "/");
        if (tab != LocalTabHelper.TYPE_SERVICE) {
            startingLocation = LocalTabHelper.getLocalStartingLocation(context, tab, "/");
        }
        JSONArray jsonArray = null;
        // Both "/" and "root" mean the top level, so either takes the list path below.
        if (!nostart && !startingLocation.equals("/") && !startingLocation.equals("root")) {
            SnapAlbum album = new SnapAlbum();
            album.put(startingLocation, "id");
            album.put(tab, "local_type");
            if (tab == LocalTabHelper.TYPE_NETWORK) {
                SmbConnections.fillConnectionParams(context, album.m_data);
            }
            // Unlike getStartingAlbums, the remoteId is set for every tab here, the network tab
            // included.
            album.put(SDKHelper.getSessionString(context, "startingRemoteId", null), "remoteId");
            log("Robin - shared logging - starting remoteid: " + SDKHelper.getSessionString(context, "startingRemoteId", null));
            List<SnapImage> images = getImages(context, album, rotation, refresh, "");
            if (images != null) {
                SnapImage imageArray[] = new SnapImage[images.size()];
                images.toArray(imageArray);
                // Any child that reports isAlbum sets "root_folders" to 1, otherwise 0.
                boolean folder = false;
                for (int index = 0; index < imageArray.length; index++) {
                    SnapImage image = imageArray[index];
                    if (image != null && image.isAlbum()) {
                        folder = true;
                        break;
                    }
                }
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("root_folders", folder ? 1 : 0);
                edit.apply();
                // On this path the sort argument is not read: the result is always sorted, by this
                // tab's settings (default 3, not reversed).
                return applySort(imageArray, sp.getInt(LocalTabHelper.sortAlbumsVariable(context, tab), 3), sp.getBoolean(LocalTabHelper.reverseSortAlbumsVariable(context, tab), false), tab);
            } else {
                return null;
            }
        } else {
            if (tab == LocalTabHelper.TYPE_SERVICE) {
                jsonArray = m_serviceAlbums;
            } else if (tab == LocalTabHelper.TYPE_LOCAL) {
                jsonArray = m_localAlbums;
            } else if (tab == LocalTabHelper.TYPE_NETWORK) {
                FileInputStream networkIns = null;
                BufferedInputStream networkBis = null;
                try {
                    long start = System.currentTimeMillis();
                    String fileName = LocalTabHelper.albumFileVariable(context, LocalTabHelper.TYPE_NETWORK);
                    // albumFileVariable derives the name from the context, so a name that differs
                    // from the one loaded last means another file: read it and remember its name.
                    if (fileName.equals(m_networkAlbumName) == false) {
                        FileInputStream inss = networkIns = m_context.openFileInput(fileName);
                        BufferedInputStream bis = networkBis = new BufferedInputStream(new GZIPInputStream(inss), 8192);
                        byte[] buffer = new byte[4096];
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        BufferedOutputStream bos = new BufferedOutputStream(byteArrayOutputStream, 8192);
                        int n = 0;
                        while ((n = bis.read(buffer)) != -1) {
                            bos.write(buffer, 0, n);
                        }
                        bos.flush();
                        long middle = System.currentTimeMillis();
                        String result = byteArrayOutputStream.toString();
                        jsonArray = new JSONArray(result);
                        m_networkAlbums = jsonArray;
                        m_networkAlbumName = fileName;
                        long end = System.currentTimeMillis();
                        Log.i("skyfolio", "album file loaded. " + (middle - start) + "ms to read file. " + (end - middle) + "ms to parse it.  Total: " + (end - start));

                        bis.close();
                        inss.close();
                        bos.close();
                        byteArrayOutputStream.close();
                    } else {
                        jsonArray = m_networkAlbums;
                    }
                } catch (FileNotFoundException e) {
                } catch (Throwable e) {
                    ShareMediaProvider.closeQuietly(networkBis);
                    ShareMediaProvider.closeQuietly(networkIns);
                    log("", e);
                    m_context.deleteFile(LocalTabHelper.albumFileVariable(context, LocalTabHelper.TYPE_NETWORK));
                }
            }
            // Fetch again when nothing is held for this tab or the caller asked for a refresh.
            if (jsonArray == null || refresh) {
                // On a service tab with no list held, it first loads the albums pseudo-album's
                // images with refresh on, which also writes their image file; any failure there is
                // only logged.
                if (tab == LocalTabHelper.TYPE_SERVICE && jsonArray == null) {
                    try {
                        SnapAlbum albums = SnapAlbumOperations.getAlbums(context);
                        getImages(context, albums, 0, true, null);
                    } catch (Throwable e) {
                        log("", e);
                    }
                }
                try {
                    // On an invalid session it logs in once and repeats the call, and a second
                    // failure propagates; any other UserException is rethrown as it is.
                    jsonArray = SnapAlbumOperations.get(context, m_account, null, "/", null, tab);
                } catch (UserException e) {
                    if (e.getResourceText() == R.string.error_invalidsession) {
                        SnapBasicOperations.login(context, m_account);
                        jsonArray = SnapAlbumOperations.get(context, m_account, null, "/", null, tab);
                    } else {
                        throw e;
                    }
                }
                if (tab == LocalTabHelper.TYPE_SERVICE) {
                    m_serviceAlbums = jsonArray;
                } else if (tab == LocalTabHelper.TYPE_LOCAL) {
                    m_localAlbums = jsonArray;
                } else if (tab == LocalTabHelper.TYPE_NETWORK) {
                    m_networkAlbums = jsonArray;
                }
                // The list was just read in the foreground: the background refresh waits a full
                // interval from now.
                SharedPreferences.Editor refreshed = PreferenceManager.getDefaultSharedPreferences(m_context).edit();
                // The key joins "lastRefreshed" with the tab's refresh variable.
                refreshed.putLong("lastRefreshed".concat(LocalTabHelper.refreshVariable(context, tab)), System.currentTimeMillis());
                refreshed.apply();
                FileOutputStream outs = null;
                BufferedOutputStream bos = null;
                try {
                    // Writes through the same API that reads this file: SDKHelper for the service
                    // tab, the Context for the others.
                    if (tab == LocalTabHelper.TYPE_SERVICE) {
                        outs = SDKHelper.openFileOutput(m_context, LocalTabHelper.albumFileVariable(context, tab), Context.MODE_PRIVATE);
                    } else {
                        outs = m_context.openFileOutput(LocalTabHelper.albumFileVariable(context, tab), Context.MODE_PRIVATE);
                    }
                    bos = new BufferedOutputStream(new GZIPOutputStream(outs), 8192);
                    // The whole JSON text is compressed into the file, using the same
                    // default-charset bytes the reader decodes.
                    bos.write(jsonArray.toString().getBytes());
                    bos.flush();
                    outs.flush();
                    bos.close();
                    outs.close();
                    // After the service list is saved, the root-photos list and the start folder's
                    // image list are deleted and every in-memory image list is dropped, so they
                    // are rebuilt against the new albums.
                    if (tab == LocalTabHelper.TYPE_SERVICE) {
                        SDKHelper.deleteFile(m_context, FILE_IMAGES + "_ROOTPHOTOS");
                        SDKHelper.deleteFile(m_context, FILE_IMAGES + "_" + startingLocation);
                        m_images.clear();
                    }
                } catch (FileNotFoundException e) {
                    log("FileNotFound while writing albums file?", e);
                } catch (Throwable e) {
                    log("Problem while writing albums file?", e);
                    ShareMediaProvider.closeQuietly(bos);
                    ShareMediaProvider.closeQuietly(outs);
                }
            }
        }
        SnapImage[] sortedImages = null;
        try {
            List<SnapImage> images = new ArrayList<SnapImage>();
            // An entry is hidden only when "hideAlbums" is on (it defaults to true) and the
            // setting "a" + its id is true.
            boolean hideAlbums = sp.getBoolean("hideAlbums", true);
            int folders = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                SnapImage image = SnapAlbumOperations.fromJSON(context, jsonArray.getJSONObject(i), null);
                if (image != null) {
                    // Records the entry's position in the JSON list; compareSequence and both
                    // comparators use it to break ties.
                    image.put(i, "sequence");
                    String id = (String) image.get("id");
                    if (hideAlbums == false || sp.getBoolean("a" + id, false) == false) {
                        images.add(image);
                        if (image instanceof SnapAlbum) {
                            folders++;
                        }
                        // On refresh, an album flagged by "<id>refresh" or by the global
                        // "refreshall" has its "<id>RANDOM" session string cleared and its own
                        // flag reset; both branches do the same.
                        if (refresh && image.isAlbum()) {
                            if (SDKHelper.getSessionBoolean(context, id + "refresh")) {
                                SDKHelper.setSessionString(context, id + "RANDOM", null);
                                SDKHelper.setSessionBoolean(context, id + "refresh", false);
                            } else if (SDKHelper.getSessionBoolean(context, "refreshall")) {
                                SDKHelper.setSessionString(context, id + "RANDOM", null);
                                SDKHelper.setSessionBoolean(context, id + "refresh", false);
                            }
                        }
                    }
                }
            }
            // "refreshall" is reset after the loop, so it affects just one refresh pass.
            SDKHelper.setSessionBoolean(context, "refreshall", false);
            SharedPreferences.Editor edit = sp.edit();
            // On this path "root_folders" counts SnapAlbum instances, whereas the start-folder
            // path writes a 0 or 1 flag.
            edit.putInt("root_folders", folders);
            edit.apply();
            if (tab == LocalTabHelper.TYPE_SERVICE) {
                // The shared album ("exploreShared", default true) goes in at index 0 first; the
                // albums pseudo-album, when added, goes in at index 0 after it, and either is
                // skipped when hidden.
                if (sp.getBoolean("exploreShared", true)) {
                    SnapAlbum sharedAlbum = SnapAlbumOperations.getSharedAlbum(context);
                    String id = (String) sharedAlbum.get("id");
                    if (hideAlbums == false || sp.getBoolean("a" + id, false) == false) {
                        images.add(0, sharedAlbum);
                    }
                }
                boolean business = SDKHelper.getSessionBoolean(context, "business");
                boolean hideRoot = false;
                // The albums pseudo-album stays out when "aALBUMLIST" hides it, when the session
                // is a business one, or when "exploreAlbums" is off.
                hideRoot = (hideAlbums == true && sp.getBoolean("aALBUMLIST", false) == true);
                if (business == false && hideRoot == false && SDKHelper.getSessionBoolean(context, "exploreAlbums", true) == true) {
                    SnapAlbum sharedAlbum = SnapAlbumOperations.getAlbums(context);
                    String id = (String) sharedAlbum.get("id");
                    if (hideAlbums == false || sp.getBoolean("a" + id, false) == false) {
                        images.add(0, sharedAlbum);
                    }
                }
            }
            // Reversal inverts the JSON order and moves the pseudo-albums to the end: with JSON
            // [A, B], shared S and albums L, the list [L, S, A, B] becomes [B, A, S, L].
            Collections.reverse(images);
            sortedImages = new SnapImage[images.size()];
            images.toArray(sortedImages);
        } catch (JSONException e) {
            log("Problem getting JSON album?", e);
        }
        if (sort) {
            // The sort settings are read for LocalTabHelper.activeTab(context), not for the tab
            // argument.
            return applySort(sortedImages, sp.getInt(LocalTabHelper.sortAlbumsVariable(context, LocalTabHelper.activeTab(context)), 3), sp.getBoolean(LocalTabHelper.reverseSortAlbumsVariable(context, LocalTabHelper.activeTab(context)), false), tab);
        } else {
            return sortedImages;
        }
    }

    /**
     * Codes 3 (modified) and 2 (created) sort by date; any other code uses SnapImage's own
     * compareTo order. direction true reverses the result, except on the date_long path, where it
     * is passed to the comparator negated.
     */
    public SnapImage[] applySort(SnapImage[] images, int sortBy, boolean direction, int tab) {
        // 3 sorts by date modified, 2 by date created
        if (sortBy == 3 || sortBy == 2) {
            String property = null;
            List<SnapImage> collection = null;
            if (sortBy == 3) {
                property = "modified";
            } else {
                property = "created";
            }
            // The list is a copy, and toArray(images) writes the sorted order back into the
            // caller's array, because the sizes match.
            collection = new ArrayList<>(Arrays.asList(images));
            // The comparator depends on the app-wide photo mode from the application context:
            // local or network photos sort on the numeric "date_long".
            if ((LocalTabHelper.isNetworkPhotos(Application.sInstance.getApplicationContext()) || LocalTabHelper.isLocalPhotos(Application.sInstance.getApplicationContext()))) {
                // direction false passes true into SizeComparator, which flips the sign, so the
                // larger date_long comes first: with 200 and 100, the difference is positive, the
                // flipped result is -1, and 200 comes first.
                Collections.sort(collection, new SizeComparator("date_long", !direction));
            } else {
                final String p = property;
                Comparator<SnapImage> comparator = new Comparator<SnapImage>() {
                    public int compare(SnapImage lhs, SnapImage rhs) {
                        // SnapAlbum instances come before plain images, then entries that have the
                        // property come before those that lack it, and entries lacking it on both
                        // sides keep their sequence order.
                        boolean left = (lhs instanceof SnapAlbum);
                        boolean right = (rhs instanceof SnapAlbum);
                        if (left == true && right == false) {
                            return -1;
                        } else if (left == false && right == true) {
                            return 1;
                        }
                        String l = (String) lhs.get(p);
                        String r = (String) rhs.get(p);
                        if (l != null && r == null) {
                            return -1;
                        } else if (l == null && r != null) {
                            return 1;
                        } else if (l == null && r == null) {
                            return compareSequence (lhs, rhs);
                        }
                        // Compares the timestamp strings in reverse, so for same-format ISO times
                        // the later one comes first.
                        return r.compareTo(l);
                    }
                };
                Collections.sort(collection, comparator);
                if (direction) {
                    Collections.reverse(collection);
                }
            }
            return collection.toArray(images);
        } else {
            List<SnapImage> collection = new ArrayList<>(Arrays.asList(images));
            Collections.sort(collection);
            if (direction) {
                Collections.reverse(collection);
            }
            // Unlike the date branch, this returns a new array and leaves the caller's array
            // unchanged.
            return collection.toArray(new SnapImage[collection.size()]);
        }
    }

    /**
     * Unless refresh is set, reads the gzip contacts file. A missing file, or one that fails and
     * is deleted, leads to a server fetch with one login retry, and the result is saved back.
     * Entries that fromContactJSON turns into null are skipped, and the rest are returned in
     * SnapAlbum's natural order.
     */
    public SnapAlbum[] getContacts(Context context, boolean refresh) throws UserException {
        JSONArray jsonArray = null;
        if (refresh == false) {
            try {
                FileInputStream inss = SDKHelper.openFileInput(m_context, FILE_CONTACTS);
                GZIPInputStream gzipStream = new GZIPInputStream(inss);
                BufferedInputStream bis = new BufferedInputStream(gzipStream, 8192);
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                BufferedOutputStream bos = new BufferedOutputStream(byteArrayOutputStream, 8192);
                int n = 0;
                while ((n = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, n);
                }
                bos.flush();
                String result = byteArrayOutputStream.toString();
                jsonArray = new JSONArray(result);
                try {
                    bis.close();
                    inss.close();
                    gzipStream.close();
                    bos.close();
                    byteArrayOutputStream.close();
                } catch (FileNotFoundException e) {
                }
            } catch (FileNotFoundException e) {
            } catch (Throwable e) {
                SDKHelper.deleteFile(m_context, FILE_CONTACTS);
            }
        }
        if (jsonArray == null) {
            try {
                jsonArray = SnapAlbumOperations.getContacts(context, m_account);
            } catch (UserException e) {
                if (e.getResourceText() == R.string.error_invalidsession) {
                    SnapBasicOperations.login(m_context, m_account);
                    jsonArray = SnapAlbumOperations.getContacts(context, m_account);
                } else {
                    throw e;
                }
            }
            try {
                FileOutputStream outs = SDKHelper.openFileOutput(m_context, FILE_CONTACTS, Context.MODE_PRIVATE);
                BufferedOutputStream bos = new BufferedOutputStream(new GZIPOutputStream(outs), 8192);
                bos.write(jsonArray.toString().getBytes());
                bos.flush();
                outs.flush();
                bos.close();
                outs.close();
            } catch (FileNotFoundException e) {
                log("FileNotFound while writing contacts file?", e);
            } catch (Throwable e) {
                log("Problem while writing contacts file?", e);
            }
        }
        SnapAlbum albumArray[] = null;
        try {
            List<SnapAlbum> albums = new ArrayList<SnapAlbum>();
            for (int i = 0; i < jsonArray.length(); i++) {
                SnapAlbum album = SnapAlbumOperations.fromContactJSON(jsonArray.getJSONObject(i));
                if (album != null) {
                    albums.add(album);
                }
            }
            albumArray = new SnapAlbum[albums.size()];
            albums.toArray(albumArray);
        } catch (JSONException e) {
            log("Problem getting JSON contact?", e);
            albumArray = new SnapAlbum[0];
        }
        List<SnapAlbum> albumList = new ArrayList<SnapAlbum>(Arrays.asList(albumArray));
        Collections.sort(albumList);
        // The sorted list has the same length as albumArray, so toArray fills and returns that
        // same array.
        return albumList.toArray(albumArray);
    }

    /**
     * Returns the digits at the start as a long: "12 photos" gives 12, "photos" gives 0. Digits
     * too long for a long, or a null string, throw inside the try and also give 0.
     */
    public static long extractLeadingNumber(String s) {
        try {
            Matcher matcher = pattern.matcher(s);
            if (matcher.find()) {
                String number = matcher.group();
                return Long.parseLong(number);
            }
        } catch (Throwable t) {
        }
        return 0L; // Return 0 if no leading number is found or it can't be parsed
    }

    /**
     * Orders by the "sequence" Integer ascending, with a missing sequence after a present one: 2
     * against 5 gives a negative value, null against 5 gives 1, and two nulls give 0.
     */
    public static int compareSequence(SnapImage lhs, SnapImage rhs) {
        Integer l = (Integer) lhs.get("sequence");
        Integer r = (Integer) rhs.get("sequence");
        if (l != null && r != null) {
            return l.compareTo(r);
        } else if (l == null && r == null) {
            return 0;
        } else if (l == null) {
            return 1;
        }
        else {
            return -1;
        }
    }


    /**
     * Compares a String property case-insensitively and can compare leading numbers first, with
     * "sequence" breaking ties. When both entries carry a type, a "folder" type goes first
     * whatever the direction, because those returns come before the direction flip.
     */
    public static class StringComparator implements Comparator<SnapImage> {
        private String mProperty = null;
        private boolean mDirection = false;
        private boolean mLeadingNumbers = false;

        public StringComparator(String property, boolean direction, boolean leadingNumbers) {
            mProperty = property;
            mDirection = direction;
            mLeadingNumbers = leadingNumbers;
        }

        public int compare(SnapImage lhs, SnapImage rhs) {
            int diff = 0;
            String lt = (String) lhs.get("type");
            String rt = (String) rhs.get("type");
            if (lt != null && rt != null) {
                if (lt.equals("folder") == true && rt.equals("folder") == false) {
                    return -1;
                } if (lt.equals("folder") == false && rt.equals("folder") == true) {
                    return 1;
                }
            }
            String l = (String) lhs.get(mProperty);
            String r = (String) rhs.get(mProperty);
            Integer ll = (Integer) lhs.get("sequence");
            Integer rr = (Integer) rhs.get("sequence");
            if (l != null && r != null) {
                if (mLeadingNumbers == true) {
                    // Inside this branch mLeadingNumbers is always true, so both prefixes are
                    // extracted.
                    long numericPrefixL = mLeadingNumbers == true ? extractLeadingNumber(l) : 0L;
                    long numericPrefixR = mLeadingNumbers == true ? extractLeadingNumber(r) : 0L;
                    // Compare based on the numeric prefixes if they differ
                    if (numericPrefixL != numericPrefixR) {
                        diff = Long.compare(numericPrefixL, numericPrefixR);
                    } else {
                        // If numeric prefixes are the same, compare the strings
                        diff = l.compareToIgnoreCase(r);
                        // Equal names fall back to sequence order, but only when both entries have
                        // one.
                        if (diff == 0) {
                            if (ll != null && rr != null) {
                                diff = ll.compareTo(rr);
                            }
                        }
                    }
                } else {
                    diff = l.compareToIgnoreCase(r);
                    if (diff == 0) {
                        if (ll != null && rr != null) {
                            diff = ll.compareTo(rr);
                        }
                    }
                }
            } else {
                // When either property is missing, the order comes from sequence alone, so both
                // entries must carry a sequence Integer here.
                diff = ll.compareTo(rr);
            }
            // direction true flips the sign, giving descending order; the folder rule above is not
            // flipped.
            if (mDirection) {
                if (diff < 0) {
                    return 1;
                } else if (diff > 0) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                return diff;
            }
        }
    }

    /**
     * Like StringComparator, but for Long properties such as "date_long" or "size", with folders
     * first and "sequence" breaking ties or standing in when a value is missing.
     */
    private class SizeComparator implements Comparator<SnapImage> {
        private String mProperty = null;
        private boolean mDirection = false;

        public SizeComparator(String property, boolean direction) {
            mProperty = property;
            mDirection = direction;
        }

        public int compare(SnapImage lhs, SnapImage rhs) {
            int diff = 0;
            String lt = (String) lhs.get("type");
            String rt = (String) rhs.get("type");
            if (lt != null && rt != null) {
                if (lt.equals("folder") == true && rt.equals("folder") == false) {
                    return -1;
                } if (lt.equals("folder") == false && rt.equals("folder") == true) {
                    return 1;
                }
            }
            Long l = (Long) lhs.get(mProperty);
            Long r = (Long) rhs.get(mProperty);
            Integer ll = (Integer) lhs.get("sequence");
            Integer rr = (Integer) rhs.get("sequence");
            if (l != null && r != null) {
                // If the tie-break on sequence fails, for example because one sequence is null,
                // the error is logged and the sequence compare is tried once more outside the
                // guard.
                try {
                    diff = l.compareTo(r);
                    if (diff == 0) {
                        diff = ll.compareTo(rr);
                    }
                } catch (Throwable t) {
                    log("", t);
                    diff = ll.compareTo(rr);
                }
            } else {
                diff = ll.compareTo(rr);
            }
            if (mDirection) {
                if (diff < 0) {
                    return 1;
                } else if (diff > 0) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                return diff;
            }
        }
    }

    /**
     * When the album is the current start folder, it is sorted with the tab's album settings
     * through applySort. Otherwise the album's own thumbnail setting (key plus album id) is used,
     * or the tab-wide one when that is -1. In this second branch the list is sorted in place, so
     * the caller's list changes too; any Throwable is logged and the list is returned as it
     * stands.
     */
    public List<SnapImage> sortImages(Context context, SnapAlbum album, List<SnapImage> images) {
        try {
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(m_context);
            final String id = (String) album.get("id");
            String startingLocation = SDKHelper.getSessionString(context, "startingLocation", "/");
            if (MediaHelper.getLocalType(album.m_data) != LocalTabHelper.TYPE_SERVICE) {
                startingLocation = LocalTabHelper.getLocalStartingLocation(context, MediaHelper.getLocalType(album.m_data), "/");
            }
            // Only a real start folder, not "/" or "root", whose id equals the album's, takes the
            // album-settings branch.
            if (!startingLocation.equals("/") && !startingLocation.equals("root") && startingLocation.equals(id)) {
                SnapImage[] arr = new SnapImage[images.size()];
                images.toArray(arr);
                SnapImage[] sarr = applySort(arr, sp.getInt(LocalTabHelper.sortAlbumsVariable(context, MediaHelper.getLocalType(album.m_data)), 3), sp.getBoolean(LocalTabHelper.reverseSortAlbumsVariable(context, MediaHelper.getLocalType(album.m_data)), false), LocalTabHelper.activeTab(context));
                images = new ArrayList<SnapImage>(Arrays.asList(sarr));
            } else {
                int sortBy = sp.getInt(LocalTabHelper.sortThumbnailsVariable(context, MediaHelper.getLocalType(album.m_data)) + id, -1);
                boolean direction = sp.getBoolean(LocalTabHelper.reverseSortThumbnailsVariable(context, MediaHelper.getLocalType(album.m_data)) + id, false);
                // -1 means no setting for this album, so the tab-wide thumbnail settings (default
                // 3, not reversed) apply.
                if (sortBy == -1) {
                    sortBy = sp.getInt(LocalTabHelper.sortThumbnailsVariable(context, MediaHelper.getLocalType(album.m_data)), 3);
                    direction = sp.getBoolean(LocalTabHelper.reverseSortThumbnailsVariable(context, MediaHelper.getLocalType(album.m_data)), false);
                }
                switch (sortBy) {
                    case 7: { // name
                        // Name sort compares leading numbers first, so "2.jpg" comes before
                        // "10.jpg".
                        StringComparator comp = new StringComparator("name", direction, true);
                        Collections.sort(images, comp);
                        break;
                    }
                    case 1: { // date taken
                        // Albums with a local type hold numeric "date_taken_long"; server albums
                        // hold the "when_taken" string. Both flip direction, so by default the
                        // newest comes first.
                        if (MediaHelper.hasLocalType(album.m_data)) {
                            SizeComparator comp = new SizeComparator("date_taken_long", !direction);
                            Collections.sort(images, comp);
                        } else {
                            StringComparator comp = new StringComparator("when_taken", !direction, false);
                            Collections.sort(images, comp);
                        }
                        break;
                    }
                    case 3: { // date modified
                        if (MediaHelper.hasLocalType(album.m_data)) {
                            SizeComparator comp = new SizeComparator("date_long", !direction);
                            Collections.sort(images, comp);
                        } else {
                            StringComparator comp = new StringComparator("modified", !direction, false);
                            Collections.sort(images, comp);
                        }
                        break;
                    }
                    case 4: { // type
                        StringComparator comp = new StringComparator("ext", direction, false);
                        Collections.sort(images, comp);
                        break;
                    }
                    case 5: { // size
                        // Sizes also flip direction, so by default the largest comes first; sort
                        // codes not listed leave the order unchanged.
                        SizeComparator comp = new SizeComparator("size", !direction);
                        Collections.sort(images, comp);
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            log("", t);
        }
        return images;
    }

    /**
     * Set while ensureSpace deletes files; a call that sees it set returns without freeing
     * anything.
     */
    public boolean mFreeingSpace = false;

    /**
     * Shorthand for throwError true and quiet false.
     */
    public List<SnapImage> getImages(Context context, SnapAlbum album, int rotation, boolean refresh, String sortOrder) throws UserException {
        return getImages(context, album, rotation, refresh, sortOrder, true);
    }

    public List<SnapImage> getImages(Context context, SnapAlbum album, int rotate, boolean refresh, String sortOrder, boolean throwError) throws UserException {
        return getImages(context, album, rotate, refresh, sortOrder, throwError, false);
    }

    /**
     * Looks in the soft-reference map, then the gzip file, then the server, the last only when
     * quiet or throwError is set. Fresh server data is written back, and cached files older than
     * the server copy are deleted. Visible folders are put first and the result is sorted with
     * sortImages. Returns null when no list could be found; with quiet on, a server error other
     * than an invalid session also returns null.
     */
    public List<SnapImage> getImages(Context context, SnapAlbum album, int rotate, boolean refresh, String sortOrder, boolean throwError, boolean quiet) throws UserException {
        sDateParser.setTimeZone(TimeZone.getTimeZone("GMT"));
        sMillisDateParser.setTimeZone(TimeZone.getTimeZone("GMT"));
        String id = (String) album.get("id");
        String remoteId = (String) album.get("remoteId");
        // Lists whose id starts with "SEARCH" are always fetched again and never served from
        // memory or file.
        if (id != null && id.startsWith("SEARCH")) {
            refresh = true;
        }
        JSONArray jsonArray = null;
        List<SnapImage> images = null;
        String fileName = FILE_IMAGES + "_" + id;
        File file = null;
        // Albums with no local type keep their files through SDKHelper; local ones use the
        // Context's own file directory.
        if (MediaHelper.hasNoLocalType(album.m_data)) {
            file = SDKHelper.getFileStreamPath(m_context, fileName);
        } else {
            file = m_context.getFileStreamPath(fileName);
        }
        // Taken before the file is rewritten, so it is the old cache's modification time;
        // File.lastModified gives 0 when the file is missing.
        long lastmodified = 0;
        if (file != null) {
            lastmodified = file.lastModified();
        }
        log("Robin - shared logging - images: " + fileName + " refresh: " + refresh);
        if (refresh == false) {
            // The reference may have been cleared by the garbage collector, which leaves images
            // null and falls through to the file.
            SoftReference<List<SnapImage>> ref = m_images.get(id);
            if (ref != null) {
                images = ref.get();
            }
            if (images == null) {
                FileInputStream inss = null;
                GZIPInputStream ins = null;
                try {
                    long start = System.currentTimeMillis();
                    if (MediaHelper.hasNoLocalType(album.m_data)) {
                        inss = SDKHelper.openFileInput(m_context, fileName);
                    } else {
                        inss = m_context.openFileInput(fileName);
                    }
                    ins = new GZIPInputStream(inss);
                    BufferedInputStream bis = new BufferedInputStream(ins, 8192);
                    byte[] buffer = new byte[1024];
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    BufferedOutputStream bos = new BufferedOutputStream(byteArrayOutputStream, 8192);
                    int n = 0;
                    while ((n = bis.read(buffer)) != -1) {
                        bos.write(buffer, 0, n);
                    }
                    bos.flush();
                    long middle = System.currentTimeMillis();
                    String result = byteArrayOutputStream.toString();
                    jsonArray = new JSONArray(result);
                    long end = System.currentTimeMillis();
                    Log.i("skyfolio", "Loaded image file for " + id + ", " + (end - middle) + "ms to parse it.  Total: " + (end - start));
                    bis.close();
                    inss.close();
                    ins.close();
                    bos.close();
                    byteArrayOutputStream.close();
                } catch (FileNotFoundException e) {
                } catch (Throwable e) {
                    ShareMediaProvider.closeQuietly(ins);
                    ShareMediaProvider.closeQuietly(inss);
                    if (MediaHelper.hasNoLocalType(album.m_data)) {
                        SDKHelper.deleteFile(m_context, fileName);
                    } else {
                        m_context.deleteFile(fileName);
                    }
                }
            }
        }

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // With quiet and throwError both false, the server is never asked, and when nothing is
        // cached the method returns null below.
        if ((quiet == true || throwError == true) && ((images == null && jsonArray == null) || refresh == true)) {
            try {
                jsonArray = OneDriveUtils.getAlbumImages(context, ImageRepository.getInstance(context, m_account), album, remoteId);
            } catch (UserException e) {
                if (e.getResourceText() == R.string.error_invalidsession) {
                    SnapBasicOperations.login(m_context, m_account);
                    jsonArray = OneDriveUtils.getAlbumImages(context, ImageRepository.getInstance(context, m_account), album, remoteId);
                } else {
                    if (quiet == false) {
                        throw e;
                    } else {
                        return null;
                    }
                }
            }
            try {
                log("Robin - write images: " + fileName + " " + jsonArray.length());
                FileOutputStream outs = null;
                if (MediaHelper.hasNoLocalType(album.m_data)) {
                    outs = SDKHelper.openFileOutput(m_context, fileName, Context.MODE_PRIVATE);
                } else {
                    outs = m_context.openFileOutput(fileName, Context.MODE_PRIVATE);
                }
                GZIPOutputStream gzipStream = new GZIPOutputStream(outs);
                BufferedOutputStream bos = new BufferedOutputStream(gzipStream, 8192);
                bos.write(jsonArray.toString().getBytes());
                bos.flush();

                gzipStream.flush();
                outs.flush();
                bos.close();
                gzipStream.close();
                outs.close();
            } catch (FileNotFoundException e) {
                log("FileNotFound while writing images file?", e);
            } catch (Throwable e) {
                log("Problem while writing images file?", e);
            }
            // The album's "lastRefreshed" + id time is stored even when writing the file failed.
            SharedPreferences.Editor edit = sp.edit();
            edit.putLong("lastRefreshed" + album.get("id").toString(), System.currentTimeMillis());
            SDKHelper.commit(edit);
        }
        // Builds entries from JSON when nothing came from memory or a refresh was asked for; a
        // list from memory is reused otherwise.
        if (images == null || refresh == true) {
            if (jsonArray == null) {
                return null;
            }
            images = OneDriveUtils.toImageList(context, album, jsonArray, remoteId);
            // On refresh, each entry's "modified" time is parsed (with milliseconds first, then
            // without). When it is later than the old file's time, the cached album thumbnail and
            // full image are deleted and the whole bitmap cache is cleared. With no old file,
            // lastmodified is 0, so every parsable time deletes the cached files.
            if (refresh) {
                if (images != null) {
                    for (SnapImage image : images) {
                        String modified = (String) image.get("modified");
                        if (modified != null) {
                            Date d = null;
                            try {
                                d = sMillisDateParser.parse(modified);
                            } catch (Throwable t) {
                                try {
                                    d = sDateParser.parse(modified);
                                } catch (Throwable tt) {
                                    log("", tt);
                                }
                            }
                            try {
                                // drop cached files that are older than the server copy
                                if (d != null && d.getTime() > lastmodified) {
                                    String path = getImageFileURL(context, (String) album.get("id"), (String) image.get("id"), "album", image);
                                    File f = new File(path);
                                    if (f.exists()) {
                                        f.delete();
                                        getImageCache().clear();
                                    }
                                    path = getImageFileURL(context, (String) album.get("id"), (String) image.get("id"), "image", image);
                                    f = new File(path);
                                    if (f.exists()) {
                                        f.delete();
                                        getImageCache().clear();
                                    }
                                }
                            } catch (Throwable t) {
                                log("", t);
                            }
                        }
                    }
                }
            }
        }
        // Puts folders first, dropping hidden ones by the same "hideAlbums"/"a" + id rule as
        // getAlbums, and keeps all other entries, nulls included, in their order.
        List<SnapImage> albums = new ArrayList<SnapImage>();
        List<SnapImage> otherEntries = new ArrayList<SnapImage>();
        boolean hideAlbums = sp.getBoolean("hideAlbums", true);
        for (SnapImage image : images) {
            if (image != null && "folder".equals(image.get("type"))) {
                String folderId = (String) image.get("id");
                if (hideAlbums == false || sp.getBoolean("a" + folderId, false) == false) {
                    albums.add(image);
                    // A refreshed folder flagged by "<id>refresh" gets its "<id>RANDOM" session
                    // string cleared.
                    if (refresh == true && SDKHelper.getSessionBoolean(context, folderId + "refresh")) {
                        SDKHelper.setSessionString(context, folderId + "RANDOM", null);
                        SDKHelper.setSessionBoolean(context, folderId + "refresh", false);
                    }
                }
            } else {
                otherEntries.add(image);
            }
        }
        albums.addAll(otherEntries);
        List<SnapImage> sorted = sortImages(context, album, albums);
        // Caches the full list, hidden folders included and unsorted, and keeps it as m_lastUsed;
        // only the returned list is filtered and sorted.
        m_images.put(id, new SoftReference<List<SnapImage>>(images));
        m_lastUsed = images;
        return sorted;
    }

    /**
     * Returns the album folder's ".thumbnail" file when present, the file setAsFolderThumbnail
     * writes. Otherwise it returns the first "-Ti" file inside the first image subfolder that has
     * one, in File.list order; returns null when the album folder is missing or nothing matches.
     */
    public String getRandomThumbnailFilename(Context context, String albumId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String dataDirectory = SDKHelper.getDataDirectoryProperty(context);
        // The album folder is the data directory plus storage location plus "." and the album id,
        // so album 42 maps to ".../.42".
        File f = new File(dataDirectory + SDKHelper.getStorageLocation(context) + "." + albumId);
        String retVal = null;
        if (f.exists()) {
            File file = new File(f, ".thumbnail");
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            String list[] = f.list();
            if (list != null && list.length > 0) {
                for (String _f : list) {
                    if (retVal == null) {
                        File fInner = new File(f, _f);
                        String filelist[] = fInner.list();
                        if (filelist != null && filelist.length > 0) {
                            for (String _innerf : filelist) {
                                // indexOf > 0 needs at least one character before "-Ti", so a name
                                // that starts with "-Ti" does not match.
                                if (_innerf.indexOf("-Ti") > 0) {
                                    retVal = "/" + _f + "/" + _innerf;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (retVal != null) {
            // Turns the relative "/sub/name" into an absolute path under the album folder.
            retVal = new File(f, retVal).getAbsolutePath();
        }
        return retVal;
    }

    /**
     * Picks one file from the ".contacticons" folder, or null when the folder is missing or empty.
     */
    public String getRandomContactIcon(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String dataDirectory = SDKHelper.getDataDirectoryProperty(context);
        File f = new File(dataDirectory + SDKHelper.getStorageLocation(context) + ".contacticons");
        String retVal = null;
        if (f.exists()) {
            String list[] = f.list();
            if (list != null && list.length > 0) {
                // The seed is the array's identity hash, so separate calls may pick different
                // icons even when the folder is unchanged.
                Random r = new Random(list.hashCode());
                // With one file the index is 0; otherwise nextInt gives 0 up to length-1.
                int index = list.length > 1 ? r.nextInt(list.length) : 0;
                retVal = new File(f, list[index]).getAbsolutePath();
            }
        }

        return retVal;
    }

    static final Rect rect50 = new Rect(0, 0, 50, 50);
    static final RectF rectF50 = new RectF(rect50);

    /**
     * Looks in ".albumId/.imageId/" for the first name with "-Ti" after its first character, and
     * returns its absolute path or null.
     */
    public String getImageFilename(Context context, String albumId, String imageId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String dataDirectory = SDKHelper.getDataDirectoryProperty(context);
        File folder = new File(dataDirectory + SDKHelper.getStorageLocation(context) + "." + albumId + "/." + imageId + "/");
        String list[] = null;
        if (folder.exists()) {
            list = folder.list();
            if (list != null) {
                String foundKey = null;
                for (int index = 0; index < list.length; index++) {
                    if (list[index].indexOf("-Ti") > 0) {
                        foundKey = list[index];
                        break;
                    }
                }
                // list becomes a single-element array holding the match, or null, so the check
                // below returns null when nothing matched.
                list = new String[1];
                list[0] = foundKey;
            }
        }
        String foundKey = null;
        if (list != null && list.length > 0) {
            foundKey = list[0];
        }
        // Reached with a null key when the folder is missing, cannot be listed, or holds no "-Ti"
        // file.
        if (foundKey == null) {
            return null;
        }
        File file = new File(folder, foundKey);
        return file.getAbsolutePath();
    }

    /**
     * Builds the path getImage would use, without checking or creating it. A type ending in
     * "album" gives "<id>-Ti.jpg"; otherwise a name ending in ".gif" (any case) gives "<id>.gif"
     * and anything else "<id>.jpg", before MediaHelper adjusts the name. Unlike getImage, it does
     * not use "-Ti.jpg" for a ThumbnailActivity.
     */
    public String getImageFileURL(Context context, String albumId, String imageId, String type, SnapImage image) {
        String name = imageId + (type.endsWith("album") ? "-Ti.jpg" : (((image.get("name") != null) && ((String) image.get("name")).toLowerCase(Locale.US).endsWith(".gif")) ? ".gif" : ".jpg"));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String dataDirectory = SDKHelper.getDataDirectoryProperty(context);
        File folder = new File(dataDirectory + SDKHelper.getStorageLocation(context) + "." + albumId + "/." + imageId + "/");
        File file = new File(folder, MediaHelper.getThumbnailFileName(name, image.m_data, "album".equals(type)));
        return file.getAbsolutePath();
    }

    /**
     * A recycled bitmap counts as a miss.
     */
    public Bitmap checkCache(String loc) {
        Bitmap bitmap = m_bitmaps.get(loc);
        if (bitmap != null) {
            if (bitmap.isRecycled() == false) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Only bitmaps narrower than 300 pixels are kept.
     */
    public void putCache(String loc, Bitmap bitmap) {
        if (bitmap != null && bitmap.getWidth() < 300) {
            m_bitmaps.put(loc, bitmap);
        }
    }

    /**
     * Resolves the image's cache file, returns a cached bitmap when there is one, and otherwise
     * downloads the file if it is empty and decodes it. An undecodable file is deleted, downloaded
     * and decoded once more. activity must be non-null, since settings and the data directory are
     * read through it, and a cancelled task makes any step return null.
     */
    public Bitmap getImage(Context context, final Activity activity, ICancelTask task, final TextView loading, String albumId, String imageId, final SnapImage image, String type, int orientation) throws UserException {
        Bitmap bitmap = null;
        // A ThumbnailActivity caller also gets the "-Ti.jpg" thumbnail name, even for non-album
        // types.
        String name = imageId + (type.equals("album") ? "-Ti.jpg" : (
                (activity instanceof ThumbnailActivity) ? "-Ti.jpg" :
                        (((image.get("name") != null) && ((String) image.get("name")).toLowerCase(Locale.US).endsWith(".gif")) ? ".gif" : ".jpg")
        ));
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String dataDirectory = SDKHelper.getDataDirectoryProperty(activity);
        // The default data directory lives on external storage, so it must be mounted or
        // error_nosdcard is thrown.
        if (dataDirectory.equals(SDKHelper.getDefaultDataDirectory(activity)) && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new UserException(R.string.error_nosdcard);
        }
        File folder = new File(dataDirectory + SDKHelper.getStorageLocation(context) + "." + albumId + "/." + imageId + "/");
        // Creates the folders so the download below can write the file.
        folder.mkdirs();
        File file = new File(folder, MediaHelper.getThumbnailFileName(name, image.m_data, "album".equals(type)));

        bitmap = m_bitmaps.get(file.getAbsolutePath());
        if (bitmap != null) {
            if (bitmap.isRecycled() == false) {
                return bitmap;
            }
        }
		if (task != null && task.isCancelled()) {
			return null;
		}
        // Locks on the image object, so two threads asking for the same image do not download or
        // decode it at the same time; the second waits and then finds the file.
        synchronized (image) {
            // File.length is 0 for a missing file as well as an empty one, so both cases download.
            if (file.length() == 0) {
                // The loading label is shown only for a GalleryActivity that passed a label, and
                // is changed on the UI thread.
                if (activity != null && loading != null && activity instanceof GalleryActivity) {
                    activity.runOnUiThread(
                            new Runnable() {
                                public void run() {
                                    if (activity instanceof GalleryActivity) {
                                        loading.setText("");
                                    }
                                    loading.setVisibility(View.VISIBLE);
                                }
                            }
                    );
                }
                downloadBitmap(context, task, m_account, file, type, image);
            }

			if (task != null && task.isCancelled()) {
				return null;
			}
            // Cleared first so that a flag left over from an earlier decode does not block the
            // retry below.
            oom = false;
            bitmap = readBitmap(file, (activity instanceof ThumbnailActivity || activity instanceof SelectAlbumActivity));
            // A null bitmap without an out-of-memory error means the file would not decode, so it
            // is deleted and fetched again once; after an out-of-memory failure no retry is made.
            if (bitmap == null && oom == false) {
                log("Error reading bitmap from file on 1st try, retrying: " + file.getAbsolutePath() + " file.length: " + file.length() + " " + file.canRead());
				if (task != null && task.isCancelled()) {
					return null;
				}
                log("Deleting file before redownloading: " + file.delete());
				if (task != null && task.isCancelled()) {
					return null;
				}
                // Offline with a server image, it gives up; the file is already deleted, so the
                // next call downloads it again.
                if (SDKHelper.isConnected(context) == false && MediaHelper.hasNoLocalType(image.m_data)) {
                    return null;
                }
                downloadBitmap(context, task, m_account, file, type, image);
				if (task != null && task.isCancelled()) {
					return null;
				}
                bitmap = readBitmap(file, (activity instanceof ThumbnailActivity || activity instanceof SelectAlbumActivity));
                if (bitmap == null) {
                    log("Error reading bitmap from file on 2nd try: " + file.getAbsolutePath() + " file: " + file.length() + " " + file.canRead());
                }
            }

            // Only bitmaps up to 400 pixels wide go into the shared cache.
            if (bitmap != null && bitmap.getWidth() <= 400) {
                m_bitmaps.put(file.getAbsolutePath(), bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Images with a local type are copied by LocalMediaUtils, with a flag for album thumbnails;
     * server images go through ImageRepository.downloadFile with the task passed on. The size is
     * logged afterwards.
     */
    private static void downloadBitmap(Context context, ICancelTask task, Account account, File file, String type, SnapImage image) throws UserException {
        log("Going online to get file: " + file.getAbsolutePath() + " for " + type);
        if (MediaHelper.hasLocalType(image.m_data)) {
            LocalMediaUtils.downloadBitmap(context, image.m_data, file, type.equals("album"));
        } else {
            ImageRepository.downloadFile(context, task, account, file, type, image);
        }
        log("Downloaded file: " + file.getAbsolutePath() + " size: " + file.length() + " " + file.isFile() + " " + file.canRead());
    }

    /**
     * Decodes with high-quality options unless lowMem is set. After an OutOfMemoryError it closes
     * the stream, runs System.gc and tries once more, and sets oom if that also throws. Other
     * failures, such as a missing file, are logged with oom unchanged; a file BitmapFactory cannot
     * decode gives null.
     */
    public static Bitmap readBitmap(File file, final boolean lowMem) {
        Bitmap bitmap = null;
        FileInputStream firstIns = null;
        try {
            FileInputStream inss = firstIns = new FileInputStream(file.getAbsolutePath());
            BufferedInputStream bis = new BufferedInputStream(inss, 8192);
            BitmapFactory.Options ooo = new BitmapFactory.Options();
            if (!lowMem) {
                SDKHelper.setHighQuality(ooo);
            }
            bitmap = BitmapFactory.decodeStream(bis, null, ooo);
            try {
                bis.close();
                inss.close();
            } catch (FileNotFoundException ignored) {
            } catch (OutOfMemoryError e) {
            }
        } catch (OutOfMemoryError e) {
            // retry once after a garbage collection
            try {
                ShareMediaProvider.closeQuietly(firstIns);
                System.gc();
                FileInputStream inss = new FileInputStream(file.getAbsolutePath());
                BufferedInputStream bis = new BufferedInputStream(inss, 8192);
                BitmapFactory.Options ooo = new BitmapFactory.Options();
                // The retry always uses high-quality options, even when lowMem was set.
                SDKHelper.setHighQuality(ooo);
                bitmap = BitmapFactory.decodeStream(bis, null, ooo);
                try {
                    bis.close();
                    inss.close();
                } catch (FileNotFoundException ignored) {
                } catch (OutOfMemoryError ee) {
                }
            } catch (Throwable eee) {
                oom = true;
                log("Error reading bitmap: " + file.getAbsolutePath() + " " + eee.getLocalizedMessage());
            }
        } catch (Throwable e) {
            log("Error reading bitmap: " + file.getAbsolutePath() + " " + e.getLocalizedMessage());
        }
        return bitmap;
    }

    /**
     * When either side exceeds size, crops the centre square along the longer side and scales it
     * to size×size. A 800×600 image at size 200 crops the 600×600 block at x=100 and scales by
     * 200/600. A 150×300 image crops 150×150 at y=75 and scales it up by 200/150. A bitmap within
     * size on both sides is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() > size || bitmap.getHeight() > size) {
            Bitmap resized = null;
            Matrix matrix = new Matrix();
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                matrix.postScale(((float) size) / (float) bitmap.getHeight(), ((float) size) / (float) bitmap.getHeight());
                resized = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
            } else {
                matrix.postScale(((float) size) / (float) bitmap.getWidth(), ((float) size) / (float) bitmap.getWidth());
                resized = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
            }
            return resized;
        }
        return bitmap;
    }


    /**
     * Fetches comments with one login retry on an invalid session and converts them with
     * SnapCommentOperations.fromJSON.
     */
    public List<SnapComment> getComments(Activity activity, boolean refresh, String itemId, int rotation) throws UserException {
        JSONArray jsonArray = null;
        try {
            jsonArray = SnapCommentOperations.getComments(activity.getBaseContext(), m_account, refresh, itemId);
        } catch (UserException e) {
            if (e.getResourceText() == R.string.error_invalidsession) {
                SnapBasicOperations.login(activity.getBaseContext(), m_account);
                jsonArray = SnapCommentOperations.getComments(activity.getBaseContext(), m_account, refresh, itemId);
            } else {
                throw e;
            }
        }
        List<SnapComment> comments = SnapCommentOperations.fromJSON(jsonArray);
        return comments;
    }

    /**
     * Same retry pattern as getComments, for an item's statistics.
     */
    public SnapStatistics getStats(Activity activity, boolean refresh, String itemId) throws UserException {
        JSONObject stats = null;
        try {
            stats = SnapStatOperations.getStats(m_account, refresh, itemId);
        } catch (UserException e) {
            if (e.getResourceText() == R.string.error_invalidsession) {
                SnapBasicOperations.login(activity.getBaseContext(), m_account);
                stats = SnapStatOperations.getStats(m_account, refresh, itemId);
            } else {
                throw e;
            }
        }
        SnapStatistics statistics = SnapStatOperations.fromJSON(stats);
        return statistics;

    }

    /**
     * Returns what SnapUploadOperations.upload returns, repeating the upload once after logging in
     * when the session is invalid; other errors propagate.
     */
    public String uploadImage(Context context, Activity activity, String filename, String albumId, String localAlbumId, String localName, boolean originalOrientation, boolean stripMetadata, boolean reduceQuality, String tags, String description) throws UserException {
        try {
            return SnapUploadOperations.upload(context, m_account, filename, albumId, localAlbumId, localName, originalOrientation, tags, description);
        } catch (UserException e) {
            if (e.getResourceText() == R.string.error_invalidsession) {
                SnapBasicOperations.login(activity.getBaseContext(), m_account);
                return SnapUploadOperations.upload(context, m_account, filename, albumId, localAlbumId, localName, originalOrientation, tags, description);
            } else {
                throw e;
            }
        }
    }

    /**
     * Set to true once ensureSpace finds free space at or below the reserve.
     */
    public static boolean mLowSpace = false;
    /**
     * Runs at most once every STORAGE_TTL milliseconds, storing the time before any check. When
     * free space is at or below the reserve, it deletes cached files older than STORAGE_TTL from
     * dot folders in random order until the deficit is covered. It throws error_freespace when
     * that frees under 1024 bytes and under 10485760 bytes (10×1024×1024) are free.
     */
    public void ensureSpace(Context context, String filename) throws UserException {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A stamp that is not in the past (difference ≤ 0) also lets it run, so a clock moved
        // backwards does not block it.
        if (System.currentTimeMillis() - sp.getLong("last_ensure_space", 0) <= 0 || System.currentTimeMillis() - sp.getLong("last_ensure_space", 0) >= STORAGE_TTL) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putLong("last_ensure_space", System.currentTimeMillis());
            edit.apply();
        } else {
            return;
        }
        String dataDirectory = SDKHelper.getDataDirectoryProperty(context);
        File folder = new File(dataDirectory + SDKHelper.getStorageLocation(context));
        // Long.MAX_VALUE stays when StatFs fails, which keeps the final check from throwing.
        long availableSpace = Long.MAX_VALUE;
        long spaceSaved = 0;
        try {
            folder.mkdirs();
            if (folder.exists() == false) {
                return;
            }
            StatFs stat = new StatFs(folder.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // For example, 1000 free blocks of 4096 bytes give 4,096,000 bytes.
            availableSpace = (availableBlocks * blockSize);
            FirebaseCrashlytics.getInstance().setCustomKey("free_storage", availableSpace);
            // At this first check, the method returns as soon as free space is above the reserve
            // for this volume's total size.
            long reserve = Constants.getReserveSpace(context, stat.getTotalBytes());
            if (availableSpace > reserve) {
                return;
            }
            if (mFreeingSpace == false) {
                synchronized (this) {
                    mFreeingSpace = true;
                    mLowSpace = true;
                    // The deficit is the gap to the reserve: 40 MB free with a 100 MB reserve
                    // gives 60 MB to free.
                    long space = Math.abs(availableSpace - Constants.getReserveSpace(context, stat.getTotalBytes()));
                    Log.i("skyfolio", "Robin - EnsureSpace space, not enough left.  Deficit: " + space);
                    try {
                        spaceSaved = 0;
                        // Measures again inside the lock, since another call may have freed space
                        // meanwhile; a return here still runs the finally below.
                        StatFs recheckStat = new StatFs(folder.getPath());
                        long recheckBlockSize = recheckStat.getBlockSizeLong();
                        long recheckAvailableBlocks = recheckStat.getAvailableBlocksLong();
                        availableSpace = (recheckAvailableBlocks * recheckBlockSize);
                        reserve = Constants.getReserveSpace(context, recheckStat.getTotalBytes());
                        if (availableSpace > reserve) {
                            return;
                        }
                        // delete expired cached files from randomly ordered album folders until the deficit is covered
                        List<String> folderNames = Arrays.asList(folder.list());
                        Collections.shuffle(folderNames);
                        for (String f : folderNames) {
                            // Only names starting with "." are searched, and ".remote_uploads" is
                            // left alone.
                            if (f.startsWith(".")) {
                                if (f.equals(".remote_uploads")) {
                                    continue;
                                }
                                File fl = new File(folder, f);
                                if (fl.isDirectory()) {
                                    File fc[] = fl.listFiles();
                                    if (fc.length > 0) {
                                        for (File imageFolder : fc) {
                                            // Stops once more than the deficit has been freed,
                                            // checked before each image folder and after each
                                            // album folder.
                                            if (spaceSaved > space) {
                                                break;
                                            }
                                            File cachedFiles[] = imageFolder.listFiles();
                                            if (cachedFiles != null && cachedFiles.length > 0) {
                                                for (File cachedFile : cachedFiles) {
                                                    // Only files older than STORAGE_TTL are deleted, so
                                                    // a cache of recent files can free nothing at all.
                                                    if (cachedFile.lastModified() < (System.currentTimeMillis() - STORAGE_TTL)) {
                                                        // The length is added before delete is called,
                                                        // whatever delete returns.
                                                        spaceSaved += cachedFile.length();
                                                        cachedFile.delete();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            if (spaceSaved > space) {
                                break;
                            }
                        }
                        Log.i("skyfolio", "Robin - EnsureSpace spaceSaved: " + spaceSaved + " deficit: " + space);
                    } catch (Throwable t) {
                        log("EnsureSpace", t);
                    } finally {
                        // Cleared on every exit from the block, the early return included, so
                        // later calls can free space again.
                        mFreeingSpace = false;
                    }
                }
            } else {
                return;
            }
        } catch (Throwable e) {
            log("Robin - EnsureSpace", e);
        }
        // Reached only after a freeing pass or a caught error: saving 0 bytes with 5 MB free
        // throws, while saving 0 with 50 MB free does not.
        if (spaceSaved < 1024 && availableSpace < 10485760L) {
            throw new UserException(R.string.error_freespace);
        }
    }

    /**
     * Removes entries from the front of sortedKeys: when the first maps to key, it also removes
     * the next and returns that one's value; otherwise it returns the first's value. With [5, 9],
     * {5:"a", 9:"b"} and key "a", it returns "b" and leaves []; with key "x", it returns "a" and
     * leaves [9]. The first key must be in keys.
     */
    public String getNextKey(HashMap<Long, String> keys, List<Long> sortedKeys, String key) {
        if (sortedKeys.size() > 0) {
            long loc = sortedKeys.remove(0);
            String keyCheck = keys.get(loc);
            if (keyCheck.equals(key)) {
                if (sortedKeys.size() > 0) {
                    loc = sortedKeys.remove(0);
                    return keys.get(loc);
                } else {
                    return null;
                }
            } else {
                return keys.get(loc);
            }
        }
        return null;
    }

    /**
     * A hit also marks the entry as recently used, so it survives the 75-entry eviction longer.
     */
    public Bitmap checkAlbumCache(String loc) {
        Bitmap bitmap = m_albumBitmaps.get(loc);
        if (bitmap != null) {
            if (bitmap.isRecycled() == false) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Null is ignored; unlike putCache there is no width limit.
     */
    public void putAlbumCache(String loc, Bitmap bitmap) {
        if (bitmap != null) {
            m_albumBitmaps.put(loc, bitmap);
        }
    }

    /**
     * Unlike clearCaches, it keeps the album lists and m_lastUsed.
     */
    public void clearImageCaches() {
        m_images.clear();
        m_bitmaps.clear();
        m_albumBitmaps.clear();
    }

    /**
     * On a new thread, gets the image's album thumbnail through getImage (downloading it if
     * needed) and copies it to ".thumbnail" in the album folder, the file
     * getRandomThumbnailFilename returns first. It also clears the album's "RANDOM" session string
     * and empties the image caches; errors are only logged.
     */
    public void setAsFolderThumbnail(final Activity activity, final SnapAlbum album, final SnapImage image) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    String key = (String) image.get("id");
                    getImage(activity.getBaseContext(), activity, null, null, (String) album.get("id"), key, image, "album", 0);

                    // Same path getImage just used for type "album", so the file exists once the
                    // download succeeded.
                    File f = new File(getImageFileURL(activity, (String) album.get("id"), (String) image.get("id"), "album", image));
                    if (f.exists()) {
                        String folderId = (String) album.get("id");
                        PreferenceManager.getDefaultSharedPreferences(activity);
                        SDKHelper.setSessionString(activity, folderId + "RANDOM", null);
                        String dataDirectory = SDKHelper.getDataDirectoryProperty(activity);
                        File fFolder = new File(dataDirectory + SDKHelper.getStorageLocation(activity) + "." + folderId);
                        File thumbnailFile = new File(fFolder, ".thumbnail");

                        // Overwrites any existing ".thumbnail"; try-with-resources closes both
                        // streams.
                        try (FileInputStream fis = new FileInputStream(f); FileOutputStream fos = new FileOutputStream(thumbnailFile)) {
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = fis.read(buffer)) > 0) {
                                fos.write(buffer, 0, length);
                            }
                        } catch (IOException e) {
                            log("", e);
                        }
                    }
                    // Runs whether or not the copy worked, so cached lists and bitmaps are rebuilt
                    // on next use.
                    clearImageCaches();
                } catch (Throwable t) {
                    log("", t);
                }
            }
        });
        t.start();
    }

    /**
     * Returns the bitmap it is given, unchanged.
     */
    static public Bitmap getRoundedCornerBitmap(Context context, Bitmap bitmap) {
        return bitmap;
    }

    /**
     * getInstance compares this account to decide whether to reuse the instance.
     */
    public Account getAccount() {
        return m_account;
    }

    public ImageCache getImageCache() {
        return m_bitmaps;
    }

    public String getOwner() {
        return m_owner;
    }

    public void setOwner(String owner) {
        this.m_owner = owner;
    }
}
