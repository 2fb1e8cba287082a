/*
 * Serves files to other apps through content URIs of the form share/<key> under a fixed authority.
 * addShare records a file with its type, name, size and expiry in the static shares map under a
 * random key. Later provider calls resolve the URI back to that entry through getShareKey and
 * getShareInfo, which first purges expired entries. openFile streams the file read-only through a
 * pipe, query reports its name and size, getType its MIME type, and delete revokes the key early;
 * insert and update are rejected.
 */
package com.bravazo.skyfolio;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.SharePipeWriter;

public class ShareMediaProvider extends ContentProvider {
    /**
     * Maps each random key to its ShareEntry and is shared by the static helpers and every
     * provider call; it is a concurrent map because provider methods can be called on binder
     * threads.
     */
    public static final ConcurrentHashMap shares = new ConcurrentHashMap();
    public static final SecureRandom random = new SecureRandom();
    public static final String AUTHORITY = "com.bravazo.skyfolio.share";

    /**
     * One shared file: what openFile streams, and the type, name and size query reports, until
     * expiresAt. (unnamed.ShareEntry is the SMB share record, another class.)
     */
    public static final class ShareEntry {
        public final File file;
        public final String mimeType;
        public final String displayName;
        public final long size;
        public final long expiresAt;

        public ShareEntry(File file, String mimeType, String displayName, long size, long expiresAt) {
            this.file = file;
            this.mimeType = mimeType;
            this.displayName = displayName;
            this.size = size;
            this.expiresAt = expiresAt;
        }
    }

    /**
     * Registers a file under a fresh random key for ttlMillis and returns its share/<key> URI.
     */
    public static Uri addShare(File file, String mimeType, String displayName, long ttlMillis) {
        // Two random longs in hex form the key, each 1 to 16 digits since leading zeros are
        // dropped. The size is taken now (0 if the file does not exist), so query keeps reporting
        // it even if the file later changes.
        String key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        shares.put(key, new ShareEntry(file, mimeType, displayName, file.length(), System.currentTimeMillis() + ttlMillis));
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("share").appendPath(key).build();
    }

    public static void purgeExpiredShares() {
        long now = System.currentTimeMillis();
        ConcurrentHashMap conHashMap = shares;
        // Iterates over a HashMap copy and removes from the live map, so additions made during the
        // scan do not disturb it; an entry counts as expired only once now is strictly past
        // expiresAt.
        Iterator i = new HashMap(conHashMap).entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) i.next();
            ShareEntry entry = (ShareEntry) mapEntry.getValue();
            if (now > entry.expiresAt) {
                conHashMap.remove(mapEntry.getKey());
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
                // no-op
            }
        }
    }

    public static String getFileExtension(String fileName) {
        // The extension is what follows the last dot, provided that dot lies after the last / or \
        // and is not the final character: a.jpg gives jpg, dir.v2/file gives null, and name. gives
        // null.
        int separatorIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > separatorIndex && dotIndex < fileName.length() - 1) {
            return fileName.substring(dotIndex + 1);
        }
        return null;
    }

    public static ShareEntry getShareInfo(Uri uri) {
        purgeExpiredShares();
        String share = getShareKey(uri);
        if (share == null) {
            return null;
        }
        ConcurrentHashMap conHashMap = shares;
        ShareEntry entry = (ShareEntry) conHashMap.get(share);
        // Expiry is checked again after the lookup, since the entry may have expired between the
        // purge and the get; an unknown or expired key is removed and reported as null.
        if (entry == null || System.currentTimeMillis() > entry.expiresAt) {
            conHashMap.remove(share);
            return null;
        }
        return entry;
    }

    public static String getShareKey(Uri uri) {
        if (uri != null) {
            // Only a path of exactly two segments, share followed by a non-empty key, is accepted;
            // anything else, including a null URI, yields null.
            if ((uri.getPathSegments().size() != 2)) {
                return null;
            }
            if (!"share".equals(uri.getPathSegments().get(0))) {
                return null;
            }
            String share = uri.getPathSegments().get(1);
            if ((share == null) || (share.length() <= 0)) {
                return null;
            }
            return share;
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 1 only if the key was present; this does not purge first, so an expired entry
        // not yet purged still counts as removed.
        String share = getShareKey(uri);
        if ((share == null) || (shares.remove(share) == null)) {
            return 0;
        }
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        ShareEntry shareInfo = getShareInfo(uri);
        if (shareInfo != null) {
            return shareInfo.mimeType;
        }
        // Unknown or expired shares report the generic binary type rather than failing.
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Insert is not supported");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any mode other than exactly r, such as rw or w, is refused; an invalid or expired key
        // also raises SecurityException rather than FileNotFoundException.
        if (!"r".equals(mode)) {
            throw new SecurityException("ShareMediaProvider is read-only");
        }
        ShareEntry shareInfo = getShareInfo(uri);
        if (shareInfo == null) {
            throw new SecurityException("Share capability is invalid or expired");
        }
        // openPipeHelper gives the write end of a pipe, with the entry as its argument, to the
        // SharePipeWriter and returns the read end, so the caller receives a stream of the file
        // rather than a descriptor for the file itself.
        return openPipeHelper(uri, shareInfo.mimeType, null, shareInfo, new SharePipeWriter(this));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        ShareEntry shareInfo = getShareInfo(uri);
        if (shareInfo == null) {
            return null;
        }
        String[] col;
        // Without a projection the cursor has _display_name and _size. Requested columns other
        // than these stay null, so the projection {_size, title} gives the single row {size,
        // null}, and a negative stored size is reported as null.
        if (projection == null) {
            col = new String[]{"_display_name", "_size"};
        } else {
            col = projection;
        }
        Object[] row = new Object[col.length];
        int index = 0;
        while (index < col.length) {
            if ("_display_name".equals(col[index])) {
                row[index] = shareInfo.displayName;
            } else if ("_size".equals(col[index])) {
                long size = shareInfo.size;
                row[index] = size < 0 ? null : Long.valueOf(size);
            }
            index++;
        }
        MatrixCursor matrixCursor = new MatrixCursor(col, 1);
        matrixCursor.addRow(row);
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update is not supported");
    }
}
