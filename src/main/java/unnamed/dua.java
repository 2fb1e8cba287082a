/*
 * Serializes a message into an exactly sized byte array. It asks k() for the size, lets i write
 * into a lua over that array, and fails unless size minus output.d is zero. An IOException is
 * reported as a runtime failure.
 */
package unnamed;

import java.io.IOException;

public abstract class dua implements uva {
    protected int zza;

    public abstract int a(nwa schema);

    public final byte[] b() {
        try {
            // Only a subclass that is also a yua can use this; any other fails the cast.
            yua message = (yua) this;
            int size = message.k();
            byte[] data = new byte[size];
            lua output = new lua(data, size);
            message.i(output);
            if (size - output.d != 0)
                throw new IllegalStateException("Did not write as much data as expected.");
            return data;
        } catch (IOException e) {
            Dispatcher3.throwRuntime(StringBuilders.concat("Serializing ", getClass().getName(), " to a byte array threw an IOException (should never happen)."), e);
            return null;
        }
    }
}
