package com.bravazo.sharedlibrary;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;


/**
 * Bound reference to MetadataScanSession.stopped(); the receiver must be a MetadataScanSession
 * or invoke throws ClassCastException.
 */
final class MetadataScanDiscoveryFunction extends FunctionReferenceImpl implements Function0 {
    public MetadataScanDiscoveryFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return ((MetadataScanSession) this.receiver).stopped();
    }
}
