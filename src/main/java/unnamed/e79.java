/*
 * Base for immutable collections: every mutator is final and throws UnsupportedOperationException.
 * stream, parallelStream and spliterator are bridged from j$ types to their java.util counterparts
 * through the matching Wrapper converters. toArray(T[]) either copies a backing array range
 * directly, when g() supplies one, or sizes the destination and passes it to b. Subclasses that
 * return a backing array from g must also override d and c, because their defaults throw.
 */
package unnamed;

import j$.lang.Iterable$_CC;
import java.util.Collection;
import j$.util.Collection$_CC;
import j$.util.Spliterator$Wrapper;
import j$.util.Spliterators;
import j$.util.stream.Stream$Wrapper;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.Stream;

public abstract class e79<E> extends AbstractCollection<E> implements Serializable, Collection {
    /**
     * Shared zero-length template, so the no-argument toArray does not allocate one per call.
     */
    public static final Object[] a = new Object[0];

    @Override
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(java.util.Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    // Exclusive end of the range in the backing array
    public int c() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    // Start of the range in the backing array
    public int d() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void forEach(Consumer consumer) {
        Iterable$_CC.$default$forEach(this, consumer);
    }

    // Backing array, or null when there is none
    public Object[] g() {
        return null;
    }

    @Override
    public Stream parallelStream() {
        return Stream$Wrapper.convert(parallelStreamDelegate());
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(java.util.Collection<?> targets) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeIf(Predicate predicate) {
        return Collection$_CC.$default$removeIf(this, predicate);
    }

    @Override
    public final boolean retainAll(java.util.Collection<?> targets) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Spliterator spliterator() {
        return Spliterator$Wrapper.convert(spliteratorDelegate());
    }

    @Override
    public Stream stream() {
        return Stream$Wrapper.convert(streamDelegate());
    }

    @Override
    public final <T> T[] toArray(T[] dst) {
        // Forces a NullPointerException up front when dst is null.
        dst.getClass();
        int size = size();
        int length = dst.length;
        if (length < size) {
            Object[] internalArray = g();
            if (internalArray != null) {
                // Copies the range [d(), c()) with dst's component type. c() - d() must equal
                // size() for the result to have the right length.
                return (T[]) Arrays.copyOfRange(internalArray, d(), c(), dst.getClass());
            }
            Object[] source = dst;
            // Shrinking to length 0 first gives an empty array of dst's runtime type. copyOf then
            // yields size null slots of that type instead of carrying over dst's old contents. For
            // example, size 3 with dst length 1 allocates a fresh length-3 array.
            if (length != 0) {
                source = Arrays.copyOf(dst, 0);
            }
            dst = (T[]) Arrays.copyOf(source, size);
        } else if (length > size) {
            // Only the slot just past the last element is nulled, as the Collection contract for
            // toArray(T[]) specifies. Later slots are left untouched.
            dst[size] = null;
        }
        // Both a reused and a newly allocated array are passed to b before being returned. b's int
        // result is not used.
        b((Object[]) dst);
        return dst;
    }

    public java.util.stream.Stream parallelStreamDelegate() {
        return Collection$_CC.$default$parallelStream(this);
    }

    // Ordered, non-null and immutable characteristics
    public final j$.util.Spliterator spliteratorDelegate() {
        return Spliterators.spliterator(this, 1296);
    }

    public java.util.stream.Stream streamDelegate() {
        return Collection$_CC.$default$stream(this);
    }

    @Override
    public final Object[] toArray() {
        // For size n > 0 this always yields a fresh Object[] of length n. For an empty collection,
        // the shared array a itself is returned.
        return toArray(a);
    }

    @Override
    public Object[] toArray(IntFunction intFunction) {
        return Collection$_CC.$default$toArray(this, intFunction);
    }

    public abstract int b(Object[] dst);

    public abstract ElementSequence e();

    public abstract boolean f();
}
