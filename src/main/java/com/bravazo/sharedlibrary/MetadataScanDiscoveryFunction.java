package com.bravazo.sharedlibrary;

import unnamed.BoundFunctionReference;
import unnamed.Invokable;

/**
 * Bound reference to MetadataScanSession.shouldStop(); the receiver must be a MetadataScanSession
 * or invoke throws ClassCastException.
 */
final class MetadataScanDiscoveryFunction extends BoundFunctionReference implements Invokable {
    public MetadataScanDiscoveryFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return ((MetadataScanSession) this.receiver).shouldStop();
    }
}
