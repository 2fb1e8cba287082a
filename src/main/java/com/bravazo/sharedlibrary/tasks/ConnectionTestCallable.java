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
        android.os.Process.setThreadPriority(-4);
        ConnectionTestTask connectionTestTask = this.task;
        AlbumEntry albumEntry = connectionTestTask.previousEntry;
        Dialog dialog = connectionTestTask.dialog;
        AlbumEntry albumEntry2 = connectionTestTask.entry;
        try {
            if (albumEntry != null) {
                AlbumLock.store.evict(albumEntry);
            }
            if (albumEntry2.isLocal()) {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(dialog.getContext()).edit();
                edit.putBoolean("showedKenBurns", true);
                edit.apply();
            } else {
                AppUtils.runBlocking(new TestSMBConnectionTask$doInBackground$1(connectionTestTask, null));
            }
            Semaphore semaphore = AlbumLock.semaphore;
            Context context = dialog.getContext();
            SmbConnections.getRootEntries(context, albumEntry2);
            if (albumEntry != null) {
                Context context2 = dialog.getContext();
                SmbConnections.removeActiveConnection(context2);
            }
            Context context3 = dialog.getContext();
            ArrayList entries = SmbConnections.loadConnections(context3);
            entries.add(albumEntry2);
            SmbConnections.saveConnections(context3, entries);
            Context context4 = dialog.getContext();
            SmbConnections.saveActiveConnection(context4, albumEntry2);
        } catch (Throwable throwable) {
            AlbumLock.store.evict(albumEntry2);
            Logger6.error("Test Connection " + throwable, throwable);
            connectionTestTask.error = throwable;
        }
        return "";
    }
}
