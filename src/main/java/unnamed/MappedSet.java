/*
 * Set view over a backing set whose stored values differ from the values callers see. storeMapper
 * converts caller values into stored form for add, contains, remove and the bulk operations, while
 * viewMapper converts stored values back for equals and toString; iteration is delegated to is1.
 * size, isEmpty, clear and hashCode go straight to the backing set, so changes made through add,
 * remove and clear land in it directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class MappedSet
    implements Set, rw3 {

    public final int size;
    public final Set backing;
    public final Function1 viewMapper;
    public final Function1 storeMapper;

    public MappedSet(Set set, Function1 toX, Function1 toT)
    {
       super();
        // A null backing set fails here with NullPointerException.
        set.getClass();
        backing = set;
        viewMapper = toX;
        storeMapper = toT;
       // The size field keeps the count taken here. size() and isEmpty() read the backing set live.
       size = set.size();
    }

    @Override
    public final boolean add(Object obj) {
        Object mapped = storeMapper.invoke(obj);
        return backing.add(mapped);
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        return backing.addAll(toBacking(collection));
    }

    /**
     * Maps every element with storeMapper into a new list sized by
     * ListUtils.collectionSizeOrDefault, with 10 as the fallback; the bulk methods then hand that
     * list to the backing set in one call.
     */
    public final ArrayList toBacking(Collection collection) {
        Iterable iterable = (Iterable) collection;
        ArrayList list = new ArrayList(ListUtils.collectionSizeOrDefault(iterable, 10));
        for (Object obj : iterable) {
            list.add(storeMapper.invoke(obj));
        }
        return list;
    }

    public final ArrayList toView(Collection collection) {
        collection.getClass();
        Iterable iterable = (Iterable) collection;
        ArrayList list = new ArrayList(ListUtils.collectionSizeOrDefault(iterable, 10));
        for (Object obj : iterable) {
            list.add(viewMapper.invoke(obj));
        }
        return list;
    }

    @Override
    public final void clear() {
        backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Object mapped = storeMapper.invoke(obj);
        return backing.contains(mapped);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        collection.getClass();
        return backing.containsAll(toBacking(collection));
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares contents in both directions with containsAll, so a set {10, 20} equals a view
        // whose backing {1, 2} maps through x -> x*10; sizes are not compared.
        if (obj == null || !(obj instanceof Set)) {
            return false;
        }
        Collection set = toView((Collection) backing);
        return ((Set) obj).containsAll(set) && set.containsAll((Collection) obj);
    }

    @Override
    public final int hashCode() {
        // The hash is computed over stored values, not mapped ones.
        return backing.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return backing.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new is1(this);
    }

    @Override
    public final boolean remove(Object obj) {
        Object mapped = storeMapper.invoke(obj);
        return backing.remove(mapped);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        // The backing set compares against the mapped list, passed through mu0.Q0, not against the
        // caller's collection.
        Collection mutableCollection = (Collection) mu0.Q0(toBacking(collection));
        return backing.removeAll(mutableCollection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        Collection mutableCollection = (Collection) mu0.Q0(toBacking(collection));
        return backing.retainAll(mutableCollection);
    }

    @Override
    public final int size() {
        return backing.size();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        array.getClass();
        return l39.e(this, array);
    }

    @Override
    public final String toString() {
        // Prints mapped values as a list, for example [10, 20] for backing {1, 2} under x -> x*10.
        return toView((Collection) backing).toString();
    }

    @Override
    public final Object[] toArray() {
        return l39.d(this);
    }
}
