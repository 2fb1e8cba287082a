/*
 * Serves pages of discovery items for three source types. loadDiscovery reads the local type of
 * the folder map and picks a path. Type 0 goes through a cached catalog loader. Type 2 pages the
 * local folder list, tree buckets or bucket photos. Type 1 lists an SMB share once into a
 * per-provider snapshot file of JSON lines, then pages through that file by byte offset. Cursors
 * are strings holding either a list offset or a file position; a null cursor means the first page,
 * and a returned null means there is no next page. setCurrentHandler sets currentHandler and
 * isAvailable reads it.
 */
package unnamed;

import android.content.Context;

import com.bravazo.sharedlibrary.LocalMediaUtils;
import com.bravazo.sharedlibrary.LocalStorage;
import com.bravazo.sharedlibrary.MetadataScanAccessException;
import com.bravazo.sharedlibrary.MetadataScanCatalog$MissingSnapshot;
import com.bravazo.sharedlibrary.ScanCancelCheck;
import com.bravazo.sharedlibrary.SmbConnections;
import com.bravazo.sharedlibrary.database.AppDatabase;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class DiscoveryFolders {
   /**
    * Set through setCurrentHandler; source 0 counts as available only while this is non-null.
    */
   public static volatile Preconditions2 currentHandler;
   /**
    * Package names under which source 2 may be offered.
    */
   public static final Set allowedPackages;

   static {
      allowedPackages = ArrayLookup.setOf(new String[]{"com.bravazo.dropfolio", "com.bravazo.flickfolio", "com.bravazo.gfolio", "com.bravazo.nfolio", "com.bravazo.picfolio", "com.bravazo.photos2", "com.bravazo.skyfolio"});
   }

   /**
    * Whether the given discovery source can be used in this installation.
    */
   public static boolean isAvailable(Context context, int source) {
      if (context == null) throw new NullPointerException();
      // Read only so that LocalMediaUtils is initialized.
      String ignored = LocalMediaUtils.imageContentUri;

      // Source 1 needs one exact package name. Source 2 needs both an allowed package name and
      // granted media permission. Any other source is unavailable.
      return switch (source) {
         case 0 -> currentHandler != null;
         case 1 -> AppUtils.equalsNullable(context.getPackageName(), "com.bravazo.nfolio");
         case 2 -> allowedPackages.contains(context.getPackageName())
                 && MediaStoreHelper.getPermissions(context).isGranted();
         default -> false;
      };
   }

   /**
    * With the snapshot removed, the next type 1 load without a cursor lists the share again, while
    * loads that still pass a cursor fail with MissingSnapshot.
    */
   public static void deleteSnapshot(Context context, String acctKey) {
      if (context == null) throw new NullPointerException();
      if (acctKey == null) throw new NullPointerException();
      snapshotFile(context, acctKey).delete();
   }

   public static final void setCurrentHandler(Preconditions2 handler) {
      currentHandler = handler;
   }

   /**
    * Loads one page of discovery items below the given folder map. The returned page carries
    * the cursor of the next page, or null when there is none.
    */
   /** The local folders listed below the local root, as item maps (the local album list). */
   private static List loadLocalFolders(LocalMediaContext ctx) {
      // Any failure, checked or not, is wrapped in IllegalStateException, so callers see a single
      // unchecked type.
      try {
         return folderMaps(LocalStorage.loadLocalAlbums(ctx));
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * Converts each album object to a map in array order; an empty array yields an empty list.
    */
   private static List folderMaps(JSONArray albums) throws org.json.JSONException {
      List folders = new ArrayList();
      for (int i = 0; i < albums.length(); i++) {
         folders.add(MediaHelper.jsonToMap(albums.getJSONObject(i)));
      }
      return folders;
   }

   /**
    * Returns null, after a warning, for any local type other than 0, 1 or 2.
    */
   public static Page loadDiscovery(LocalMediaContext ctx, HashMap map, String cursor, ScanCancelCheck scanCancelCheck, CancellationScope cancelToken, String providerId) throws Exception {
      if (providerId == null) throw new NullPointerException();
      String ignored = LocalMediaUtils.imageContentUri;
      int type = MediaHelper.getLocalType(map);

      if (type == 0) {
         return (Page) Settings2.getOrLoad(ctx, cancelToken, new CatalogLoader(ctx, map, cursor, scanCancelCheck, cancelToken));
      }

      int offset;
      if (type == 2) {
         if (AppUtils.equalsNullable(map.get("id"), "metadata.local.root")) {
            // The folder list is cached under a fixed key, so later pages slice the same list
            // instead of reloading it.
            List all = (List) Settings2.getOrLoadList(
                    "local-discovery-folders",
                    () -> loadLocalFolders(ctx)
            );

            offset = 0;
            // A cursor that is not an integer falls back to the first page.
            if (cursor != null) {
               Integer parsed = StringsKt.toIntOrNull(cursor);
               if (parsed != null) {
                  offset = parsed;
               }
            }

            // Pages hold 200 folders. Example with 450 folders: no cursor gives 0 to 200 and
            // cursor "200", then 200 to 400 and "400", then 400 to 450 with a null cursor.
            int end = Math.min(offset + 200, all.size());
            List slice = all.subList(offset, end);

            String nextCursor = end < all.size() ? String.valueOf(end) : null;
            return new Page(slice, nextCursor);
         }

         // A "tree." bucket is a folder holding only folders: its page is its child folders.
         if (String.valueOf(map.get("bucket")).startsWith("tree.")) {
            return new Page(folderMaps(LocalStorage.getTreeAlbums(ctx, (String) map.get("bucket"))), null);
         }
         return MediaStoreHelper2.listBucketPhotos(ctx, map, cursor, cancelToken);
      }

      if (type == 1) {
         File snapshotFile = snapshotFile(ctx, providerId);

         // The snapshot is built only for a first page. A cursor is a byte offset into an earlier
         // snapshot, so it cannot be honoured against a missing file.
         if (!snapshotFile.exists()) {
            if (cursor != null) {
               throw new MetadataScanCatalog$MissingSnapshot("Directory snapshot expired");
            }

            Object serverObj = map.get("smb_server");
            if (serverObj == null) throw new NullPointerException();
            String server = (String) serverObj;

            Object shareObj = map.get("smb_share");
            if (shareObj == null) throw new NullPointerException();
            String share = (String) shareObj;

            Semaphore ignoredGate = AlbumLock.semaphore;
            AlbumEntry conn = SmbConnections.findConnection(ctx, server, share);
            if (conn == null) {
               throw new MetadataScanAccessException("connection_missing");
            }

            HashMap source;
            Object smbTypeObj = map.get("smbtype");
            // smbtype 1 lists the share through the saved connection's map instead of the folder
            // map.
            if (smbTypeObj instanceof Number && ((Number) smbTypeObj).intValue() == 1) {
               source = conn.toMap();
            } else {
               source = map;
            }

            JSONArray siblings = SmbConnections.listSmbFiles(ctx, source);
            // Checked after the listing, so a cancelled load neither runs the database task nor
            // writes a snapshot.
            cancelToken.throwIfCancelled();

            String scopeKeyForDelete = SharedUtils.buildScopeKey(ctx, map).scopeKey;

            // When a scope key exists, a blocking database task keyed on it runs before the new
            // snapshot is written.
            if (scopeKeyForDelete != null) {
               SessionClient sessionClient = AppDatabase.DATABASE_HOLDER.getDatabase(ctx).sessionClient();
               Objects.requireNonNull(sessionClient);
               AnalyticsLogger.performBlocking(
                       sessionClient.source,
                       false,
                       true,
                       new DatabaseTask2(scopeKeyForDelete, (byte) 6)
               );
            }

            File parentDir = snapshotFile.getParentFile();
            Objects.requireNonNull(parentDir);
            parentDir.mkdirs();

            // Lines go to a .tmp file and are renamed into place only after a complete, closed
            // write, so the snapshot path never holds a partial listing.
            File tempFile = new File(StringBuilders.concat(snapshotFile.getPath(), ".tmp"));

            try {
               FileOutputStream fos = new FileOutputStream(tempFile);
               OutputStreamWriter osw = new OutputStreamWriter(fos, Charsets.UTF_8);
               BufferedWriter writer = new BufferedWriter(osw, 8192);

               try {
                  int len = siblings.length();
                  for (int i = 0; i < len; i++) {
                     // Cancelling in the middle of the write abandons the temp file through the
                     // error path below.
                     cancelToken.throwIfCancelled();
                     writer.write(siblings.getJSONObject(i).toString());
                     writer.newLine();
                  }
               } catch (Throwable writeError) {
                  // Closes the writer, adding any close failure to the original error as
                  // suppressed, then deletes the temp file and rethrows.
                  try {
                     throw writeError;
                  } catch (Throwable rethrownError) {
                     try {
                        CloseableKt.closeFinally(writer, writeError);
                        throw rethrownError;
                     } catch (Throwable cleanupError) {
                        tempFile.delete();
                        throw cleanupError;
                     }
                  }
               }

               try {
                  writer.close();
                  // A failed rename becomes an IOException, so the load fails instead of reading a
                  // stale or absent snapshot.
                  if (!tempFile.renameTo(snapshotFile)) {
                     throw new IOException("Unable to save directory snapshot");
                  }
               } catch (Throwable closeError) {
                  tempFile.delete();
                  throw closeError;
               }
            } finally {
               // Removes any temp file left behind; after a successful rename nothing remains at
               // that path.
               tempFile.delete();
            }
         }

         RandomAccessFile raf = new RandomAccessFile(snapshotFile, "r");
         Page result;
         try {
            long filePointer;
            if (cursor != null) {
               Long parsed = StringsKt.toLongOrNull(cursor);
               // A non-numeric cursor restarts from the beginning of the file.
               filePointer = parsed != null ? parsed : 0L;
            } else {
               filePointer = 0L;
            }

            raf.seek(filePointer);
            ArrayList page = new ArrayList();

            int readCount = 0;
            // Reads up to 200 lines per page. Sidecar entries still count toward the 200, so a
            // page can hold fewer than 200 items even when a next cursor follows.
            while (readCount < 200) {
               cancelToken.throwIfCancelled();
               String line = raf.readLine();
               if (line != null) {
                  // readLine turns each byte into one char, so re-encoding as ISO-8859-1 recovers
                  // the raw bytes, which are then decoded as UTF-8.
                  JSONObject obj = new JSONObject(new String(Objects.requireNonNull(line.getBytes(Charsets.ISO_8859_1)), Charsets.UTF_8));
                  if (!SidecarSubtitleUtils.isSidecar(obj)) {
                     String unusedContentUri = LocalMediaUtils.imageContentUri;
                     page.add(MediaHelper.jsonToMap(obj));
                  }
               }
               readCount++;
            }

            long endPos = raf.getFilePointer();
            // The next cursor is the byte position after the last line read, or null once the
            // whole file has been consumed. Example: stopping at byte 12345 of a 50000-byte file
            // yields cursor "12345".
            Long nextPos = endPos < raf.length() ? endPos : null;
            String nextCursor = nextPos != null ? String.valueOf(nextPos) : null;

            result = new Page(page, nextCursor);
         } catch (Throwable t) {
            // Closes the file with the original error preserved, then rethrows.
            CloseableKt.closeFinally(raf, t);
            throw t;
         }
         raf.close();
         return result;
      }

      Preconditions2.warn("Unsupported discovery source");
      return null;
   }

   /**
    * Each account key maps to its own file, metadata-discovery/<md5Hash of the key>.jsonl, under
    * the app's files directory.
    */
   public static File snapshotFile(Context context, String acctKey) {
      File filesDir = context.getFilesDir();
      IapManager helper = IapManager2.helper;
      String md5 = IapManager.md5Hash(acctKey);
      return new File(filesDir, StringBuilders.concat("metadata-discovery/", md5, ".jsonl"));
   }

   /**
    * Builds an item map with type "folder". extra is applied last, so its entries override any of
    * the four base keys. Example: extra holding title "X" replaces the given title.
    */
   public static final HashMap createFolderEntry(int localType, String id, String title, Map extra) {
      Integer boxedType = localType;
      HashMap result = MapsKt.hashMapOf(
              new Pair("id", id),
              new Pair("title", title),
              new Pair("type", "folder"),
              new Pair("local_type", boxedType)
      );
      result.putAll(extra);
      return result;
   }
}
