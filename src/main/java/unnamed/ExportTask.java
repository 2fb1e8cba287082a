/*
 * Runs one of five background jobs, chosen by the mode byte: export every image of an album (0),
 * create a folder (1), export one image (2), build share items for several images (3), or load a
 * source list for the comments screen (any other mode). doInBackground does the work and stores
 * failures in the error field as a UserException instead of throwing them. onPostExecute then
 * switches on the same mode to dismiss progress, show errors, or start the next activity. The
 * fields album, payload and scratch hold different types in each mode, so every branch casts them
 * to what its mode expects. Album export creates a mode-2 task for each entry and calls
 * exportImage on it directly, on the same thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.skyfolio.CommentsActivity;
import com.bravazo.skyfolio.Constants;
import com.bravazo.skyfolio.CreateAlbumActivity;
import com.bravazo.skyfolio.ExportActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.ShareMediaProvider;
import com.bravazo.skyfolio.data.SnapAlbum;
import com.bravazo.skyfolio.data.SnapComment;
import com.bravazo.skyfolio.data.SnapImage;
import com.bravazo.skyfolio.exceptions.UserException;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.FutureTask;

public final class ExportTask extends BaseAsyncTask {
   public static final int ZERO = 0;
   /**
    * Fixed at construction; doInBackground and onPostExecute both switch on it, so the two halves
    * of a job always take matching branches.
    */
   public final byte mode;
   /**
    * Holds the UserException from a failed background step, read later by onPostExecute; stays
    * null on success.
    */
   public Object error;
   public Activity activity;
   public ImageRepository operations;
   /**
    * Per-mode slots: a SnapAlbum in modes 2 and 3, a string in mode 1.
    */
   public Object album;
   /**
    * Mode 2 keeps the image here and mode 3 the image list; mode 0 reuses it for the held wifi
    * lock so the finally block can release it.
    */
   public Object payload;
   /**
    * Mode 2 keeps the target folder name here and mode 3 the share type; mode 0 reuses it for the
    * wake lock.
    */
   public Object scratch;

   /**
    * Sets up a mode-2 single-image export into the folder named folderName, under the download
    * directory or, on API 29 and above, under DCIM.
    */
   public ExportTask(ExportActivity activity, ImageRepository operations, SnapAlbum album, SnapImage image, String folderName) {
      this.mode = 2;
      this.error = null;
      this.activity = activity;
      this.operations = operations;
      this.album = album;
      this.payload = image;
      this.scratch = folderName;
   }

   /**
    * Sets up mode 3; scratch "image" is the type handed to createShareItem for each image.
    */
   public ExportTask(Activity activity, ImageRepository operations, SnapAlbum album, ArrayList images) {
      this.mode = 3;
      this.error = null;
      this.activity = activity;
      this.operations = operations;
      this.album = album;
      this.payload = images;
      this.scratch = "image";
   }

   /**
    * Leaves every other field null; the branches of the chosen mode cast and dereference them, so
    * they need values before the task runs.
    */
   public ExportTask(byte mode) {
      this.mode = mode;
   }

   @Override
   public final void onPostExecute(Object result) {
      final FutureTask future = super.future;
      switch(this.mode) {
      case 0: {
         final ExportActivity activity = (ExportActivity)this.activity;
         // When handleExportError returns true, nothing more happens here, not even dismissing
         // progress.
         if (!ExportActivity.handleExportError(activity, (UserException)this.error)) {
            ((DialogHost)activity).dismissProgress();
            if (!future.isCancelled()) {
               if (this.error != null) {
                  // A null message falls back to the text resource carried by the UserException.
                  String message = LocalMediaUtils.getErrorMessage(activity, (UserException)this.error, null);
                  if (message != null) {
                     String title = activity.getResources().getString(R.string.error);
                     boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                     MultiModeHelper.showMessageDialog(activity, title, message);
                  } else {
                     Constants.showErrorMessage(activity, R.string.error, ((UserException)this.error).getTextResId(), null);
                  }
               } else if (!future.isCancelled()) {
                  int sdkVersion = SDKHelper.sdkVersion;
                  boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                  boolean tvOrTablet = MultiModeHelper.isTvOrTablet(activity);
                  boolean debugMode = Constants.debugMode;
                  Handler handler = ReviewState.handler;
                  // A successful album export adds 15 to the review score.
                  ReviewUtils.addScoreAndNotify(activity, 15, tvOrTablet, false);
               }
            }
         }
         break;
      }
      case 1: {
         final CreateAlbumActivity activity = (CreateAlbumActivity)this.activity;
         activity.dismissProgress();
         if (!future.isCancelled()) {
            if (this.error != null) {
               String message = LocalMediaUtils.getErrorMessage(activity, (UserException)this.error, null);
               if (message != null) {
                  String title = activity.getResources().getString(R.string.error);
                  boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                  MultiModeHelper.showMessageDialog(activity, title, message);
               } else {
                  Constants.showErrorMessage(activity, R.string.error, ((UserException)this.error).getTextResId(), null);
               }
            } else if (!future.isCancelled()) {
               // Success reports resultDone to the caller and closes the create screen.
               activity.setResult(Constants.resultDone);
               activity.finish();
            }
         }
         break;
      }
      case 2: {
         final String path = (String)result;
         final Activity activity = this.activity;
         if (!ExportActivity.handleExportError(activity, (UserException)this.error)) {
            ((DialogHost)activity).dismissProgress();
            // A null path covers both failure and a silently skipped unsupported type, so no toast
            // appears in either case.
            if (path != null && !future.isCancelled()) {
               try {
                  Constants.showToast(R.string.export_started, Constants.longToast ? 1 : 0, activity);
                  int sdkVersion = SDKHelper.sdkVersion;
                  boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                  boolean tvOrTablet = MultiModeHelper.isTvOrTablet(activity);
                  Handler handler = ReviewState.handler;
                  ReviewUtils.addScoreAndNotify(activity, 15, tvOrTablet, false);
               } catch (Throwable t) {
                  Object lock = ImageRepository.locationLock;
                  Logger6.error("Exception", t);
               }
            }
         }
         break;
      }
      case 3: {
         final ArrayList items = (ArrayList)result;
         final Activity activity = this.activity;
         ((DialogHost)activity).dismissProgress();
         // The instanceof test is also false when error is null, so a successful run shows no
         // dialog.
         if (!future.isCancelled() && this.error instanceof UserException) {
            Constants.showErrorMessage(activity, R.string.error, ((UserException)this.error).getTextResId(), null);
         }
         // The chooser opens only when at least one share item was built; an empty or null list
         // ends the mode quietly.
         if (!future.isCancelled() && items != null && items.size() > 0) {
            final SecureRandom random = ShareMediaProvider.random;
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            String commonType = null;
            String commonFamily = null;
            boolean sameType = true;
            Iterator typeIterator = items.iterator();

            // Use the shared mime type, else the shared "family/*", else "*/*"
            String shareType;
            while(true) {
               if (typeIterator.hasNext()) {
                  ImageOperations.ShareItem item = (ImageOperations.ShareItem)typeIterator.next();
                  if (item != null) {
                     String itemType = item.mimeType;
                     if (commonType == null) {
                        commonType = itemType;
                     } else if (!commonType.equals(itemType)) {
                        sameType = false;
                     }

                     int slash = itemType.indexOf('/');
                     String itemFamily;
                     // A type without a slash, or one starting with it, counts as family "*".
                     if (slash > 0) {
                        itemFamily = itemType.substring(0, slash);
                     } else {
                        itemFamily = "*";
                     }

                     if (commonFamily == null) {
                        commonFamily = itemFamily;
                        continue;
                     }

                     if (commonFamily.equals(itemFamily)) {
                        continue;
                     }
                  }
               } else {
                  // Reached only when every item matched the first family; a full type match wins
                  // over the family wildcard.
                  if (sameType && commonType != null) {
                     shareType = commonType;
                     break;
                  }

                  if (commonFamily != null) {
                     shareType = commonFamily + "/*";
                     break;
                  }
               }

               shareType = "*/*";
               break;
            }

            intent.setType(shareType);
            ArrayList uris = new ArrayList();
            ClipData clipData = null;
            Iterator uriIterator = items.iterator();

            while(true) {
               if (!uriIterator.hasNext()) {
                  intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                  // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the chosen app read the
                  // shared URIs; the clip data carries the same URIs.
                  intent.addFlags(1);
                  if (clipData != null) {
                     intent.setClipData(clipData);
                  }

                  activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.menu_send)));
                  int sdkVersion = SDKHelper.sdkVersion;
                  boolean amazonBuild = WebLinkHelper.isAmazonBuild;
                  MultiModeHelper.isTvOrTablet(activity);
                  Handler handler = ReviewState.handler;
                  break;
               }

               ImageOperations.ShareItem item = (ImageOperations.ShareItem)uriIterator.next();
               Uri uri = item.uri;
               uris.add(uri);
               // The first item's label names the clip, and later items add only their URIs.
               if (clipData == null) {
                  clipData = ClipData.newUri(activity.getContentResolver(), item.label, uri);
               } else {
                  clipData.addItem(new ClipData.Item(uri));
               }
            }
         }
         break;
      }
      default: {
         // In this mode payload holds the name, scratch the image and the result the loaded
         // comments.
         ImageRepository operations = this.operations;
         String name = (String)this.payload;
         final List comments = (List)result;
         SnapAlbum album = (SnapAlbum)this.album;
         final SnapImage image = (SnapImage)this.scratch;
         LifecycleActivity activity = (LifecycleActivity)this.activity;
         // Progress is dismissed only when the activity is still alive.
         if (StringBuilders.isActivityAlive(activity)) {
            ((DialogHost)activity).dismissProgress();
         }

         if (!future.isCancelled()) {
            Log.w("skyfolio", "doPostExecute for ShowImageComments for " + name);
            // The error dialog is shown only when no list came back.
            if (comments == null && this.error != null) {
               Constants.showErrorMessage(activity, R.string.error, ((UserException)this.error).getTextResId(), null);
            } else if (!future.isCancelled()) {
               final SnapComment[] commentArray = new SnapComment[comments.size()];
               Intent intent = new Intent();
               intent.setClass(activity, CommentsActivity.class);
               // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
               intent.setFlags(67108864);
               comments.toArray(commentArray);
               intent.putExtra("comments", commentArray);
               intent.putExtra("account", operations.account);
               // Album and image extras are added only when an image is set; a failure while
               // adding them is printed and the activity still starts.
               if (image != null) {
                  try {
                     intent.putExtra("album", album);
                     intent.putExtra("image", image);
                     intent.putExtra("photo", (String)image.getProperty("id"));
                     String albumId = (String)album.m_data.get("id");
                     String filePath = ImageRepository.getFilePath(activity, albumId, name, "album", image);
                     intent.putExtra("filename", filePath);
                  } catch (Throwable t) {
                     t.printStackTrace();
                  }
               }

               activity.startActivity(intent);
            }
         }
         break;
      }
      }

   }

   @Override
   public final Object doInBackground() {
      ArrayList list = null;
      FutureTask future = super.future;
      switch(this.mode) {
      case 0: {
         ExportActivity activity = (ExportActivity)this.activity;

         try {
            if (!future.isCancelled()) {
               try {
                  // Wake lock level 1 is PARTIAL_WAKE_LOCK, keeping the CPU running for the whole
                  // album export; it is stored in scratch so the finally block can release it.
                  PowerManager.WakeLock wakeLock = ((PowerManager)activity.getSystemService("power")).newWakeLock(1, ExportTask.class.getName() + "WakeLock");
                  this.scratch = wakeLock;
                  if (!wakeLock.isHeld()) {
                     ((PowerManager.WakeLock)this.scratch).acquire();
                     Object lock = ImageRepository.locationLock;
                     Logger6.debug("acquired wake lock");
                  }

                  WifiManager.WifiLock heldWifiLock = (WifiManager.WifiLock)this.payload;
                  // The wifi lock is taken only when the active network is wifi (type 1), using
                  // lock mode 1, WIFI_MODE_FULL.
                  if (heldWifiLock == null || !heldWifiLock.isHeld()) {
                     NetworkInfo networkInfo = ((ConnectivityManager)activity.getSystemService("connectivity")).getActiveNetworkInfo();
                     if (networkInfo != null && networkInfo.getType() == 1) {
                        try {
                           WifiManager.WifiLock wifiLock = ((WifiManager)activity.getApplicationContext().getSystemService("wifi")).createWifiLock(1, ExportTask.class.getName() + "WifiLock");
                           this.payload = wifiLock;
                           if (!wifiLock.isHeld()) {
                              ((WifiManager.WifiLock)this.payload).acquire();
                              Object lock = ImageRepository.locationLock;
                              Logger6.debug("acquired wifi lock");
                           }
                        } catch (Throwable t) {
                           Object lock = ImageRepository.locationLock;
                           Logger6.debug("unable to get wifi lock");
                        }
                     }
                  }
               } catch (Throwable t) {
                  Object lock = ImageRepository.locationLock;
                  Logger6.debug("unable to get wake lock");
               }

               // The session is refreshed once before the album's images are exported.
               this.operations.account.refreshSession(activity);
               this.exportAlbumImages();
            }
         } catch (UserException e) {
            this.error = e;
         } catch (Throwable t) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("Exception happend during getAlbumsAsyncTask", t);
            UserException exception = new UserException(R.string.error_unexpected);
            this.error = exception;
            exception.initCause(t);
         } finally {
            try {
               // Each lock field is cleared after release, so it is released at most once per run.
               if (this.scratch != null) {
                  ((PowerManager.WakeLock)this.scratch).release();
                  this.scratch = null;
               }

               if (this.payload != null) {
                  ((WifiManager.WifiLock)this.payload).release();
                  this.payload = null;
               }
            } catch (Throwable t) {
               Object lock = ImageRepository.locationLock;
               Logger6.debug("unable to release wifi lock");
            }
         }

         return null;
      }
      case 1: {
         ImageRepository operations = this.operations;
         CreateAlbumActivity activity = (CreateAlbumActivity)this.activity;

         try {
            if (!future.isCancelled()) {
               // In this mode album, payload and scratch are all strings passed on to
               // createFolder.
               ExploreFolderOps.createFolder(activity.getBaseContext(), operations.account, (String)this.album, (String)this.payload, (String)this.scratch);
               Intent intent = activity.getIntent();
               // The albums are reloaded only when the launching intent carries a "refresh" extra.
               if (intent != null && intent.hasExtra("refresh")) {
                  operations.loadAlbums(activity, true, false, 0);
               }
            }
         } catch (UserException e) {
            this.error = e;
         } catch (Throwable t) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("Exception happened during CreateAlbumsAsyncTask", t);
            UserException exception = new UserException(R.string.error_unexpected);
            this.error = exception;
            exception.initCause(t);
         }
         return null;
      }
      case 2:
         // Failures are stored in this.error and the result is null unless the export finished.
         return this.exportImage();
      case 3: {
         // The album for each image comes from the list in error when that list has an entry at
         // the image's index; otherwise the task's own album is used.
         List albums = (List)this.error;
         List images = (ArrayList)this.payload;

         try {
            ArrayList items = new ArrayList();
            int index = 0;

            while(true) {
               if (index >= images.size()) {
                  // The list is returned only once the loop finishes, so any exception leaves the
                  // result null with error set.
                  list = items;
                  break;
               }

               SnapImage image = (SnapImage)images.get(index);
               // After cancellation the remaining images are skipped, not added.
               if (!future.isCancelled()) {
                  SnapAlbum album;
                  if (albums != null && index < albums.size()) {
                     album = (SnapAlbum)albums.get(index);
                  } else {
                     album = (SnapAlbum)this.album;
                  }

                  String type = (String)this.scratch;
                  ImageOperations.ShareItem item = ImageOperations.createShareItem(this.activity, this.operations, album, image, type);
                  items.add(item);
               }
               ++index;
            }
         } catch (UserException e) {
            this.error = e;
         } catch (Throwable t) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("Exception happened:", t);
            UserException exception = new UserException(R.string.error_unexpected);
            this.error = exception;
            exception.initCause(t);
         }

         return list;
      }
      default: {
         String name = (String)this.payload;

         try {
            Log.w("skyfolio", "doInBackground for getImageAsyncTask for " + name);
            if (!future.isCancelled()) {
               // The loaded list becomes the comments array that onPostExecute passes on.
               list = this.operations.loadSourceList((LifecycleActivity)this.activity);
            }
         } catch (UserException e) {
            this.error = e;
         } catch (Throwable t) {
            Object lock = ImageRepository.locationLock;
            Logger6.error("Exception happend during getAlbumsAsyncTask", t);
            UserException exception = new UserException(R.string.error_unexpected);
            this.error = exception;
            exception.initCause(t);
         }
         return list;
      }
      }
   }

   /**
    * Returns the absolute path of the exported file, or null when the image is a folder, its type
    * is unsupported, the task is cancelled or a step fails; only failures set error.
    */
   public String exportImage() {
      // A folder cannot be exported as an image and is reported as an unexpected error.
      if (StateHolder.isFolder((SnapImage)this.payload)) {
         this.error = new UserException(R.string.error_unexpected);
         return null;
      } else {
         // On API 29 and above an image with no resolvable mime type is skipped without setting
         // error, so no message is shown.
         if (Build.VERSION.SDK_INT >= 29) {
            SnapImage image = (SnapImage)this.payload;
            if (MediaLocations.resolveMimeType((String)image.getProperty("name"), (String)image.getProperty("mimeType")) == null) {
               Object lock = ImageRepository.locationLock;
               Logger6.debug("Skipping export: unsupported media type");
               return null;
            }
         }

         TaskRunner runner = TaskRunner.forActivity(this.activity);
         if (runner != null) {
            // Registering under the runner's lock lets the runner reach this task; if the runner
            // was already cancelled, the task cancels itself right away.
            synchronized(runner) {
               runner.task = this;
               if (runner.cancelled) {
                  this.cancel(true);
               }
            }
         }

         if (!super.future.isCancelled()) {
            FutureTask future = super.future;
            // The preview thumbnail loads only when a runner exists to show it, and a failure here
            // is logged only when not cancelled; either way the download goes on.
            if (runner != null && !future.isCancelled()) {
               try {
                  SnapAlbum album = (SnapAlbum)this.album;
                  String albumId;
                  if (album == null) {
                     // With no album, the thumbnail lookup gets an empty album id.
                     albumId = "";
                  } else {
                     albumId = (String)album.m_data.get("id");
                  }

                  ImageRepository operations = this.operations;
                  Activity activity = this.activity;
                  String imageId = (String)((SnapImage)this.payload).getProperty("id");
                  SnapImage image = (SnapImage)this.payload;
                  Bitmap bitmap = operations.loadThumbnail(activity, activity, this, null, albumId, imageId, image, "album", true);
                  if (!future.isCancelled() && bitmap != null) {
                     // The bitmap is handed to the runner's handler instead of being used on this
                     // thread.
                     runner.handler.post(new DelayedTask2(runner, bitmap, (byte)19));
                  }
               } catch (Throwable t) {
                  if (!future.isCancelled()) {
                     Object lock = ImageRepository.locationLock;
                     Logger6.error("Unable to load export preview", t);
                  }
               }
            }

            if (!super.future.isCancelled()) {
               try {
                  this.operations.account.refreshSession(this.activity);
                  String fileName = (String)((SnapImage)this.payload).getProperty("name");
                  File downloadDirectory = new File(SDKHelper.getDownloadDirectory(this.activity));
                  // The target folder is the download directory plus the folder name in scratch;
                  // the mkdirs result is not checked.
                  File folder = new File(downloadDirectory, (String)this.scratch);
                  folder.mkdirs();
                  SnapImage image = (SnapImage)this.payload;
                  String remoteId = (String)image.getProperty("remoteId");
                  String imageId = (String)image.getProperty("id");
                  String downloadUrl = OneDriveUtils.getDownloadUrl(this.activity, this.operations.account, remoteId, imageId);
                  File target = new File(folder, fileName);
                  // On API 29 and above the fetched data goes to MediaStore under DCIM through a
                  // stream; older versions have fetchImage write straight into the target file.
                  // Both branches return the target path.
                  if (Build.VERSION.SDK_INT >= 29) {
                     byte[] buffer = new byte[8192];
                     InputStream stream = ImageFetcher.fetchImage(this.activity, this, this.operations.account, target, (String)((SnapImage)this.payload).getProperty("type"), (SnapImage)this.payload, true, downloadUrl, true);
                     ContentResolver resolver = this.activity.getContentResolver();
                     String displayName = (new File(fileName)).getName();
                     String folderName = (String)this.scratch;
                     SnapImage current = (SnapImage)this.payload;
                     String mimeType = MediaLocations.resolveMimeType((String)current.getProperty("name"), (String)current.getProperty("mimeType"));
                     this.saveToMediaStore(resolver, stream, displayName, folderName, buffer, mimeType);
                  } else {
                     SnapImage current = (SnapImage)this.payload;
                     ImageFetcher.fetchImage(this.activity, this, this.operations.account, target, (String)current.getProperty("type"), current, false, downloadUrl, true);
                     // Below API 19 a MEDIA_MOUNTED broadcast is sent for the target's parent
                     // folder.
                     if (SDKHelper.sdkVersion < 19) {
                        this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(target.getParentFile())));
                     }

                     Activity activity = this.activity;
                     // onExported is called only in the pre-29 branch, with the written file's
                     // path.
                     if (activity instanceof ExportActivity) {
                        ((ExportActivity)activity).onExported(target.getAbsolutePath());
                     }
                  }
                  return target.getAbsolutePath();
               } catch (UserException e) {
                  this.error = e;
               } catch (Throwable t) {
                  Object lock = ImageRepository.locationLock;
                  // Any other failure is logged and wrapped as an unexpected-error UserException
                  // with the original as cause.
                  Logger6.error("Dana -", t);
                  UserException exception = new UserException(R.string.error_unexpected);
                  this.error = exception;
                  exception.initCause(t);
               }
            }
         }

         return null;
      }
   }

   /**
    * The added and modified dates are in seconds and the taken date in milliseconds, as MediaStore
    * expects. The relative path is DCIM, "/" and the
    * folder name, so folder "Trips" lands in DCIM/Trips.
    */
   public void saveToMediaStore(ContentResolver resolver, InputStream stream, String displayName, String folderName, byte[] buffer, String mimeType) throws IOException {
      ContentValues values = new ContentValues();
      values.put("title", displayName);
      values.put("_display_name", displayName);
      values.put("mime_type", mimeType);
      values.put("date_added", System.currentTimeMillis() / 1000L);
      values.put("date_modified", System.currentTimeMillis() / 1000L);
      values.put("datetaken", System.currentTimeMillis());
      StringBuilder builder = new StringBuilder();
      values.put("relative_path", StringBuilders.joinPath(builder, Environment.DIRECTORY_DCIM, "/", folderName));
      // is_pending 1 keeps the new item marked pending until its data is fully written and the
      // flag is cleared below.
      values.put("is_pending", 1);
      Uri uri = null;

      try {
         if (stream == null) {
            // A missing stream goes through the catch below and reaches the caller as an
            // IOException.
            throw new IOException("No data returned for export");
         }

         uri = MediaLocations.insertMediaItem(resolver, values);
         // With no row created, the stream is closed and the method returns normally, so
         // exportImage still returns the path.
         if (uri == null) {
            stream.close();
            Object lock = ImageRepository.locationLock;
            Logger6.debug("Skipping export: unsupported media type");
            return;
         }

         // copyStream closes both streams itself on every path.
         this.copyStream(stream, resolver.openOutputStream(uri), buffer);
         if (super.future.isCancelled()) {
            throw new IOException("Export cancelled");
         }

         values = new ContentValues();
         // Clearing is_pending marks the finished item as complete.
         values.put("is_pending", 0);
         resolver.update(uri, values, (String)null, (String[])null);
      } catch (Exception e) {
         Object lock = ImageRepository.locationLock;
         Logger6.error("", e);
         // On any failure the stream is closed and a partly written row is deleted, then the
         // wrapped IOException reaches exportImage, which reports it as an unexpected error.
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException ignored) {
            }
         }
         if (uri != null) {
            resolver.delete(uri, (String)null, (String[])null);
         }

         throw new IOException("Unable to save to storage", e);
      }
   }

   /**
    * Exports the album's listed images one by one, posting progress as each starts; it stops
    * quietly on cancellation or interrupt and throws the first error.
    */
   public void exportAlbumImages() throws UserException {
      FutureTask future = super.future;
      final ExportActivity activity = (ExportActivity)this.activity;

      UserException failure;
      try {
         ArrayList entries = (new StateHolder(activity, this.operations, this)).listImages((SnapAlbum)this.album);
         int index = 0;

         // Cancellation and thread interruption are checked before each entry as well as after
         // each export.
         while(index < entries.size() && !future.isCancelled() && !Thread.currentThread().isInterrupted()) {
            int next = index + 1;
            final TaskRunner runner = TaskRunner.forActivity(activity);
            if (runner != null) {
               int size = entries.size();
               Handler handler = runner.handler;
               // Progress counts from 1: the third of ten entries posts 3 and 10.
               handler.post(new ProgressRunnable(runner, next, size));
            }

            ExportEntry entry = (ExportEntry)entries.get(index);
            // Each entry gets its own mode-2 task with the entry's folder as album, run on this
            // thread; its error field is the only failure signal.
            ExportTask task = new ExportTask((ExportActivity)this.activity, this.operations, StateHolder.toAlbum((SnapImage)entry.folder), (SnapImage)entry.image, entry.name);
            task.exportImage();
            if (future.isCancelled() || Thread.currentThread().isInterrupted()) {
               return;
            }

            // The first failed image aborts the rest of the album.
            if (task.error != null) {
               throw (UserException)task.error;
            }

            index = next;
         }

      } catch (UserException e) {
         failure = e;
         throw failure;
      } catch (Exception e) {
         // Any other exception becomes a download-failed UserException with the original cause.
         failure = new UserException(R.string.error_download_failed, e);
         throw failure;
      }
   }

   /**
    * Copies input to output in buffer-sized chunks through an 8192-byte buffered wrapper, checking
    * for cancellation after each chunk. Example: 20000 bytes with an 8192-byte buffer read as
    * 8192, 8192 and 3616, then -1 ends the copy.
    */
   public void copyStream(InputStream input, OutputStream output, byte[] buffer) throws IOException {
      BufferedOutputStream bufferedOutput = new BufferedOutputStream(output, 8192);

      try {
         while(true) {
            int read = input.read(buffer);
            if (read == -1) {
               return;
            }

            bufferedOutput.write(buffer, 0, read);
            if (super.future.isCancelled()) {
               throw new IOException("Export cancelled");
            }
         }
      } finally {
         // The finally block flushes and closes the wrapper, the output and the input, so the
         // caller's streams are closed on success, cancellation or failure.
         bufferedOutput.flush();
         bufferedOutput.close();
         output.flush();
         output.close();
         input.close();
      }
   }
}
