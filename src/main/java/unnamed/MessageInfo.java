/*
 * Holds a schema, its encoded spec string and object table, and reads a flags value from the
 * spec's leading characters. getLayout maps those flags to 1, 2 or 3.
 */
package unnamed;

public final class MessageInfo {
    public final int flags;
    public final Object[] objects;
    public final Object schema;
    public final String encodedSpec;

    public MessageInfo(Object schema, String encodedSpec, Object[] objects) {
        this.schema = schema;
        this.encodedSpec = encodedSpec;
        this.objects = objects;
        char firstChar = encodedSpec.charAt(0);
        // A first character below 0xD800 is the whole flags value.
        if (firstChar < 55296) {
            this.flags = firstChar;
            return;
        }
        // Characters from 0xD800 upwards each carry 13 more bits until a smaller one ends the value.
        int value = firstChar & 8191;
        int index = 1;
        int shift = 13;
        while (true) {
            int nextIndex = index + 1;
            char nextChar = encodedSpec.charAt(index);
            if (nextChar < 55296) {
                this.flags = value | (nextChar << shift);
                return;
            } else {
                value |= (nextChar & 8191) << shift;
                shift += 13;
                index = nextIndex;
            }
        }
    }

    public final int getLayout() {
        int flags = this.flags;
        // Bit 0 takes precedence over bit 2: flags 5 gives 1, flags 4 gives 3, and flags 2 or 0
        // gives 2.
        if ((flags & 1) != 0) {
            return 1;
        }
        return (flags & 4) == 4 ? 3 : 2;
    }
}
