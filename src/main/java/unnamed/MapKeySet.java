/*
 * Presents the keys of an ArrayMap2 as a live Set. Lookups, size, clearing and removals read or
 * change the backing map directly, and iteration uses a HashSetIterator over the same map. add and
 * addAll always throw UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set<Object>
{
    public final ArrayMap2 map;

    public MapKeySet(ArrayMap2 map)
    {
        this.map = map;
    }

    @Override
    public boolean add(Object element)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<?> collection)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear()
    {
        map.clear();
    }

    @Override
    public boolean contains(Object object)
    {
        return this.map.containsKey(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection)
    {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public boolean equals(Object object)
    {
        if (this != object) {
            if ((object instanceof Set))
            {
                object = (Set)object;
                // If the other set's contains throws on an unsuitable or null key, containsAllKeys
                // throws too; that case is reported as not equal instead of propagating.
                try
                {
                    boolean equal = map.size == ((Set)object).size() && this.map.containsAllKeys((Collection)object);
                    return equal;
                }
                catch (ClassCastException | NullPointerException e) {}
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Sums the key hashes with null counted as 0, which is the sum the Set contract asks for,
        // so equal sets of different classes hash alike.
        int j = map.size - 1;
        int i = 0;
        for (; j >= 0; j--) {
            Object key = this.map.keyAt(j);
            i += key == null ? 0 : key.hashCode();
        }
        return i;
    }

    @Override
    public boolean isEmpty()
    {
        return this.map.isEmpty();
    }

    @Override
    public Iterator<Object> iterator()
    {
        return new HashSetIterator(this.map);
    }

    @Override
    public boolean remove(Object object)
    {
        ArrayMap2 map = this.map;
        int i = map.indexOf(object);
        if (i >= 0)
        {
            this.map.removeAt(i);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection)
    {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection)
    {
        int i = this.map.size;
        // Walks from the last index down, so each removal only touches positions already visited.
        // The result is true only when the size changed.
        for (int j = i - 1; j >= 0; j--)
            if (!collection.contains(this.map.keyAt(j))) {
                this.map.removeAt(j);
            }
        return i != this.map.size;
    }

    @Override
    public int size()
    {
        return this.map.size;
    }

    @Override
    public Object[] toArray()
    {
        int j = map.size;
        Object[] keys = new Object[j];
        for (int i = 0; i < j; i++) {
            keys[i] = this.map.keyAt(i);
        }
        return keys;
    }

    @Override
    public <T> T[] toArray(T[] target)
    {
        int i = this.map.size;
        T[] array = target;
        // A target too short for all keys is replaced by a new array of the same component type.
        // For 3 keys and a length-1 target, a length-3 array is returned and the target itself is
        // not written.
        if (array.length < i) {
            array = (T[])Array.newInstance(target.getClass().getComponentType(), i);
        }
        for (int j = 0; j < i; j++) {
            array[j] = (T) this.map.keyAt(j);
        }
        // When the target has room left over, the slot just past the last key is set to null so a
        // caller can find the end, as Collection.toArray describes.
        if (array.length > i) {
            array[i] = null;
        }
        return array;
    }
}
