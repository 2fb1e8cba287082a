/*
 * Bound no-argument function reference that returns, boxed as a Boolean, whether its
 * MetadataScanWorker receiver has been stopped; MetadataScanWorker passes it to the scanner as the
 * stop check.
 */
package com.bravazo.sharedlibrary;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;


final class MetadataScanWorkerDoWork extends FunctionReferenceImpl implements Function0 {
    public MetadataScanWorkerDoWork(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // A receiver that is not a MetadataScanWorker throws ClassCastException.
        return Boolean.valueOf(((MetadataScanWorker) this.receiver).isStopped());
    }
}
