/*
 * Turns Microsoft Graph drive-item JSON into the app's SnapImage records, pages through Graph
 * listings of album contents and album bundles, and wraps single-item copy, move, rename, delete
 * and download-URL calls. getAlbumImages starts getAlbumImagesPage, which follows @odata.nextLink
 * pages recursively. It drops zero-size files via isEmptyItem, stamps each item's contentHash, and
 * keeps media via isMediaItem. toImageList then builds a subtitle store and turns each kept item
 * into a SnapImage through toSnapImage. Each pagination chain shares a HashSet of requested URLs,
 * a request counter capped at 100 and the Constants.maxItems cap. When
 * ApiRequests.sharePointErrorSeen is set, the code switches the user's "business" flag and
 * disables "exploreAlbums". Albums with a local type skip Graph entirely and use local media
 * helpers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;
import com.bravazo.skyfolio.storage.Account;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OneDriveUtils {
   /**
    * Shared formatter writing a literal Z suffix with milliseconds; toSnapImage sets its time zone
    * before every use, so the zone it holds is whatever the most recent call chose.
    */
   public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

   /**
    * Decides which listed items getAlbumImagesPage keeps when not in audio mode. A null item gives
    * false, and so does a zero-size file. For a shared item the name is read from remoteItem. A
    * subtitle name, a missing download URL, or an image/ or video/ MIME type accepts it at once.
    * Otherwise the facet and extension test below runs on that remote name. A JSONException inside
    * the remote branch is printed and then falls through to that same test.
    */
   public static boolean isMediaItem(JSONObject item) {
      boolean media = false;
      if(item != null) {
         if(isEmptyItem(item)) {
            return false;
         }

         String name = item.optString("name");
         if(item.has("remoteItem")) {
            try {
               JSONObject remote = item.getJSONObject("remoteItem");
               name = remote.optString("name");
               if(SidecarSubtitleUtils.isSubtitleFile(name)) {
                  return true;
               }

               // A remote entry without a download URL is accepted without any type check; when
               // toSnapImage runs with a null driveId it later drops such an entry if it is a
               // file.
               if(!item.has("@microsoft.graph.downloadUrl")) {
                  return true;
               }

               if(remote.has("file")) {
                  String mimeType = remote.getJSONObject("file").optString("mimeType");
                  // optString gives an empty string when mimeType is absent; that matches neither
                  // prefix, so control falls through to the name test.
                  if(mimeType != null) {
                     if(mimeType.startsWith("image/")) {
                        return true;
                     }

                     if(mimeType.startsWith("video/")) {
                        return true;
                     }
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         // The extensions are matched against the lowercased name.
         String lowerName = name.toLowerCase();
         // Folders and bundles count as media so they still appear as navigable entries. Video
         // files pass only through the video facet or, for remote items, a video MIME type,
         // because no video extension is in this list. For example, "clip.mp4" with no video facet
         // and no remoteItem returns false.
         if(SidecarSubtitleUtils.isSubtitleFile(name) || item.has("folder") || item.has("bundle") || item.has("video") || item.has("photo") || item.has("image") || lowerName.endsWith(".jpg") || lowerName.endsWith(".png") || lowerName.endsWith(".gif") || lowerName.endsWith(".webp") || lowerName.endsWith(".jxl") || lowerName.endsWith(".avif") || lowerName.endsWith(".heic") || lowerName.endsWith(".heif") || lowerName.endsWith(".arw") || lowerName.endsWith(".cr2") || lowerName.endsWith(".crw") || lowerName.endsWith(".dng") || lowerName.endsWith(".nef") || lowerName.endsWith(".mef") || lowerName.endsWith(".nrw") || lowerName.endsWith(".mrw") || lowerName.endsWith(".pef") || lowerName.endsWith(".rw2") || lowerName.endsWith(".tif") || lowerName.endsWith(".tiff") || lowerName.endsWith(".orf") || lowerName.endsWith(".psd") || lowerName.endsWith(".bmp")) {
            media = true;
         }
      }

      return media;
   }

   /**
    * A contentHash already stamped on the item by getAlbumImagesPage wins. Otherwise the file
    * hashes of the item itself are used, then those of its remoteItem. getFileHash returns null
    * for a missing remoteItem, so an item with no hashes anywhere gives null.
    */
   public static String getContentHash(JSONObject item) {
      if(item == null) {
         return null;
      } else {
         String hash = item.optString("contentHash", null);
         if(hash != null && !hash.isEmpty()) {
            return hash;
         } else {
            String fileHash = getFileHash(item);
            return fileHash != null?fileHash:getFileHash(item.optJSONObject("remoteItem"));
         }
      }
   }

   /**
    * Picks one hash in the order quickXorHash, sha1Hash, crc32Hash, skipping empty strings. The
    * algorithm name is kept as a prefix, so values from different algorithms never compare equal.
    * Example: hashes {"sha1Hash":"ab","crc32Hash":"cd"} returns "sha1Hash:ab". The result is null
    * when the file facet, the hashes object or all three values are missing.
    */
   public static String getFileHash(JSONObject item) {
      if(item == null) {
         return null;
      } else {
         JSONObject file = item.optJSONObject("file");
         if(file == null) {
            return null;
         } else {
            JSONObject hashes = file.optJSONObject("hashes");
            if(hashes == null) {
               return null;
            } else {
               String quickXorHash = hashes.optString("quickXorHash", null);
               String sha1Hash = hashes.optString("sha1Hash", null);
               String crc32Hash = hashes.optString("crc32Hash", null);
               if(quickXorHash != null && !quickXorHash.isEmpty()) {
                  return "quickXorHash:" + quickXorHash;
               } else if(sha1Hash != null && !sha1Hash.isEmpty()) {
                  return "sha1Hash:" + sha1Hash;
               } else {
                  return crc32Hash != null && !crc32Hash.isEmpty()?"crc32Hash:" + crc32Hash:null;
               }
            }
         }
      }
   }

   /**
    * Sends {"parentReference":{"id":parentId}} to the item's copy endpoint on the signed-in user's
    * default drive; there is no drive-id variant. The token is refreshed first. Only a
    * JSONException from building the body is caught and logged; anything the token refresh or the
    * request throws reaches the caller.
    */
   public static void copyItem(Context context, Account account, String parentId, String itemId) throws com.bravazo.skyfolio.exceptions.UserException {
      try {
         String token = account.refreshSession(context);
         JSONObject parent = new JSONObject();
         parent.put("id", parentId);
         JSONObject body = new JSONObject();
         body.put("parentReference", parent);
         ApiRequests.request(token, "https://graph.microsoft.com/v1.0/me/drive/items/" + itemId + "/copy", body.toString(), false, null, false);
      } catch (JSONException e) {
         Object lock = ImageRepository.locationLock;
         Logger6.error("", e);
      }

   }

   /**
    * With a driveId the item is addressed under /me/drives/{driveId}; otherwise it is addressed on
    * the default drive. Every failure leaves as a UserException: one already of that type is
    * rethrown unchanged, and anything else is wrapped with error_download_failed.
    */
   public static void deleteItem(Context context, Account account, String itemId, String driveId) throws com.bravazo.skyfolio.exceptions.UserException {
      try {
         String token = account.refreshSession(context);
         String url = "https://graph.microsoft.com/v1.0/me/drive/items/" + itemId;
         if(driveId != null) {
            url = "https://graph.microsoft.com/v1.0/me/drives/" + driveId + "/items/" + itemId;
         }

         ApiRequests.request(token, url, null, false, null, true);
      } catch (Throwable e) {
         Object lock = ImageRepository.locationLock;
         Logger6.error("JSONException", e);
         if(e instanceof UserException) {
            throw (UserException)e;
         }

         throw new UserException(R.string.error_download_failed, e);
      }

   }

   /**
    * Builds a SnapImage keyed map from one Graph item, or returns null to drop it. Dropped items
    * include zero-size files, items without a name, dot files unless show_dot_files is set, system
    * folders, .wmv videos and unrecognised types. Errors in the classification block return null.
    * Errors while building thumbnail URLs are logged, and the image is kept without those keys.
    * Errors in the metadata block return null.
    */
   public static SnapImage toSnapImage(Context context, JSONObject item, int sequence, String driveId) {
      SnapImage image;
      SharedPreferences preferences;
      String lowerName;
      try {
         if(isEmptyItem(item)) {
            return null;
         }

         image = new SnapImage();
         // SnapImage.put takes the value first and the key second throughout this method.
         image.put(sequence, "sequence");
         String contentHash = getContentHash(item);
         if(contentHash != null) {
            image.put(contentHash, "contentHash");
         }

         boolean isRemote = item.has("remoteItem");
         String remoteDriveId;
         // kind decides the extension handling, type is the value finally stored
         String kind;
         String type;
         // Only when the caller passes no driveId does a shared item's remoteItem supply the id,
         // the drive and a first guess at the type. With a driveId, the item's own id is used,
         // URI-encoded.
         if(driveId == null && item.has("remoteItem")) {
            JSONObject remote = item.getJSONObject("remoteItem");
            if(remote.has("parentReference")) {
               remoteDriveId = remote.getJSONObject("parentReference").optString("driveId", null);
            } else {
               // driveId is null on this branch, so a remote item without parentReference stores a
               // null remoteId, and its thumbnail URLs below fall back to /me/drive.
               remoteDriveId = driveId;
            }

            if(remote.has("file")) {
               String mimeType = remote.getJSONObject("file").optString("mimeType");
               // A remote file listed without a download URL is dropped here; isMediaItem had let
               // it through.
               if(mimeType == null || !item.has("@microsoft.graph.downloadUrl")) {
                  return null;
               }

               if(mimeType.startsWith("image")) {
                  type = "photo";
                  kind = "image";
               } else if(!mimeType.startsWith("video")) {
                  kind = null;
                  type = null;
               } else {
                  kind = "video";
                  type = "video";
               }
            } else {
               // A remote non-file entry carrying a mediaAlbum facet is flagged sharedAlbum when
               // the feature flag is on; getAlbumImagesPage then fetches it through the bundles
               // endpoint with its children expanded.
               if(item.has("mediaAlbum") && FeatureFlags.isEnabled("expand_album_shares")) {
                  image.put(Boolean.TRUE, "sharedAlbum");
               }

               kind = "folder";
               type = "folder";
            }

            image.put(remote.getString("id"), "id");
            // This remote name is overwritten further down by the item's own name.
            image.put(remote.optString("name"), "name");
         } else {
            // The stored id is percent-encoded. For non-remote items the thumbnail URLs below are
            // built from the raw item id instead.
            image.put(Uri.encode(item.getString("id")), "id");
            remoteDriveId = driveId;
            kind = null;
            type = null;
         }

         image.put(remoteDriveId, "remoteId");
         preferences = PreferenceManager.getDefaultSharedPreferences(context);
         if(!item.has("name")) {
            return null;
         }

         String name = item.getString("name");
         image.put(name, "name");
         image.put(name, "title");
         if(name.startsWith(".") && !preferences.getBoolean("show_dot_files", false)) {
            return null;
         }

         lowerName = name.toLowerCase();
         // Classification runs in this order: folder or bundle first, then the video facet or a
         // video extension, then a photo/image facet or an image extension. A non-remote item
         // matching none is dropped. A remote item keeps the kind taken from its MIME type, and
         // becomes null, and so dropped, if that was unknown.
         if(!item.has("folder") && !item.has("bundle")) {
            if(!item.has("video") && !lowerName.endsWith(".mp4") && !lowerName.endsWith(".mov") && !lowerName.endsWith(".avi") && !lowerName.endsWith(".mkv") && !lowerName.endsWith(".m4v")) {
               if(!item.has("photo") && !item.has("image") && !lowerName.endsWith(".jpg") && !lowerName.endsWith(".png") && !lowerName.endsWith(".gif") && !lowerName.endsWith(".webp") && !lowerName.endsWith(".jxl") && !lowerName.endsWith(".avif") && !lowerName.endsWith(".nef") && !lowerName.endsWith(".cr2") && !lowerName.endsWith(".arw") && !lowerName.endsWith(".dng") && !lowerName.endsWith(".crw") && !lowerName.endsWith(".heic")) {
                  if(!isRemote) {
                     return null;
                  }
               } else {
                  kind = "photo";
                  type = "photo";
               }
            } else {
               // .wmv is not in the video extension list, so this check is reached only through
               // the video facet; for example "a.wmv" with a video facet returns null.
               if(lowerName.endsWith(".wmv")) {
                  return null;
               }

               kind = "video";
               type = "video";
            }
         } else {
            if(ExploreFolderOps.isSystemFolder(lowerName)) {
               return null;
            }

            if(item.has("bundle")) {
               JSONObject bundle = item.getJSONObject("bundle");
               if(bundle.has("album")) {
                  // Stored as the string "true", not as a Boolean.
                  image.put("true", "isalbum");
                  JSONObject album = bundle.getJSONObject("album");
                  if(album.has("coverSourceId")) {
                     image.put(album.getString("coverSourceId"), "coverSourceId");
                  }
               }
            }

            kind = "folder";
            type = "folder";
         }

         if(kind == null) {
            return null;
         }

         // The extension keeps its dot and comes from the last dot, as long as that dot is not the
         // first character. "IMG_1.JPG" gives ".jpg" and "a.b.png" gives ".png". A name with no
         // dot, or with only a leading dot such as ".hidden", stores the whole lowercased name.
         // Folders store an empty string.
         if(!kind.equals("folder")) {
            int dot = lowerName.lastIndexOf(".");
            if(dot > 0) {
               image.put(lowerName.substring(dot), "ext");
            } else {
               image.put(lowerName, "ext");
            }
         } else {
            image.put("", "ext");
         }

         image.put(kind, "type");
         if(item.has("description") && !item.isNull("description")) {
            image.put(item.getString("description"), "description");
         }

         // Overwrites the kind written above. The two differ only for a remote image MIME type
         // whose name matched no pattern: kind is "image" and the stored type is "photo".
         image.put(type, "type");

         try {
            String id = item.getString("id");
            // A remote item's thumbnails address the id taken from remoteItem, or the encoded item
            // id when a driveId was given.
            if(isRemote) {
               id = (String)image.m_data.get("id");
            }

            // optString stores an empty string when the item has no download URL.
            image.put(item.optString("@microsoft.graph.downloadUrl"), "url_l");
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Takes the longer display side, so the chosen size does not depend on orientation.
            int longSide = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            if(heightPixels > longSide) {
               longSide = heightPixels;
            }

            int size;
            // Buckets the long side into a thumbnail edge. For example, a 2560x1440 display has a
            // long side of 2560 > 2500, giving 2400 and "c2400x2400". A 1920x1080 display gives
            // 1920. A 1280x720 display gives 1280. Anything up to 1024 gives 1024.
            if(longSide > 2500) {
               size = 2400;
            } else if(longSide > 1800) {
               size = 1920;
            } else if(longSide > 1300) {
               size = 1600;
            } else if(longSide > 1024) {
               size = 1280;
            } else {
               size = 1024;
            }

            String fullSize = "c" + size + "x" + size;
            // With a known drive the URL is drive-scoped; otherwise it targets the signed-in
            // user's default drive.
            if(remoteDriveId != null) {
               image.put("https://graph.microsoft.com/v1.0/drives/" + remoteDriveId + "/items/" + id + "/thumbnails/0/" + fullSize + "/content", "generated_full");
            } else {
               image.put("https://graph.microsoft.com/v1.0/me/drive/items/" + id + "/thumbnails/0/" + fullSize + "/content", "generated_full");
            }

            image.put(fullSize, "generated_full_id");
            image.put(Boolean.TRUE, "generated_large");
            String thumbnailSize = "c220x220";
            int sdkVersion = SDKHelper.sdkVersion;
            boolean enabled = Constants.debugMode;
            // TV, tablet and large touch devices get 320-pixel grid thumbnails instead of 220.
            if(MultiModeHelper.isTvOrTablet(context) || MultiModeHelper.isLargeTouchDevice(context)) {
               thumbnailSize = "c320x320";
            }

            if(remoteDriveId != null) {
               image.put("https://graph.microsoft.com/v1.0/drives/" + remoteDriveId + "/items/" + id + "/thumbnails/0/" + thumbnailSize + "/content", "generated_thumbnail");
            } else {
               image.put("https://graph.microsoft.com/v1.0/me/drive/items/" + id + "/thumbnails/0/" + thumbnailSize + "/content", "generated_thumbnail");
            }

            image.put(thumbnailSize, "generated_thumbnail_id");
         } catch (Throwable e) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("", e);
         }
      } catch (Throwable e) {
         Object lock = ImageRepository.locationLock;
         Logger6.error("", e);
         return null;
      }

      // A shared item's size is read from remoteItem. Dimensions, dates and exif come from the
      // item's own facets. A missing childCount on a folder or bundle makes getInt throw, which
      // drops the whole item.
      try {
         if(item.has("webUrl")) {
            image.put(item.getString("webUrl"), "link");
         }

         JSONObject sizeSource = item.optJSONObject("remoteItem");
         if(sizeSource == null) {
            sizeSource = item;
         }

         if(sizeSource.has("size") && !sizeSource.isNull("size")) {
            image.put(sizeSource.getLong("size"), "size");
         }

         if(item.has("image")) {
            JSONObject imageInfo = item.getJSONObject("image");
            if(imageInfo.has("width")) {
               image.put(imageInfo.getInt("width"), "width");
            }

            if(imageInfo.has("height")) {
               image.put(imageInfo.getInt("height"), "height");
            }
         }

         if(item.has("photo")) {
            JSONObject photo = item.getJSONObject("photo");
            if(photo.has("takenDateTime")) {
               image.put(photo.getString("takenDateTime"), "date_taken");
               // The photo taken time fills both date keys, and the whole photo facet is kept as a
               // JSON string under exif.
               image.put(photo.getString("takenDateTime"), "when_taken");
            }

            image.put(photo.toString(), "exif");
         }

         if(item.has("video")) {
            JSONObject video = item.getJSONObject("video");
            if(video.has("width")) {
               image.put(video.getInt("width"), "width");
            }

            if(video.has("height")) {
               image.put(video.getInt("height"), "height");
            }

            // An empty video facet is not stored. A non-empty one replaces any photo exif stored
            // just above.
            if(video.keys().hasNext()) {
               image.put(video.toString(), "exif");
            }
         }

         String modified = null;
         String created = null;
         // The modified time keeps the later of the top-level and fileSystemInfo values. The
         // created time keeps the earlier, compared as strings. For example, a created time of
         // "2021-05-01T10:00:00Z" versus a fileSystemInfo created time of "2021-04-30T09:00:00Z"
         // keeps the latter.
         if(item.has("lastModifiedDateTime")) {
            modified = item.getString("lastModifiedDateTime");
            image.put(modified, "modified");
         }

         if(item.has("createdDateTime")) {
            created = item.getString("createdDateTime");
         }

         if(item.has("fileSystemInfo")) {
            JSONObject fileSystemInfo = item.getJSONObject("fileSystemInfo");
            if(fileSystemInfo.has("lastModifiedDateTime")) {
               String fileModified = fileSystemInfo.getString("lastModifiedDateTime");
               if(modified == null || fileModified.compareTo(modified) > 0) {
                  image.put(fileModified, "modified");
                  modified = fileModified;
               }
            }

            if(fileSystemInfo.has("createdDateTime")) {
               String fileCreated = fileSystemInfo.getString("createdDateTime");
               if(created == null || fileCreated.compareTo(created) < 0) {
                  created = fileCreated;
               }
            }
         }

         // The fallback order for when_taken is the photo taken time, then the earliest created
         // time, then the latest modified time, which may be null.
         if(image.m_data.get("when_taken") == null) {
            if(created != null) {
               image.put(created, "when_taken");
            } else {
               image.put(modified, "when_taken");
            }
         }

         if(item.has("folder")) {
            image.put(item.getJSONObject("folder").getInt("childCount"), "count");
         } else if(item.has("bundle")) {
            image.put(item.getJSONObject("bundle").getInt("childCount"), "count");
         } else if(preferences.getBoolean("parseFilename", false) && lowerName.length() >= 14) {
            Date date = MediaFileNames.parseDate(lowerName);
            if(date != null) {
               // Pixel file names are read in local time, all others in GMT
               boolean pixelName = lowerName.startsWith("pxl_");
               DateFormat format = isoDateFormat;
               if(pixelName) {
                  // Changes the zone of the shared static formatter; the next caller resets it
                  // before formatting.
                  format.setTimeZone(TimeZone.getDefault());
               } else {
                  format.setTimeZone(TimeZone.getTimeZone("GMT"));
               }

               image.put(format.format(date), "when_taken");
            }
         }
      } catch (Throwable e) {
         Object lock = ImageRepository.locationLock;
         Logger6.error("", e);
         return null;
      }

      return image;
   }

   /**
    * Local albums copy each item that has local_type straight into a map. Sidecar items are
    * skipped, and a missing local_type is logged once per call. Graph albums take two passes. The
    * first fills a SubtitleStore with subtitle entries and video names. The second converts each
    * item and attaches subtitles to videos. Because the store is filled over the whole array
    * first, a subtitle listed after its video is still found. sequence is the array index, so
    * dropped items leave gaps.
    */
   public static ArrayList toImageList(Context context, SnapAlbum album, JSONArray items, String driveId) throws com.bravazo.skyfolio.exceptions.UserException {
      if(MediaHelper.hasLocalType(album.m_data)) {
         try {
            ArrayList list = new ArrayList<>();
            SubtitleStore subtitles = SidecarSubtitleUtils.parseSidecars(items);
            boolean warned = false;

            for(int index = 0; index < items.length(); ++index) {
               JSONObject item = items.getJSONObject(index);
               if(!SidecarSubtitleUtils.isSidecar(item)) {
                  if(item.has("local_type")) {
                     SnapImage image = new SnapImage();
                     image.m_data = MediaHelper.jsonToMap(item);
                     if(MediaHelper.isVideo(image.m_data)) {
                        SidecarSubtitleUtils.putSidecarSubtitles(image.m_data, subtitles, (String)image.m_data.get("name"));
                     }

                     image.put(index, "sequence");
                     list.add(image);
                  } else {
                     if(!warned) {
                        String message = "Unable to get local type for image: " + item.optString("id") + " in album: " + album.m_data.get("title") + " " + album.m_data.get("local_type");
                        JSONException error = new JSONException("No value for local_type");
                        Object lock = ImageRepository.locationLock;
                        Logger6.error(message, error);
                     }

                     warned = true;
                  }
               }
            }

            return list;
         } catch (Throwable e) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("Brian -", e);
            throw new UserException(R.string.error_download_failed, e);
         }
      } else {
         try {
            PreferenceManager.getDefaultSharedPreferences(context);
            int length = items.length();
            SubtitleStore subtitles = new SubtitleStore((byte) 1);

            for(int index = 0; index < length; ++index) {
               JSONObject item = items.getJSONObject(index);
               if(!isEmptyItem(item)) {
                  JSONObject remote = item.optJSONObject("remoteItem");
                  JSONObject source;
                  if(remote != null) {
                     source = remote;
                  } else {
                     source = item;
                  }

                  String name = source.optString("name");
                  JSONObject file = source.optJSONObject("file");
                  // An entry counts as video by its facet, by its normalised file name or by a
                  // video/ MIME type. Non-video subtitle files are registered with their id and
                  // drive, taking the drive from remoteItem's parentReference and defaulting to
                  // driveId. Videos are registered by name.
                  if(!item.has("video") && !MediaFileUtils.isVideoFile(MediaFileNames.normalizeName(name)) && (file == null || !file.optString("mimeType").startsWith("video/"))) {
                     if(SidecarSubtitleUtils.isSubtitleFile(name)) {
                        String entryDriveId = remote != null && remote.optJSONObject("parentReference") != null ? remote.getJSONObject("parentReference").optString("driveId", driveId) : driveId;
                        subtitles.addEntry(name, source.optString("id"), entryDriveId, null);
                     }
                  } else {
                     subtitles.addPath(name);
                  }
               }
            }

            ArrayList list = new ArrayList<>();

            for(int index = 0; index < length; ++index) {
               SnapImage image = toSnapImage(context, items.getJSONObject(index), index, driveId);
               if(image != null) {
                  // The type check reads the final stored type, so remote images stored as "photo"
                  // never receive subtitles.
                  if("video".equals(image.m_data.get("type"))) {
                     SidecarSubtitleUtils.putSidecarSubtitles(image.m_data, subtitles, (String)image.m_data.get("name"));
                  }

                  list.add(image);
               }
            }

            return list;
         } catch (JSONException e) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("JSONException", e);
            throw new UserException(R.string.error_download_failed, e);
         }
      }
   }

   /**
    * Collects album bundles page by page through recursion. requested and requestCount carry
    * across calls, and albums is filled in place. A null url starts at the bundle filter query. A
    * SharePoint error switches the user to business mode, disables album exploring and returns an
    * empty array. error_album_folder_missing also disables exploring and returns empty. Anything
    * else is rethrown as a UserException.
    */
   public static JSONArray fetchAlbumList(Context context, Account account, String url, JSONArray albums, int requestCount, HashSet<String> requested) throws UserException {
      try {
         new JSONObject(ApiRequests.requestGet(account.refreshSession(context), "https://graph.microsoft.com/v1.0/me", null)).getString("id");
         if(url == null) {
            url = "https://graph.microsoft.com/v1.0/drive/bundles?filter=bundle/album%20ne%20null";
         }

         // Counts pages already fetched. A chain that starts at 0 fetches at most 100 pages and
         // then returns what it has.
         if(requestCount >= 100) {
            String message = "Warning: stopped OneDrive album pagination after " + requestCount + " requests because another nextLink was returned";
            Object lock = ImageRepository.locationLock;
            Logger6.warn(message);
            return albums;
         }

         // HashSet.add returns false for a URL already fetched in this chain, which stops a
         // nextLink cycle.
         if(!requested.add(url)) {
            Object lock = ImageRepository.locationLock;
            Logger6.warn("Warning: stopped OneDrive album pagination because a nextLink repeated");
            return albums;
         }

         int nextCount = requestCount + 1;
         JSONObject response = new JSONObject(ApiRequests.requestGet(account.refreshSession(context), url, null));
         JSONArray values = response.getJSONArray("value");
         int maxItems = Constants.maxItems;
         boolean truncated = false;

         // Stops copying once the running total reaches maxItems; the rest of that page is
         // discarded.
         for(int index = 0; index < values.length(); ++index) {
            if(albums.length() >= maxItems) {
               truncated = true;
               break;
            }

            albums.put(values.get(index));
         }

         String nextLink = response.optString("@odata.nextLink");
         // Also stops when another page exists but the cap is already reached. For example, with
         // maxItems 500 and exactly 500 albums after a page that carried a nextLink, it warns and
         // returns.
         if(truncated || !nextLink.isEmpty() && albums.length() >= maxItems) {
            String message = "Warning: configured OneDrive album safety cap of " + maxItems + " truncated additional results";
            Object lock = ImageRepository.locationLock;
            Logger6.warn(message);
            return albums;
         }

         if(!nextLink.isEmpty()) {
            return fetchAlbumList(context, account, nextLink, albums, nextCount, requested);
         }

         return albums;
      } catch (Throwable e) {
         if(ApiRequests.sharePointErrorSeen) {
            Object lock = ImageRepository.locationLock;
            Logger6.warn("Brian - switching to one drive for business requests");
            SDKHelper.setUserBoolean(context, "business", true);
            SDKHelper.setUserBoolean(context, "exploreAlbums", false);
            return new JSONArray();
         }

         Object lock = ImageRepository.locationLock;
         Logger6.error("", e);
         if(!(e instanceof UserException)) {
            throw new UserException(R.string.error_download_failed, e);
         }

         UserException userException = (UserException)e;
         if(userException.getCode() != R.string.error_album_folder_missing) {
            throw userException;
         }

         Logger6.warn("Get albums got 404");
         SDKHelper.setUserBoolean(context, "exploreAlbums", false);
         return new JSONArray();
      }
   }

   /**
    * The drive-scoped form uses /drives/{driveId}, not /me/drives. A response without a download
    * URL makes getString throw, and that surfaces as error_download_failed.
    */
   public static String getDownloadUrl(Context context, Account account, String driveId, String itemId) throws com.bravazo.skyfolio.exceptions.UserException {
      try {
         String token = account.refreshSession(context);
         String url = "https://graph.microsoft.com/v1.0/me/drive/items/" + itemId;
         if(driveId != null) {
            url = "https://graph.microsoft.com/v1.0/drives/" + driveId + "/items/" + itemId;
         }

         JSONObject response = new JSONObject(ApiRequests.requestGet(token, url, null));
         boolean debugMode = Constants.debugMode;
         return response.getString("@microsoft.graph.downloadUrl");
      } catch (JSONException e) {
         Object lock = ImageRepository.locationLock;
         Logger6.error("JSONException", e);
         throw new UserException(R.string.error_download_failed, e);
      }
   }

   public static JSONArray getAlbumImages(Context context, ImageRepository repository, SnapAlbum album, String driveId) throws UserException {
      // Starts a fresh chain: no nextLink, an empty result array, a request count of 0, an empty
      // URL set and no audio filtering.
      return getAlbumImagesPage(context, repository, album, driveId, null, new JSONArray(), 0, new HashSet<>(), false);
   }

   /**
    * Local albums are listed through LocalMediaUtils. A CancellationException passes through
    * unwrapped, and an interrupted failure is wrapped without logging. In personal mode the
    * ALBUMLIST id delegates to fetchAlbumList with its own counter and URL set. Other ids choose a
    * Graph endpoint by prefix or drive. Later pages reuse the nextLink URL, with the same cap,
    * duplicate and count guards as fetchAlbumList.
    */
   public static JSONArray getAlbumImagesPage(Context context, ImageRepository repository, SnapAlbum album, String driveId, String nextLink, JSONArray images, int requestCount, HashSet<String> requested, boolean audioOnly) throws UserException {
      if(MediaHelper.hasLocalType(album.m_data)) {
         try {
            return LocalMediaUtils.listLocalItems(context, album.m_data);
         } catch (CancellationException e) {
            throw e;
         } catch (Throwable e) {
            if(!CommonUtils.stackTraceContains("interrupted", e)) {
               Object lock = ImageRepository.locationLock;
               Logger6.error("Brian -", e);
            }

            throw new UserException(R.string.error_download_failed, e);
         }
      }

      String albumId = (String)album.m_data.get("id");
      boolean business = SDKHelper.getUserBoolean(context, "business", false);
      if(!business && "ALBUMLIST".equals(albumId)) {
         return fetchAlbumList(context, repository.account, nextLink, images, 0, new HashSet<>());
      }

      try {
         String token = repository.account.refreshSession(context);
         String url;
         if(albumId != null && albumId.startsWith("ROOTPHOTOS")) {
            url = "https://graph.microsoft.com/v1.0/me/drive/root/children";
         } else if(albumId != null && albumId.startsWith("SEARCH")) {
            // substring(6) strips the six-character SEARCH prefix, and the rest is URL-decoded
            // into the quoted query. For example, "SEARCHbeach%20day" becomes q='beach day'.
            url = "https://graph.microsoft.com/v1.0/me/drive/root/search(q='" + Uri.decode(albumId.substring(6)) + "')";
         } else if(albumId != null && albumId.startsWith("SHAREDLIST")) {
            url = "https://graph.microsoft.com/v1.0/me/drive/sharedWithMe?allowExternal=true";
         } else if(driveId != null) {
            if(album.m_data.get("sharedAlbum") != null) {
               // A shared album is read as a bundle with up to 1000 children expanded inline. Its
               // items arrive under "children" rather than "value".
               url = "https://graph.microsoft.com/v1.0/drives/" + driveId + "/bundles/" + albumId + "?expand=children($top=1000)";
            } else {
               url = "https://graph.microsoft.com/v1.0/drives/" + driveId + "/items/" + albumId + "/children";
            }
         } else {
            url = "https://graph.microsoft.com/v1.0/me/drive/items/" + albumId + "/children";
         }

         // On later pages the nextLink replaces the computed URL, so the id-prefix routing applies
         // only to the first page.
         if(nextLink != null) {
            url = nextLink;
         }

         if(requestCount >= 100) {
            Logger6.warn("Warning: stopped OneDrive image pagination after " + requestCount + " requests because another nextLink was returned for album " + albumId);
            return images;
         }

         if(!requested.add(url)) {
            Logger6.warn("Warning: stopped OneDrive image pagination because a nextLink repeated for album " + albumId);
            return images;
         }

         int nextCount = requestCount + 1;
         JSONArray values = null;
         JSONObject response = new JSONObject(ApiRequests.requestGet(token, url, null));
         boolean debugMode = Constants.debugMode;
         // If neither key exists, values stays null and the loop's length call throws; the final
         // catch wraps that as error_download_failed.
         if(response.has("value")) {
            values = response.getJSONArray("value");
         } else if(response.has("children")) {
            values = response.getJSONArray("children");
         }

         int maxItems = Constants.maxItems;
         boolean truncated = false;

         for(int index = 0; index < values.length(); ++index) {
            JSONObject item = values.getJSONObject(index);
            if(!isEmptyItem(item)) {
               String contentHash = getContentHash(item);
               if(contentHash != null) {
                  // Stamping the hash onto the item lets toSnapImage and getContentHash read it
                  // directly later.
                  item.put("contentHash", contentHash);
               }

               // Audio mode keeps audio files and folders. Otherwise isMediaItem decides.
               if(audioOnly) {
                  if(!AlbumAudioUtils.isAudioFile(item) && !AlbumAudioUtils.isFolder(item)) {
                     continue;
                  }
               } else if(!isMediaItem(item)) {
                  continue;
               }

               // The cap is checked after filtering, so only kept items count toward maxItems.
               if(images.length() >= maxItems) {
                  truncated = true;
                  break;
               }

               images.put(item);
            }
         }

         String next = response.optString("@odata.nextLink");
         // Expanded bundle responses carry their next page link inside the children collection.
         if(next.isEmpty() && response.has("children")) {
            next = response.optString("children@odata.nextLink");
         }

         // Recurses only when nothing was cut off, a next page exists and the total is still under
         // the cap. A cut-off page, or a next page at the cap, logs the cap warning instead.
         if(!truncated && (next.isEmpty() || images.length() < maxItems)) {
            if(!next.isEmpty()) {
               return getAlbumImagesPage(context, repository, album, driveId, next, images, nextCount, requested, audioOnly);
            }
         } else {
            Logger6.warn("Warning: configured OneDrive image safety cap of " + maxItems + " truncated additional results for album " + albumId);
         }

         Logger6.warn("Brian - got " + images.length() + " images from onedrive for " + albumId + " and url " + url);
         return images;
      } catch (JSONException e) {
         Object lock = ImageRepository.locationLock;
         Logger6.error("JSONException", e);
         throw new UserException(R.string.error_download_failed, e);
      } catch (UserException e) {
         if(business || !ApiRequests.sharePointErrorSeen) {
            throw e;
         }

         Object lock = ImageRepository.locationLock;
         Logger6.warn("Brian - switching to one drive for business requests");
         SDKHelper.setUserBoolean(context, "business", true);
         SDKHelper.setUserBoolean(context, "exploreAlbums", false);
         return getAlbumImagesPage(context, repository, album, driveId, nextLink, images, 0, new HashSet<>(), audioOnly);
      } catch (Exception e) {
         Object lock = ImageRepository.locationLock;
         Logger6.error("JSONException", e);
         throw new UserException(R.string.error_download_failed, e);
      }
   }

   /**
    * True only for a zero-size entry that is neither a folder nor a bundle, judged on remoteItem
    * when present. A missing size reads as -1 and so is not empty. Example: {"size":0,"file":{}}
    * gives true; {"size":0,"folder":{}} gives false.
    */
   public static boolean isEmptyItem(JSONObject item) {
      JSONObject remote = item.optJSONObject("remoteItem");
      JSONObject source = remote;
      if(remote == null) {
         source = item;
      }

      return !source.has("folder") && !source.has("bundle") && source.optLong("size", -1L) == 0L;
   }

   /**
    * Sends {"parentReference":{"id":parentId}} to the item itself on the default drive. Only a
    * JSONException from building the body is caught, and it is logged without being rethrown.
    */
   public static void moveItem(Context context, Account account, String parentId, String itemId) throws com.bravazo.skyfolio.exceptions.UserException {
      try {
         String token = account.refreshSession(context);
         JSONObject parent = new JSONObject();
         parent.put("id", parentId);
         JSONObject body = new JSONObject();
         body.put("parentReference", parent);
         ApiRequests.request(token, "https://graph.microsoft.com/v1.0/me/drive/items/" + itemId, body.toString(), true, null, false);
      } catch (JSONException e) {
         Object lock = ImageRepository.locationLock;
         Logger6.error("", e);
      }

   }

   /**
    * Sends {"name":newName} to the item, using the /me/drives/{driveId} path when a drive is
    * given. A JSONException is wrapped as error_download_failed.
    */
   public static void renameItem(Context context, Account account, String itemId, String driveId, String newName) throws com.bravazo.skyfolio.exceptions.UserException {
      try {
         String token = account.refreshSession(context);
         JSONObject body = new JSONObject();
         body.put("name", newName);
         String url = "https://graph.microsoft.com/v1.0/me/drive/items/" + itemId;
         if(driveId != null) {
            url = "https://graph.microsoft.com/v1.0/me/drives/" + driveId + "/items/" + itemId;
         }

         ApiRequests.request(token, url, body.toString(), true, null, false);
      } catch (JSONException e) {
         Object lock = ImageRepository.locationLock;
         Logger6.error("", e);
         throw new UserException(R.string.error_download_failed, e);
      }

   }

   /**
    * Together with the abstract modifier, this constructor stops direct instantiation; all members
    * are static.
    */
   protected OneDriveUtils() {
   }
}
