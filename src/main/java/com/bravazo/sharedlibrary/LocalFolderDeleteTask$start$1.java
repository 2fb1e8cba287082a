package com.bravazo.sharedlibrary;

import java.util.HashMap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;


/**
 * Function reference that applies LocalMediaDeleter.isFolder2 to one map entry.
 */
final class LocalFolderDeleteTask$start$1 extends FunctionReferenceImpl implements Function1 {
    public LocalFolderDeleteTask$start$1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object entry) {
        HashMap<String, Object> e = (HashMap)entry;
        // A null entry throws NullPointerException here, before isFolder2 runs.
        e.getClass();
        return LocalMediaDeleter.isFolder(e);
    }
}
