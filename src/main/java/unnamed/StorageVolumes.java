/*
 * Static helpers over LocalStorage for finding storage volumes and naming them in the UI. Most
 * methods delegate directly. getVolumeLabel picks a label by path rules: the all-local-storage
 * entry, the primary internal storage, numbered emulated users, and external volumes, which
 * volumePaths is checked against to tell them apart.
 */
package unnamed;

import android.content.Context;

import com.bravazo.sharedlibrary.LocalStorage;

import com.bravazo.skyfolio.R;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;

public abstract class StorageVolumes {
   public static volatile VolumeListener volumeListener;
   public static final LocalStorage volumeHelper = new LocalStorage();
   /**
    * Column names for a media query: bucket id, media type, bucket display name and date modified.
    */
   public static final String[] PROJECTION = new String[]{"bucket_id", "media_type", "bucket_display_name", "date_modified"};
   /**
    * Read by getVolumeLabel to decide whether an external path needs telling apart. Entries are
    * cast to String.
    */
   public static ArrayList volumePaths = new ArrayList();

   public static final String getStorageDirectory(Context context) {
      return LocalStorage.getActiveStorage(context);
   }

   public static final ArrayList getVolumes(Context context) {
      return volumeHelper.getStorageVolumes(context);
   }

   public static final void refreshVolumes() {
      LocalStorage.clearStorageVolumes();
   }

   public static final boolean isInternalVolume(String path) {
      return LocalStorage.isAllLocalStorage(path);
   }

   public static final boolean isVolumeMounted(Context context, String path) {
      // Returns LocalStorage.shouldUseTree for the path unchanged.
      return LocalStorage.shouldUseTree(context, path);
   }

   public static final String getVolumeLabel(Context context, String path) {
      Logger6.debug("LabelForStorageVolume " + path);
      String label;
      // Tested first, so the all-local-storage entry wins over any path prefix.
      if (LocalStorage.isAllLocalStorage(path)) {
         label = context.getResources().getString(R.string.all_local_storage);
         return label;
      } else if (!StringsKt.startsWith(path, "/storage/emulated/0", false) && !StringsKt.startsWith(path, "/data", false) && !StringsKt.startsWith(path, "/mnt/sdcard", false)) {
         // User numbers of 10 or more are read whole; single-digit users use the prefix match.
         int userId = emulatedUserId(path);
         if (userId >= 10) {
            // Example: "/storage/emulated/11/Pictures" gives user 11 in the internal_storage_user
            // text.
            label = context.getResources().getString(R.string.internal_storage_user, new Object[]{userId});
            return label;
         } else if (StringsKt.startsWith(path, "/storage/emulated/1", false)) {
            label = context.getResources().getString(R.string.internal_storage_user, new Object[]{1});
            return label;
         } else if (StringsKt.startsWith(path, "/storage/emulated/2", false)) {
            label = context.getResources().getString(R.string.internal_storage_user, new Object[]{2});
            return label;
         } else if (StringsKt.startsWith(path, "/storage/emulated/3", false)) {
            label = context.getResources().getString(R.string.internal_storage_user, new Object[]{3});
            return label;
         } else if (StringsKt.startsWith(path, "/storage/emulated/4", false)) {
            label = context.getResources().getString(R.string.internal_storage_user, new Object[]{4});
            return label;
         } else if (StringsKt.startsWith(path, "/storage/emulated/5", false)) {
            label = context.getResources().getString(R.string.internal_storage_user, new Object[]{5});
            return label;
         } else if (StringsKt.startsWith(path, "/storage/emulated/6", false)) {
            label = context.getResources().getString(R.string.internal_storage_user, new Object[]{6});
            return label;
         } else if (StringsKt.startsWith(path, "/storage/emulated/7", false)) {
            label = context.getResources().getString(R.string.internal_storage_user, new Object[]{7});
            return label;
         } else if (StringsKt.startsWith(path, "/storage/emulated/8", false)) {
            label = context.getResources().getString(R.string.internal_storage_user, new Object[]{8});
            return label;
         } else if (StringsKt.startsWith(path, "/storage/emulated/9", false)) {
            label = context.getResources().getString(R.string.internal_storage_user, new Object[]{9});
            return label;
         } else {
            if (LocalStorage.isExternalStorage(path)) {
               // With exactly one known volume, the generic external label is returned without
               // scanning.
               if (volumePaths.size() == 1) {
                  path = context.getResources().getString(R.string.external_storage_label);
                  return path;
               }

               Iterator iterator = volumePaths.iterator();

               Object other;
               do {
                  if (!iterator.hasNext()) {
                     path = context.getResources().getString(R.string.external_storage_label);
                     return path;
                  }

                  other = iterator.next();
               } while(((String)other).equals(path) || !LocalStorage.isExternalStorage((String)other));
            }

            // A path that no rule matches is used as its own label.
            return path;
         }
      } else {
         label = context.getResources().getString(R.string.llInternalStorage);
         return label;
      }
   }

   public static final boolean isSameVolume(String path, String volume) {
      if (volume != null && !LocalStorage.isAllLocalStorage(volume)) {
         // A null or all-local-storage volume never matches. Otherwise both paths are normalized
         // and tested with the volume as the containing path.
         return LocalStorage.isPathWithin(LocalStorage.normalizeStoragePath(volume), LocalStorage.normalizeStoragePath(path));
      }

      return false;
   }

   private static int emulatedUserId(String path) {
      String prefix = "/storage/emulated/";
      if (!path.startsWith(prefix)) {
         return -1;
      }

      int end = prefix.length();
      while (end < path.length() && Character.isDigit(path.charAt(end))) {
         end++;
      }

      // No digits, or more than nine, returns -1, which keeps parseInt inside int range. Example:
      // "/storage/emulated/12/DCIM" stops at '/' and parses 12.
      if (end == prefix.length() || end - prefix.length() > 9) {
         return -1;
      }

      return Integer.parseInt(path.substring(prefix.length(), end));
   }
}
