/*
 * Persistent list of more than 32 elements stored as a trie of 32-slot arrays plus a tail holding
 * the last 1 to 32 elements; shift grows by 5 per trie level, and shift 0 means the root is one
 * leaf. Each change copies the arrays it writes to and returns a new vector. Insertions and
 * removals inside the root shift later elements across leaves by carrying one element through a
 * ResultHolder, and the tail absorbs or supplies that element.
 */
package unnamed;

import java.util.Arrays;
import java.util.ListIterator;

public final class TrieVector extends AbstractImmutableList {
    public final int count;
    public final Object[] root;
    public final int shift;
    public final Object[] tail;

    public TrieVector(int i, int i2, Object[] objArr, Object[] objArr2) {
        this.root = objArr;
        this.tail = objArr2;
        this.count = i;
        this.shift = i2;
        // Smaller lists are not built here; truncate returns an ArrayBackedList when a removal
        // leaves 32 elements.
        if ((size() > 32 ? 1 : null) == null) {
            Preconditions3.illegalArgument("Trie-based persistent vector should have at least 33 elements, got " + size());
        }
        int length = objArr2.length;
    }

    @Override
    public final int size() {
        return this.count;
    }

    // Inserts obj at index i of the tail; a full tail is pushed into the root.
    public final TrieVector pushTail(int i, Object obj, Object[] objArr) {
        int tailOffset = tailOffset();
        int size = this.count;
        int tailSize = size - tailOffset;
        Object[] objArr2 = this.tail;
        Object[] copyOf = Arrays.copyOf(objArr2, 32);
        if (tailSize < 32) {
            ArrayUtils.copyInto(i + 1, i, tailSize, objArr2, copyOf);
            copyOf[i] = obj;
            return new TrieVector(size + 1, this.shift, objArr, copyOf);
        }
        // A full tail: old slot 31 overflows into a fresh one-element tail, and the shifted
        // 32-element copy becomes a leaf. Inserting at 5 moves elements 5..30 to 6..31.
        Object lastElement = objArr2[31];
        tailSize--;
        ArrayUtils.copyInto(i + 1, i, tailSize, objArr2, copyOf);
        copyOf[i] = obj;
        Object[] objArr3 = new Object[32];
        objArr3[0] = lastElement;
        return addRootLevel(objArr, copyOf, objArr3);
    }

    /**
     * Removes element i3 of the tail, where i is tailOffset and i2 the shift. When the tail holds
     * just that element, the root's last leaf becomes the new tail instead.
     */
    public final AbstractImmutableList truncate(Object[] objArr, int i, int i2, int i3) {
        int tailSize = this.count - i;
        if (tailSize == 1) {
            // With shift 0 the root is one full leaf, so the result has exactly 32 elements and
            // becomes an ArrayBackedList.
            if (i2 == 0) {
                if (objArr.length == 33) {
                    objArr = Arrays.copyOf(objArr, 32);
                }
                return new ArrayBackedList(objArr);
            }
            ResultHolder resultHolder = new ResultHolder(null);
            Object[] truncated = pullLastLeaf(objArr, i2, i - 1, resultHolder);
            truncated.getClass();
            Object resultHolder2 = resultHolder.value;
            resultHolder2.getClass();
            Object[] newTail = (Object[]) resultHolder2;
            // If only slot 0 is still used, the trie loses a level: for 65 elements at shift 5,
            // removing index 64 leaves leaf 0 as the root at shift 0.
            if (truncated[1] == null) {
                Object obj = truncated[0];
                obj.getClass();
                Object[] newRoot = (Object[]) obj;
                return new TrieVector(i, i2 - 5, newRoot, newTail);
            }
            return new TrieVector(i, i2, truncated, newTail);
        }
        Object[] copy = Arrays.copyOf(this.tail, 32);
        int lastIndex = tailSize - 1;
        if (i3 < lastIndex) {
            ArrayUtils.copyInto(i3, i3 + 1, tailSize, this.tail, copy);
        }
        copy[lastIndex] = null;
        return new TrieVector(i + tailSize - 1, i2, objArr, copy);
    }

    /**
     * Inserts obj at index i2 in the subtree at shift i. Each leaf from the target on shifts right
     * by one and passes its old slot 31 through the holder to the front of the next leaf; the
     * value left in the holder goes to the tail.
     */
    public static Object[] assocNode(Object[] objArr, int i, int i2, Object obj, ResultHolder resultHolder) {
        Object[] objArr2;
        int b = BitUtils.indexSegment(i2, i);
        if (i == 0) {
            if (b == 0) {
                objArr2 = new Object[32];
            } else {
                objArr2 = Arrays.copyOf(objArr, 32);
            }
            ArrayUtils.copyInto(b + 1, b, 31, objArr, objArr2);
            resultHolder.value = objArr[31];
            objArr2[b] = obj;
        } else {
            objArr2 = Arrays.copyOf(objArr, 32);
            i -= 5;
            Object obj2 = objArr[b];
            obj2.getClass();
            objArr2[b] = assocNode((Object[]) obj2, i, i2, obj, resultHolder);
            b++;
            // Later siblings exist only up to the first null slot; each receives the carried value
            // at index 0.
            while (b < 32 && objArr2[b] != null) {
                Object obj3 = objArr[b];
                obj3.getClass();
                objArr2[b] = assocNode((Object[]) obj3, i, 0, resultHolder.value, resultHolder);
                b++;
            }
        }
        return objArr2;
    }

    // Removes the last leaf below this node and stores it in the holder.
    public static Object[] pullLastLeaf(Object[] objArr, int i, int i2, ResultHolder resultHolder) {
        int b = BitUtils.indexSegment(i2, i);
        Object[] objArr2;
        if (i == 5) {
            resultHolder.value = objArr[b];
            objArr2 = null;
        } else {
            Object obj = objArr[b];
            obj.getClass();
            objArr2 = pullLastLeaf((Object[]) obj, i - 5, i2, resultHolder);
        }
        // A node whose only child was removed returns null so its parent clears that slot too.
        if (objArr2 == null && b == 0) {
            return null;
        }
        Object[] copyOf = Arrays.copyOf(objArr, 32);
        copyOf[b] = objArr2;
        return copyOf;
    }

    /**
     * Deletes index i2 from the subtree at shift i. The holder enters with the element that fills
     * the end of the last leaf (initially tail[0]) and leaves with the element removed from the
     * leaf just processed.
     */
    public final Object[] removeFromNode(Object[] objArr, int i, int i2, ResultHolder resultHolder) {
        int b = BitUtils.indexSegment(i2, i);
        int i3 = 31;
        if (i == 0) {
            Object[] copyOf;
            if (b == 0) {
                copyOf = new Object[32];
            } else {
                copyOf = Arrays.copyOf(objArr, 32);
            }
            ArrayUtils.copyInto(b, b + 1, 32, objArr, copyOf);
            copyOf[31] = resultHolder.value;
            resultHolder.value = objArr[b];
            return copyOf;
        }
        // With slot 31 empty the node is partly filled; its last used child is the one covering
        // tailOffset - 1.
        if (objArr[31] == null) {
            i3 = BitUtils.indexSegment(tailOffset() - 1, i);
        }
        Object[] copyOf2 = Arrays.copyOf(objArr, 32);
        int i4 = i - 5;
        int i5 = b + 1;
        if (i5 <= i3) {
            // Siblings go right to left so each passes its first element leftwards as its
            // neighbour's last; the target child comes last, with the real index.
            while (true) {
                Object obj = copyOf2[i3];
                obj.getClass();
                copyOf2[i3] = removeFromNode((Object[]) obj, i4, 0, resultHolder);
                if (i3 == i5) {
                    break;
                }
                i3--;
            }
        }
        Object obj2 = copyOf2[b];
        obj2.getClass();
        copyOf2[b] = removeFromNode((Object[]) obj2, i4, i2, resultHolder);
        return copyOf2;
    }

    /**
     * Returns a copy of node with leaf placed on the path of index size()-1, the last slot of the
     * full tail being pushed; missing nodes on the path are created empty.
     */
    public final Object[] newPath(int i, Object[] objArr, Object[] objArr2) {
        Object[] objArr3;
        int b = BitUtils.indexSegment(size() - 1, i);
        if (objArr != null) {
            objArr3 = Arrays.copyOf(objArr, 32);
        } else {
            objArr3 = new Object[32];
        }
        if (i == 5) {
            objArr3[b] = objArr2;
        } else {
            objArr3[b] = newPath(i - 5, (Object[]) objArr3[b], objArr2);
        }
        return objArr3;
    }

    public final TrieVector addRootLevel(Object[] objArr, Object[] objArr2, Object[] objArr3) {
        int i = this.shift;
        int i2 = this.count;
        // The root is full when count/32 exceeds 2^shift: at shift 0 with 64 elements, 2 > 1, so
        // the old leaf becomes slot 0 of a new root at shift 5 and the tail lands in slot 1.
        if ((i2 >> 5) > (1 << i)) {
            Object[] objArr4 = new Object[32];
            objArr4[0] = objArr;
            return new TrieVector(i2 + 1, i + 5, newPath(i + 5, objArr4, objArr2), objArr3);
        }
        Object[] objArr5 = newPath(i, objArr, objArr2);
        return new TrieVector(i2 + 1, i, objArr5, objArr3);
    }

    public final int tailOffset() {
        // Rounds size-1 down to a multiple of 32: 70 elements give 64, so the tail holds indexes
        // 64..69.
        return (size() - 1) & -32;
    }

    @Override
    public final AbstractImmutableList setAt(int i, Object obj) {
        int size = size();
        IndexChecks.checkPositionIndex(i, size);
        if (i == size) {
            return append(obj);
        }
        int tailOffset = tailOffset();
        Object[] objArr = this.root;
        if (i >= tailOffset) {
            return pushTail(i - tailOffset, obj, objArr);
        }
        ResultHolder resultHolder = new ResultHolder(null);
        Object[] newRoot = assocNode(objArr, this.shift, i, obj, resultHolder);
        // The element pushed out of the root's last leaf becomes the tail's new first element.
        return pushTail(0, resultHolder.value, newRoot);
    }

    @Override
    public final AbstractImmutableList append(Object obj) {
        int tailOffset = tailOffset();
        int size = size();
        int i = size - tailOffset;
        Object[] objArr = this.root;
        Object[] objArr2 = this.tail;
        if (i < 32) {
            Object[] copyOf = Arrays.copyOf(this.tail, 32);
            copyOf[i] = obj;
            return new TrieVector(size + 1, this.shift, objArr, copyOf);
        }
        Object[] objArr3 = new Object[32];
        objArr3[0] = obj;
        return addRootLevel(objArr, objArr2, objArr3);
    }

    @Override
    public final TrieVectorBuilder builder() {
        return new TrieVectorBuilder(this, this.root, this.tail, this.shift);
    }

    @Override
    public final AbstractImmutableList sorted(SortSpec sortSpec) {
        TrieVectorBuilder builder = new TrieVectorBuilder(this, this.root, this.tail, this.shift);
        builder.apply(sortSpec);
        return builder.build();
    }

    @Override
    public final Object get(int i) {
        Object[] objArr;
        IndexChecks.checkElementIndex(i, size());
        if (tailOffset() <= i) {
            objArr = this.tail;
        } else {
            objArr = this.root;
            // Descends one level per 5 of shift; the final slot is i & 31, so index 40 ends at
            // slot 8.
            for (int i2 = this.shift; i2 > 0; i2 -= 5) {
                Object obj = objArr[BitUtils.indexSegment(i, i2)];
                obj.getClass();
                objArr = (Object[]) obj;
            }
        }
        return objArr[i & 31];
    }

    @Override
    public final AbstractImmutableList removeAt(int i) {
        IndexChecks.checkElementIndex(i, size());
        int tailOffset = tailOffset();
        int i2 = this.shift;
        Object[] objArr = this.root;
        if (i >= tailOffset) {
            return truncate(objArr, tailOffset, i2, i - tailOffset);
        }
        // Seeds the holder with tail[0], which fills the gap at the end of the root; the tail then
        // drops its index 0.
        ResultHolder resultHolder = new ResultHolder(this.tail[0]);
        return truncate(removeFromNode(objArr, i2, i, resultHolder), tailOffset, i2, 0);
    }

    @Override
    public final AbstractImmutableList insertAt(int i, Object obj) {
        int size = size();
        IndexChecks.checkElementIndex(i, size);
        int tailOffset = tailOffset();
        Object[] objArr = this.root;
        Object[] objArr2 = this.tail;
        int i2 = this.shift;
        // Replaces the element at i without changing the size: a tail index copies only the tail,
        // a root index copies only the path through setLeaf.
        if (tailOffset <= i) {
            Object[] copyOf = Arrays.copyOf(objArr2, 32);
            copyOf[i & 31] = obj;
            return new TrieVector(size, i2, objArr, copyOf);
        }
        return new TrieVector(size, i2, setLeaf(i2, i, obj, objArr), objArr2);
    }

    public static Object[] setLeaf(int i, int i2, Object obj, Object[] objArr) {
        int b = BitUtils.indexSegment(i2, i);
        Object[] copyOf = Arrays.copyOf(objArr, 32);
        if (i == 0) {
            copyOf[b] = obj;
        } else {
            Object obj2 = copyOf[b];
            obj2.getClass();
            copyOf[b] = setLeaf(i - 5, i2, obj, (Object[]) obj2);
        }
        return copyOf;
    }

    @Override
    public final ListIterator listIterator(int i) {
        IndexChecks.checkPositionIndex(i, size());
        return new TrieVectorIterator(i, size(), (this.shift / 5) + 1, this.root, this.tail);
    }
}
