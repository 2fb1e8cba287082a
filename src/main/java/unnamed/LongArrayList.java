/*
 * A growable list of primitive longs, backed by an array whose first size slots are live; the
 * boxed List methods unbox to long and work on that array. Methods that change contents call
 * checkMutable before touching the array; add, addAll, remove and removeRange bump modCount, and
 * growth goes through CaseConverter.growCapacity. Equality and hashing compare elements in order,
 * with a fast path when the other side is also a LongArrayList. copyWithCapacity returns a
 * separate list over a new array of the requested length.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class LongArrayList extends AbstractLongList implements RandomAccess, CopyableList, PrimitiveCollection {
	public static final long[] EMPTY_ARRAY = new long[0];
	public static final LongArrayList EMPTY_LIST = new LongArrayList(EMPTY_ARRAY, 0, false);
	/**
	 * Only indices below size hold list values; slots past size are spare capacity.
	 */
	public long[] elements;
	public int size;

	@Override
	public final void add(int pos, Object value) {
		// A non-Long value throws ClassCastException here, before any mutability or index check.
		long unboxed = ((Long) value).longValue();
		this.checkMutable();
		// pos may equal size, which appends at the end.
		if (pos >= 0 && pos <= this.size) {
			int next = pos + 1;
			long[] buffer = this.elements;
			int capacity = buffer.length;
			if (this.size < capacity) {
				// While there is room, the tail shifts right by one in place; arraycopy handles
				// the overlap.
				System.arraycopy(buffer, pos, buffer, next, this.size - pos);
			} else {
				// When the array is full, a larger one is allocated and the head and tail are
				// copied around the gap at pos, so no separate shift is needed.
				long[] bigger = new long[CaseConverter.growCapacity(capacity, 3, 2, 1, 10)];
				System.arraycopy(this.elements, 0, bigger, 0, pos);
				System.arraycopy(this.elements, pos, bigger, next, this.size - pos);
				this.elements = bigger;
			}

			this.elements[pos] = unboxed;
			++this.size;
			++this.modCount;
		} else {
			// Out-of-range positions go to CastLogHelper.fail with an Index/Size message, and the
			// list is not modified.
			String details = IndexMessages.format(this.size, pos, (byte)13,
	                "Index:", ", Size:");
			CastLogHelper.fail(details);
		}
	}

	@Override
	public final boolean addAll(Collection other) {
		this.checkMutable();
		if (!(other instanceof LongArrayList)) {
			// Other collections take the superclass path; only a LongArrayList gets the bulk array
			// copy.
			return super.addAll(other);
		} else {
			LongArrayList otherList = (LongArrayList) other;
			int otherSize = otherList.size;
			if (otherSize == 0) {
				return false;
			} else {
				// Guards against int overflow of the combined size: with size near
				// Integer.MAX_VALUE, size + otherSize would wrap negative.
				int remaining = Integer.MAX_VALUE - this.size;
				if (remaining < otherSize) {
					throw new OutOfMemoryError();
				} else {
					int updated = this.size + otherSize;
					// Grows to exactly the combined size, not through growCapacity. Example: 8
					// elements in a 10-slot array plus 5 more gives an array of 13.
					if (updated > this.elements.length) {
						this.elements = Arrays.copyOf(this.elements, updated);
					}

					System.arraycopy(otherList.elements, 0, this.elements, this.size, otherList.size);
					this.size = updated;
					++this.modCount;
					return true;
				}
			}
		}
	}

	public final long getLong(int index) {
		this.checkIndex(index);
		return this.elements[index];
	}

	@Override
	public final boolean contains(Object element) {
		return this.indexOf(element) != -1;
	}

	@Override
	public final Object get(int pass) {
		this.checkIndex(pass);
		return this.elements[pass];
	}

	@Override
	public final int hashCode() {
		int result = 1;

		for (int i = 0; i < this.size; ++i) {
			byte[] emptyBytes = InternalUtils.EMPTY_BYTE_ARRAY;
			long value = this.elements[i];
			// Each long is folded to an int by xoring its halves, the same as Long.hashCode, and
			// combined as 31 * h; a List holding the same Long values in the same order therefore
			// yields the same hash.
			int bits = (int) (value ^ value >>> 32);
			result = 31 * result + bits;
		}

		return result;
	}

	@Override
	public final int indexOf(Object o) {
		if (o instanceof Long) {
			long element = (Long) o;
			int n = this.size;

			for (int i = 0; i < n; ++i) {
				if (this.elements[i] == element) {
					return i;
				}
			}
		}

		return -1;
	}

	@Override
	public final Object remove(int i) {
		this.checkMutable();
		this.checkIndex(i);
		long value = this.elements[i];
		// numMoved is 0 when the last element is removed, so no copy is made.
		int numMoved = this.size - i - 1;
		if (numMoved > 0) {
			System.arraycopy(this.elements, i + 1, this.elements, i, numMoved);
		}

		--this.size;
		++this.modCount;
		return value;
	}

	@Override
	public final void removeRange(int fromIndex, int toIndex) {
		this.checkMutable();
		if (toIndex >= fromIndex) {
			// The tail from toIndex slides down to fromIndex; when fromIndex equals toIndex the
			// tail is copied onto itself and size stays the same.
			System.arraycopy(this.elements, toIndex, this.elements, fromIndex, this.size - toIndex);
			this.size -= toIndex - fromIndex;
			++this.modCount;
		} else {
			String message = "toIndex < fromIndex";
			CastLogHelper.fail(message);
		}
	}

	@Override
	public final Object set(int i, Object o) {
		long unboxed = ((Long) o).longValue();
		this.checkMutable();
		this.checkIndex(i);
		long[] words = this.elements;
		long previous = words[i];
		words[i] = unboxed;
		// set replaces a value in place and leaves modCount alone, because size does not change.
		return previous;
	}

	@Override
	public final int size() {
		return this.size;
	}

	@Override
	public final boolean add(Object element) {
		this.addLong( (Long) element);
		return true;
	}

	public LongArrayList(long[] value, int v, boolean build) {
		super(build);
		this.elements = value;
		this.size = v;
	}

	@Override
	public final LongArrayList copyWithCapacity(int needed) {
		// A capacity below size would drop elements, so it is refused through Guard.fail.
		if (needed >= this.size) {
			long[] copy;
			// A zero capacity can only occur when size is 0, and it shares EMPTY_ARRAY instead of
			// allocating.
			if (needed == 0) {
				copy = EMPTY_ARRAY;
			} else {
				copy = Arrays.copyOf(this.elements, needed);
			}

			long[] rawArray = copy;
			return new LongArrayList(rawArray, this.size, true);
		} else {
			Guard.fail();
			return null;
		}
	}

	public final void addLong(long elememt) {
		this.checkMutable();
		int writableIndex = this.size;
		long[] arrayRef = this.elements;
		// When the array is full it grows through growCapacity, and only the size live elements
		// are copied.
		if (writableIndex == arrayRef.length) {
			int newLength = arrayRef.length;
			int newCapacity = CaseConverter.growCapacity(newLength, 3, 2, 1, 10);
			long[] bigger = new long[newCapacity];
			System.arraycopy(this.elements, 0, bigger, 0, this.size);
			this.elements = bigger;
		}

		this.elements[this.size++] = elememt;
	}

	@Override
	public final boolean equals(Object input) {
		if (this == input) {
			return true;
		} else if (!(input instanceof LongArrayList)) {
			// Inputs that are not a LongArrayList fall back to the superclass comparison.
			return super.equals(input);
		} else {
			LongArrayList other = (LongArrayList) input;
			if (this.size != other.size) {
				return false;
			} else {
				long[] otherElements = other.elements;

				for (int i = 0; i < this.size; ++i) {
					if (this.elements[i] != otherElements[i]) {
						return false;
					}
				}

				return true;
			}
		}
	}

	/**
	 * Ensures a capacity of at least cap without changing size. An empty array jumps straight to
	 * max(cap, 10); otherwise growCapacity is applied until the length reaches cap, so the result
	 * can exceed cap.
	 */
	public final void growTo(int cap) {
		int length = this.elements.length;
		if (cap <= length) {
			;
		} else {
			if (length == 0) {
				this.elements = new long[Math.max(cap, 10)];
			} else {
				while (length < cap) {
					length = CaseConverter.growCapacity(length, 3, 2, 1, 10);
				}

				this.elements = Arrays.copyOf(this.elements, length);
			}
		}
	}

	/**
	 * Valid indices are 0 to size - 1; spare capacity slots past size are rejected.
	 */
	public final void checkIndex(int i) {
		if (i >= 0 && i < this.size) {
			return;
		}

		String msg = IndexMessages.format(this.size, i, (byte) 13,
				"Index:", ", Size:");
		CastLogHelper.fail(msg);
	}
}
