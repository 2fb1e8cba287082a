/*
 * Read-only iterator with two modes fixed by the constructor: over an array it returns the
 * elements in order, and over another Iterator it returns each item wrapped in an fl3 together
 * with its zero-based position. Both constructors reject null with NullPointerException, and
 * remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator
    implements Iterator, mw3
{
	public final byte mode;
    /**
     * Next array slot in mode 0; count of items already returned in mode 1.
     */
    public int index;
    public final Object source;

    public IndexedIterator(Object[] array)
    {
    	super();
    	mode = 0;
    	if (array == null)
    	{
    		throw new NullPointerException();
    	} else
    	{
    		source = array;
    		return;
    	}
    }

    public IndexedIterator(Iterator iterator)
    {
    	super();
    	mode = 1;
        if (iterator == null)
        {
        	throw new NullPointerException();
        } else
        {
            source = iterator;
            return;
        }
    }

    @Override
    public final boolean hasNext()
    {
        switch (mode) {
            case 0:
                return index < ((Object[]) source).length;
            default:
                return ((Iterator) source).hasNext();
        }
    }

    @Override
    public final Object next()
    {
        switch (mode) {
            case 0:
                Object result;
                try {
                    result = ((Object[]) source)[index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // index++ has already run when the access throws, so this undoes it: with
                    // length 2 and index 2, index stays 2 and the call returns null if
                    // Guard.onMissingElement returns.
                    index--;
                    Guard.onMissingElement(e.getMessage());
                    result = null;
                }
                return result;
            default:
                int i = index;
                index += 1;
                // Goes negative only after more than Integer.MAX_VALUE items, when the increment
                // wraps around.
                if (i < 0) {
                    ListUtils.throwIndexOverflow();
                    // Ends the method here even if throwIndexOverflow returns normally.
                    throw null;
                }
                Object item = ((Iterator) source).next();
                return new fl3(i, item);
        }
    }

    @Override
    public final void remove()
    {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
