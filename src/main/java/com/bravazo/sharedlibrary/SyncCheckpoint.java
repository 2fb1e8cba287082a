package com.bravazo.sharedlibrary;

import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * The resumable progress of an automatic sync, as SyncCheckpointStore writes it: where the offline
 * download stopped (the album list, the next album and the counts so far) and which files the
 * upload scan found (with the time that scan started).
 */
public final class SyncCheckpoint {

    /**
     * A saved checkpoint: scope names the account and settings it was written for.
     */
    public abstract static class State implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String scope;

        public State(String scope) {
            this.scope = scope;
        }

        public abstract boolean isValid();
    }

    /**
     * Offline download progress. albums holds the folder list (with subfolders found so far),
     * nextAlbum the index of the folder to process next.
     */
    public static final class Offline extends State {
        private static final long serialVersionUID = 1L;
        public final Serializable albums;
        public final int nextAlbum;
        public final Counts counts;

        public Offline(String scope, Serializable albums, int nextAlbum, Counts counts) {
            super(scope);
            this.albums = albums;
            this.nextAlbum = nextAlbum;
            this.counts = counts;
        }

        @Override
        public boolean isValid() {
            return this.albums != null && this.nextAlbum >= 0 && this.counts != null;
        }
    }

    /**
     * Upload progress: the candidate files of one scan and the time that scan started.
     */
    public static final class Upload extends State {
        private static final long serialVersionUID = 1L;
        public final ArrayList files;
        public final long scanStarted;

        public Upload(String scope, ArrayList files, long scanStarted) {
            super(scope);
            this.files = files;
            this.scanStarted = scanStarted;
        }

        public ArrayList getFiles() {
            return this.files;
        }

        @Override
        public boolean isValid() {
            return this.files != null && this.scanStarted > 0L;
        }
    }

    /**
     * The counts the offline sync reports when it finishes (see SyncStatsActivity).
     */
    public static final class Counts implements Serializable {
        private static final long serialVersionUID = 1L;
        public final int albums;
        public final int thumbnails;
        public final int photos;
        public final long thumbnailBytes;
        public final long photoBytes;

        public Counts(int albums, int thumbnails, int photos, long thumbnailBytes, long photoBytes) {
            this.albums = albums;
            this.thumbnails = thumbnails;
            this.photos = photos;
            this.thumbnailBytes = thumbnailBytes;
            this.photoBytes = photoBytes;
        }
    }

    /**
     * A checkpoint could not be written or removed. The worker retries the run later.
     */
    public static final class PersistenceException extends UncheckedIOException {
        public PersistenceException(IOException cause) {
            super(cause.getMessage(), cause);
        }
    }
}
