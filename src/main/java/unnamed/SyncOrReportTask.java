/*
 * Background task with two jobs, chosen by kind. Kind 0 clears the user's synced-files directory
 * and recounts what is in it. It stores album, thumbnail and photo counts and byte totals in the
 * default shared preferences, under keys suffixed with the current user, then refreshes the stats
 * screen on completion. Any other kind uploads the in-memory log buffer as a form POST and clears
 * the buffer once a response arrives; on completion it closes the owning screen's progress
 * indicator. Both recursive file walks stop early once the task's future is cancelled.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bravazo.skyfolio.SDKHelper;
import com.bravazo.skyfolio.SyncStatsActivity;

import java.io.File;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SyncOrReportTask extends BaseAsyncTask {
   /**
    * 0 selects the sync statistics job; every other value selects the log upload.
    */
   public final byte kind;
   public final Activity activity;

   @Override
   public final void onPostExecute(Object result) {
      switch(this.kind) {
      case 0:
         Activity current = this.activity;
         Activity statsCandidate = current;
         // Only a SyncStatsActivity is refreshed; with any other activity this case does nothing.
         if(!(current instanceof SyncStatsActivity)) {
            statsCandidate = null;
         }

         SyncStatsActivity statsActivity = (SyncStatsActivity)statsCandidate;
         if(statsActivity != null) {
            statsActivity.dismissProgress();
            statsActivity.updateStats();
         }

         return;
      default:
         // For any kind other than 0 the activity is an AppState: the thumbnail screen closes its
         // progress as a DialogHost, the album list as a ProgressDialogHost.
         Activity owner = this.activity;
         // An owner that is neither type causes a ClassCastException.
         if (owner instanceof DialogHost) {
            ((DialogHost)owner).dismissProgress();
         } else {
            ((ProgressDialogHost)owner).stopProgress();
         }
      }
   }

   public SyncOrReportTask(Activity activity, byte kind) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object doInBackground() {
      byte kind = this.kind;
      // userSuffix stays empty unless kind 0 finds a stored current user.
      String userSuffix = "";
      Activity activity = this.activity;
      switch(kind) {
      case 0:
         try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            StringBuilder pathBuilder = new StringBuilder();
            File syncDir = new File(pathBuilder.append(SDKHelper.getStorageRoot(activity)).append(SDKHelper.getUserFilesPath(activity)).toString());
            this.deleteRecursively(syncDir);
            syncDir.mkdir();
            String[] entries = syncDir.list();
            int albumCount;
            // list() returns null when the path is not a readable directory, and that case counts
            // as zero albums.
            if(entries != null && entries.length != 0) {
               albumCount = entries.length;
            } else {
               albumCount = 0;
            }

            FileCounts counts = new FileCounts();
            counts.thumbnails = 0;
            counts.photos = 0;
            counts.thumbnailBytes = 0L;
            counts.photoBytes = 0L;
            this.countFiles(syncDir, counts);
            // With a stored currentUser each user keeps separate stats; with none, the keys carry
            // no suffix.
            String currentUser = prefs.getString("currentUser", (String)null);
            if(currentUser != null) {
               userSuffix = currentUser;
            }

            SharedPreferences.Editor editor = prefs.edit();
            // Example: user "u1" gives keys such as SyncAlbumsu1 and SyncThumbSizeu1.
            editor.putInt(new StringBuilder().append("SyncAlbums").append(userSuffix).toString(), albumCount);
            editor.putInt(new StringBuilder().append("SyncThumbnails").append(userSuffix).toString(), counts.thumbnails);
            editor.putInt(new StringBuilder().append("SyncPrints").append(userSuffix).toString(), counts.photos);
            editor.putLong(new StringBuilder().append("SyncThumbSize").append(userSuffix).toString(), counts.thumbnailBytes);
            editor.putLong(new StringBuilder().append("SyncPrintSize").append(userSuffix).toString(), counts.photoBytes);
            SDKHelper.applyOrCommit(editor);
         } catch (Throwable error) {
            error.printStackTrace();
         }

         return null;
      default:
         AppState state = (AppState)activity;
         // Throws NullPointerException here, outside the try, if the activity is null.
         state.getClass();

         try {
            String log = ListUtils.logBuffer.toString();
            String userId = PreferenceManager.getDefaultSharedPreferences(state).getString("crashlyticsUserId", (String)null);
            StringBuilder deviceBuilder = new StringBuilder();
            String device = deviceBuilder.append(Build.DEVICE).append(" ").append(Build.MODEL).toString();
            StringBuilder userLine = new StringBuilder();
            // The stored user id may be null, and StringBuilder then appends the text "null".
            Logger6.info(userLine.append("User: ").append(userId).append(" Device: ").append(device).toString());

            // The log is sent in up to five form fields of 16384 characters each; anything beyond that is dropped.
            String part1;
            String rest1;
            // Example: a 40000-character log gives parts of 16384, 16384 and 7232 characters, and
            // parts 4 and 5 stay null.
            if(log.length() <= 16384) {
               part1 = log;
               rest1 = null;
            } else {
               part1 = log.substring(0, 16384);
               rest1 = log.substring(16384);
            }

            String part2;
            String part3;
            String part4;
            String part5;
            if(rest1 != null) {
               String rest2;
               if(rest1.length() <= 16384) {
                  part2 = rest1;
                  rest2 = null;
               } else {
                  part2 = rest1.substring(0, 16384);
                  rest2 = rest1.substring(16384);
               }

               if(rest2 != null) {
                  String rest3;
                  if(rest2.length() <= 16384) {
                     part3 = rest2;
                     rest3 = null;
                  } else {
                     part3 = rest2.substring(0, 16384);
                     rest3 = rest2.substring(16384);
                  }

                  if(rest3 != null) {
                     if(rest3.length() <= 16384) {
                        part4 = rest3;
                        part5 = null;
                     } else {
                        part4 = rest3.substring(0, 16384);
                        part5 = rest3.substring(16384);
                     }

                     if(part5 != null) {
                        // The fifth chunk ends at character 81920 of the log.
                        if(part5.length() > 16384) {
                           String head = part5.substring(0, 16384);
                           part5.substring(16384);
                           part5 = head;
                        }
                     } else {
                        part5 = null;
                     }
                  } else {
                     part5 = null;
                     part4 = null;
                  }
               } else {
                  part5 = null;
                  part3 = null;
                  part4 = null;
               }
            } else {
               part5 = null;
               part2 = null;
               part3 = null;
               part4 = null;
            }

            FormBody.Builder form = new FormBody.Builder();
            form.add("entry.901310429", part1);
            // Missing chunks are sent as empty strings, so every field is always present in the
            // form.
            form.add("entry.1338578296", part2 == null ? "" : part2);
            form.add("entry.1995830535", part3 == null ? "" : part3);
            form.add("entry.1177675991", part4 == null ? "" : part4);
            // On this path userSuffix is never reassigned, so the last field is empty when the log
            // has at most four chunks.
            form.add("entry.1613191488", part5 != null ? part5 : userSuffix);
            form.addEncoded("fvv", "1");
            FormBody body = form.build();
            Request.Builder builder = new Request.Builder();
            builder.url("https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse");
            builder.method("POST", body);
            Request request = builder.build();
            OkHttpClient client = HttpSupport.httpClient;
            client.getClass();
            // execute() blocks the background thread; an HTTP error status does not throw, so the
            // buffer is cleared for any response.
            Response response = client.newCall(request).execute();
            Logger6.info("send logs status: " + response.code() + " " + response.message());
            // The buffer is reset only after a response arrives; on an exception the log is kept.
            ListUtils.logBuffer = new StringBuilder();
            // Closing releases the response body and its connection.
            response.close();
         } catch (Throwable error) {
            Logger6.error("Exception happend during send logs", error);
         }

         return null;
      }
   }

   /**
    * Deletes children before the directory itself; a cancel during the walk returns early and
    * leaves the remaining files and the directory in place.
    */
   public void deleteRecursively(File directory) {
      File[] children = directory.listFiles();
      if(children != null) {
         File[] files = children;

         for(int index = 0; index < files.length; ++index) {
            File child = files[index];
            // Cancellation is checked before each child, so a deep tree stops within one file of
            // the cancel.
            if(this.future.isCancelled()) {
               return;
            }

            if(child.isDirectory()) {
               this.deleteRecursively(child);
            } else {
               Log.i("skyfolio", new StringBuilder().append("SyncService - Deleting file: ").append(child.getAbsolutePath()).toString());
               child.delete();
            }
         }
      }

      directory.delete();
   }

   /**
    * Recursively adds file counts and sizes into counts; a cancel returns with partial totals.
    */
   public void countFiles(File directory, FileCounts counts) {
      File[] children = directory.listFiles();
      if(children != null) {
         File[] files = children;

         for(int index = 0; index < files.length; ++index) {
            File child = files[index];
            if(this.future.isCancelled()) {
               return;
            }

            if(child.isDirectory()) {
               this.countFiles(child, counts);
            } else if(child.getName().indexOf("-Ti") > 0) {
               counts.thumbnails++;
               counts.thumbnailBytes += child.length();
            } else {
               counts.photos++;
               counts.photoBytes += child.length();
            }
         }
      }

   }
}
