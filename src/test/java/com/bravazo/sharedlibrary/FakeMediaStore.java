package com.bravazo.sharedlibrary;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * Test stand-in for the device's MediaStore provider (authority "media"): one in-memory files
 * table; images/media and video/media see their media_type, file sees every row.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Adds a picture (an .mp4 a video) the way a camera app would, with the bucket MediaStore derives from its folder. */
    public static Uri addPhoto(android.content.ContentResolver resolver, String path, long modifiedSeconds) {
        String folder = path.substring(0, path.lastIndexOf('/'));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(folder.toLowerCase().hashCode()));
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder.substring(folder.lastIndexOf('/') + 1));
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modifiedSeconds);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        values.put(MediaStore.MediaColumns.SIZE, new java.io.File(path).length());
        return resolver.insert(path.endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER, bucket_id TEXT, bucket_display_name TEXT, date_modified INTEGER, datetaken INTEGER, date_added INTEGER, media_type INTEGER, duration INTEGER, orientation INTEGER DEFAULT 0, mime_type TEXT, relative_path TEXT)");
        return true;
    }

    private static Integer mediaType(Uri uri) {
        String path = uri.getPath();
        return path.contains("/images/") ? Integer.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) : path.contains("/video/") ? Integer.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Integer type = mediaType(uri);
        String where = type == null ? selection : "media_type=" + type + (selection == null ? "" : " AND (" + selection + ")");
        return db.query("files", projection, where, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("media_type", mediaType(uri));
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    /** A row's content is the file at its _data path. */
    @Override
    public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        try (Cursor row = db.query("files", new String[] {"_data"}, "_id=?", new String[] {uri.getLastPathSegment()}, null, null, null)) {
            if (!row.moveToFirst()) throw new java.io.FileNotFoundException(uri.toString());
            return android.os.ParcelFileDescriptor.open(new java.io.File(row.getString(0)), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String id = itemId(uri);
        return id == null ? db.delete("files", selection, selectionArgs) : db.delete("files", "_id=?", new String[] {id});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String id = itemId(uri);
        return id == null ? db.update("files", values, selection, selectionArgs) : db.update("files", values, "_id=?", new String[] {id});
    }

    /** The row an item's address (.../media/<id>) names; null for a collection's address. */
    private static String itemId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }
}
