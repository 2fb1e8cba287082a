package com.bravazo.sharedlibrary.tasks;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.AlbumLock;
import unnamed.ConnectionTestTask;

/**
 * The blocking part of the connection test (run by ConnectionTestCallable in runBlocking): signs
 * in to the task's share and opens it; smbj's failures (unknown host, wrong password, missing
 * share) are thrown to the callable.
 */
public final class TestSMBConnectionTask$doInBackground$1 implements Function2 {
    public final ConnectionTestTask task;

    public TestSMBConnectionTask$doInBackground$1(ConnectionTestTask task, Continuation continuation) {
        this.task = task;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return AlbumLock.store.connect(task.entry);
    }
}
