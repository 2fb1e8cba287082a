/*
 * Reads text lazily line by line from the BufferedReader held by a LineSource, keeping at most one
 * line read ahead. hasNext reads a line only when none is cached and the end hasn't been seen;
 * next hands out the cached line and clears it, so each line is returned once. Read errors are
 * rethrown unchecked.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

public final class LineIterator implements Iterator, MappedMarker {
    public String nextLine;
    public boolean endReached;
    public final LineSource source;

    public LineIterator(LineSource lineSource) {
        source = lineSource;
    }

    @Override
    public final boolean hasNext() {
        try {
            String currentLine = nextLine;
            if (currentLine != null || endReached) {
                return currentLine != null;
            } else {
                currentLine = ((BufferedReader) source.reader).readLine();
                nextLine = currentLine;
                if (currentLine == null) {
                    // Once readLine has returned null, later hasNext calls stop reading and return
                    // false.
                    endReached = true;
                }
                return currentLine != null;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final Object next() {
        String currentLine;
        if (hasNext()) {
            currentLine = nextLine;
            nextLine = null;
            return currentLine;
        } else {
            // Throws NoSuchElementException; the return below is never reached.
            CollectionErrors.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
