/*
 * Mirrors two resumable sync checkpoints between fields and files in one directory, with one file
 * per phase. The constructor loads each file, deleting any that cannot be read, belong to another
 * scope or fail isValid. Save methods write the file before updating the field, and clear methods
 * delete the file before nulling the field, so a failure leaves the field as it was. Writes go
 * through a synced temporary file that is then renamed into place.
 */
package com.bravazo.sharedlibrary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;


/**
 * Stores resumable sync progress as two Java-serialized files, automatic-sync-offline.bin and
 * automatic-sync-upload.bin. Each belongs to one scope string. Write or delete failures set
 * persistenceFailed and throw SyncCheckpoint.PersistenceException.
 */
public final class SyncCheckpointStore {
    /**
     * Holds both phase files; writeCheckpoint creates it if it is missing.
     */
    public final File directory;
    public final String scope;
    public SyncCheckpoint.Offline offlineCheckpoint;
    public SyncCheckpoint.Upload uploadCheckpoint;
    /**
     * Set by any failed write or delete in this instance and never cleared by this class.
     */
    public boolean persistenceFailed;

    public SyncCheckpointStore(File file, String str) {
        this.directory = file;
        this.scope = str;
        // A rejected file is deleted during loading, so the constructor itself can throw
        // PersistenceException.
        this.offlineCheckpoint = (SyncCheckpoint.Offline) loadCheckpoint(SyncCheckpoint.Offline.class, "offline");
        this.uploadCheckpoint = (SyncCheckpoint.Upload) loadCheckpoint(SyncCheckpoint.Upload.class, "upload");
    }

    /**
     * Static, so it needs no store or scope: it deletes the offline file whatever scope it holds,
     * leaves the upload file alone, and cannot set persistenceFailed.
     */
    public static void resetOfflineCheckpoint(File dir) {
        File file = new File(dir, "automatic-sync-offline.bin");
        if (file.exists() && !file.delete()) {
            throw new SyncCheckpoint.PersistenceException(new IOException("Unable to reset sync progress"));
        }
    }

    public final void clearOffline() {
        clearCheckpoint("offline");
        this.offlineCheckpoint = null;
    }

    public final void clearUpload() {
        clearCheckpoint("upload");
        this.uploadCheckpoint = null;
    }

    /**
     * Keeps nextAlbum and counts and replaces only the position; does nothing when there is no
     * offline checkpoint.
     */
    public final void updateOfflinePosition(Serializable position) {
        SyncCheckpoint.Offline offline = this.offlineCheckpoint;
        if (offline != null) {
            saveOffline(position, offline.nextAlbum, offline.counts);
        }
    }

    /**
     * E.g. "upload" gives automatic-sync-upload.bin inside the directory.
     */
    public final File fileFor(String phase) {
        return new File(this.directory, "automatic-sync-" + phase + ".bin");
    }

    public final SyncCheckpoint.Offline getOfflineCheckpoint() {
        return this.offlineCheckpoint;
    }

    public final SyncCheckpoint.State loadCheckpoint(Class expected, String phase) {
        File checkpointFile = fileFor(phase);
        if (!checkpointFile.exists()) {
            return null;
        }
        try {
            try (ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(checkpointFile))) {
                Object object = objectInputStream.readObject();
                // The class, the scope and the state's own isValid must all pass; any exception
                // while reading counts as unreadable.
                if (expected.isInstance(object) && this.scope.equals(((SyncCheckpoint.State) object).scope) && ((SyncCheckpoint.State) object).isValid()) {
                    return (SyncCheckpoint.State) expected.cast(object);
                }
            }
        } catch (ClassNotFoundException | IOException | RuntimeException e) {
        }
        // Unreadable, foreign or stale checkpoints are discarded.
        clearCheckpoint(phase);
        return null;
    }

    public final void clearCheckpoint(String phase) {
        File checkpointFile = fileFor(phase);
        if (checkpointFile.exists() && !checkpointFile.delete()) {
            this.persistenceFailed = true;
            throw new SyncCheckpoint.PersistenceException(new IOException("Unable to clear sync progress"));
        }
    }

    public final void saveOffline(Serializable position, int nextAlbum, SyncCheckpoint.Counts counts) {
        SyncCheckpoint.Offline offline = new SyncCheckpoint.Offline(this.scope, position, nextAlbum, counts);
        writeCheckpoint("offline", offline);
        this.offlineCheckpoint = offline;
    }

    public final void saveUpload(long progress, ArrayList items) {
        // A copy: the caller refills its own list from the checkpoint (clear, then addAll).
        SyncCheckpoint.Upload upload = new SyncCheckpoint.Upload(this.scope, new ArrayList(items), progress);
        writeCheckpoint("upload", upload);
        this.uploadCheckpoint = upload;
    }

    public final SyncCheckpoint.Upload getUploadCheckpoint() {
        return this.uploadCheckpoint;
    }

    public final void writeCheckpoint(String phase, SyncCheckpoint.State state) {
        File dir = this.directory;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            this.persistenceFailed = true;
            throw new SyncCheckpoint.PersistenceException(new IOException("Unable to save sync progress"));
        }
        // Written to a temporary file first and renamed, so a partial write never replaces the checkpoint.
        File tempFile = new File(fileFor(phase).getPath() + ".tmp");
        try {
            try (FileOutputStream fileStream = new FileOutputStream(tempFile);
                 ObjectOutputStream objectStream = new ObjectOutputStream(fileStream)) {
                objectStream.writeObject(state);
                objectStream.flush();
                // Forces the bytes to disk before the rename, so the published file is complete.
                fileStream.getFD().sync();
            }
            if (!tempFile.renameTo(fileFor(phase))) {
                throw new IOException("Unable to publish sync progress");
            }
        } catch (IOException e) {
            this.persistenceFailed = true;
            throw new SyncCheckpoint.PersistenceException(e);
        } finally {
            // Removes a leftover temporary file after a failure; after a successful rename there
            // is nothing left to delete.
            tempFile.delete();
        }
    }
}
