/*
 * Static helpers shared by the app's screens: per-user file and preference access, storage-root
 * resolution, a photo cache with size trimming, network checks, and small window, toolbar and
 * theme setups. Most file names and preference keys get a per-user suffix when the "currentUser"
 * preference is set: "_" plus the URI-encoded value. getStorageRoot caches its result in static
 * fields keyed on the "storageLocation" preference. The path helpers build on it in order: root,
 * then getExternalDataPrefix, then getUserFilesPath. The trailing block of one-line methods
 * forwards to the helpers above under other names.
 */
package com.bravazo.skyfolio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.renderscript.RenderScript;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CredentialFiles;
import unnamed.MultiModeHelper;
import unnamed.WebLinkHelper;
import unnamed.ReceiptFlags;
import unnamed.StorageCleanupTask;
import unnamed.Logger;
import unnamed.ComparatorFactory;
import unnamed.FileStorageUtils;
import unnamed.OneDriveCredentialStore;
import unnamed.BaseActivity;
import unnamed.ThemeManager;
import unnamed.FeatureFlags;
import unnamed.ProgressDialogHost;

import com.bravazo.sharedlibrary.AppThemeMode;
import com.bravazo.sharedlibrary.RemoteConfig;

public abstract class SDKHelper {

	/**
	 * Parsed from the string form of the API level when the class loads; version, apiLevel and
	 * sdkLevel hold the same number.
	 */
	public final static int sdkVersion;
	static {
		sdkVersion = Integer.valueOf(Build.VERSION.SDK);
	}
	/** The API level under the names other callers read it by. */
	public final static int version = sdkVersion;
	public final static int apiLevel = sdkVersion;
	public final static int sdkLevel = sdkVersion;
	/**
	 * getStorageRoot sets this on each recompute, and getDefaultStorageRoot returns it unchanged
	 * once it is non-null. After the first recompute, the default root no longer comes from the
	 * context.
	 */
	public static String defaultStorageRoot = null;
	/**
	 * The last resolved root. cachedStorageLocation holds the "storageLocation" value it was
	 * resolved for, and getStorageRoot reuses the root only while that preference still matches,
	 * with null matching null.
	 */
	public static String cachedStorageRoot;
	public static String cachedStorageLocation;
	static {
		cachedStorageRoot = null;
		cachedStorageLocation = null;
	}

	/**
	 * Opens a private app file under its per-user name when "currentUser" is set: with currentUser
	 * "a b" and fname "ACCOUNTS", the file is "ACCOUNTS_a%20b". Throws FileNotFoundException when
	 * that exact file is missing; it never falls back to the unsuffixed name.
	 */
	public static FileInputStream openUserFileInput(Context context, String fname) throws FileNotFoundException {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String name = preferences.getString("currentUser", null);
		if (name == null) {
			return context.openFileInput(fname);
		}
		return context.openFileInput(fname + "_" + Uri.encode(name));
	}

	/**
	 * Uses the same naming as openUserFileInput but only builds the File; the file need not exist.
	 */
	public static File getUserFileStreamPath(Context context, String fname) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String name = preferences.getString("currentUser", null);
		if (name == null) {
			return context.getFileStreamPath(fname);
		}
		return context.getFileStreamPath(fname + "_" + Uri.encode(name));
	}

	/**
	 * Uses the same per-user naming as openUserFileInput; mode is passed through to
	 * Context.openFileOutput.
	 */
	public static FileOutputStream openUserFileOutput(int mode, Context context, String fname) throws FileNotFoundException {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String name = preferences.getString("currentUser", null);
		if (name == null) {
			return context.openFileOutput(fname, mode);
		}
		return context.openFileOutput(fname + "_" + Uri.encode(name), mode);
	}

	/**
	 * Reads the stored value with the opposite of v as the default, so a missing key never looks
	 * equal to v. The write is skipped only when the key already holds v; otherwise the per-user
	 * key is written and saved through applyOrCommit.
	 */
	public static void setUserBoolean(Context context, String k, boolean v) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (readUserBoolean(preferences, k, !v) == v)
			return;
		SharedPreferences.Editor editor = preferences.edit();
		putUserBoolean(preferences, editor, k, v);
		applyOrCommit(editor);
	}

	/**
	 * Scales by densityDpi / 160 and truncates toward zero. At 480 dpi, 16 dp gives 16 * 3.0 = 48
	 * px; at 420 dpi, 3 dp gives 3 * 2.625 = 7.875, returned as 7.
	 */
	public static int dpToPixels(Context context, int dp) {
		WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int px = (int)(dp * (displayMetrics.densityDpi / 160f));
		return px;
	}
	
	/**
	 * Reaches the list's private fast-scroller object and its thumb ImageView through reflection
	 * and tints the thumb with color. Any failure, such as a missing field or a list with no fast
	 * scroller yet, is swallowed and leaves the thumb unchanged.
	 */
	public static void setFastScrollColor(AbsListView absListView, int color) {
		try {
			Field fastScrollField = AbsListView.class.getDeclaredField("mFastScroll");
			fastScrollField.setAccessible(true);
			Object fastScroller = fastScrollField.get(absListView);
			Field drawableField = fastScrollField.getType().getDeclaredField("mThumbImage");
			drawableField.setAccessible(true);
			ImageView drawable = (ImageView) drawableField.get(fastScroller);
			drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		} catch (Exception idc) {
		}
	}
	
	/**
	 * Writes when the stored per-user string differs from v. It also writes whenever v is non-null
	 * while "oauth2" is unset, because putUserOAuthString sets that flag on any non-null write. A
	 * null v removes the key; if the stored value is already null, nothing is written.
	 */
	public static void setUserString(Context context, String k, String v) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (!Objects.equals(readUserString(preferences, k, null), v) || (v != null && !preferences.getBoolean("oauth2", false))) {
			SharedPreferences.Editor editor = preferences.edit();
			putUserOAuthString(preferences, editor, k, v);
			applyOrCommit(editor);
		}
	}

	/**
	 * Returns the stored "photo_storage_cache" flag. When it is absent, the method hands the user
	 * files directory to FileStorageUtils.initPhotoStorageFlag and reads the preference again,
	 * answering false if it is still missing.
	 */
	public static boolean isPhotoStorageCacheEnabled(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (preferences.contains("photo_storage_cache")) {
			return preferences.getBoolean("photo_storage_cache", false);
		}
		// Flag not stored yet: initialize it, then read it back.
		FileStorageUtils.initPhotoStorageFlag(context, getUserFilesDirectory(context));
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("photo_storage_cache", false);
	}

	/**
	 * Sets FLAG_SECURE only when the "lock" preference is true. When it is false the window flags
	 * are left as they are, so an existing FLAG_SECURE is not cleared.
	 */
	public static void applySecureFlag(Activity activity) {
		if (PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).getBoolean("lock", false)) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	/**
	 * Saves through apply, looked up by reflection. If the lookup or the call throws, it falls
	 * back to commit, and a failure there is only logged; callers get no result either way.
	 */
	public static void applyOrCommit(SharedPreferences.Editor editor) {
		try {
			Method method = SharedPreferences.Editor.class.getMethod("apply");
			if (method != null) {
				method.invoke(editor);
				return;
			}
		}
		catch (Throwable t) {
			try {
				Method method = SharedPreferences.Editor.class.getMethod("commit");
				if (method != null) {
					method.invoke(editor);
				}
			}
			catch (Throwable t1) {
				Logger.logError("", t1);
			}
		}
	}

	/**
	 * Copies a fixed list of EXIF tags from the file at oldPath to the one at newPath through a
	 * reflectively built ExifInterface, saves them, then gives newPath the modification time of
	 * oldPath. Tags absent in the source stay untouched in the target. Any failure, including a
	 * missing file, is logged and ends the copy, and since saving comes last, no tag reaches the
	 * file in that case.
	 */
	public static void copyExifAttributes(String oldPath, String newPath) {
		try {
			Class clazz = Class.forName("android.media.ExifInterface");

			Constructor constructor = clazz.getConstructor(new Class[] {
					String.class
			});
			Object oldExif = constructor.newInstance(oldPath);
			Object newExif = constructor.newInstance(newPath);

			Method getAttribute = clazz.getMethod("getAttribute", new Class[] {
					String.class
			});
			Method setAttribute = clazz.getMethod("setAttribute", new Class[] {
					String.class, String.class
			});
			String value;
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_ORIENTATION);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_ORIENTATION, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_WHITE_BALANCE);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_WHITE_BALANCE, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_MODEL);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_MODEL, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_MAKE);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_MAKE, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_GPS_LONGITUDE_REF);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_GPS_LONGITUDE_REF, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_GPS_LONGITUDE);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_GPS_LONGITUDE, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_GPS_LATITUDE_REF);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_GPS_LATITUDE_REF, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_GPS_LATITUDE);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_GPS_LATITUDE, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_FLASH);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_FLASH, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_DATETIME);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_DATETIME, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_FOCAL_LENGTH);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_FOCAL_LENGTH, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_GPS_DATESTAMP);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_GPS_DATESTAMP, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_GPS_TIMESTAMP);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_GPS_TIMESTAMP, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_GPS_ALTITUDE);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_GPS_ALTITUDE, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_ISO);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_ISO, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_EXPOSURE_TIME);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_EXPOSURE_TIME, value);
			value = (String)getAttribute.invoke(oldExif, ExifInterface.TAG_APERTURE);
			if (value != null)
				setAttribute.invoke(newExif, ExifInterface.TAG_APERTURE, value);

			// Only this call writes the collected tags to newPath. The timestamp copy has to
			// follow it, because saving rewrites the file and so changes its modification time.
			Method saveAttributes = clazz.getMethod("saveAttributes");
			saveAttributes.invoke(newExif);

			File f = new File(oldPath);
			File fnew = new File(newPath);
			fnew.setLastModified(f.lastModified());
		}
		catch (Throwable t) {
			Logger.logError("", t);
		}
	}

	/**
	 * Resolves the directory the photo folders live under. With a cached root and an unchanged
	 * "storageLocation", the cache is returned at once. Otherwise it starts from the default root
	 * and switches to the stored location if that location holds a writable app data folder. On
	 * API 19 and up, it then maps any root not ending with the data prefix onto a volume from
	 * getExternalFilesDirs before caching.
	 */
	public static String getStorageRoot(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String newLoc = preferences.getString("storageLocation", null);
		
		if (cachedStorageRoot != null && ((newLoc == null && cachedStorageLocation == null) || (newLoc != null && cachedStorageLocation != null && newLoc.equals(cachedStorageLocation)))) {
			return cachedStorageRoot;
		}

		// Holds whenever the early return above did not fire: either no root is cached, or the
		// stored location differs from the cached one, with null counting as a value.
		if (cachedStorageRoot == null || (newLoc == null && cachedStorageLocation != null) || (newLoc != null && cachedStorageLocation == null) || (newLoc != null && cachedStorageLocation != null && !newLoc.equals(cachedStorageLocation))) {
			String root = getDefaultStorageRoot(context);
			// Recording the default here also fixes what getDefaultStorageRoot returns on later
			// calls.
			defaultStorageRoot = root;
			if (newLoc != null) {
				// The stored location is used only when it already has a writable
				// Android/data/com.bravazo.skyfolio folder; otherwise the default root stays.
				File newLocSnap = new File(newLoc + "/Android/data/com.bravazo.skyfolio");
				if (newLocSnap.exists() && newLocSnap.canWrite()) {
					root = newLoc;
				}
			}
			// A root ending with the default data prefix is kept as it is. Any other root on API
			// 19 and up is replaced by a volume root from getExternalFilesDirs: first the volume
			// the root lies on, then the first volume whose path lacks "emulated", then the last
			// entry.
			if (SDKHelper.sdkVersion >= 19 && root.endsWith("/Android/data/com.bravazo.") == false) {
				String foundRoot = null;
				// The array can hold null entries for unavailable volumes, so each pass skips
				// them.
				File[] aFiles = context.getExternalFilesDirs(null);
				for (File file : aFiles) {
					if (file != null) {
						// Keeps the path up to and including the slash before "Android/data". For
						// example, "/storage/AB12-CD34/Android/data/com.bravazo.skyfolio/files"
						// gives "/storage/AB12-CD34/". Without that segment, indexOf returns -1
						// and the prefix is "", which every root starts with.
						int offset = file.getAbsolutePath().indexOf("/Android/data") + 1;
						String chkDir = file.getAbsolutePath().substring(0, offset);
						if (root.startsWith(chkDir)) {
							foundRoot = chkDir;
							break;
						}
					}
				}
				if (foundRoot == null) {
					for (File file : aFiles) {
						if (file != null) {
							int offset = file.getAbsolutePath().indexOf("/Android/data") + 1;
							String chkDir = file.getAbsolutePath().substring(0, offset);
							if (chkDir.contains("emulated") == false) {
								foundRoot = chkDir;
								break;
							}
						}
					}
				}
				// As a last resort, takes the final entry, trims it the same way and logs the
				// choice. If that entry is null too, foundRoot stays null and the unmapped root is
				// cached below.
				if (foundRoot == null) {
					File lastFile = aFiles[aFiles.length - 1];
					if (lastFile != null) {
						int offset = lastFile.getAbsolutePath().indexOf("/Android/data") + 1;
						foundRoot = lastFile.getAbsolutePath().substring(0, offset);
						Logger.log("didn't find " + root + " so returning last ext files path: " + foundRoot);
					}
				}
				if (foundRoot != null) {
					cachedStorageRoot = foundRoot;
					cachedStorageLocation = newLoc;
					return cachedStorageRoot;
				}
			}
			// Reached below API 19, for roots ending with the data prefix, or when no volume path
			// was found; the root chosen above is cached with the location it belongs to.
			cachedStorageRoot = root;
			cachedStorageLocation = newLoc;
		}
		return cachedStorageRoot;
	}

	/**
	 * Returns the stored default once set. Otherwise it cuts the app's external files path just
	 * before "com.bravazo" and appends "com.bravazo.". When that directory is unavailable or lacks
	 * "com.bravazo", it builds the same form under the primary external storage directory.
	 */
	public static String getDefaultStorageRoot(Context context) {
		if (defaultStorageRoot != null) {
			return defaultStorageRoot;
		}
		File externalFilesDir = context.getExternalFilesDir(null);
		if (externalFilesDir != null) {
			String path = externalFilesDir.getAbsolutePath();
			int pos = path.indexOf("com.bravazo");
			// For example, "/storage/emulated/0/Android/data/com.bravazo.skyfolio/files" becomes
			// "/storage/emulated/0/Android/data/com.bravazo.". Appending "skyfolio/files/" then
			// lands in the app's own data directory.
			if (pos >= 0) {
				// Reset to base data directory even if path includes /files/.
				return path.substring(0, pos) + "com.bravazo.";
			}
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bravazo.";
	}

	/**
	 * Decides what goes between the root and "skyfolio/files/". It returns "" when the root
	 * already ends with the data prefix, or below API 19 when <root>skyfolio/files/ already
	 * exists; otherwise it returns "/Android/data/com.bravazo.". With root
	 * "/storage/emulated/0/Android/data/com.bravazo.", the prefix is "" and the user files path is
	 * "skyfolio/files/".
	 */
	public static String getExternalDataPrefix(String rootPath) {
		File oldFilesDir = new File(rootPath + "skyfolio/files/");
		if (rootPath.endsWith("/Android/data/com.bravazo.") || (SDKHelper.sdkVersion < 19 && oldFilesDir.exists())) {
			return "";
		}
		return "/Android/data/com.bravazo.";
	}

	/**
	 * Returns a path relative to the storage root, not an absolute one: the prefix plus
	 * "skyfolio/files/", followed by "USER_<encoded name>/" when currentUser is set.
	 * getUserFilesDirectory prepends the root.
	 */
	public static String getUserFilesPath(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String rootPath = getStorageRoot(context);
		String prefix = getExternalDataPrefix(rootPath);
		String name = preferences.getString("currentUser", null);
		if (name == null) {
			return prefix + "skyfolio/files/";
		}
		return prefix + "skyfolio/files/USER_" + Uri.encode(name) + "/";
	}

	/**
	 * Joins the root and the relative path without checking or creating the directory.
	 */
	public static File getUserFilesDirectory(Context context) {
		String path = getStorageRoot(context) + getUserFilesPath(context);
		return new File(path);
	}

	/**
	 * Puts the value into the caller's editor without saving it; the caller must pass the editor
	 * to applyOrCommit. The key gets the same per-user suffix the readers add.
	 */
	public static void putUserBoolean(SharedPreferences preferences, SharedPreferences.Editor editor, String k, boolean v) {
		String name = preferences.getString("currentUser", null);
		if (name == null) {
			editor.putBoolean(k, v);
		}
		else {
			k += "_" + Uri.encode(name);
			editor.putBoolean(k, v);
		}
	}

	/**
	 * A non-null v stores the per-user key and also sets the global, unsuffixed "oauth2" flag to
	 * true. A null v removes only the per-user key and leaves the flag as it is. Nothing is saved
	 * until the caller applies the editor.
	 */
	public static void putUserOAuthString(SharedPreferences preferences, SharedPreferences.Editor editor, String k, String v) {
		String name = preferences.getString("currentUser", null);
		if (name != null) {
			k += "_" + Uri.encode(name);
		}
		if (v != null) {
			editor.putString(k, v);
			editor.putBoolean("oauth2", true);
		}
		else {
			editor.remove(k);
		}
	}

	/**
	 * Returns def when the per-user key is absent; once currentUser is set, the unsuffixed key is
	 * never consulted.
	 */
	public static boolean getUserBoolean(Context context, String k, boolean def) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String name = preferences.getString("currentUser", null);
		if (name == null) {
			return preferences.getBoolean(k, def);
		}
		k += "_" + Uri.encode(name);
		return preferences.getBoolean(k, def);
	}

	/**
	 * Does the same lookup as getUserBoolean, on preferences the caller already holds.
	 */
	public static boolean readUserBoolean(SharedPreferences preferences, String k, boolean def) {
		String name = preferences.getString("currentUser", null);
		return preferences.getBoolean(name != null ? k + "_" + Uri.encode(name) : k, def);
	}

	/**
	 * Returns null when the per-user key is absent.
	 */
	public static String getUserString(Context context, String k) {
		return getUserStringOrDefault(context, k, null);
	}

	/**
	 * Answers with MultiModeHelper.isTvOrTablet as it stands. trimPhotoCache uses it to choose the
	 * halved default cache limit.
	 */
	public static boolean isTV(Context context) {
		return MultiModeHelper.isTvOrTablet(context);
	}

	public static boolean isTablet(Context context) {
		return MultiModeHelper.isLargeTouchDevice(context);
	}

	public static String getUserStringOrDefault(Context context, String k, String d) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String name = preferences.getString("currentUser", null);
		if (name == null) {
			return preferences.getString(k, d);
		}
		k += "_" + Uri.encode(name);
		return preferences.getString(k, d);
	}

	/**
	 * Does the same lookup as getUserStringOrDefault, on preferences the caller already holds.
	 */
	public static String readUserString(SharedPreferences preferences, String k, String d) {
		String name = preferences.getString("currentUser", null);
		return preferences.getString(name != null ? k + "_" + Uri.encode(name) : k, d);
	}

	/**
	 * getPhotoCacheDirectory can return null, and then the File is built from cacheKey alone, as a
	 * path relative to the working directory.
	 */
	public static File getPhotoCacheFile(Context context, String cacheKey) {
		return new File(getPhotoCacheDirectory(context), cacheKey);
	}

	/**
	 * When the photo storage cache is on, returns <external or internal cache
	 * dir>/photo_cache/<user folder prefix>, creating it if needed. It returns null when the
	 * context has neither cache dir. Otherwise it resolves a directory under the storage root and
	 * creates it if missing.
	 */
	public static File getPhotoCacheDirectory(Context context) {
		if (isPhotoStorageCacheEnabled(context)) {
			String prefix = FileStorageUtils.getUserFolderPrefix(context);
			File baseDir = context != null ? context.getExternalCacheDir() : null;
			// Records whether external cache storage was available, for the cleanup task.
			boolean hasExternalDir = baseDir != null;
			if (baseDir == null && context != null) {
				baseDir = context.getCacheDir();
			}
			if (baseDir == null) {
				return null;
			}
			File dir = new File(baseDir, "photo_cache/" + prefix);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// compareAndSet lets only the caller that flips the shared ReceiptFlags.crashInstalled
			// flag start the cleanup thread, even when calls run concurrently.
			final AtomicBoolean installed = ReceiptFlags.crashInstalled;
			if (installed.compareAndSet(false, true)) {
				// Falls back to the given context when it has no application context.
				Context appContext = context.getApplicationContext();
				if (appContext == null) {
					appContext = context;
				}
				final Context finalContext = appContext;
				final File finalDir = dir;
				final boolean finalHasExternal = hasExternalDir;
				// If creating or starting the thread throws, the flag is cleared so a later call
				// can try again.
				try {
					Thread worker = new Thread(new StorageCleanupTask(finalContext, finalDir, finalHasExternal), "crashlytics-storage");
					worker.start();
				}
				catch (Throwable t) {
					installed.set(false);
					Logger.logError(null, t);
				}
			}
			return dir;
		}
		String storage = getStorageRoot(context);
		String mode = isPhotoStorageCacheEnabled(context) ? getExternalDataPrefix(getStorageRoot(context)) + "skyfolio/cache/photo_cache/" + FileStorageUtils.getUserFolderPrefix(context) : getUserFilesPath(context);
		String path = storage + mode;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Trims only when the storage cache is enabled and the cache folder exists. The limit comes
	 * from the "photo_cache_size" preference, read through WebLinkHelper.appContext: "none" gives
	 * 0 and "unlimited" gives Long.MAX_VALUE. "large" gives 2 GiB on a TV and 8 GiB elsewhere. Any
	 * other value keeps the default of 1 GiB on a TV and 2 GiB elsewhere, and with no app context
	 * the default is 2 GiB.
	 */
	public static void trimPhotoCache(Context context, long maxAgeMs) {
		if (!isPhotoStorageCacheEnabled(context)) {
			return;
		}
		File root = getPhotoCacheDirectory(context);
		Context appContext = WebLinkHelper.appContext;
		final long defaultLimit = (appContext != null && isTV(appContext)) ? (1024L * 1024L * 1024L) : (2048L * 1024L * 1024L);
		long maxSizeBytes = defaultLimit;
		if (appContext != null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
			String sizePref = preferences.getString("photo_cache_size", "normal");
			if ("none".equals(sizePref)) {
				maxSizeBytes = 0L;
			}
			else if ("unlimited".equals(sizePref)) {
				maxSizeBytes = Long.MAX_VALUE;
			}
			else if ("large".equals(sizePref)) {
				// The large size is double the default on a TV (1 GiB * 2 = 2 GiB) and four times
				// it elsewhere (2 GiB * 4 = 8 GiB).
				maxSizeBytes = defaultLimit * (isTV(appContext) ? 2L : 4L);
			}
		}
		if (root == null || !root.exists()) {
			return;
		}
		ArrayList<File> files = new ArrayList<>();
		long totalSize = FileStorageUtils.collectFiles(root, files);
		// Deletion also runs when the volume has 756 MiB or less of usable space, even if the
		// cache is within its size limit.
		final long safeMinFreeBytes = 756L * 1024L * 1024L;
		if (totalSize <= maxSizeBytes && root.getUsableSpace() > safeMinFreeBytes) {
			return;
		}
		// Files are visited in the order that ComparatorFactory gives with mode 0.
		Collections.sort(files, new ComparatorFactory((byte) 0));
		// With maxAgeMs > 0, files modified at or after now - maxAgeMs are never deleted; with 0
		// or less, every file is a candidate. For example, maxAgeMs = 86400000 spares files
		// touched in the last day.
		long cutoff = System.currentTimeMillis() - maxAgeMs;
		long deleted = 0;
		for (File file : files) {
			// Stops once the remaining size fits and free space is above the floor. Free space is
			// read again on each pass, because every deletion releases some.
			if ((totalSize - deleted) <= maxSizeBytes && root.getUsableSpace() > safeMinFreeBytes) {
				break;
			}
			if (maxAgeMs > 0 && file.lastModified() >= cutoff) {
				continue;
			}
			long length;
			// Missing entries, non-files and failed deletions count as 0 bytes, so the running
			// total shrinks only by what was really removed.
			if (file != null && file.exists() && file.isFile()) {
				length = file.length();
				if (!file.delete()) {
					length = 0L;
				}
			}
			else {
				length = 0L;
			}
			deleted += length;
		}
		FileStorageUtils.deleteContents(root);
	}

	/**
	 * Creates one RenderScript context per Application instance, on first use, with double-checked
	 * locking on Application.lock so concurrent callers share it. Returns null when no Application
	 * instance is set; context is used only for the first creation.
	 */
	public static RenderScript getRenderScript(Context context) {
		Application application = Application.instance;
		if (application != null) {
			if (application.renderScript == null) {
				synchronized (Application.lock) {
					if (application.renderScript == null) {
						application.renderScript = RenderScript.create(context);
						application.renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
					}
				}
			}
			return application.renderScript;
		}
		return null;
	}

	/**
	 * Names ending in "/" are refused and only logged. For "ACCOUNTS", it first clears the
	 * credential files for the per-user ACCOUNTS file and ONEDRIVE_SESSION_CREDENTIALS, deletes
	 * the latter and clears the session in OneDriveCredentialStore. It then deletes the per-user k
	 * file like any other name.
	 */
	public static void deleteUserFile(Context context, String k) {
		if (k.endsWith("/")) {
			Logger.log("Not deleting " + k);
			return;
		}
		if ("ACCOUNTS".equals(k)) {
			CredentialFiles.removeCredentials(context, getUserFileStreamPath(context, k));
			Context appContext = context.getApplicationContext();
			File sessionFile = getUserFileStreamPath(appContext, "ONEDRIVE_SESSION_CREDENTIALS");
			CredentialFiles.removeCredentials(appContext, sessionFile);
			sessionFile.delete();
			OneDriveCredentialStore.clearSession(appContext);
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String name = preferences.getString("currentUser", null);
		if (name == null) {
			context.deleteFile(k);
		}
		else {
			k += "_" + Uri.encode(name);
			context.deleteFile(k);
		}
	}

	/**
	 * Below API 19, a storage root outside primary external storage that exists yields
	 * <root>/download. Every other case uses the downloads folder under primary external storage.
	 * Its name is read from Environment.DIRECTORY_DOWNLOADS by reflection, with "download" used if
	 * that lookup throws.
	 */
	public static String getDownloadDirectory(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String storage = getStorageRoot(context);
		if (!storage.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
			// not the default
			File root = new File(storage);
			if (root.exists()) {
				if (SDKHelper.sdkVersion < 19) {
					return root.getAbsolutePath() + "/download";
				}
			}
		}

		try {
			Field field = Environment.class.getDeclaredField("DIRECTORY_DOWNLOADS");
			if (field != null) {
				String DIRECTORY_DOWNLOADS = (String)field.get(Environment.class);
				return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DIRECTORY_DOWNLOADS;
			}
		}
		catch (Throwable t) {
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/download";
	}

	/**
	 * Below Android Q, sets the private sHasPermanentMenuKey field of this context's
	 * ViewConfiguration to false through reflection; from Q on, it does nothing. Reflection
	 * failures are swallowed.
	 */
	public static void disablePermanentMenuKey(Activity activity) {
		try {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
				ViewConfiguration config = ViewConfiguration.get(activity);
				Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
				if (menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			}
		}
		catch (Exception ex) {
			// Ignore
		}
	}

	/**
	 * Calls invalidateOptionsMenu through reflection so the menu is rebuilt; a missing method or a
	 * failure inside it is swallowed.
	 */
	public static void invalidateOptionsMenuCompat(Activity activity) {
		try {
			Method method = activity.getClass().getMethod("invalidateOptionsMenu");
			if (method != null) {
				method.invoke(activity);
			}
		}
		catch (Throwable t) {
		}
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}
	
	/**
	 * Checks only the network type, not isConnected: true for Wi-Fi or Ethernet, false when there
	 * is no active network.
	 */
	public static boolean isUnmeteredConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			return (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET);
		}
		return false;
	}


	/**
	 * Hide the system status and navigation bars (Immersive Mode)
	 */
	public static void hideSystemBars(Activity activity, View view) {
		try {
			// Hide status bar placeholder if present
			View statusPanel = activity.findViewById(R.id.status_panel);
			if (statusPanel != null) {
				statusPanel.setVisibility(View.GONE);
			}

			Method setSystemUiVisibility = View.class.getMethod("setSystemUiVisibility", int.class);
			if (setSystemUiVisibility != null) {
				// Legacy builds that are not test builds only dim the bars with LOW_PROFILE; all
				// others ask for immersive fullscreen with the navigation bar hidden. The call
				// goes through reflection, and any failure is ignored.
				if (Constants.isLegacy && Constants.isTestBuild == false)
					setSystemUiVisibility.invoke(view, View.SYSTEM_UI_FLAG_LOW_PROFILE);
				else {
					setSystemUiVisibility.invoke(view, View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
				}
			}
		}
		catch (Throwable t) {
			// ignore
		}
	}

	/**
	 * Uses the layout's R.id.toolbar view.
	 */
	public static void setupToolbar(BaseActivity activity) {
		setupToolbar(activity, (Toolbar)activity.findViewById(R.id.toolbar));
	}

	/**
	 * Installs toolbar as the activity's action bar, shows the title and an up button, and makes
	 * the navigation icon act as back. Any failure, such as a null toolbar or action bar, is
	 * swallowed, and the steps already done stay in effect.
	 */
	public static void setupToolbar(BaseActivity activity, Toolbar toolbar) {
		try {
			activity.applyToolbar(toolbar);

			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			activity.getSupportActionBar().setHomeButtonEnabled(true);
			activity.getSupportActionBar().setDisplayShowTitleEnabled(true);

			toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
		}
		catch (Throwable t) {
			// ignore
		}
	}

	/**
	 * Reads the per-user "sessionExpires" value, which is 0 when it was never stored.
	 */
	public static long getSessionExpires(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String name = preferences.getString("currentUser", null);
		if (name == null) {
			return preferences.getLong("sessionExpires", 0);
		}
		return preferences.getLong("sessionExpires_" + Uri.encode(name), 0);
	}

	/**
	 * Writes 0 to the per-user key rather than removing it, so getSessionExpires reads 0 in both
	 * cases.
	 */
	public static void clearSessionExpiry(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String name = preferences.getString("currentUser", null);
		if (name == null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong("sessionExpires", 0);
			applyOrCommit(editor);
		}
		else {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong("sessionExpires_" + Uri.encode(name), 0);
			applyOrCommit(editor);
		}
	}

	// The members below carry the names the callers use for the helpers above.

	public static FileInputStream openFileInput(Context context, String fname) throws FileNotFoundException {
		// Same as openUserFileInput.
		return openUserFileInput(context, fname);
	}

	public static FileInputStream openFile(Context context, String fname) throws FileNotFoundException {
		return openUserFileInput(context, fname);
	}

	public static FileInputStream openInput(Context context, String fname) throws FileNotFoundException {
		return openUserFileInput(context, fname);
	}

	/**
	 * Argument order differs from openUserFileOutput, which takes mode first.
	 */
	public static FileOutputStream openFileOutput(Context context, String fname, int mode) throws FileNotFoundException {
		return openUserFileOutput(mode, context, fname);
	}

	public static File getFileStreamPath(Context context, String fname) {
		return getUserFileStreamPath(context, fname);
	}

	public static File getDataFile(Context context, String fname) {
		return getUserFileStreamPath(context, fname);
	}

	public static void deleteFile(Context context, String k) {
		deleteUserFile(context, k);
	}

	public static void removeFile(Context context, String k) {
		deleteUserFile(context, k);
	}

	public static void apply(SharedPreferences.Editor editor) {
		applyOrCommit(editor);
	}

	/**
	 * Like apply, this goes through applyOrCommit, which prefers the asynchronous apply whenever
	 * it can be invoked.
	 */
	public static void commit(SharedPreferences.Editor editor) {
		applyOrCommit(editor);
	}

	public static boolean getBoolean(Context context, String k, boolean def) {
		return getUserBoolean(context, k, def);
	}

	/**
	 * Defaults to false.
	 */
	public static boolean getSessionBoolean(Context context, String k) {
		return getUserBoolean(context, k, false);
	}

	public static boolean getSessionBoolean(Context context, String k, boolean def) {
		return getUserBoolean(context, k, def);
	}

	public static void setSessionBoolean(Context context, String k, boolean v) {
		setUserBoolean(context, k, v);
	}

	public static void setBooleanPreference(Context context, String k, boolean v) {
		setUserBoolean(context, k, v);
	}

	public static String getString(Context context, String k, String d) {
		return getUserStringOrDefault(context, k, d);
	}

	public static String getSessionString(Context context, String k, String d) {
		return getUserStringOrDefault(context, k, d);
	}

	public static void setSessionString(Context context, String k, String v) {
		setUserString(context, k, v);
	}

	public static void putBoolean(SharedPreferences preferences, SharedPreferences.Editor editor, String k, boolean v) {
		putUserBoolean(preferences, editor, k, v);
	}

	/**
	 * Despite the name, it also sets the "oauth2" flag on a non-null v, as putUserOAuthString
	 * does.
	 */
	public static void putString(SharedPreferences preferences, SharedPreferences.Editor editor, String k, String v) {
		putUserOAuthString(preferences, editor, k, v);
	}

	public static int dpToPx(Context context, int dp) {
		return dpToPixels(context, dp);
	}

	public static int dipToPixels(Context context, int dp) {
		return dpToPixels(context, dp);
	}

	/**
	 * Same dp-to-pixel conversion as dpToPixels.
	 */
	public static int scaleToDPI(Context context, int dp) {
		return dpToPixels(context, dp);
	}

	public static boolean isConnected(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isOnline(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	/**
	 * Offline means no active network: cached and local albums are all there is.
	 */
	public static boolean isOfflineMode(Context context) {
		return !isNetworkConnected(context);
	}

	/**
	 * A background refresh of the albums needs a network.
	 */
	public static boolean canRefresh(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isOnWifi(Context context) {
		return isUnmeteredConnected(context);
	}

	public static boolean isWIFI(Context context) {
		return isUnmeteredConnected(context);
	}

	/**
	 * Asks the package manager whether FEATURE_TOUCHSCREEN is present.
	 */
	public static boolean hasTouchScreen(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
	}

	public static void copyAttributes(String oldPath, String newPath) {
		copyExifAttributes(oldPath, newPath);
	}

	public static void copyEXIF(String oldPath, String newPath) {
		copyExifAttributes(oldPath, newPath);
	}

	/**
	 * The storage root and the user folder below it: getDataDirectoryProperty(c) +
	 * getStorageLocation(c) + ".albumId" is an album's folder.
	 */
	public static String getDataDirectoryProperty(Context context) {
		return getStorageRoot(context);
	}

	public static String getDefaultDataDirectory(Context context) {
		return getDefaultStorageRoot(context);
	}

	/**
	 * Returns the path relative to the storage root.
	 */
	public static String getStorageLocation(Context context) {
		return getUserFilesPath(context);
	}

	public static String getStorageFolderName(Context context) {
		return getUserFilesPath(context);
	}

	public static String getUserFolder(Context context) {
		return getUserFilesPath(context);
	}

	/**
	 * Returns the absolute user files directory, which is not created here.
	 */
	public static File getExternalStorageDir(Context context) {
		return getUserFilesDirectory(context);
	}

	/**
	 * Managed storage is the photo cache that trimStorage keeps in size.
	 */
	public static boolean isManagedStorage(Context context) {
		return isPhotoStorageCacheEnabled(context);
	}

	public static File getStorageDir(Context context) {
		// May return null, as getPhotoCacheDirectory can.
		return getPhotoCacheDirectory(context);
	}

	public static File getStorageFile(Context context, String path) {
		return getPhotoCacheFile(context, path);
	}

	public static void trimStorage(Context context, long maxAgeMs) {
		trimPhotoCache(context, maxAgeMs);
	}

	/**
	 * Full-colour decoding without dithering, for pictures shown at full quality.
	 */
	public static void setHighQuality(BitmapFactory.Options options) {
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false;
	}

	/**
	 * Portrait videos on a TV use the surface view only where the remote setting accelerates
	 * them.
	 */
	public static boolean accelerateVideos(Context context) {
		// The context is not used; the answer comes from the ACCELERATE_TVS remote flag.
		return FeatureFlags.getBoolean(RemoteConfig.ACCELERATE_TVS);
	}

	/**
	 * True only for AppThemeMode.LIGHT; every other mode gives false.
	 */
	public static boolean isLightGallery(Context context) {
		return ThemeManager.getThemeMode() == AppThemeMode.LIGHT;
	}

	public static void applyTheme(Activity activity) {
		ThemeManager.applyStatusBarStyle(activity);
	}

	/** The thumbnail screen's header toolbar is its action bar (its menu holds the cast button). */
	public static void setupActionBar(BaseActivity activity) {
		// The thumbnail screen's toolbar is its header, not R.id.toolbar.
		setupToolbar(activity, (Toolbar)activity.findViewById(R.id.thumbnailLayoutHeader));
	}

	/**
	 * Only applies the secure flag driven by the "lock" preference.
	 */
	public static void setupWindow(Activity activity) {
		applySecureFlag(activity);
	}

	public static void applyGridSettings(Activity activity) {
		// Tints the fast-scroll thumb with the accent colour when R.id.gridImages is an
		// AbsListView; otherwise nothing happens, including when the view is missing.
		View grid = activity.findViewById(R.id.gridImages);
		if (grid instanceof AbsListView) {
			setFastScrollColor((AbsListView) grid, activity.getResources().getColor(R.color.accent));
		}
	}

	/**
	 * The preset albums are shown: the loading spinner goes.
	 */
	public static void onAlbumsLoaded(ProgressDialogHost host) {
		host.stopProgress();
	}
}
