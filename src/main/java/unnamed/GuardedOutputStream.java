/*
 * Wraps an OutputStream together with a list of guard entries that are checked after each write
 * and before closing. create builds the stream only when it has collected at least one guard and
 * returns null otherwise; any element in sources ends in an exception from UnknownOpCode. Every
 * write overload passes the bytes to the wrapped stream first, so a guard check can fail only
 * after the data has gone out.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class GuardedOutputStream extends FilterOutputStream2 {
    public final ArrayList guards;

    public GuardedOutputStream(OutputStream outputStream, ArrayList arrayList) {
        super(outputStream);
        this.guards = arrayList;
    }

    public static GuardedOutputStream create(OutputStream outputStream, ArrayList sources) {
        ArrayList collected = new ArrayList();
        Iterator iterator = sources.iterator();

        while (iterator.hasNext()) {
            throw UnknownOpCode.unexpectedElement(iterator);
        }

        if (!collected.isEmpty()) {
            return new GuardedOutputStream(outputStream, collected);
        }
        return null;
    }

    @Override
    public final void write(int i) throws IOException {
        out.write(i);
        Iterator it = this.guards.iterator();
        while (true) {
            if (it.hasNext()) {
                throw UnknownOpCode.unexpectedElement(it);
            } else {
                return;
            }
        }
    }

    @Override
    public final void write(byte[] bArr) {
        try {
            out.write(bArr);
            Iterator it = this.guards.iterator();
            if (!it.hasNext()) {
                return;
            }
            if (it.next() == null) {
                int length = bArr.length;
                throw null;
            }
            Guard.fail();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        out.write(bArr, i, i2);
        Iterator it = this.guards.iterator();
        while (true) {
            if (it.hasNext()) {
                throw UnknownOpCode.unexpectedElement(it);
            } else {
                return;
            }
        }
    }

    @Override
    public final void close() {
        try {
            ArrayList guards = this.guards;
            int size = guards.size();
            int i = 0;
            while (i < size) {
                Object guard = guards.get(i);
                i++;
                // A non-null guard calls Guard.fail() and returns before super.close(), so the
                // wrapped stream is closed only when the loop runs to its end. A null entry
                // throws, and that throw is swallowed before moving on to the next entry.
                if (guard != null) {
                    Guard.fail();
                    return;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                }
            }
            super.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable, checked or not, leaves write and
     * close without being declared. The RuntimeException return type only lets callers write
     * throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
