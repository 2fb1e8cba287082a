/*
 * Runs on a worker thread to check a new album entry and make it the active connection. It reads
 * the previous entry, dialog and new entry from the ConnectionTestTask, tests the new entry
 * (blocking on a test for non-local entries), lists its root entries, then rewrites the saved
 * connection list and the active connection. Any failure is caught: the new entry is evicted from
 * the store and the throwable is left in task.error, so callers must inspect that field, because
 * call itself always returns an empty string.
 */
package com.bravazo.sharedlibrary.tasks;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.SmbConnections;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

import unnamed.AlbumEntry;
import unnamed.AlbumLock;
import unnamed.AppUtils;
import unnamed.ConnectionTestTask;
import unnamed.Logger6;

public final class ConnectionTestCallable implements Callable {
    public final ConnectionTestTask task;

    public ConnectionTestCallable(ConnectionTestTask connectionTestTask) {
        this.task = connectionTestTask;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // -4 is Process.THREAD_PRIORITY_DISPLAY; lower numbers mean higher priority, so this
        // thread outranks default background work.
        android.os.Process.setThreadPriority(-4);
        ConnectionTestTask connectionTestTask = this.task;
        AlbumEntry previousEntry = connectionTestTask.previousEntry;
        Dialog dialog = connectionTestTask.dialog;
        AlbumEntry newEntry = connectionTestTask.entry;
        try {
            if (previousEntry != null) {
                // The previous entry's stored state is dropped before testing, and the catch block
                // does not restore it.
                AlbumLock.store.evict(previousEntry);
            }
            if (newEntry.isLocal()) {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(dialog.getContext()).edit();
                edit.putBoolean("showedKenBurns", true);
                edit.apply();
            } else {
                // runBlocking holds this thread until the coroutine finishes, so a failure it
                // throws reaches the catch below.
                AppUtils.runBlocking(new TestSMBConnectionTask$doInBackground$1(connectionTestTask, null));
            }
            Semaphore semaphore = AlbumLock.semaphore;
            SmbConnections.getRootEntries(dialog.getContext(), newEntry);
            if (previousEntry != null) {
                SmbConnections.removeActiveConnection(dialog.getContext());
            }
            Context context = dialog.getContext();
            ArrayList entries = SmbConnections.loadConnections(context);
            // The new entry is appended without checking whether the saved list already holds it.
            entries.add(newEntry);
            SmbConnections.saveConnections(context, entries);
            SmbConnections.saveActiveConnection(dialog.getContext(), newEntry);
        } catch (Throwable throwable) {
            AlbumLock.store.evict(newEntry);
            Logger6.error("Test Connection " + throwable, throwable);
            connectionTestTask.error = throwable;
        }
        return "";
    }
}
