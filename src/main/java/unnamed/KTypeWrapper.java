/*
 * Wraps a TypeDescriptor and forwards nullability, arguments and classifier to it. Hash and string
 * form derive from the delegate. Equality additionally requires both classifiers to be
 * CompositeListener values mapping to the same Java class.
 */
package unnamed;

import java.util.List;

public final class KTypeWrapper implements TypeDescriptor {
    public final TypeDescriptor delegate;

    public KTypeWrapper(TypeDescriptor delegate) {
        // Calling getClass dereferences delegate, so a null argument throws NullPointerException
        // at construction.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final boolean isNullable() {
        return this.delegate.isNullable();
    }

    @Override
    public final List getArguments() {
        return this.delegate.getArguments();
    }

    @Override
    public final TypeClassifier getClassifier() {
        return this.delegate.getClassifier();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) return false;
        KTypeWrapper r;
        if (o instanceof KTypeWrapper) {
            r = (KTypeWrapper) o;
        } else {
            r = null;
        }
        // A non-KTypeWrapper argument leaves rDelegate null, so the nullable comparison below sees
        // this delegate against null.
        TypeDescriptor rDelegate = r != null ? r.delegate : null;

        if (!AppUtils.equalsNullable(delegate, rDelegate))
            return false;
        TypeClassifier d = delegate.getClassifier();
        // Even when the delegates compare equal, the result is true only if this classifier is a
        // CompositeListener. Any other classifier kind falls through to false.
        if (d instanceof CompositeListener) {
            TypeDescriptor rDescriptor;
            // A KTypeWrapper argument is itself a TypeDescriptor, so its getClassifier forwards to
            // its own delegate.
            if (o instanceof TypeDescriptor)
                rDescriptor = (TypeDescriptor) o;
            else
                rDescriptor = null;

            TypeClassifier rClassifier;
            if (rDescriptor == null) {
                rClassifier = null;
            } else {
                rClassifier = rDescriptor.getClassifier();
            }

            if (rClassifier != null && rClassifier instanceof CompositeListener) {
                CompositeListener cl1 = (CompositeListener) d;
                CompositeListener cl2 = (CompositeListener) rClassifier;
                // The two classifiers are compared by the Java classes ActionBarHelper resolves
                // for them, not by identity.
                return ActionBarHelper.toJavaClass(cl1).equals(ActionBarHelper.toJavaClass(cl2));
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final String toString() {
        return "KTypeWrapper: " + this.delegate;
    }
}
