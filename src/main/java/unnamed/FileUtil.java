/*
 * Holds fixed arrays of preference key names and copies entry streams into gzip-compressed files.
 * writeEntries walks a list of FileEntry items, opens each one's stream and hands it to writeGzip,
 * which writes one compressed file per entry under a target directory. A failure on one entry is
 * swallowed so the remaining entries are still written. replaceSuffix is a separate string helper
 * that does not touch the file code.
 */
package unnamed;

import com.bravazo.skyfolio.ShareMediaProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

public abstract class FileUtil {
	public static Object sharedHelper;
	
	public static final String[] stringKeys = new String[]{"active_storage", "autouploadalbum", "autouploadalbumPath", "autouploadalbumTitle", "autouploadalbumRemoteId", "autouploadtime", "dreamalbum", "dreamalbumtitle", "lastCurrent", "lastCurrentConditions", "lastWeather", "musicId", "musicLocalFolders", "musicLocation", "musicRemoteId", "musicTitle", "musicUris", "overscan", "slideshowCustomText", "storageLocation", "uploadLocation", "videoVolume"};
	public static final String[] boolKeys = new String[]{"allowChromecastButton", "albumFilter", "albumThumbnails", "enableWidgets", "folderThumbnail", "hideAlbums", "localThumbnails", "musicRandom", "networkAlwaysList", "dlnaAlwaysList", "randomizeMultiSlideshow", "showFilterBar", "showZoomPosition", "slideshowAutoRefresh", "slideshowRepeat", "slideshowScreenOn", "swipeToRefresh", "use_transparency", "resume_video", "videoSwipeGestures", "videoWidgets", "vlcWMV", "wifi", "uploadWifi"};
	public static final String[] flagKeys = new String[]{"allowVLC", "allow_slideshow_refresh", "alwaysList", "alwaysShowCaptions", "autoupload", "autouploadInstantly", "autouploadvideos", "businessOverride", "categories", "debug_local", "debug_xml", "decoder_fallback", "disable_cache", "dlnaThumbnails", "dlna_force_transcode_windows", "enableDebug", "exploreContactPhotos", "filenameCaptions", "forceAllDrives", "forceLandscape", "forceLocation", "force_surfaceview", "force_textureview", "localAlwaysList", "maxBrightness", "networkThumbnails", "noSet", "parseFilename", "recentActivity", "scrollToTop", "showFilter", "showLifetime", "show_dng_files", "show_dot_files", "show_network_tab", "show_all_local_storage", "sleep", "slideshowAlbumTitle", "slideshowCaptions", "slideshowCaptions2", "slideshowClock", "slideshowCombineSources", "slideshowDate", "slideshowDateTaken", "slideshowDateUpdated", "slideshowDescription", "slideshowFilename", "slideshowHideExtension", "slideshowInfoClock", "slideshowMap", "slideshowMetaCamera", "slideshowMetaCopyright", "slideshowMetaDateTaken", "slideshowMetaDescription", "slideshowMetaISOCombined", "slideshowMetaLens", "slideshowMetaLocation", "slideshowMetaTags", "slideshowMetaTimeTaken", "slideshowMetaTitle", "slideshowMusic", "slideshowMusicPause", "slideshowMuteVideos", "slideshowOverscan", "slideshowRandom", "slideshowRepeatVideos", "slideshowShowSkipMessage", "slideshowStart", "slideshowTextBox", "startOnBoot", "startOnBootNew", "synchronize", "synchronizeVideos", "tapToStop", "thumbnailsOnly", "use_hls", "usevlc", "videoAutoPlay", "videoAutoPlayOnSwipe", "videoAutoRepeat", "videoChangeDisplayFrameRate", "videoCropToFill", "vlc3GP", "vlcAVI", "vlcFLV", "vlcM4V", "vlcMKV", "vlcMOV", "vlcMP4", "vlcMPEG", "vlcMPG", "vlcMTS", "vlcWEBM", "weatherAirQuality", "weatherCurrent", "weatherCurrentConditions", "weatherFeelsLike", "weatherForecast", "weatherHighAndLow", "weatherHumidity", "weatherPressure", "weatherUvIndex", "weatherWindSpeed"};
	/**
	 * 'musicLocation.' and 'use_tree_' keep their trailing dot and underscore, unlike the other
	 * entries.
	 */
	public static final String []sortKeys = new String[]{"musicLocation.", "oldest_year", "reverseSortAlbums", "reverseSortCategories2", "reverseSortDLNAAlbums", "reverseSortDLNAThumbnails", "reverseSortImportedThumbnails", "reverseSortLocalAlbums", "reverseSortLocalThumbnails", "reverseSortNetworkAlbums", "reverseSortNetworkThumbnails", "reverseSortThumbnails", "slideshowSelectedAlbums", "sortAlbums", "sortCategories2", "sortDLNAAlbums", "sortDLNAThumbnails", "sortImportedThumbnails", "sortLocalAlbums", "sortLocalThumbnails", "sortNetworkAlbums", "sortNetworkThumbnails", "sortThumbnails", "ssAlbums", "startingLocation", "startingLocationLabel", "startingRecentYear", "startingRemoteId", "syncAlbums", "syncCategories", "syncContacts", "syncGroups", "syncToggle", "use_tree_", "use_tree_override"};
	public static final String[] accountKeys = new String[] {"ACCOUNTS", "ALGORITHM", "FINGERPRINT_AUTH_ENABLED_PREFERENCE_KEY", "LAST_ACTIVE_MILLIS", "LOGO_ID_PREFERENCE_KEY", "ONLY_BACKGROUND_TIMEOUT_PREFERENCE_KEY", "PASSCODE", "PASSWORD_SALT_PREFERENCE_KEY", "PIN_CHALLENGE_CANCELLED_PREFERENCE_KEY", "SHOW_FORGOT_PREFERENCE_KEY", "TIMEOUT_MILLIS_PREFERENCE_KEY", "active_dlna", "active_network", "baseUser", "biometrics", "crashlyticsUserId", "currentUser", "device_uuid", "dlna_connections", "force_read_only", "lemon_sub", "lock", "network_connections", "o-secret", "picker_user", "pin", "pp_purchase", "read_only", "readonly", "readonlyPassword", "receipt_in_use", "showedKenBurns", "userAccounts", "utf8Account", "verifier"};
	public static final String[] loginKeys = new String[] {"2021login", "accessToken", "business", "currentUserName", "device_id", "expiresAt", "googleAuth", "istv", "keystore_aes", "keystore_aes_iv", "onedrive_level", "refreshToken", "sessionExpires", "sessionToken", "sessiontime", "use_keystore"};
	public static final String[] promptKeys = new String[] {"addAccount", "allFolders", "allowAlwaysList", "allowHidden", "allowScrollMultiple", "allow_extend_trial", "allow_extend_trial2", "altLogin", "altlogin", "askAgain", "askedReview"};
	
	/**
	 * Copies the stream into the file as gzip in 8192-byte chunks, creating or truncating the
	 * file; the input stream is left open, so the caller owns closing it.
	 */
	public static void writeGzip(InputStream stream, File file) throws IOException {
		GZIPOutputStream targetStream = null;
		try {
			byte[] data = new byte[8192];
			targetStream = new GZIPOutputStream(new FileOutputStream(file));
			int nRead;
			// read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop
			// stops only when the input is exhausted.
			while ((nRead = stream.read(data)) > 0) {
				targetStream.write(data, 0, nRead);
			}
			// finish() writes the gzip trailer; an IOException from reading or writing still
			// reaches the finally block and then propagates to the caller.
			targetStream.finish();
		} finally {
			// targetStream is still null here if opening the output file failed.
			ShareMediaProvider.closeQuietly(targetStream);
		}
	}
    
	/**
	 * Each entry goes to a file named by entry.name inside targetFile; two entries with the same
	 * name leave only the later one, since FileOutputStream truncates.
	 */
	public static void writeEntries(File targetFile, ArrayList entryList) {
        Iterator iterator = entryList.iterator();
        while (iterator.hasNext()) {
			InputStream inputStream=null;
			// A non-FileEntry element throws ClassCastException outside the try, which is not
			// caught and ends the whole loop.
			FileEntry entry = (FileEntry) iterator.next();
			try {
	            inputStream = entry.openStream();
	            // A null stream means there is nothing to copy, so no file is created for that
	            // entry.
	            if (inputStream != null) {
	            	String name;
	                // Both branches choose entry.name, so kind does not change the file name.
	                switch (entry.kind) {
	                	case 0:
	                		name = entry.name;
	                		break;
	                	default:
	                		name = entry.name;
	                        break;
	                }
	                // If targetFile is not an existing directory, opening the file fails with an
	                // IOException and this entry is skipped.
	                File file = new File(targetFile, name);
	                writeGzip(inputStream, file);
	            }
			} catch(IOException e) {
				// entries that cannot be written are skipped
			} finally {
            	// The input stream is closed whether or not the copy succeeded.
            	ShareMediaProvider.closeQuietly(inputStream);
			}
        }
	}

	/**
	 * Drops as many trailing characters as oldSuffix has, without checking that they equal it,
	 * then appends newSuffix: ("photo.jpg", ".jpg", ".png") cuts to "photo" and gives "photo.png".
	 * An oldSuffix longer than string makes the end index negative and throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String replaceSuffix(String string, String oldSuffix, String newSuffix) {
		return string.substring(0, string.length() - oldSuffix.length()).concat(newSuffix);
	}
}
