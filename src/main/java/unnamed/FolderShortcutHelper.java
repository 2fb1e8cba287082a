/*
 * Pins home-screen shortcuts to albums and reopens them. createShortcut turns an album map and the
 * current source state (account, storage directory, SMB server and share, DLNA device) into a
 * FolderShortcutTarget, then hands a FolderShortcutPinner to a single-thread executor.
 * readShortcut loads a target back from the "folder_shortcuts" preferences and rejects it unless
 * its recomputed id equals the key. handleOpenIntent checks an OPEN intent and restores the
 * recorded source state; loadShortcutData then checks that the live state matches and returns the
 * album map. The "com.bravazo.folder_shortcut.id" extra is the shared state: removing it marks the
 * shortcut as consumed, and saveHandledState carries that across activity recreation.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bravazo.sharedlibrary.DlnaDeviceHelper;
import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.LocalStorage;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.skyfolio.R;
import unnamed.StorageVolumes;
import com.bravazo.skyfolio.SelectAlbumActivity;
import com.bravazo.skyfolio.ThumbnailActivity;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

public abstract class FolderShortcutHelper {
    /**
     * One worker thread, so pinner jobs run one at a time, in the order they are submitted, off
     * the calling thread.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * True only for an OPEN or RETURN intent that still carries the shortcut id, on a device that
     * is not a TV or tablet. The preference flags must also allow it: "introDialog" defaults to
     * true, so a missing key blocks opening. The user must be entitled, any sideload warning must
     * have been accepted, and no start message may be pending.
     */
    public static final boolean canOpenShortcut(SelectAlbumActivity selectAlbumActivity) {
        if (isShortcutIntent(selectAlbumActivity.getIntent())
                && selectAlbumActivity.getIntent().hasExtra("com.bravazo.folder_shortcut.id")) {
            boolean initialized = WebLinkHelper.initialized;
            if (!MultiModeHelper.isTvOrTablet(selectAlbumActivity)) {
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity);
                if (!defaultPrefs.getBoolean("lock", false)
                        && !defaultPrefs.getBoolean("introDialog", true)
                        && !defaultPrefs.getBoolean("invalid_grant", false)) {
                    IapManager helper = IapManager2.helper;
                    if (IapManager.isEntitled(selectAlbumActivity)
                            && (!WebLinkHelper.isSideloaded || defaultPrefs.getBoolean("sideload_warning", false))
                            && ProcessUtils.getStartMessage(selectAlbumActivity) == null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns a copy of the shortcut's album map only when the live source state matches what the
     * shortcut recorded. Any mismatch shows a toast, clears the id and returns null. It also
     * returns null, with no toast and with the id kept, when there is no id extra, or when the
     * shortcut is syncable and "invalid_grant" is set.
     */
    public static final HashMap loadShortcutData(Activity activity) {
        String stringExtra = activity.getIntent().getStringExtra("com.bravazo.folder_shortcut.id");
        if (stringExtra != null) {
            FolderShortcutTarget readShortcut = readShortcut(activity, stringExtra);
            if (readShortcut == null) {
                showErrorAndClearId(activity, R.string.shortcut_invalid);
                return null;
            }
            int source = readShortcut.source;
            String account = readShortcut.account;
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            boolean syncable = readShortcut.isSyncable();
            boolean equalsNullable = false;
            if (!syncable || !defaultPrefs.getBoolean("invalid_grant", false)) {
                // A syncable shortcut must belong to the user stored under "currentUser";
                // otherwise it is reported as the wrong account.
                if (readShortcut.isSyncable() && !AppUtils.equalsNullable(defaultPrefs.getString("currentUser", null), account)) {
                    showErrorAndClearId(activity, R.string.shortcut_wrong_account);
                    return null;
                }
                String localSourcesId = LocalMediaUtils.imageContentUri;
                AlbumEntry connection;
                // Only source 1 reads the active SMB connection, so server and share stay null for
                // every other source.
                if (source == 1) {
                    Semaphore lock = AlbumLock.semaphore;
                    connection = SmbConnections.getActiveConnection(activity);
                } else {
                    connection = null;
                }
                String currentUser = defaultPrefs.getString("currentUser", null);
                int localTab = PreferenceManager.getDefaultSharedPreferences(activity).getInt("local_tab", 0);
                LocalStorage volumes = StorageVolumes.volumeHelper;
                String activeStorage = StorageVolumes.getStorageDirectory(activity);
                String server = connection != null ? connection.getServer() : null;
                String share = connection != null ? connection.getShare() : null;
                String dlnaId;
                // Only source 4 reads the id of the active DLNA place, which is compared with the
                // recorded dlna id below.
                if (source == 4) {
                    DlnaDeviceHelper dlnaHelper = DlnaDeviceHelper.INSTANCE;
                    Place savedPlace = DlnaDeviceHelper.getPreferences(activity).getActiveConnection();
                    if (savedPlace != null) {
                        dlnaId = savedPlace.id;
                    } else {
                        dlnaId = null;
                    }
                } else {
                    dlnaId = null;
                }
                // Local tab 3 is stored as tab 0
                if (localTab == (source == 3 ? 0 : source) && (!readShortcut.isSyncable() || AppUtils.equalsNullable(currentUser, account))) {
                    // Per source, beyond matching the tab and account: 1 needs both server and
                    // share equal, 2 needs the current storage directory equal, 4 needs the DLNA
                    // id equal, and other sources need nothing more. For example, a source-3
                    // shortcut passes when local_tab is 0.
                    if (source != 1) {
                        if (source == 2) {
                            equalsNullable = AppUtils.equalsNullable(activeStorage, readShortcut.storage);
                        } else if (source == 4) {
                            equalsNullable = AppUtils.equalsNullable(dlnaId, readShortcut.dlna);
                        } else {
                            equalsNullable = true;
                        }
                    } else if (AppUtils.equalsNullable(server, readShortcut.server)
                            && AppUtils.equalsNullable(share, readShortcut.share)) {
                        equalsNullable = true;
                    }
                }
                // Every failed match ends up here with the same message, whichever field differed.
                if (!equalsNullable) {
                    showErrorAndClearId(activity, R.string.shortcut_other_app);
                    return null;
                }
                // The copy lets the caller change the map without touching the parsed target's
                // album.
                return new HashMap<>(readShortcut.album);
            }
        }
        return null;
    }

    /**
     * The id is removed only on success. Failed checks have already removed it through
     * showErrorAndClearId, but the silent null paths in loadShortcutData leave it in place.
     */
    public static final HashMap takeShortcutData(SelectAlbumActivity selectAlbumActivity) {
        HashMap loadShortcutData = loadShortcutData(selectAlbumActivity);
        if (loadShortcutData != null) {
            selectAlbumActivity.getIntent().removeExtra("com.bravazo.folder_shortcut.id");
            return loadShortcutData;
        }
        return null;
    }

    /**
     * Acts only on the OPEN action. If the saved bundle marks the shortcut handled, or on a TV or
     * tablet, it just drops the id. Otherwise it validates the shortcut, restores the SMB
     * connection, DLNA place, storage and preferences it recorded, and runs the task. Each failed
     * check toasts, clears the id and returns before any state is written.
     */
    public static final void handleOpenIntent(SelectAlbumActivity selectAlbumActivity, Bundle bundle, SelectAlbumTask selectAlbumTask) {
        Intent intent = selectAlbumActivity.getIntent();
        if (AppUtils.equalsNullable(intent.getAction(), "com.bravazo.folder_shortcut.OPEN")) {
            int defaultTab = 0;
            if (bundle == null || !bundle.getBoolean("com.bravazo.folder_shortcut.handled", false)) {
                boolean initialized = WebLinkHelper.initialized;
                if (!MultiModeHelper.isTvOrTablet(selectAlbumActivity)) {
                    String stringExtra = intent.getStringExtra("com.bravazo.folder_shortcut.id");
                    FolderShortcutTarget readShortcut;
                    if (stringExtra != null) {
                        readShortcut = readShortcut(selectAlbumActivity, stringExtra);
                    } else {
                        readShortcut = null;
                    }
                    if (readShortcut == null) {
                        showErrorAndClearId(selectAlbumActivity, R.string.shortcut_invalid);
                        return;
                    }
                    int source = readShortcut.source;
                    String account = readShortcut.account;
                    String storage = readShortcut.storage;
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(selectAlbumActivity);
                    if (readShortcut.isSyncable() && account != null) {
                        String storedAccounts;
                        // StringTokenizer splits on each character of "<&&>", so any '<', '&' or
                        // '>' separates accounts. "a<&&>b" yields "a" and "b", with no empty
                        // tokens.
                        StringTokenizer tokenizer = new StringTokenizer((storedAccounts = defaultSharedPreferences.getString("userAccounts",
                                "")) != null ? storedAccounts : "", "<&&>");
                        Set knownAccounts = new LinkedHashSet<>();
                        while (tokenizer.hasMoreTokens()) {
                            String token = tokenizer.nextToken();
                            knownAccounts.add(token);
                        }
                        // Unlike loadShortcutData, this checks the account against every stored
                        // account, not just the current user, because currentUser is switched to
                        // it below.
                        if (!knownAccounts.contains(account)) {
                            showErrorAndClearId(selectAlbumActivity, R.string.shortcut_wrong_account);
                            return;
                        }
                    }
                    String localSourcesId = LocalMediaUtils.imageContentUri;
                    String server;
                    String share;
                    AlbumEntry connection;
                    // The SMB lookup needs both server and share to have been recorded. It
                    // searches the saved connections for that pair instead of using the active
                    // one, so a shortcut can switch connections.
                    if (source == 1 && (server = readShortcut.server) != null && (share = readShortcut.share) != null) {
                        Semaphore lock = AlbumLock.semaphore;
                        connection = SmbConnections.findConnection(selectAlbumActivity, server, share);
                    } else {
                        connection = null;
                    }
                    Place place;
                    // Linear search of the saved DLNA places for the first one whose id equals the
                    // recorded dlna. Mismatches continue the loop, and running off the end yields
                    // a null place.
                    if (source == 4) {
                        DlnaDeviceHelper dlnaHelper = DlnaDeviceHelper.INSTANCE;
                        ArrayList places = DlnaDeviceHelper.getPreferences(selectAlbumActivity).getConnectionList();
                        int size = places.size();
                        int index = 0;
                        while (true) {
                            Object candidate;
                            if (index < size) {
                                candidate = places.get(index);
                                index++;
                                if (!AppUtils.equalsNullable(((Place) candidate).id, readShortcut.dlna)) {
                                    continue;
                                }
                            } else {
                                candidate = null;
                            }
                            place = (Place) candidate;
                            break;
                        }
                    } else {
                        place = null;
                    }
                    String localSourcesId2 = LocalMediaUtils.imageContentUri;
                    // A recorded SMB or DLNA source that can no longer be found counts as
                    // unavailable.
                    if (source == 1 && connection == null || source == 4 && place == null) {
                        showErrorAndClearId(selectAlbumActivity, R.string.shortcut_source_unavailable);
                        return;
                    }
                    // Only applies to source 2 with a recorded storage path that is not the
                    // internal volume. Volumes are refreshed first, so newly mounted media can
                    // count, and the path must equal a volume root or lie beneath it.
                    storageCheck: {
                        if (source == 2 && storage != null) {
                            LocalStorage volumes = StorageVolumes.volumeHelper;
                            if (!StorageVolumes.isInternalVolume(storage)) {
                                StorageVolumes.refreshVolumes();
                                ArrayList volumeRoots = volumes.getStorageVolumes(selectAlbumActivity);
                                if (!volumeRoots.isEmpty()) {
                                    int size = volumeRoots.size();
                                    int index = 0;
                                    while (index < size) {
                                        Object entry = volumeRoots.get(index);
                                        index++;
                                        String root = (String) entry;
                                        // The storage must be a known volume or lie below one
                                        if (storage.equals(root)
                                                || IntParser.startsWith(storage, StringExtensions.trimEnd(root, '/') + "/", false)) {
                                            // Example: root "/storage/X/" becomes the prefix
                                            // "/storage/X/". "/storage/X/DCIM" matches, but
                                            // "/storage/X2" does not, because of the trailing
                                            // slash.
                                            break storageCheck;
                                        }
                                    }
                                }
                                // Reached when there are no volumes or none matched, so the folder
                                // is reported missing.
                                showErrorAndClearId(selectAlbumActivity, R.string.shortcut_folder_missing);
                                return;
                            }
                        }
                    }
                    // The task runs only after every check has passed, and before the connection,
                    // storage and preference writes below.
                    selectAlbumTask.run();
                    if (connection != null) {
                        Semaphore lock = AlbumLock.semaphore;
                        SmbConnections.saveActiveConnection(selectAlbumActivity, connection);
                    }
                    if (place != null) {
                        DlnaDeviceHelper dlnaHelper = DlnaDeviceHelper.INSTANCE;
                        DlnaDeviceHelper.getPreferences(selectAlbumActivity).setActiveConnection(place);
                    }
                    String localSourcesId3 = LocalMediaUtils.imageContentUri;
                    if (source == 2) {
                        LocalStorage volumes = StorageVolumes.volumeHelper;
                        LocalStorage.saveActiveStorage(selectAlbumActivity, storage);
                    }
                    SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                    if (readShortcut.isSyncable()) {
                        edit.putString("currentUser", account);
                    }
                    // Source 3 is saved as tab 0, the same mapping loadShortcutData expects when
                    // it compares tabs.
                    edit.putInt("local_tab", source != 3 ? source : defaultTab);
                    // apply() updates the in-memory preferences at once, so loadShortcutData sees
                    // the new currentUser and local_tab straight away.
                    edit.apply();
                    // The source state has already been saved at this point. A missing media
                    // permission only adds a message and clears the id.
                    if (source == 2 && !MediaStoreHelper.getPermissions(selectAlbumActivity).isGranted()) {
                        showErrorAndClearId(selectAlbumActivity, R.string.shortcut_needs_permission);
                    }
                    return;
                }
            }
            // Removing the id makes canOpenShortcut false and makes loadShortcutData return null
            // for this intent.
            intent.removeExtra("com.bravazo.folder_shortcut.id");
            return;
        }
    }

    /**
     * Builds the shortcut only when canPrepareShortcut allows it. Exceptions thrown while
     * building, such as a missing activity info or digest algorithm, are logged and shown as a
     * toast. Work that runs later on the executor is outside this catch.
     */
    public static final void prepareShortcut(Activity activity, HashMap hashMap, DualModeCallable dualModeCallable) {
        if (canPrepareShortcut(activity, hashMap)) {
            try {
                createShortcut(activity, hashMap, dualModeCallable);
            } catch (Exception e) {
                AppLog.report("Unable to prepare folder shortcut", e);
                Toast.makeText(activity, R.string.shortcut_prepare_failed, 1).show();
            }
        }
    }

    /**
     * Runs only for intents flagged as folder launches and for local albums, and throws
     * IOException when the permission is missing or the folder cannot be found. Without a string
     * "bucket" it returns quietly.
     */
    public static final void checkFolderAvailable(Activity activity, HashMap hashMap) throws IOException {
        if (activity.getIntent().getBooleanExtra("com.bravazo.folder_shortcut.folder", false)) {
            String localSourcesId = LocalMediaUtils.imageContentUri;
            if (MediaHelper.isLocalAlbum(hashMap)) {
                if (MediaStoreHelper.getPermissions(activity).isGranted()) {
                    Object bucketValue = hashMap.get("bucket");
                    String folderPath = null;
                    String bucket;
                    if (bucketValue instanceof String) {
                        bucket = (String) bucketValue;
                    } else {
                        bucket = null;
                    }
                    if (bucket != null) {
                        if (IntParser.startsWith(bucket, "tree.", false)) {
                            // A "tree." bucket carries the percent-encoded folder path. For
                            // example, "tree.%2Fsdcard%2FPics" decodes to "/sdcard/Pics".
                            folderPath = Uri.decode(StringExtensions.substringAfter(bucket, "tree."));
                        } else {
                            Object parentValue = hashMap.get("parent_path");
                            String parentPath;
                            if (parentValue instanceof String) {
                                parentPath = (String) parentValue;
                            } else {
                                parentPath = null;
                            }
                            if (parentPath != null) {
                                Object titleValue = hashMap.get("title");
                                String title;
                                if (titleValue instanceof String) {
                                    title = (String) titleValue;
                                } else {
                                    title = null;
                                }
                                if (title != null) {
                                    // Otherwise the folder is parent_path joined with title. If
                                    // either is missing, the path stays null and the MediaStore
                                    // query decides.
                                    folderPath = new File(parentPath, title).getPath();
                                }
                            }
                        }
                        // An existing directory is enough. The MediaStore query is only the
                        // fallback, and it passes if any indexed file still carries this
                        // bucket_id.
                        if (folderPath == null || !new File(folderPath).isDirectory()) {
                            Cursor cursor = activity.getContentResolver()
                                    .query(MediaStore.Files.getContentUri("external"), new String[]{"_id"},
                                    "bucket_id = ?", new String[]{bucket}, null);
                            if (cursor != null) {
                                boolean found;
                                // If moveToFirst throws, closeFinally closes the cursor while the
                                // exception propagates. The normal path closes it just below.
                                try {
                                    found = cursor.moveToFirst();
                                } catch (Throwable th) {
                                    try {
                                        throw th;
                                    } finally {
                                        CloseableKt.closeFinally(cursor, th);
                                    }
                                }
                                cursor.close();
                                if (found) {
                                    return;
                                }
                            }
                            // Reached when the query returned no cursor or no rows.
                            throw new IOException("Device folder is unavailable");
                        }
                    }
                } else {
                    throw new IOException("Device media permission is unavailable");
                }
            }
        }
    }

    /**
     * Looks up the JSON stored under the id in the private "folder_shortcuts" preferences and
     * parses it. It then recomputes the id from the parsed target and the package name. It returns
     * null when the entry is missing, when its content no longer produces the same id, or when
     * anything throws, through the Result.Failure branch.
     */
    public static FolderShortcutTarget readShortcut(Context context, String shortcutId) {
        Object fallback = null;
        Object result;
        try {
            String storedJson = context.getSharedPreferences("folder_shortcuts", 0).getString(shortcutId, null);
            if (storedJson == null) {
                return null;
            }
            Set albumFields = FolderShortcutTarget.knownKeys;
            FolderShortcutTarget folderShortcutTarget = SerializationUtils.parseAlbum(storedJson);
            result = folderShortcutTarget;
            String packageName = context.getPackageName();
            if (!folderShortcutTarget.computeFolderId(packageName).equals(shortcutId)) {
                result = null;
            }
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return (FolderShortcutTarget) (!(result instanceof Result.Failure) ? result : fallback);
    }

    /**
     * The id is removed before the toast, so every error also marks the shortcut as consumed.
     */
    public static void showErrorAndClearId(Activity activity, int messageResId) {
        activity.getIntent().removeExtra("com.bravazo.folder_shortcut.id");
        Toast.makeText(activity, messageResId, 1).show();
    }

    /**
     * Synchronous part of shortcut creation. It keeps only known album fields, adds local_type,
     * title and name, and records the account, storage, SMB and DLNA state that the open paths
     * later compare. It then resolves the launcher icon and queues the pinner on the executor.
     * Exceptions from the icon lookup or id computation reach the caller.
     */
    public static void createShortcut(Activity activity, HashMap hashMap, DualModeCallable dualModeCallable) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        Context context = activity.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String localSourcesId = LocalMediaUtils.imageContentUri;
        int localType = MediaHelper.getLocalType(hashMap);
        Integer iconResourceId = null;
        AlbumEntry smbConnection;
        if (localType == 1) {
            Semaphore lock = AlbumLock.semaphore;
            smbConnection = SmbConnections.getActiveConnection(context);
        } else {
            smbConnection = null;
        }
        Set albumFields = FolderShortcutTarget.knownKeys;
        // The copy keeps the filtered field order and gives a mutable map for the keys added
        // below.
        LinkedHashMap filtered = SerializationUtils.filterAlbumFields(hashMap);
        LinkedHashMap album = new LinkedHashMap<>(filtered);
        album.put("local_type", localType);
        Object rawTitle = hashMap.get("title");
        String title;
        if (rawTitle instanceof String) {
            title = (String) rawTitle;
        } else {
            title = null;
        }
        // Title falls back from a non-blank "title", to a non-blank "name", to the default
        // shortcut title. For example, title "  " with name "Trips" gives "Trips".
        titleLookup: {
            if (title != null) {
                if (StringExtensions.isBlank(title)) {
                    title = null;
                }
                if (title != null) {
                    break titleLookup;
                }
            }
            Object rawName = hashMap.get("name");
            if (rawName instanceof String) {
                title = (String) rawName;
            } else {
                title = null;
            }
            if (title == null || StringExtensions.isBlank(title)) {
                title = null;
            }
            if (title == null) {
                title = context.getString(R.string.folder_shortcut_title);
            }
        }
        album.put("title", title);
        // "name" is filled with the title only when the filtered album has none of its own.
        if (album.get("name") == null) {
            album.put("name", title);
        }
        // For SMB albums, an smbtype of 1 is stored as 2 with an empty path. Other values are kept
        // as they are.
        if (localType == 1) {
            Object rawSmbType = album.get("smbtype");
            Number number;
            if (rawSmbType instanceof Number) {
                number = (Number) rawSmbType;
            } else {
                number = null;
            }
            if (number != null) {
                int intValue = number.intValue();
                Semaphore lock = AlbumLock.semaphore;
                if (intValue == 1) {
                    album.put("smbtype", 2);
                    album.put("path", "");
                }
            }
        }
        String account;
        // An account is recorded only for types 0 and 3. The other types store null.
        if (localType != 0 && localType != 3) {
            account = null;
        } else {
            account = prefs.getString("currentUser", null);
        }
        String storage;
        // Storage records the current storage directory, which handleOpenIntent later checks and
        // restores.
        if (localType == 2) {
            LocalStorage volumes = StorageVolumes.volumeHelper;
            storage = StorageVolumes.getStorageDirectory(context);
        } else {
            storage = null;
        }
        String server;
        // Server and share come from the album when present, otherwise from the active SMB
        // connection, and may both end up null.
        if (localType == 1) {
            Object rawServer = hashMap.get("smb_server");
            if (rawServer instanceof String) {
                server = (String) rawServer;
            } else {
                server = null;
            }
            if (server == null) {
                if (smbConnection != null) {
                    server = smbConnection.getServer();
                } else {
                    server = null;
                }
            }
        } else {
            server = null;
        }
        String share;
        if (localType == 1) {
            Object rawShare = hashMap.get("smb_share");
            if (rawShare instanceof String) {
                share = (String) rawShare;
            } else {
                share = null;
            }
            if (share == null) {
                if (smbConnection != null) {
                    share = smbConnection.getShare();
                } else {
                    share = null;
                }
            }
        } else {
            share = null;
        }
        String dlna;
        // The DLNA id is taken from the active place, as loadShortcutData does when comparing.
        if (localType == 4) {
            DlnaDeviceHelper dlnaHelper = DlnaDeviceHelper.INSTANCE;
            Place savedPlace = DlnaDeviceHelper.getPreferences(context).getActiveConnection();
            if (savedPlace != null) {
                dlna = savedPlace.id;
            } else {
                dlna = null;
            }
        } else {
            dlna = null;
        }
        FolderShortcutTarget folderShortcutTarget = new FolderShortcutTarget(account, localType, storage, server, share, dlna, album);
        String packageName = context.getPackageName();
        // readShortcut later accepts a stored entry only if it recomputes to this same id, so
        // every field passed to the target is part of its identity.
        String folderId = folderShortcutTarget.computeFolderId(packageName);
        Object rawShortcutTitle = hashMap.get("title");
        String shortcutName;
        if (rawShortcutTitle instanceof String) {
            shortcutName = (String) rawShortcutTitle;
        } else {
            shortcutName = null;
        }
        // Same title, name, default chain as above, resolved from the original map, so it normally
        // equals the album title.
        nameLookup: {
            if (shortcutName != null) {
                if (StringExtensions.isBlank(shortcutName)) {
                    shortcutName = null;
                }
                if (shortcutName != null) {
                    break nameLookup;
                }
            }
            Object rawShortcutName = hashMap.get("name");
            String name;
            if (rawShortcutName instanceof String) {
                name = (String) rawShortcutName;
            } else {
                name = null;
            }
            if (name != null) {
                shortcutName = StringExtensions.isBlank(name) ? null : name;
            } else {
                shortcutName = null;
            }
            if (shortcutName == null) {
                shortcutName = activity.getString(R.string.folder_shortcut_title);
            }
        }
        // The action and id extra are exactly what isShortcutIntent and handleOpenIntent look for.
        Intent shortcutIntent = new Intent(context, SelectAlbumActivity.class)
                .setAction("com.bravazo.folder_shortcut.OPEN").addFlags(335544320)
                .putExtra("com.bravazo.folder_shortcut.id", folderId);
        PackageManager packageManager = context.getPackageManager();
        ComponentName component = shortcutIntent.getComponent();
        // An activity with no icon of its own reports 0 and falls back to the application icon. An
        // unknown component throws NameNotFoundException to the caller.
        int activityIcon = packageManager.getActivityInfo(component, 0).getIconResource();
        Integer boxedIcon = activityIcon;
        if (activityIcon != 0) {
            iconResourceId = boxedIcon;
        }
        int iconResource = iconResourceId != null ? iconResourceId.intValue() : context.getApplicationInfo().icon;
        FolderShortcutPinner pinner = new FolderShortcutPinner(context, folderId, shortcutIntent, shortcutName, dualModeCallable, iconResource, folderShortcutTarget, activity);
        // The pinner runs later on the worker thread and receives the activity along with the
        // target and intent.
        FolderShortcutHelper.executor.execute(pinner);
    }

    /**
     * Builds an adaptive icon from the callable's cover bitmap, on API 26 and above only. It
     * returns null for a null or recycled bitmap, or when a failure or out-of-memory error is
     * caught. The shorter side is scaled to the icon size, capped to 1 through 256, and centred on
     * a canvas enlarged by twice the extra inset fraction.
     */
    public static IconCompat createCoverIcon(Context context, DualModeCallable dualModeCallable) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 26) {
            try {
                Bitmap cover = (Bitmap) dualModeCallable.call();
                if (cover != null) {
                    if (cover.isRecycled()) {
                        cover = null;
                    }
                    if (cover != null) {
                        float coerceIn = RangesKt.coerceIn(Math.min(sdkInt >= 25
                                ? context.getSystemService(ShortcutManager.class).getIconMaxWidth()
                                : ShortcutManagerCompat.getIconMaxWidth(context),
                                sdkInt >= 25 ? context.getSystemService(ShortcutManager.class).getIconMaxHeight()
                                : ShortcutManagerCompat.getIconMaxHeight(context)), 1, 256);
                        // Example: an icon size of 192 with an inset fraction of 0.25 gives a
                        // 288-pixel canvas. A 400x300 cover scales by 0.64 to 256x192 and is
                        // offset by 16 and 48.
                        int targetSize = (int) ((AdaptiveIconDrawable.getExtraInsetFraction() * 2.0F + 1.0F) * coerceIn);
                        float scale = coerceIn / Math.min(cover.getWidth(), cover.getHeight());
                        Matrix matrix = new Matrix();
                        matrix.setScale(scale, scale);
                        float targetSizeF = targetSize;
                        matrix.postTranslate((targetSizeF - cover.getWidth() * scale) / 2.0F,
                                (targetSizeF - cover.getHeight() * scale) / 2.0F);
                        Paint paint = new Paint(3);
                        // CLAMP repeats the cover's edge pixels into the margins that the scaled
                        // image leaves, such as the 48-pixel bands in the example above.
                        BitmapShader shader = new BitmapShader(cover, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        shader.setLocalMatrix(matrix);
                        paint.setShader(shader);
                        Bitmap createBitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
                        // drawPaint fills the whole square with the shader, so the positioned
                        // cover plus its clamped edges becomes the icon.
                        new Canvas(createBitmap).drawPaint(paint);
                        return IconCompat.createWithAdaptiveBitmap(createBitmap);
                    }
                }
            } catch (Exception ex) {
                AppLog.report("Unable to use folder shortcut cover", ex);
            } catch (OutOfMemoryError oom) {
                AppLog.report("Unable to allocate folder shortcut cover", oom);
            }
        }
        return null;
    }

    /**
     * Records the shortcut as handled once its id has been removed. After recreation,
     * handleOpenIntent then skips validation and only drops the id.
     */
    public static final void saveHandledState(SelectAlbumActivity selectAlbumActivity, Bundle outState) {
        if (isShortcutIntent(selectAlbumActivity.getIntent())) {
            outState.putBoolean("com.bravazo.folder_shortcut.handled", !selectAlbumActivity.getIntent().hasExtra("com.bravazo.folder_shortcut.id"));
        }
    }

    /**
     * Requires a non-blank string id, no search, contact or group key, an id other than
     * CONTACTLIST or GROUPLIST, a device that is not a TV or tablet, API 26 or above, and launcher
     * pin support. An exception from the support check counts as unsupported.
     */
    public static final boolean canPrepareShortcut(Context context, Map map) {
        if (map != null) {
            Object rawId = map.get("id");
            String id;
            if (rawId instanceof String) {
                id = (String) rawId;
            } else {
                id = null;
            }
            if (id != null) {
                boolean blank = StringExtensions.isBlank(id);
                boolean supportedResult = true;
                if (!blank && !map.containsKey("search") && !map.containsKey("contact") && !map.containsKey("group")) {
                    Iterable excludedIds = ArrayUtils.toList(new String[]{"CONTACTLIST", "GROUPLIST"});
                    if (!CollectionUtils.contains(map.get("id"), excludedIds)) {
                        boolean initialized = WebLinkHelper.initialized;
                        if (!MultiModeHelper.isTvOrTablet(context) && Build.VERSION.SDK_INT >= 26) {
                            Object supported;
                            try {
                                supported = ShortcutManagerCompat.isRequestPinShortcutSupported(context);
                            } catch (Throwable e) {
                                supported = ResultKt.createFailure(e);
                            }
                            Boolean unsupported = Boolean.FALSE;
                            if ((Boolean) (supported instanceof Result.Failure ? unsupported : supported)) {
                                return supportedResult;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false when the folder extra is absent. Otherwise it removes the extra so the dialog
     * appears at most once per intent, and shows the dialog only while the activity is alive. It
     * returns true even when no dialog could be shown.
     */
    public static final boolean handleFolderDialog(Activity activity, boolean webviewDialog) {
        if (!activity.getIntent().getBooleanExtra("com.bravazo.folder_shortcut.folder", false)) {
            return false;
        }
        activity.getIntent().removeExtra("com.bravazo.folder_shortcut.folder");
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            AlertBuilder builder = new AlertBuilder(activity);
            builder.setTitle(R.string.folder_shortcut_title);
            builder.setMessage(R.string.shortcut_other_app);
            builder.setPositiveButton(android.R.string.ok);
            builder.positiveListener = new FolderDialogListener(activity, webviewDialog);
            AppAlertDialog dialog = new AppAlertDialog(builder);
            boolean initialized = WebLinkHelper.initialized;
            MultiModeHelper.adjustDialog(dialog);
            dialog.show();
        }
        return true;
    }

    /**
     * A null intent compares a null action, so it matches neither shortcut action.
     */
    public static final boolean isShortcutIntent(Intent intent) {
        return AppUtils.equalsNullable(intent != null ? intent.getAction() : null, "com.bravazo.folder_shortcut.OPEN") || AppUtils.equalsNullable(intent != null ? intent.getAction() : null, "com.bravazo.folder_shortcut.RETURN");
    }

    /**
     * The flag is set by relaunchAsFolder on the intent it starts.
     */
    public static final boolean isDeferredParent(ThumbnailActivity thumbnailActivity) {
        return thumbnailActivity.getIntent().getBooleanExtra("com.bravazo.folder_shortcut.deferred_parent", false);
    }

    /**
     * Starts the given intent as a folder launch with a deferred parent. It then removes this
     * activity's id, so saveHandledState would mark it handled, and finishes with
     * overridePendingTransition(0, 0), so no transition animation plays.
     */
    public static final void relaunchAsFolder(SelectAlbumActivity selectAlbumActivity, Intent intent) {
        selectAlbumActivity.startActivity(intent.putExtra("com.bravazo.folder_shortcut.folder", true).putExtra("com.bravazo.folder_shortcut.deferred_parent", true).addFlags(65536));
        selectAlbumActivity.getIntent().removeExtra("com.bravazo.folder_shortcut.id");
        selectAlbumActivity.finish();
        selectAlbumActivity.overridePendingTransition(0, 0);
    }
}
